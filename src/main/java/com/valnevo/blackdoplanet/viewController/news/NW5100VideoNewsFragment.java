/*
 * Sets topTab to "视频" after DefaultNewsFragment's own data setup.
 */
package com.valnevo.blackdoplanet.viewController.news;

public class NW5100VideoNewsFragment extends  DefaultNewsFragment{
    @Override
    public void initDate() {
        super.initDate();
        topTab="视频";
    }
}
