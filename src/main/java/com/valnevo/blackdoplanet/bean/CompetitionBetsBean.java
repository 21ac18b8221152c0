/*
 * Holds a reply made of a status code, a message and one nested result record, each with a plain
 * getter and setter. The nested record stores a single entry whose fields name two teams with
 * icons, a chosen side, a rate, a bet, expected and actual returns and a status. There are no
 * checks and no derived values, and every setter overwrites its field as given. Primitive fields
 * left unset stay at zero and reference fields stay null, so callers must test result for null
 * before reading it.
 */
package com.valnevo.blackdoplanet.bean;

public class CompetitionBetsBean {

    /**
     * A single nested record, not a list, which is null until set.
     */
    private ResultBean result;
    /**
     * Stays 0 if never set, so a zero code cannot be told apart from a missing one.
     */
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

        private int id;
        private String uid;
        private int compTeamId;
        private int buyWin;
        /**
         * Kept as a double next to the int bet, and no product of the two is computed in this
         * class.
         */
        private double rate;
        private String buyWinName;
        private String teamOneName;
        private String teamOneIcon;
        private String teamTwoName;
        private String teamTwoIcon;
        private int bet;
        /**
         * A double, unlike the int actualReturn that follows, so comparing the two widens
         * actualReturn to double.
         */
        private double expectedReturn;
        private int actualReturn;
        private int recordStatus;
        private int type;
        /**
         * Kept as the raw string given, and no date parsing happens here.
         */
        private String createTime;
        /**
         * Typed Object, so its runtime type is whatever the setter or the deserializer supplies,
         * and callers must check it before casting.
         */
        private Object spare1;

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

        public int getCompTeamId() {
            return compTeamId;
        }

        public void setCompTeamId(int compTeamId) {
            this.compTeamId = compTeamId;
        }

        public int getBuyWin() {
            return buyWin;
        }

        public void setBuyWin(int buyWin) {
            this.buyWin = buyWin;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getBuyWinName() {
            return buyWinName;
        }

        public void setBuyWinName(String buyWinName) {
            this.buyWinName = buyWinName;
        }

        public String getTeamOneName() {
            return teamOneName;
        }

        public void setTeamOneName(String teamOneName) {
            this.teamOneName = teamOneName;
        }

        public String getTeamOneIcon() {
            return teamOneIcon;
        }

        public void setTeamOneIcon(String teamOneIcon) {
            this.teamOneIcon = teamOneIcon;
        }

        public String getTeamTwoName() {
            return teamTwoName;
        }

        public void setTeamTwoName(String teamTwoName) {
            this.teamTwoName = teamTwoName;
        }

        public String getTeamTwoIcon() {
            return teamTwoIcon;
        }

        public void setTeamTwoIcon(String teamTwoIcon) {
            this.teamTwoIcon = teamTwoIcon;
        }

        public int getBet() {
            return bet;
        }

        public void setBet(int bet) {
            this.bet = bet;
        }

        public double getExpectedReturn() {
            return expectedReturn;
        }

        public void setExpectedReturn(double expectedReturn) {
            this.expectedReturn = expectedReturn;
        }

        public int getActualReturn() {
            return actualReturn;
        }

        public void setActualReturn(int actualReturn) {
            this.actualReturn = actualReturn;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getSpare1() {
            return spare1;
        }

        public void setSpare1(Object spare1) {
            this.spare1 = spare1;
        }
    }
}
