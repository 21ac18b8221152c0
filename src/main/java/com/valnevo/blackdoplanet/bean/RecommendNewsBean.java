/*
 * Holds one page of a news feed in an errno/message layout that does not extend BaseBean. The
 * items sit two levels down: getData() returns a DataBeanX, whose own getData() returns the list
 * of DataBean entries, so either step can yield null when unset. Each DataBean is a news item or
 * an advert, told apart by its type text, and it carries both the news fields and the advert size
 * fields.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 资讯列表（资讯服务的errno/data格式）
 */
public class RecommendNewsBean {

    /**
     * Unset it reads as 0, the same as a stored 0.
     */
    private int errno;
    private String message;
    /**
     * A log_id exists both here and on each DataBean; the two are separate fields, and nothing
     * here keeps them equal.
     */
    private String log_id;
    /**
     * A wrapper around the item list, not an item itself; reaching the items takes
     * getData().getData().
     */
    private DataBeanX data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Text, like NewsInfoBean's id, so the same string can be matched against
             * NewsInfoBean.getId().
             */
            private String id;
            /**
             * read, or ad_* for an advert.
             */
            private String type;
            private String cagetory;
            private String log_id;
            private String news_source;
            private String news_title;
            /**
             * Holds zero or more image links, so a layout that picks its form by image count must
             * handle an empty or null list.
             */
            private List<String> list_images;
            private long pub_time;
            /**
             * Reads 0 when unset, so a missing count and a real zero look alike.
             */
            private int comment_count;
            /**
             * ad_width and ad_height are 0 when not set, as on a read entry, so an aspect ratio
             * taken from them must guard the divisor; 640 / 0 throws ArithmeticException in int
             * arithmetic.
             */
            private int ad_width;
            private int ad_height;
            /**
             * Plain text with no check that it is a well-formed URL.
             */
            private String org_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCagetory() {
                return cagetory;
            }

            public void setCagetory(String cagetory) {
                this.cagetory = cagetory;
            }

            public String getLog_id() {
                return log_id;
            }

            public void setLog_id(String log_id) {
                this.log_id = log_id;
            }

            public String getNews_source() {
                return news_source;
            }

            public void setNews_source(String news_source) {
                this.news_source = news_source;
            }

            public String getNews_title() {
                return news_title;
            }

            public void setNews_title(String news_title) {
                this.news_title = news_title;
            }

            public List<String> getList_images() {
                return list_images;
            }

            public void setList_images(List<String> list_images) {
                this.list_images = list_images;
            }

            public long getPub_time() {
                return pub_time;
            }

            public void setPub_time(long pub_time) {
                this.pub_time = pub_time;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getAd_width() {
                return ad_width;
            }

            public void setAd_width(int ad_width) {
                this.ad_width = ad_width;
            }

            public int getAd_height() {
                return ad_height;
            }

            public void setAd_height(int ad_height) {
                this.ad_height = ad_height;
            }

            public String getOrg_url() {
                return org_url;
            }

            public void setOrg_url(String org_url) {
                this.org_url = org_url;
            }
        }
    }
}
