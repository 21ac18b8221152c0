/*
 * Parses the exploration areas as a list under result. Each area has a number, a name, a pinyin
 * string, a picture URL, a button colour, an int status, a reward as text and an int stamina.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 探索区域
 */
public class ExploreAreasBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Shares its key names with DailyTaskBean's TaskBean; the two types are parsed separately.
         */
        private int areaNum;
        private String areaName;
        private String pinyin;
        private String areaPicUrl;
        /**
         * Hex colour without the leading #.
         */
        private String btnColor;
        private int status;
        /**
         * Kept as text, so both numbers and words pass through unchanged.
         */
        private String reward;
        /**
         * Primitives here read 0 when their keys are absent, so a missing stamina looks like a
         * stamina of 0.
         */
        private int stamina;

        public int getAreaNum() {
            return areaNum;
        }

        public void setAreaNum(int areaNum) {
            this.areaNum = areaNum;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getAreaPicUrl() {
            return areaPicUrl;
        }

        public void setAreaPicUrl(String areaPicUrl) {
            this.areaPicUrl = areaPicUrl;
        }

        /**
         * Add the # before parsing, e.g. "FF8800" becomes "#FF8800"; a null value has nothing to
         * prepend to and must be handled first.
         */
        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getStamina() {
            return stamina;
        }

        public void setStamina(int stamina) {
            this.stamina = stamina;
        }
    }
}
