/*
 * Holds one ResultBean with a url and an access_token, both plain strings returned as given.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 小说入口
 */
public class NovelBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String url;
        /**
         * Null until set, like url; nothing ties the token to the url it is stored beside.
         */
        private String access_token;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
