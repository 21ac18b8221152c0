// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// The library blends the two colours while a page is dragged; here the colour changes when the
// page is selected, as in SimplePagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
