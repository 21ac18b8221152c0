/*
 * Lists exploration areas for the logged-in user and shows the stamina count and two drill counts.
 * initDate wires the list and the drill button, fills the counters from cached user info, then
 * requests fresh areas and counters from the server. onRestart and an EventBus message "1" repeat
 * that refresh. A tapped area opens EP2100CheckpointActivity with its area number unless its
 * status blocks entry. EP2100CheckpointActivity posts "1" when it is destroyed, so returning from
 * it can trigger both the restart refresh and the event refresh.
 */
package com.valnevo.blackdoplanet.viewController.explore;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ExploreAreasApi;
import com.valnevo.blackdoplanet.bean.ExploreAreasBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.common.BlackDirrNum;
import com.valnevo.blackdoplanet.viewController.explore.adapter.EP2000ExploreFragmentAdapter;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.mine.MN4200MyDrillActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 探险
 */
public class EP2000ExploreFragment extends BaseActivity {
    /**
     * Public and static, so any class can read it. initDate replaces it with a new list and hands
     * that same instance to the adapter. requestExploreAreas must therefore refill it in place;
     * reassigning it would detach it from the adapter.
     */
    public static List<ExploreAreasBean.ResultBean> mList;

    private ListView tv_area;
    private EP2000ExploreFragmentAdapter exploreFragmentAdapter;
    private TextView tv_tili_num;
    private TextView tv_diamonds_num;
    private TextView tv_lock_num;
    private String num;
    private RelativeLayout rl_drill;
    private String uid;
    private UserBean userBean;

    public EP2000ExploreFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.ep2000_explore_fragment;
    }

    @Override
    public void initView() {
        tv_area = (ListView) findViewById(R.id.tv_area);

        tv_tili_num = (TextView) findViewById(R.id.tv_tili_num);
        tv_diamonds_num = (TextView) findViewById(R.id.tv_diamonds_num);
        tv_lock_num = (TextView) findViewById(R.id.tv_lock_num);
        rl_drill =(RelativeLayout) findViewById(R.id.rl_drill);
        // Registration stays active until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        exploreFragmentAdapter = new EP2000ExploreFragmentAdapter(this, mList);

        // A divider height of 0 removes the lines between area rows.
        tv_area.setDividerHeight(0);
        tv_area.setAdapter(exploreFragmentAdapter);


        tv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap is acted on only when AppUtils.fastClick() returns true.
                if (AppUtils.fastClick()) {
                    // Status 3 shows a not-enough-stamina toast and status 4 shows an
                    // area-completed toast. Any other status opens the area. For example, status 2
                    // with areaNum 5 starts EP2100CheckpointActivity with "5".
                    if ((mList.get(position).getStatus()) == 3) {
                        showToast("体力值不够");
                    } else if ((mList.get(position).getStatus()) == 4) {
                        showToast("已完成该区域");
                    } else {
                        startActivity(EP2100CheckpointActivity.class, String.valueOf(mList.get(position).getAreaNum()));
                    }
                }
            }
        });

        rl_drill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drill screen opens only when AppUtils.isLogin approves.
                if(AppUtils.isLogin(EP2000ExploreFragment.this)){
                    startActivity(MN4200MyDrillActivity.class);
                }
            }
        });

        // Fills the counters at once from cached user info, before the network values arrive
        // below.
        if (AppUtils.isLogin(this)) {
            userBean = CommonUtils.getUserInfo(this);
            tv_tili_num.setText(String.valueOf(userBean.getResult().getStamina()));
            tv_diamonds_num.setText(String.valueOf(userBean.getResult().getBlackDrill()));
            tv_lock_num.setText(String.valueOf(userBean.getResult().getUnBlackDrill()));
        }

        // Stricter than isLogin: it needs cached user info and a non-empty stored user_id before
        // it sends both network requests.
        if (CommonUtils.getUserInfo(this) != null && StringUtils.isNotEmpty(PreferencesUtils.getString(this, "user_id"))) {
            uid = PreferencesUtils.getString(this, "user_id");
            requestExploreAreas(this, uid);
            userBean = CommonUtils.getUserInfo(this);

            // BlackDirrNum fetches the counts for the user's uuid and writes them into the three
            // passed TextViews.
            BlackDirrNum.requestBlackDirr(this, tv_diamonds_num, tv_lock_num, tv_tili_num, userBean.getResult().getUuid());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Gated only by isLogin, unlike initDate and onMoonEvent, which also check the cached info
        // and user_id.
        if (AppUtils.isLogin(this)) {
            uid = PreferencesUtils.getString(this, "user_id");
            requestExploreAreas(this, uid);
            userBean = CommonUtils.getUserInfo(this);
            BlackDirrNum.requestBlackDirr(this, tv_diamonds_num, tv_lock_num, tv_tili_num, userBean.getResult().getUuid());
        }
    }

    /**
     * Takes the token from the "user_token" preference rather than from a field, and reloads the
     * area list for the given uid.
     */
    public void requestExploreAreas(BaseActivity activity, String uid) {
        activity.showLoadingDialog();

        ExploreAreasApi exploreAreasApi = ApiServiceManager.createRetrofit("https://api.sample-service.example/").create(ExploreAreasApi.class);
        Call<ExploreAreasBean> callShops = exploreAreasApi.setExploreAreas(PreferencesUtils.getString(this, "user_token"), uid);

        callShops.enqueue(new Callback<ExploreAreasBean>() {

            @Override
            public void onResponse(Call<ExploreAreasBean> call, Response<ExploreAreasBean> response) {
                boolean token = CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (token) {
                    if (response.body().getCode() == 0) {

                        // Clears and refills the same list the adapter holds, then notifies it, so
                        // the ListView shows the new areas without a new adapter.
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        exploreFragmentAdapter.notifyDataSetChanged();

                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<ExploreAreasBean> call, Throwable t) {
                // Checks connectivity through this activity rather than the activity parameter;
                // the two are the same object in every call shown.
                if (isNetworkConnected()) {//有网络
                    activity.showToast(t.getMessage());
                } else {//无网络
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {

        // Only message "1" triggers a refresh, and only under the same user check that initDate
        // uses; other messages are ignored.
        if (messageEvent.getMessage().equals("1")) {

            if (CommonUtils.getUserInfo(this) != null && StringUtils.isNotEmpty(PreferencesUtils.getString(this, "user_id"))) {
                uid = PreferencesUtils.getString(this, "user_id");
                requestExploreAreas(this, uid);
                userBean = CommonUtils.getUserInfo(this);
                BlackDirrNum.requestBlackDirr(this, tv_diamonds_num, tv_lock_num, tv_tili_num, userBean.getResult().getUuid());


            }
        }
    }

}
