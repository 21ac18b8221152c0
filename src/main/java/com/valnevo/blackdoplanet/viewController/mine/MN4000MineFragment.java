/*
 * Runs the Mine tab: a header filled from the locally saved user, and a grid of entries that each
 * start one screen. initView wires the entries from two parallel arrays. refreshUser fills the
 * header whenever the tab becomes visible, through onResume or onHiddenChanged, or when another
 * screen posts REFRESH_MINE_INFO on the EventBus. The view is inflated and the fragment registered
 * only on the first onCreateView, so later calls return the same view and keep the fields initView
 * set.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.common.BlackDirrNum;
import com.valnevo.blackdoplanet.viewController.explore.EP2000ExploreFragment;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.news.NW5000NewsFragment;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8500GoodsOrderListActivity;
import com.valnevo.blackdoplanet.viewController.task.TK3000TaskActivity;
import com.bumptech.glide.Glide;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user's name, phone and black-drill balance from the saved session, and one entry per
 * Mine screen. Each entry opens only while logged in.
 */
public class MN4000MineFragment extends BaseFragment {
    /** Entry views and the screens they open, index for index. */
    private static final int[] ENTRIES = {R.id.rl_drill, R.id.tv_invitation, R.id.tv_storage,
            R.id.tv_my_storage, R.id.tv_financial, R.id.tv_message, R.id.tv_order, R.id.tv_task,
            R.id.tv_news, R.id.tv_explore, R.id.tv_setup};
    /**
     * Must hold as many classes as ENTRIES, in the same order. initView loops to ENTRIES.length
     * and reads SCREENS[i], so a shorter array throws ArrayIndexOutOfBoundsException and a
     * reordered one opens the wrong screen.
     */
    private static final Class<?>[] SCREENS = {MN4200MyDrillActivity.class, MN4100InvitationActivity.class,
            MN4500StorageTankActivity.class, MN4600MyStorageActivity.class, MN4700FinancialActivity.class,
            MN4800MeaaageActivity.class, SM8500GoodsOrderListActivity.class, TK3000TaskActivity.class,
            NW5000NewsFragment.class, EP2000ExploreFragment.class, MN4300SetUpActivity.class};
    private ImageView img_icon;
    private TextView tv_name, tv_phone, tv_drill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built and registered once; the matching unregister is in onDestroy.
        if (fragmentView == null) {
            setFragmentView(R.layout.mn4000_mine_fragment, inflater, container);
            initView();
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        img_icon = fragmentView.findViewById(R.id.img_icon);
        tv_name = fragmentView.findViewById(R.id.tv_name);
        tv_phone = fragmentView.findViewById(R.id.tv_phone);
        tv_drill = fragmentView.findViewById(R.id.tv_drill);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop index.
            // Each listener keeps its own class, so a tap on the entry at i = 2 opens SCREENS[2].
            final Class<?> screen = SCREENS[i];
            fragmentView.findViewById(ENTRIES[i]).setOnClickListener(v -> {
                // The login check runs on every tap, not once at setup, so entries work after a
                // later login without rebuilding the view.
                if (AppUtils.isLogin(this)) {
                    startActivity(screen);
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Shows the saved user at once, then asks the server for the current balance, which also
     * updates the saved user. Logged out, the header reads 未登录.
     */
    private void refreshUser() {
        UserBean userBean = CommonUtils.getUserInfo(getContext());
        // A missing saved user and one without a result both count as logged out. The early return
        // skips the avatar and the balance request, which both read fields of the result.
        if (userBean == null || userBean.getResult() == null) {
            tv_name.setText("未登录");
            tv_phone.setText("");
            tv_drill.setText("0");
            return;
        }
        UserBean.ResultBean user = userBean.getResult();
        // isNotEmpty is false for both null and "", so either case shows the fallback name.
        tv_name.setText(StringUtils.isNotEmpty(user.getNickname()) ? user.getNickname() : "黑钻用户");
        tv_phone.setText(StringUtils.isNotEmpty(user.getPhone()) ? AppUtils.phoneEncryption(user.getPhone()) : "");
        tv_drill.setText(String.valueOf(user.getBlackDrill()));
        if (StringUtils.isNotEmpty(user.getIcon())) {
            Glide.with(getContext()).load(user.getIcon()).into(img_icon);
        }
        BlackDirrNum.requestBlackDirr(getContext(), tv_drill, null, null, user.getUuid());
    }

    /** Back from another screen, e.g. a login or the settings, the header is read again. */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while another tab is in front, and isHidden skips the refresh then.
        // Showing a hidden fragment triggers no onResume, so onHiddenChanged handles the tab
        // switch instead.
        if (!isHidden()) {
            refreshUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // The event is delivered on the main thread whatever thread posted it, so the views can be
        // set here. Other messages are ignored, and a null message simply fails the equals check.
        if (Constant.REFRESH_MINE_INFO.equals(messageEvent.getMessage())) {
            refreshUser();
        }
    }
}
