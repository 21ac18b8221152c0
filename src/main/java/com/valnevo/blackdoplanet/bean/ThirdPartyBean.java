/*
 * Holds the fields of a third-party binding request as plain strings, filled by the caller one
 * setter at a time. Nothing here checks that tid, phone or code are present or well formed.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 第三方登录绑定手机号的请求体（JSON）
 */
public class ThirdPartyBean {

    /**
     * The platform id.
     */
    private String tid;
    /**
     * 1 QQ, 2 WeChat, 3 Weibo.
     */
    private String type;
    /**
     * The current user, when binding to an account already logged in.
     */
    private String uid;
    /**
     * nickname and icon may be left null; nothing here requires them.
     */
    private String nickname;
    private String icon;
    /**
     * The SMS code.
     */
    private String code;
    /**
     * phone and area are separate strings, so a full number is their pair, for example area "86"
     * with a phone; neither is joined, trimmed or checked here.
     */
    private String phone;
    private String area;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Returns text, so a test against the platform codes must compare strings such as "2", not the
     * int 2.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
