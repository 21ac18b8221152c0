package com.valnevo.blackdoplanet.bean;

/**
 * 首页热门
 */
public class HomePopularBean extends BaseBean {
}
