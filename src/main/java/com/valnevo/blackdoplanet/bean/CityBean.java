/*
 * Adapts one place name to the selector library's CityInterface; getCityName returns the same
 * field setName writes, so both always agree.
 */
package com.valnevo.blackdoplanet.bean;

import com.yiguo.adressselectorlib.CityInterface;

/**
 * 省市区名称，由city.json解析而来（不经Gson）
 */
public class CityBean implements CityInterface {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCityName() {
        return name;
    }
}
