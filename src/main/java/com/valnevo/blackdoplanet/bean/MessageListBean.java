/*
 * Holds a paged list of messages. The outer object is a BaseBean subclass and carries one
 * ResultBean. That ResultBean pairs a list of ListBean entries with a page count, and each
 * ListBean describes a single message whose displayType and jumpType codes decide whether imageUrl
 * and jumpUrl are used. No class here checks or copies anything: every setter stores the value it
 * is given, and every getter returns that same value.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListBean extends BaseBean {

    /**
     * Null until setResult is called, so a reader must check it before reaching for the list or
     * the page count.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The list reference is kept as passed, so later changes the caller makes through it show
         * up here, and getList returns that same list.
         */
        private List<ListBean> list;
        /**
         * An unset int reads as 0, which cannot be told apart from a real page count of zero.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {

            private int id;
            private String title;
            private String content;
            /**
             * Plain text with no parsing here, so its format is whatever was stored.
             */
            private String sendTime;
            /**
             * 2 shows imageUrl, 1 the text only.
             */
            private int displayType;
            /**
             * Nothing ties this to displayType; it may be set while displayType is 1, so code that
             * draws the image should test displayType first.
             */
            private String imageUrl;
            /**
             * 2 opens jumpUrl.
             */
            private int jumpType;
            /**
             * Likewise independent of jumpType, so it may hold a value when jumpType is not 2, or
             * be null when it is.
             */
            private String jumpUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public int getDisplayType() {
                return displayType;
            }

            public void setDisplayType(int displayType) {
                this.displayType = displayType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getJumpType() {
                return jumpType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}
