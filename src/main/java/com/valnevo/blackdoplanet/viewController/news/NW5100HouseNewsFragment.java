/*
 * Default news list whose topTab is set after base initialization.
 */
package com.valnevo.blackdoplanet.viewController.news;

public class NW5100HouseNewsFragment extends DefaultNewsFragment {
    @Override
    public void initDate() {
        super.initDate();
        topTab ="房产";
    }
}
