/*
 * Parses a comment list in an envelope that differs from BaseBean: status comes in errno and
 * entries sit under data, so it has no code or msg to check.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 资讯评论列表（资讯服务的errno/data格式）
 */
public class CommentBean {

    /**
     * Primitive, so a response without errno reads as 0.
     */
    private int errno;
    /**
     * Null when data is absent, which is distinct from an empty list.
     */
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_name;
        private String user_id;
        private String user_icon;
        /**
         * Milliseconds.
         */
        private long timestamp;
        private String comment;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        /**
         * Long is needed because millisecond timestamps pass int's maximum of 2147483647, about
         * 24.8 days of milliseconds; casting to int would wrap.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
