/*
 * Holds the list of delivery addresses from one response, with code and msg inherited from
 * BaseBean. Gson fills each field by matching its name to a JSON key, so renaming a field here
 * silently drops that value instead of failing. Only the nested ResultBean is Serializable; the
 * outer list wrapper is not.
 */
package com.valnevo.blackdoplanet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址（黑钻商品）
 */
public class AddressBean extends BaseBean {

    /**
     * Null when the response has no result key; an empty JSON array gives an empty list instead,
     * so check both before reading the first entry.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Passed to the edit screen as an Intent extra, and sent as the JSON body of an edit.
     */
    public static class ResultBean implements Serializable {

        private String name;
        private String phone;
        private String address;
        private String detailAddress;
        /**
         * 1 marks the default address.
         */
        private int used;
        private String uid;
        /**
         * Primitive, so an entry without an id reads as 0, as does used.
         */
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
