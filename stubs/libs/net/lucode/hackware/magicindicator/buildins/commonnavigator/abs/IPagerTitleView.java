// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// A title in CommonNavigator's strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
