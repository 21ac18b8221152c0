/*
 * Holds a reply with a status code, a message and one nested result that carries counters, a today
 * flag and two node records. The two node classes declare the same six int fields with the same
 * getters and setters, but they are separate types. One cannot be assigned to the other, so shared
 * handling must be written for each. Nothing is computed or checked: unset ints read 0, hz reads
 * 0.0f and signToday reads false.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 签到数据Bean
 */

public class SignInBean {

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

        private int signAward;
        /**
         * When a name-based mapper such as Gson fills the bean, each field here is matched by its
         * declared name, so renaming nodeSign_1 or nodeSign_2 changes which key fills it.
         */
        private NodeSign1Bean nodeSign_1;
        private NodeSign2Bean nodeSign_2;
        /**
         * A float, unlike the ints around it, so it can hold fractions but keeps only about seven
         * significant digits.
         */
        private float hz;
        private int signDays;
        private int startDay;
        /**
         * Defaults to false, so a reply that omits it cannot be told apart from one that says
         * false.
         */
        private boolean signToday;

        public int getSignAward() {
            return signAward;
        }

        public void setSignAward(int signAward) {
            this.signAward = signAward;
        }

        public float getHz() {
            return hz;
        }

        public void setHz(float hz) {
            this.hz = hz;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public int getStartDay() {
            return startDay;
        }

        public void setStartDay(int startDay) {
            this.startDay = startDay;
        }

        public boolean isSignToday() {
            return signToday;
        }

        public void setSignToday(boolean signToday) {
            this.signToday = signToday;
        }

        public NodeSign2Bean getNodeSign_2() {
            return nodeSign_2;
        }

        public void setNodeSign_2(NodeSign2Bean nodeSign_2) {
            this.nodeSign_2 = nodeSign_2;
        }

        public NodeSign1Bean getNodeSign_1() {
            return nodeSign_1;
        }

        public void setNodeSign_1(NodeSign1Bean nodeSign_1) {
            this.nodeSign_1 = nodeSign_1;
        }

        /**
         * Has the same six int fields as NodeSign2Bean, but the two are not related by
         * inheritance.
         */
        public static class NodeSign1Bean {

            private int id;
            private int signDay;
            private int hzAward;
            private int goldAward;
            private int propId;
            private int propNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSignDay() {
                return signDay;
            }

            public void setSignDay(int signDay) {
                this.signDay = signDay;
            }

            public int getHzAward() {
                return hzAward;
            }

            public void setHzAward(int hzAward) {
                this.hzAward = hzAward;
            }

            public int getGoldAward() {
                return goldAward;
            }

            public void setGoldAward(int goldAward) {
                this.goldAward = goldAward;
            }

            public int getPropId() {
                return propId;
            }

            public void setPropId(int propId) {
                this.propId = propId;
            }

            public int getPropNum() {
                return propNum;
            }

            public void setPropNum(int propNum) {
                this.propNum = propNum;
            }
        }

        /**
         * Mirrors NodeSign1Bean, so a change to one's fields must be repeated in the other to keep
         * the two shapes alike.
         */
        public static class NodeSign2Bean {

            private int id;
            private int signDay;
            private int hzAward;
            private int goldAward;
            private int propId;
            private int propNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSignDay() {
                return signDay;
            }

            public void setSignDay(int signDay) {
                this.signDay = signDay;
            }

            public int getHzAward() {
                return hzAward;
            }

            public void setHzAward(int hzAward) {
                this.hzAward = hzAward;
            }

            public int getGoldAward() {
                return goldAward;
            }

            public void setGoldAward(int goldAward) {
                this.goldAward = goldAward;
            }

            public int getPropId() {
                return propId;
            }

            public void setPropId(int propId) {
                this.propId = propId;
            }

            public int getPropNum() {
                return propNum;
            }

            public void setPropNum(int propNum) {
                this.propNum = propNum;
            }
        }
    }
}
