/*
 * Holds the user's shop delivery addresses: result is a list with one ResultBean per address. Each
 * entry has its own id, an owner uid, the receiver and phone, address and detail text, province,
 * city and area ids, and an isDefault flag stored as an int. No method here picks the default
 * address or checks that only one entry is marked; any such choice is made by the caller.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城收货地址
 */
public class ShoppingAddressBean extends BaseBean {

    /**
     * Null when never set, so a caller has to handle null separately from an empty list.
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

        /**
         * Every field is a primitive or a String, which keeps Java serialization of this class
         * working; adding a field whose type is not Serializable would make writing it throw
         * NotSerializableException. No serialVersionUID is declared, so Java derives one from the
         * class shape.
         */
        private int id;
        private String uid;
        private String receiver;
        private String telephone;
        private String address;
        private String detail;
        /**
         * provinceId, cityId and areaId are ints that stay 0 when not set.
         */
        private int provinceId;
        private int cityId;
        private int areaId;
        /**
         * 1 for the default address.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
