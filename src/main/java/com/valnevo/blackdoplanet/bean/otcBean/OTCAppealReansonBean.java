/*
 * Lists the selectable appeal reasons. Unlike the other wrappers here, result is itself a List of
 * ResultBean, and each entry pairs an int id with its display message.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 申诉理由
 */
public class OTCAppealReansonBean extends BaseBean {

    /**
     * Null when never set, so check for null before iterating.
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
        private String message;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
