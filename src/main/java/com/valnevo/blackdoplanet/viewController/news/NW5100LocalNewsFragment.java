/*
 * Default news list for the local tab, which also loads saved location values.
 */
package com.valnevo.blackdoplanet.viewController.news;

import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

import org.apache.commons.lang.StringUtils;

public class NW5100LocalNewsFragment extends DefaultNewsFragment{

    @Override
    public void initDate() {
        super.initDate();
        topTab ="本地";
        // Province, IP and city are copied only when a saved province exists; otherwise the fields
        // keep whatever the base class set.
        if(StringUtils.isNotEmpty(PreferencesUtils.getString(getContext(), "PROVINCE"))) {
            loc_province = PreferencesUtils.getString(getContext(), "PROVINCE");
            loc_ip = PreferencesUtils.getString(getContext(), "IP");
            loc_city = PreferencesUtils.getString(getContext(), "CITY");
        }
    }
}
