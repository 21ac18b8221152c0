/*
 * Holds one news item in a layout that does not extend BaseBean: errno and the item's own fields
 * sit at the top level. The body is a list of ContentBean blocks, each typed by text. The comment
 * field carries a count plus entries that reuse CommentBean.DataBean, and relevant wraps a list of
 * related items. Every class here only stores and returns values, with no parsing of times, sizes
 * or counts.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 资讯详情（资讯服务的格式，字段不在result里）
 */
public class NewsInfoBean {

    /**
     * Kept beside the data fields rather than around them; unset it reads as 0, which cannot be
     * told from a stored 0.
     */
    private int errno;
    /**
     * Text here, while ListBean in MessageListBean uses an int id.
     */
    private String id;
    private int type;
    private String news_source;
    private String news_title;
    /**
     * A long with no unit fixed here, so the caller must know the unit before turning it into a
     * date.
     */
    private long pub_time;
    private int click_count;
    private List<String> tags;
    /**
     * The blocks keep the list's own order; nothing here sorts them or filters them by type.
     */
    private List<ContentBean> content;
    /**
     * Typed by the lower-case nested class commentBean, which is a separate type from CommentBean;
     * only DataBeanX links the two.
     */
    private commentBean comment;
    /**
     * Null until set, as is its inner data list.
     */
    private relevantBean relevant;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public commentBean getComment() {
        return comment;
    }

    public void setComment(commentBean comment) {
        this.comment = comment;
    }

    public relevantBean getRelevant() {
        return relevant;
    }

    public void setRelevant(relevantBean relevant) {
        this.relevant = relevant;
    }

    public static class ContentBean {

        /**
         * text, img or video.
         */
        private String type;
        private String data;
        /**
         * Numeric text.
         */
        private String width;
        /**
         * Like width, this is text, so turning it into a number is left to the caller;
         * Integer.parseInt would throw on null or on a value such as "12.5".
         */
        private String height;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    public static class commentBean {

        /**
         * Stored separately from data, so nothing keeps it equal to data.size(); a count of 120
         * can sit beside only 3 loaded entries.
         */
        private int count;
        /**
         * Each entry is a DataBeanX, which adds no members, so it exposes whatever
         * CommentBean.DataBean declares.
         */
        private List<DataBeanX> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * The same comment as CommentBean.DataBean.
         */
        public static class DataBeanX extends CommentBean.DataBean {
        }
    }

    public static class relevantBean {

        private List<relevantDetailBean> data;

        public List<relevantDetailBean> getData() {
            return data;
        }

        public void setData(List<relevantDetailBean> data) {
            this.data = data;
        }

        public static class relevantDetailBean {

            private String id;
            private String news_title;
            /**
             * May hold any number of image links, including none, so code that shows one image
             * must check the size first.
             */
            private List<String> list_images;
            /**
             * The same unitless long as the outer pub_time.
             */
            private long pub_time;
            private int click_count;
            /**
             * Only related entries carry like_count; the outer item has click_count but no like
             * count.
             */
            private int like_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public int getClick_count() {
                return click_count;
            }

            public void setClick_count(int click_count) {
                this.click_count = click_count;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }
        }
    }
}
