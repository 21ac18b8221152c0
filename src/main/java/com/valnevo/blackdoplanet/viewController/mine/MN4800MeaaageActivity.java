/*
 * Lists the user's messages ten per page in a SmartRefreshLayout that supports pull-to-refresh and
 * load-more. requestList fetches one page and either replaces the list (refresh) or appends to it
 * (load more). pager holds the last page loaded and allPager the total page count from the server;
 * a load-more bumps pager first and rolls it back if it runs past allPager or the request fails.
 * Tapping a message marks it read and, for jump type 2, opens its URL in a web view. Closing the
 * screen posts an EventBus event asking for the user info to be refreshed.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.MessageApi;
import com.valnevo.blackdoplanet.bean.MessageListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4800MessageAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息
 */
public class MN4800MeaaageActivity extends BaseActivity {

    private ListView lv_message;
    private MN4800MessageAdapter adapter;
    /**
     * Shared with the adapter, which renders straight from this list, so every change here needs a
     * following notifyDataSetChanged.
     */
    private List<MessageListBean.ResultBean.ListBean> mList;
    private SmartRefreshLayout refresh;
    /**
     * pager is 1-based. allPager stays 0 until a refresh returns at least one message.
     */
    private int pager,allPager;

    @Override
    public int getLayout() {
        return R.layout.mn4800_message_activity;
    }

    @Override
    public void initView() {
        setTitle("消息列表");
        setBackVisibily();
        lv_message = (ListView) findViewById(R.id.lv_message);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        adapter = new MN4800MessageAdapter(mList, this);
        lv_message.setAdapter(adapter);
        // The first load is a refresh, so it also resets pager and clears the list in the
        // callback.
        pager=1;
        requestList(this, pager, true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always asks for page 1. pager is set back to 1 only when that response
                // succeeds.
                requestList(MN4800MeaaageActivity.this, 1, true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If allPager is 3 and pager is 3, pager becomes 4, which exceeds 3, so it drops
                // back to 3 and no request is sent. With allPager still 0, every load-more stops
                // here.
                pager += 1;
                if (pager > allPager){
                    showToast("没有更多数据了");
                    pager-=1;
                    refresh.finishLoadMore();
                    return;
                }
                requestList(MN4800MeaaageActivity.this, pager, false);
            }
        });
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches send the read request by message id without waiting for it. For
                // jump type 2, the web view also gets jumpUrl under the key "url".
                if (mList.get(position).getJumpType()==2) {
                    Bundle bundle=new Bundle();
                    bundle.putString("url",mList.get(position).getJumpUrl());
                    requestCommitMessage(MN4800MeaaageActivity.this,mList.get(position).getId());
                    startActivity(BPWebviewTwoActivity.class,bundle);
                }else{
                    requestCommitMessage(MN4800MeaaageActivity.this,mList.get(position).getId());
                }
            }
        });
    }

    /**
     * pag is the page to fetch. flag true replaces the list and ends a refresh; false appends and
     * ends a load-more.
     */
    void requestList(final BaseActivity activity, int pag, final boolean flag) {
        // The loading dialog is hidden at the end of both onResponse and onFailure.
        activity.showLoadingDialog();
        MessageApi apiServers = ApiServiceManager.createRetrofit("https://api.sample-host.example/").create(MessageApi.class);
        Call<MessageListBean> callShops = apiServers.getMessageList(baseToken, baseUid, pag, 10);
        callShops.enqueue(new Callback<MessageListBean>() {
            @Override
            public void onResponse(Call<MessageListBean> call, Response<MessageListBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        if (flag) {
                            pager=1;
                            mList.clear();
                            mList.addAll(response.body().getResult().getList());
                            // When the refreshed list is empty, allPager keeps its previous value.
                            if (mList.size()>0){
                                allPager=response.body().getResult().getPages();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            mList.addAll(response.body().getResult().getList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                        if (!flag) {
                            // Rolling back the increment from onLoadMore makes the next load-more
                            // retry the same page.
                            pager -= 1;
                        }
                    }
                } else {
                    activity.showToast(response.message());
                    if (!flag) {
                        pager -= 1;
                    }
                }
                // Each onResponse path ends the matching indicator, so the layout never stays
                // stuck refreshing or loading.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<MessageListBean> call, Throwable t) {
                // With a connection, the exception's message is shown; without one, a fixed
                // no-network text is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }

                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // Only a failed load-more changes pager; a failed refresh leaves the page
                    // state as it was.
                    pager -= 1;
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * Sends a read notice for one message. Its response only goes through the CleanUserInfo.token
     * check, and failures are ignored.
     */
    void requestCommitMessage(final BaseActivity activity, int messageId) {
        MessageApi apiServers = ApiServiceManager.createRetrofit("https://api.sample-host.example/").create(MessageApi.class);
        Call<JsonObject> callShops = apiServers.getMessageRead(baseToken, baseUid, messageId);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code")))==0) {
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy so that subscribers reload the user's info, which may reflect
        // messages read here.
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));
    }


}
