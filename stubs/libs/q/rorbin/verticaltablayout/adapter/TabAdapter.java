// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), which no registry here serves.
// What VerticalTabLayout asks for each tab. This stand-in draws the title and the background;
// badges and icons are not drawn.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A drawable resource for the tab's background, or 0 for the default. */
    int getBackground(int position);
}
