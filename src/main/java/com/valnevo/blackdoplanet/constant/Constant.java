package com.valnevo.blackdoplanet.constant;

import android.Manifest;

/**
 * 常量。The REFRESH_* values are EventBus message texts (MessaageEvenBus) and differ from every
 * literal message. The lower fields are changed at run time.
 */
public class Constant {

    /** OTC: bundle key, and the mode value for selling / buying (key USER_SELL holds either) */
    public static final String USER_SELL = "user_sell";
    public static final String USER_BUY = "user_buy";
    /** OTC: bundle key, and the values for a history / current record */
    public static final String HISTORY = "history";
    public static final String UNHISTORY = "unhistory";

    /** 收款码类型：微信、支付宝 */
    public static final String CODE_WEIXIN_ACTIVITY = "code_weixin";
    public static final String CODE_ALIPAY_ACTIVITY = "code_alipay";

    /** 刷新首页矿机收益 */
    public static final String REFRESH_HOME_DRILL = "refresh_home_drill";
    /** 刷新个人信息 */
    public static final String REFRESH_MINE_INFO = "refresh_mine_info";
    /** 刷新OTC买卖列表 */
    public static final String REFRESH_OTC_LIST = "refresh_otc_list";

    /** 渠道(market) */
    public static final String COME_FORM = "official";
    /** 业务来源 */
    public static final String BUSINESS_FORM = "app";

    /** 定位权限 */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** 用户等级 */
    public static int leavl = 0;
    /** 阅读时长(秒)：全部、当前文章 */
    public static int READTIME = 0;
    public static int READTIME2 = 0;
    /** 阅读篇数：服务器记录、本次 */
    public static int READNUM = 0;
    public static int READNUM2 = 0;
}
