/*
 * Shows the checkpoints of one exploration area in a two-column grid, loaded for the area number
 * passed in by the caller. A checkpoint whose completion value is 0 or 1 opens its URL in
 * BPWebviewActivity; other values only show a toast. onRestart repeats the request with the stored
 * area, so returning from the web view reloads the grid. onDestroy posts "1" on EventBus, which
 * makes EP2000ExploreFragment reload its areas.
 */
package com.valnevo.blackdoplanet.viewController.explore;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CheckpointApi;
import com.valnevo.blackdoplanet.bean.CheckpointBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewActivity;
import com.valnevo.blackdoplanet.viewController.explore.adapter.EP2100CheckpointAdapter;
import com.valnevo.blackdoplanet.viewController.mine.utils.RecycleItemsDecortion;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EP2100CheckpointActivity extends BaseActivity {
    private RecyclerView lv_checkpoint;
    private ImageView img_back;

    private EP2100CheckpointAdapter ep2100CheckpointAdapter;
    /**
     * The same instance is handed to the adapter, so requestCheckpoint refills it in place instead
     * of replacing it.
     */
    private List<CheckpointBean.ResultBean> mList;
    private UserBean userBean;
    private String uid;
    /**
     * The area number read from the intent, kept so onRestart can repeat the request for the same
     * area.
     */
    private String are;
    private String url;
    @Override
    public int getLayout() {
        return R.layout.ep2100_checkpoint_activity;
    }

    @Override
    public void initView() {
        lv_checkpoint = (RecyclerView) findViewById(R.id.lv_checkpoint);
        img_back = (ImageView) findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        // Two columns per row.
        lv_checkpoint.setLayoutManager(new GridLayoutManager(this, 2));
        ep2100CheckpointAdapter = new EP2100CheckpointAdapter(this, mList);
        lv_checkpoint.setAdapter(ep2100CheckpointAdapter);
        lv_checkpoint.addItemDecoration(new RecycleItemsDecortion.SpaceItemDecoration(0, 45));
        // Holds the area number the caller passed; EP2000ExploreFragment passes String.valueOf of
        // the area's number.
        are = getIntentData();

        // Without a stored user_id no request is sent and the grid stays empty.
        if (StringUtils.isNotEmpty(PreferencesUtils.getString(this, "user_id"))) {
            uid = PreferencesUtils.getString(this, "user_id");
            requestCheckpoint(this, uid, are);
        }
        ep2100CheckpointAdapter.setOnClickListener(new EP2100CheckpointAdapter.MyOnClickListener() {
            @Override
            public void OnItemClickListener(EP2100CheckpointAdapter.MyViewHolder holder, View view, int position) {
                // Completion 2 shows a completed toast. Completion 3, and any value outside 0 to
                // 3, shows a reward-claimed toast. Only 0 or 1 open the web view: for example,
                // completion 1 opens that item's url with the title "游戏".
                if (mList.get(position).getComplete() == 2) {
                    showToast("已完成");
                } else if (mList.get(position).getComplete() == 3) {
                    showToast("已领取奖励");
                }else if (mList.get(position).getComplete() == 0 ||  mList.get(position).getComplete() == 1 ) {
                url = mList.get(position).getUrl();

                // The URL and title go into the bundle under the keys "url" and "title" for
                // BPWebviewActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "游戏");
                startActivity(BPWebviewActivity.class, bundle);
            }else {
                    showToast("已领取奖励");
                }
            }
        });

        if (CommonUtils.getUserInfo(this) != null) {
            userBean = CommonUtils.getUserInfo(this);
        }

    }

    public void requestCheckpoint(BaseActivity activity, String uid, String are) {
        activity.showLoadingDialog();

        CheckpointApi checkpointApi = ApiServiceManager.createRetrofit("https://api.sample-service.example/").create(CheckpointApi.class);
        // Sends the stored "user_token" together with the uid and the area number, so the server
        // returns checkpoints for that area only.
        Call<CheckpointBean> callShops = checkpointApi.setCheckpoint(PreferencesUtils.getString(this, "user_token"), uid, are);

        callShops.enqueue(new Callback<CheckpointBean>() {

            @Override
            public void onResponse(Call<CheckpointBean> call, Response<CheckpointBean> response) {
                boolean token = CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody());
                if (token) {
                    if (response.body().getCode() == 0) {

                        mList.clear();
                        mList.addAll(response.body().getResult());
                        ep2100CheckpointAdapter.notifyDataSetChanged();

                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<CheckpointBean> call, Throwable t) {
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
    protected void onRestart() {
        super.onRestart();
        // Uses the are value saved in initDate, because this path does not read the intent again.
        if (StringUtils.isNotEmpty(PreferencesUtils.getString(this, "user_id"))) {
            uid = PreferencesUtils.getString(this, "user_id");
            requestCheckpoint(this, uid, are);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy; EP2000ExploreFragment reloads its area list and counters
        // when it receives "1" and its user check passes.
        EventBus.getDefault().post(new MessaageEvenBus("1"));
    }
}
