package com.valnevo.blackdoplanet.bean;

/**
 * 首页漂浮黑钻
 */
public class HomeDrillBean extends BaseBean {
}
