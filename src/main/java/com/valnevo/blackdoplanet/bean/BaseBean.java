package com.valnevo.blackdoplanet.bean;

/**
 * 接口返回的公共部分：code为0表示成功，msg为提示信息
 * The other envelope beans extend it, so Gson fills code and msg through the superclass.
 */
public class BaseBean {

    private int code;
    private String msg;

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
}
