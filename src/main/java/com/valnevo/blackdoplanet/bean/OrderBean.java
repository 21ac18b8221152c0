/*
 * Holds a list of order entries, each with an order number, a name and a creation time as text,
 * two int codes (status and type) and two courier text fields.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 黑钻商品订单
 */
public class OrderBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Text, so long order numbers and leading zeros survive unchanged.
         */
        private String order_num;
        private String p_name;
        /**
         * No date format is parsed or enforced here.
         */
        private String create_time;
        /**
         * No values are fixed here for status; unset it reads as 0.
         */
        private int status;
        /**
         * 2 is a physical good, shipped by courier.
         */
        private int type;
        /**
         * cyname and cynumber are plain text, and nothing links them to type, so they may be null
         * even when type is 2; code that shows them should check.
         */
        private String cyname;
        private String cynumber;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCyname() {
            return cyname;
        }

        public void setCyname(String cyname) {
            this.cyname = cyname;
        }

        public String getCynumber() {
            return cynumber;
        }

        public void setCynumber(String cynumber) {
            this.cynumber = cynumber;
        }
    }
}
