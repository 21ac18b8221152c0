/*
 * Holds a list of navigation entries, each only an int id and an icon URL string, with no checks
 * on either.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 首页导航
 */
public class NavigationBean extends BaseBean {

    /**
     * Null until set, so callers iterating it need a null check; an unset id inside an entry reads
     * as 0.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
