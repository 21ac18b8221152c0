/*
 * Parses a list of personal credit report products under result, each an int id with four strings:
 * icon, title, name and url.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 个人征信产品
 */
public class CreditReportBean extends BaseBean {

    /**
     * Null when the response has no result key; an empty array gives an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Primitive, so an entry without an id reads as 0.
         */
        private int id;
        private String icon;
        private String title;
        private String name;
        /**
         * Kept as the server's text; nothing here checks it is a well-formed URL.
         */
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
