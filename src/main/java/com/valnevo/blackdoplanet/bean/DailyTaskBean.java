/*
 * Parses daily tasks and achievements as a list under result. Each entry has an id, an int
 * identity, a claim flag, a link, a remaining count and its own nested list of area names and
 * numbers.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 每日任务与成就
 */
public class DailyTaskBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private int identity;
        /**
         * 1 means the reward can be claimed.
         */
        private int complete;
        private String surl;
        /**
         * Primitive, so a missing leftCount reads the same as a count of 0.
         */
        private int leftCount;
        /**
         * Null when the entry has no taskList key, which differs from an empty list.
         */
        private List<TaskBean> taskList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getComplete() {
            return complete;
        }

        /**
         * A missing key reads 0, so the reward looks unclaimable rather than claimable.
         */
        public void setComplete(int complete) {
            this.complete = complete;
        }

        public String getSurl() {
            return surl;
        }

        public void setSurl(String surl) {
            this.surl = surl;
        }

        public int getLeftCount() {
            return leftCount;
        }

        public void setLeftCount(int leftCount) {
            this.leftCount = leftCount;
        }

        public List<TaskBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * Uses the same areaNum and areaName keys as ExploreAreasBean.ResultBean but is its own
         * type, so changing one leaves the other unchanged.
         */
        public static class TaskBean {

            private int areaNum;
            private String areaName;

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
        }
    }
}
