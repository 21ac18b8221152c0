// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// The library switches fragments through it without a ViewPager and animates the indicator with
// its interpolator and duration. Its one caller creates it and sets both but switches pages
// through ViewPagerHelper, so here it only keeps them.
package net.lucode.hackware.magicindicator;

import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;
    private Interpolator interpolator;
    private int duration;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
