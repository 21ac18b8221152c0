/*
 * Parses the home-page time-limited entries under result, each with an int id, a name, an image
 * URL, a link and a hasNew flag.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 首页限时入口
 */
public class HomeTimeLimitBean extends BaseBean {

    /**
     * Null when result is absent, which is distinct from an empty list.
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
        private String name;
        private String imageUrl;
        private String url;
        /**
         * Gson sets this field by its name, not through isHasNew, so a missing key leaves it
         * false.
         */
        private boolean hasNew;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isHasNew() {
            return hasNew;
        }

        public void setHasNew(boolean hasNew) {
            this.hasNew = hasNew;
        }
    }
}
