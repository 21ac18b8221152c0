/*
 * Holds a list of ResultBean entries, each a phone string, an int flag and two int reward amounts,
 * with no checks.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 徒弟列表
 */
public class TeacherTudiBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String phone;
        /**
         * Exposed as getMFlag and setMFlag; under JavaBeans naming rules that accessor pair names
         * a property MFlag, not mFlag.
         */
        private int mFlag;
        /**
         * Both rewards are ints that read 0 when unset; their total, for example 5 + 10 = 15, is
         * not kept here, so the caller must add them.
         */
        private int upgradeAward;
        private int msAwardHZ;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getMFlag() {
            return mFlag;
        }

        public void setMFlag(int mFlag) {
            this.mFlag = mFlag;
        }

        public int getUpgradeAward() {
            return upgradeAward;
        }

        public void setUpgradeAward(int upgradeAward) {
            this.upgradeAward = upgradeAward;
        }

        public int getMsAwardHZ() {
            return msAwardHZ;
        }

        public void setMsAwardHZ(int msAwardHZ) {
            this.msAwardHZ = msAwardHZ;
        }
    }
}
