/*
 * Sets topTab to "体育" after DefaultNewsFragment's own data setup.
 */
package com.valnevo.blackdoplanet.viewController.news;

public class NW5100SportsNewsFragment extends DefaultNewsFragment {
    @Override
    public void initDate() {
        super.initDate();
        topTab="体育";
    }
}
