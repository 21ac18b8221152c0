// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// The mark under the selected title; CommonNavigator lays it over the titles, so the title's
// left edge is also the indicator's.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View title);
}
