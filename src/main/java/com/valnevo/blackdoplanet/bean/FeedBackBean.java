/*
 * Holds one log record that is posted as a request body: device and app descriptors, one nested
 * object with two keyed entries, and a list of item records. Every field has a plain getter and
 * setter with no checks. The outer class and DataBean both build readable strings in toString.
 * Field names use underscores, so a name-based serializer such as Gson writes them exactly as
 * declared, while SmfwBean remaps its two members to numeric-string keys.
 */
package com.valnevo.blackdoplanet.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小e日志反馈逻辑
 */

public class FeedBackBean {

    private String log_id;
    private int action_type;
    /**
     * Stored as an int, so the value must fit in 32 bits, and an epoch count in milliseconds would
     * exceed that range.
     */
    private int timestamp;
    private String cuid;
    private String imei;
    private String qiyu_id;
    private String os;
    private String app_name;
    private String app_ver;
    private String brand;
    private String from;
    private String user_agent;
    private String cip;
    /**
     * A single object, not a list, which prints as null in toString while unset.
     */
    private SmfwBean smfw;
    /**
     * Stored by reference, and while it is null or empty toString prints null or [].
     */
    private List<DataBean> data;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getQiyu_id() {
        return qiyu_id;
    }

    public void setQiyu_id(String qiyu_id) {
        this.qiyu_id = qiyu_id;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public SmfwBean getSmfw() {
        return smfw;
    }

    public void setSmfw(SmfwBean smfw) {
        this.smfw = smfw;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Joins every field, wrapping strings in single quotes and leaving numbers bare. For
        // example, a bean with only action_type set to 3 prints log_id='null', action_type=3,
        // timestamp=0 and so on. smfw uses the default Object toString because SmfwBean does not
        // override it, and data uses the list's toString, which calls DataBean.toString for each
        // item.
        return "FeedBackBean{" +
                "log_id='" + log_id + '\'' +
                ", action_type=" + action_type +
                ", timestamp=" + timestamp +
                ", cuid='" + cuid + '\'' +
                ", imei='" + imei + '\'' +
                ", qiyu_id='" + qiyu_id + '\'' +
                ", os='" + os + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_ver='" + app_ver + '\'' +
                ", brand='" + brand + '\'' +
                ", from='" + from + '\'' +
                ", user_agent='" + user_agent + '\'' +
                ", cip='" + cip + '\'' +
                ", smfw=" + smfw +
                ", data=" + data +
                '}';
    }

    public static class SmfwBean {

        @SerializedName("1001")
        private String _$1001;
        @SerializedName("1002")
        private String _$1002;

        public String get_$1001() {
            return _$1001;
        }

        public void set_$1001(String _$1001) {
            this._$1001 = _$1001;
        }

        public String get_$1002() {
            return _$1002;
        }

        public void set_$1002(String _$1002) {
            this._$1002 = _$1002;
        }
    }

    /**
     * One entry of the data list. Its log_id is a separate field from the outer record's log_id,
     * and the two are not kept in sync.
     */
    public static class DataBean {

        private String rtype;
        private String id;
        private String category;
        /**
         * The three time fields are ints that stay 0 when unset.
         */
        private int dispatch_time;
        private int delivery_time;
        private int duration;
        private String log_id;

        public String getRtype() {
            return rtype;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getDispatch_time() {
            return dispatch_time;
        }

        public void setDispatch_time(int dispatch_time) {
            this.dispatch_time = dispatch_time;
        }

        public int getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(int delivery_time) {
            this.delivery_time = delivery_time;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        /**
         * Uses the same quoting style as the outer toString, so the items read the same way when
         * the list is printed inside it.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "rtype='" + rtype + '\'' +
                    ", id='" + id + '\'' +
                    ", category='" + category + '\'' +
                    ", dispatch_time=" + dispatch_time +
                    ", delivery_time=" + delivery_time +
                    ", duration=" + duration +
                    ", log_id='" + log_id + '\'' +
                    '}';
        }
    }
}
