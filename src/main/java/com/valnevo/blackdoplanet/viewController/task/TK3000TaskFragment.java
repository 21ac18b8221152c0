/*
 * Hosts two child task pages, daily and achievement, in one frame and switches between them with
 * two tab labels. Each child is created and added the first time its tab is chosen, then shown or
 * hidden after that. The `index` field remembers the open tab, so that `onHiddenChanged` can
 * reload data for that page whenever this fragment becomes visible again. `initView` must run
 * before `initDate`, because the tab setup uses both the views and the child fragment manager.
 */
package com.valnevo.blackdoplanet.viewController.task;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.Density;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 任务
 */
public class TK3000TaskFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each tab has an indicator image. Its visibility alone marks the selected tab, and
     * `clearSelection` resets both images before a switch.
     */
    private ImageView img_daily;
    private TextView tv_daily;
    private ImageView img_achievement;
    private TextView tv_achievement;
    private FrameLayout fl_task;
    /**
     * These stay null until their tab is first chosen, unless the child fragment manager already
     * holds a fragment under the matching tag.
     */
    private TK3100DailyFragment dailyFragment;
    private TK3200AchievementFragment achievementFragment;
    private FragmentManager fragmentManager;

    private String uid;
    /**
     * Holds 0 for daily and 1 for achievement. It is written right after `setTabSelection` and
     * read only by `onHiddenChanged`.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while no view exists, so later calls return the same view without
        // finding views or adding child fragments again.
        if (fragmentView == null) {
            setFragmentView(R.layout.tk3000_task_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        img_daily = fragmentView.findViewById(R.id.img_daily);
        tv_daily = fragmentView.findViewById(R.id.tv_daily);
        img_achievement = fragmentView.findViewById(R.id.img_achievement);
        tv_achievement = fragmentView.findViewById(R.id.tv_achievement);
        fl_task = fragmentView.findViewById(R.id.fl_task);
        tv_daily.setOnClickListener(this);
        tv_achievement.setOnClickListener(this);
    }

    @Override
    public void initDate() {
        super.initDate();
        // Children are looked up by the tags used in `setTabSelection`. If the manager already
        // holds them they are reused rather than added a second time; otherwise the lookup gives
        // null.
        fragmentManager = getChildFragmentManager();
        dailyFragment = (TK3100DailyFragment) fragmentManager.findFragmentByTag("daily");
        achievementFragment = (TK3200AchievementFragment) fragmentManager.findFragmentByTag("achievement");
        // This must come after the views are found and the manager is set, since `setTabSelection`
        // uses both.
        setTabSelection(0);
        index = 0;
        // `uid` is filled only when a stored user id is non-empty; otherwise it stays null.
        if (StringUtils.isNotEmpty(PreferencesUtils.getString(getContext(), "user_id"))) {
            uid = PreferencesUtils.getString(getContext(), "user_id");
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id leave the tab unchanged.
        switch (view.getId()) {
            case R.id.tv_daily:
                setTabSelection(0);
                index=0;
                break;
            case R.id.tv_achievement:
                setTabSelection(1);
                index=1;
                break;
        }
    }

    /**
     * 设置villaTab
     *
     * @param index 下标
     */
    public void setTabSelection(int index) {
        // Clearing both indicators and hiding every existing child in the same transaction as the
        // show or add leaves exactly one child visible. Example: choosing index 1 the first time
        // hides the daily page and adds a new achievement page tagged "achievement".
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // An index other than 0 or 1 commits a transaction that only hides the children, and
        // leaves both indicators gone.
        switch (index) {
            case 0:
                img_daily.setVisibility(View.VISIBLE);
                if (dailyFragment == null) {
                    dailyFragment = new TK3100DailyFragment();
                    transaction.add(R.id.fl_task, dailyFragment, "daily");
                } else {
                    transaction.show(dailyFragment);
                }
                break;
            case 1:
                img_achievement.setVisibility(View.VISIBLE);
                if (achievementFragment == null) {
                    achievementFragment = new TK3200AchievementFragment();
                    transaction.add(R.id.fl_task, achievementFragment, "achievement");
                } else {
                    transaction.show(achievementFragment);
                }
                break;

        }
        transaction.commit();
    }

    /**
     * 清楚VillaTab
     */
    private void clearSelection() {
        img_achievement.setVisibility(View.GONE);
        img_daily.setVisibility(View.GONE);
    }

    /**
     * 隐藏
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A child that has not been created yet has nothing to hide, hence the null checks.
        if (achievementFragment != null) {
            transaction.hide(achievementFragment);
        }
        if (dailyFragment != null) {
            transaction.hide(dailyFragment);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again to a logged-in user, the open tab's data is reloaded through the
        // children's static request methods. The stored user id is read fresh, and this fragment
        // is passed as the host for the loading dialog and toasts.
        if (!hidden) {
            if (AppUtils.isLogin(this)) {
                setOrientation();
                if(index==0){
                    TK3100DailyFragment.requestDailyTask(this, PreferencesUtils.getString(getContext(), "user_id"));
                }else{
                    TK3200AchievementFragment.requestDailyTask(this, PreferencesUtils.getString(getContext(), "user_id"));
                }
            }
        }
    }

    @Override
    public void setOrientation() {
        Density.setDefault(getActivity());
    }
}
