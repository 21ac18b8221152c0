/*
 * Parses the latest betting matches, listed under result. Each entry carries an id and open flag,
 * a type that decides whether both team fields apply, start and end times as text, an int beans
 * and three double rates. Since Gson matches field names to JSON keys, names such as mwinRate must
 * keep their exact spelling and case.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 最新竞猜列表
 */
public class CompetitionNewListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Primitive, so a missing id reads 0 and cannot be told apart from a real id of 0.
         */
        private int compTeamId;
        /**
         * 1 open for bets, 0 closed.
         */
        private int compTeamStatus;
        /**
         * 1 a match between two teams, 2 a single-sided question.
         */
        private int type;
        private String title;
        private String teamOneName;
        /**
         * Nothing here requires the second team's name or icon; when absent they read null, so
         * check before display.
         */
        private String teamTwoName;
        private String teamOneIcon;
        private String teamTwoIcon;
        /**
         * Both times are kept as text, so comparing them with the clock needs parsing in the
         * caller.
         */
        private String startTime;
        private String endTime;
        private int beans;
        /**
         * The three rates are doubles, so 1.85 keeps its fraction and a JSON integer such as 2 is
         * stored as 2.0; a missing key gives 0.0.
         */
        private double mwinRate;
        private double swinRate;
        private double msDraw;

        public int getCompTeamId() {
            return compTeamId;
        }

        public void setCompTeamId(int compTeamId) {
            this.compTeamId = compTeamId;
        }

        /**
         * A missing key reads as 0, the closed value, so a malformed entry never looks open for
         * bets.
         */
        public int getCompTeamStatus() {
            return compTeamStatus;
        }

        public void setCompTeamStatus(int compTeamStatus) {
            this.compTeamStatus = compTeamStatus;
        }

        /**
         * A missing key reads as 0, which is neither 1 nor 2.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTeamOneName() {
            return teamOneName;
        }

        public void setTeamOneName(String teamOneName) {
            this.teamOneName = teamOneName;
        }

        public String getTeamTwoName() {
            return teamTwoName;
        }

        public void setTeamTwoName(String teamTwoName) {
            this.teamTwoName = teamTwoName;
        }

        public String getTeamOneIcon() {
            return teamOneIcon;
        }

        public void setTeamOneIcon(String teamOneIcon) {
            this.teamOneIcon = teamOneIcon;
        }

        public String getTeamTwoIcon() {
            return teamTwoIcon;
        }

        public void setTeamTwoIcon(String teamTwoIcon) {
            this.teamTwoIcon = teamTwoIcon;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getBeans() {
            return beans;
        }

        public void setBeans(int beans) {
            this.beans = beans;
        }

        public double getMwinRate() {
            return mwinRate;
        }

        public void setMwinRate(double mwinRate) {
            this.mwinRate = mwinRate;
        }

        public double getSwinRate() {
            return swinRate;
        }

        public void setSwinRate(double swinRate) {
            this.swinRate = swinRate;
        }

        public double getMsDraw() {
            return msDraw;
        }

        public void setMsDraw(double msDraw) {
            this.msDraw = msDraw;
        }
    }
}
