/*
 * Holds a reply with a status code, a message and one nested result made of two name strings, an
 * image string and four int counters, all exposed through plain getters and setters. Nothing is
 * derived: unset ints read 0 and unset strings read null.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 徒弟数据Bean
 */

public class TeacherBean {

    private ResultBean result;
    private int code;
    private String msg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ResultBean {

        private String nowname;
        private int nextnum;
        /**
         * hz and rmb are ints here, so they cannot store fractions, unlike the float hz in the
         * sign-in result.
         */
        private int hz;
        private int rmb;
        private String image;
        private String nextname;
        /**
         * Declared last even though its accessors come first, and field order changes nothing for
         * name-based mapping.
         */
        private int slave;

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

        public int getRmb() {
            return rmb;
        }

        public void setRmb(int rmb) {
            this.rmb = rmb;
        }

        public String getNowname() {
            return nowname;
        }

        public void setNowname(String nowname) {
            this.nowname = nowname;
        }

        public int getNextnum() {
            return nextnum;
        }

        public void setNextnum(int nextnum) {
            this.nextnum = nextnum;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNextname() {
            return nextname;
        }

        public void setNextname(String nextname) {
            this.nextname = nextname;
        }
    }
}
