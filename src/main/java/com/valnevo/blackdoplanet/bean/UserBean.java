/*
 * Models the signed-in user as a wrapper with one nested result holding ids, contact and profile
 * strings, and several numeric fields, each with a plain getter and setter. Nothing is validated
 * or derived: setters store what they get and getters hand it back, so any rule about these values
 * lives in the callers. By Java defaults, numeric fields never set read as 0 and string fields
 * read as null.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 登录用户信息，以Gson存入偏好设置
 */
public class UserBean extends BaseBean {

    /**
     * Null until setResult runs, so getResult().getUuid() throws a NullPointerException on a bean
     * built without a result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The uid sent with every request.
         */
        private String uuid;
        /**
         * Numeric id, used only by the game pages.
         */
        private int id;
        private String phone;
        private String nickname;
        private String icon;
        /**
         * 1 for a new user.
         */
        private int source;
        private String invitCode;
        private int availability;
        /**
         * blackDrill and unBlackDrill are separate doubles stored as given; no sum or total of the
         * two is kept here.
         */
        private double blackDrill;
        private double unBlackDrill;
        /**
         * Kept as an int; the setter accepts any value, negatives included.
         */
        private int stamina;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getInvitCode() {
            return invitCode;
        }

        public void setInvitCode(String invitCode) {
            this.invitCode = invitCode;
        }

        public int getAvailability() {
            return availability;
        }

        public void setAvailability(int availability) {
            this.availability = availability;
        }

        public double getBlackDrill() {
            return blackDrill;
        }

        public void setBlackDrill(double blackDrill) {
            this.blackDrill = blackDrill;
        }

        public double getUnBlackDrill() {
            return unBlackDrill;
        }

        public void setUnBlackDrill(double unBlackDrill) {
            this.unBlackDrill = unBlackDrill;
        }

        public int getStamina() {
            return stamina;
        }

        public void setStamina(int stamina) {
            this.stamina = stamina;
        }
    }
}
