// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), which no registry here serves.
// A vertical, scrolling list of tabs built from a TabAdapter. setupWithFragment ties each tab to
// the fragment at its index: tapping a tab marks it and shows its fragment in the container,
// hiding the one shown before (show/hide, so the pages never get setUserVisibleHint).
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class VerticalTabLayout extends ScrollView {
    private static final int COLOR_SELECTED_BACKGROUND = 0xFFFFFFFF;
    private static final int COLOR_NORMAL_BACKGROUND = 0xFFF5F5F5;

    private final LinearLayout tabStrip;
    private final List<TabView> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerResId;
    private List<Fragment> fragments;
    private final List<Fragment> added = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one tab per adapter entry and selects the first, showing fragments.get(0) in the
     * view with id containerResId.
     */
    public void setupWithFragment(FragmentManager manager, int containerResId, List<Fragment> fragments, TabAdapter adapter) {
        this.fragmentManager = manager;
        this.containerResId = containerResId;
        this.fragments = fragments;
        tabStrip.removeAllViews();
        tabs.clear();
        added.clear();
        selected = -1;
        int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext(), adapter.getTitle(i), adapter.getBackground(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabs.add(tab);
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (!tabs.isEmpty()) {
            setTabSelected(0);
        }
    }

    private void setTabSelected(int position) {
        if (position == selected) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (selected >= 0 && selected < fragments.size()) {
                transaction.hide(fragments.get(selected));
            }
            Fragment fragment = fragments.get(position);
            // Added on its first selection, shown again on the later ones.
            if (added.contains(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.add(containerResId, fragment);
                added.add(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        selected = position;
    }

    /** One tab: the adapter's title in its colours; selected, it gets a white background. */
    private static class TabView extends TextView implements ITabView {
        private final ITabView.TabTitle title;
        private final int background;

        TabView(Context context, ITabView.TabTitle title, int background) {
            super(context);
            this.title = title != null ? title : new ITabView.TabTitle.Builder().build();
            this.background = background;
            setGravity(Gravity.CENTER);
            setText(this.title.getContent());
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            setTextColor(title.getColor(checked));
            if (background != 0) {
                setBackgroundResource(background);
                setSelected(checked);
            } else {
                setBackgroundColor(checked ? COLOR_SELECTED_BACKGROUND : COLOR_NORMAL_BACKGROUND);
            }
        }
    }
}
