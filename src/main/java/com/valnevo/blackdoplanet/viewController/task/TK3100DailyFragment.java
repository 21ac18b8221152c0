/*
 * Shows the daily task list in a three-column grid and loads it from the task server with
 * Retrofit. The list and adapter are static so that the static `requestDailyTask` can refill them
 * from any host fragment, including the parent tab fragment. Tapping an item either claims its
 * reward, opens a web page, posts an event, or shows a toast, depending on its completion flag and
 * identity. EventBus messages "5" and "4" trigger a reload; registration happens in the one-time
 * view setup and is undone in `onDestroy`.
 */
package com.valnevo.blackdoplanet.viewController.task;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.DailyTaskApi;
import com.valnevo.blackdoplanet.api.ReceiveDailyTaskApi;
import com.valnevo.blackdoplanet.bean.DailyTaskBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewActivity;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.task.adapter.RecycleViewAdapter;
import com.valnevo.blackdoplanet.viewController.mine.utils.RecycleItemsDecortion;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每日任务
 */
public class TK3100DailyFragment extends BaseFragment {
    private RecyclerView rl_daily;
    /**
     * These are shared across instances and replaced every time `initDate` runs.
     */
    private static List<DailyTaskBean.ResultBean> list;
    private static RecycleViewAdapter recycleViewAdapter;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            setFragmentView(R.layout.tk3100_daily_fragment, inflater, container);
            initView();
            initDate();
            // Registration sits inside the one-time setup block, so it happens once per view
            // creation and pairs with the unregister in `onDestroy`.
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        rl_daily = fragmentView.findViewById(R.id.rl_daily);
    }

    @Override
    public void initDate() {
        super.initDate();
        // The adapter keeps this exact list instance. `requestDailyTask` clears and refills it in
        // place rather than replacing it, so the adapter sees the new items.
        list = new ArrayList<>();
        rl_daily.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleViewAdapter = new RecycleViewAdapter(getContext(), list, true);
        rl_daily.setAdapter(recycleViewAdapter);
        rl_daily.addItemDecoration(new RecycleItemsDecortion.SpaceItemDecoration(0, 15));
        recycleViewAdapter.setOnClickListener(new RecycleViewAdapter.MyOnClickListener() {
            @Override
            public void OnItemClickListener(RecycleViewAdapter.MyViewHolder holder, View view, final int position) {
                // Branches are checked in order. A complete item (1) for a logged-in user either
                // opens identity 10003's surl in a web page or claims the reward by task id.
                // Otherwise, identities 10001 and 10002 post message "0" and anything else shows a
                // toast. Example: complete 0 with identity 10002 posts "0"; complete 1 with
                // identity 10001 while logged out also posts "0".
                if (list.get(position).getComplete() == 1 && AppUtils.isLogin(TK3100DailyFragment.this)) {
                    uid = PreferencesUtils.getString(getContext(), "user_id");
                    if (list.get(position).getIdentity() == 10003) {
                        String url = list.get(position).getSurl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", "大转盘");
                        startActivity(BPWebviewActivity.class, bundle);
                    } else {
                        requestReceiveTask(TK3100DailyFragment.this, uid, list.get(position).getId(), holder, position);
                    }
                } else if (list.get(position).getIdentity() == 10001) {
                    EventBus.getDefault().post(new MessaageEvenBus("0"));
                } else if (list.get(position).getIdentity() == 10002) {
                    EventBus.getDefault().post(new MessaageEvenBus("0"));
                } else {
                    Toast.makeText(getContext(), "还未完成任务", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first load happens only for a logged-in user.
        if (AppUtils.isLogin(this)) {
            uid = PreferencesUtils.getString(getContext(), "user_id");
            requestDailyTask(this,uid);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    //获取日常任务
    public static void  requestDailyTask(final BaseFragment fragment, final String uid) {
        // The loading dialog shown here is hidden at the end of both callbacks, whatever the
        // outcome.
        fragment.showLoadingDialog();
        DailyTaskApi dailyTaskApi = ApiServiceManager.createRetrofit("https://api.taskserver.example/").create(DailyTaskApi.class);
        Call<DailyTaskBean> callShops = dailyTaskApi.setDailyTask(PreferencesUtils.getString(fragment.getContext(), "user_token"), uid);
        callShops.enqueue(new Callback<DailyTaskBean>() {
            @Override
            public void onResponse(Call<DailyTaskBean> call, Response<DailyTaskBean> response) {

                // The body is read only when `CleanUserInfo.token` returns true for the response
                // status.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // Code 0 replaces the list contents; any other code shows the server's
                    // message.
                    if (response.body().getCode() == 0) {
                        list.clear();
                        list.addAll(response.body().getResult());
                        // The adapter is null after `onDestroy` has cleared it. The list is still
                        // refilled in that case, but nothing is notified.
                        if (recycleViewAdapter != null) {
                            recycleViewAdapter.notifyDataSetChanged();
                        }

                    } else {
                        fragment.showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<DailyTaskBean> call, Throwable t) {
                // If the device is connected, the throwable's message is shown; otherwise a fixed
                // no-network toast appears.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    //领取每日任务
    public void requestReceiveTask(final BaseFragment fragment, String uid, int task, final RecycleViewAdapter.MyViewHolder view, final int postion) {
        // Unlike `requestDailyTask`, this uses this fragment's own dialog, toasts and context. The
        // `fragment` argument is passed only to `CleanUserInfo.token`.
        showLoadingDialog();
        ReceiveDailyTaskApi receiveDailyTaskApi = ApiServiceManager.createRetrofit("https://api.taskserver.example/").create(ReceiveDailyTaskApi.class);
        Call<JsonObject> callShops = receiveDailyTaskApi.setReceiveDailyTask(PreferencesUtils.getString(getContext(), "user_token"), uid, task);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {

                    // The code is parsed from the element's string form. On 0, only the tapped row
                    // is updated in place through the adapter's static helpers, with empty text
                    // and 0, instead of reloading the whole list.
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        RecycleViewAdapter.stateChange(getContext(), view);
                        RecycleViewAdapter.textChange(getContext(), view, "", 0);//领取任务完成后直接修改状态
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }

                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure shows the throwable's message without checking the network.
                hideLoadingDialog();
                showToast(t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static adapter is cleared only if this fragment's RecyclerView still uses it, so an
        // adapter set by a newer instance's `initDate` is kept.
        if (rl_daily != null && rl_daily.getAdapter() == recycleViewAdapter) {
            recycleViewAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // This runs on the main thread. "5" reloads and shows a binding toast, "4" reloads
        // silently, and any other message is ignored.
        if (messageEvent.getMessage().equals("5")) {
            requestDailyTask(this, PreferencesUtils.getString(getContext(), "user_id"));
            showToast("绑定成功");
        } else if (messageEvent.getMessage().equals("4")) {
            requestDailyTask(this, PreferencesUtils.getString(getContext(), "user_id"));
        }
    }
}
