/*
 * Holds a ranking list of ResultBean entries, each a phone string with two int counts, kept in the
 * order the list was given.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 收徒排行
 */
public class TeacherTopBean extends BaseBean {

    /**
     * The rank order is the list's own; nothing here sorts the entries by slave or hz.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One ranked master: phone (shown masked), apprentice count and reward, named as in
     * TeacherTudiBean and TeacherBean.
     */
    public static class ResultBean {

        /**
         * Stored as text, so leading zeros and any prefix survive unchanged; nothing here masks or
         * checks the number.
         */
        private String phone;
        private int slave;
        private int hz;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getSlave() {
            return slave;
        }

        public void setSlave(int slave) {
            this.slave = slave;
        }

        public int getHz() {
            return hz;
        }

        public void setHz(int hz) {
            this.hz = hz;
        }
    }
}
