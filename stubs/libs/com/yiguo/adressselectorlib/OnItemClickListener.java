// Stand-in for the address selector library (com.yiguo.adressselectorlib), which no registry here
// serves. Called when an item of the current level is tapped.
package com.yiguo.adressselectorlib;

public interface OnItemClickListener {
    /**
     * @param city        the tapped item, as the caller set it with setCities
     * @param tabPosition the level it was tapped on, 0 for the first tab
     */
    void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition);
}
