/*
 * A plain image-and-link pair with no response envelope, so it has no code or msg; both strings
 * stay null until set.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 轮播图数据，由页面自己组装后交给BannerLayout
 */
public class BannerBean {

    private String bannerImage;
    private String bannerLink;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }
}
