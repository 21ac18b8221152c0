package com.valnevo.blackdoplanet.bean;

/**
 * 我的竞猜详情
 */
public class CompetitionMyInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The same bet record as CompetitionBetsBean.ResultBean, so it takes all its fields from there.
     */
    public static class ResultBean extends CompetitionBetsBean.ResultBean {
    }
}
