/*
 * Lists the user's OTC appeals page by page, 15 per page, with pull-to-refresh and load-more
 * handled by a SmartRefreshLayout. The response callback writes into list and the adapter that
 * initDate creates, so it relies on initDate having run before any response arrives. pager and
 * allPager are shared between the listeners and the callback. Load-more advances pager before
 * requesting, and every failed load-more rolls it back. Tapping a row opens the detail screen with
 * that appeal's id.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCAppealBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.otc.adapter.OT6114MyAppealHistoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：OTC 我的申诉记录
 */

public class OT6114MyAppealHistoryActivity extends BaseActivity {

    private ListView lv_appeal;
    /**
     * The 1-based last page loaded.
     */
    private int pager;
    private SmartRefreshLayout refresh;
    private OT6114MyAppealHistoryAdapter myAppealHistoryAdapter;
    private List<OTCAppealBean.ResultBean.ListBean> list;
    /**
     * Total page count from the latest successful response. It is 0 until then, so a load-more
     * before any success hits the no-more branch (pager 2 > 0).
     */
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.ot6114_myappealhistory_activity;
    }

    @Override
    public void initView() {
        setTitle("我的申诉");
        setBackVisibily();
        lv_appeal = findViewById(R.id.lv_appeal);
        refresh = findViewById(R.id.refresh);
        // The first load asks for page 1 with refresh semantics, so it replaces the list.
        pager = 1;
        requestList(this, pager, 15, true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Pull-to-refresh requests page 1 and replaces the whole list.
                requestList(OT6114MyAppealHistoryActivity.this, 1, 15, true);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example with allPager 3 and pager 3: pager becomes 4, which exceeds 3, so the
                // toast shows, pager returns to 3 and the footer closes without a request.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager -= 1;
                    refresh.finishLoadmore();
                } else {
                    requestList(OT6114MyAppealHistoryActivity.this, pager, 15, false);
                }
            }
        });
    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        myAppealHistoryAdapter = new OT6114MyAppealHistoryAdapter(list, this);
        lv_appeal.setAdapter(myAppealHistoryAdapter);

        lv_appeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the appeal id as a string; the detail screen parses it back with
                // Integer.valueOf.
                startActivity(OT6115MyAppeaDetailActivity.class, String.valueOf(list.get(position).getAppealId()));
            }
        });
    }

    /**
     * 请求申诉记录列表
     *
     * @param activity
     */
    void requestList(final BaseActivity activity, int pager, int size, boolean resher) {
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.exchange.example/").create(OTCApi.class);
        Call<OTCAppealBean> callShops = otcApi.getOrderAppealList(baseToken, pager, size, baseUid);
        callShops.enqueue(new Callback<OTCAppealBean>() {
            @Override
            public void onResponse(Call<OTCAppealBean> call, Response<OTCAppealBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {

                        // allPager is updated from every successful page, so the load-more bound
                        // follows the latest total reported by the server.
                        allPager = response.body().getResult().getPages();
                        if (resher) {
                            // Refresh responses reset pager to 1 so the next load-more asks for
                            // page 2, even if earlier loads had reached a later page.
                            OT6114MyAppealHistoryActivity.this.pager = 1;
                            list.clear();
                            list.addAll(response.body().getResult().getList());
                            myAppealHistoryAdapter.notifyDataSetChanged();
                        } else {
                            // Load-more appends the page after the existing rows; for example,
                            // page 2 adds rows 16 to 30.
                            list.addAll(response.body().getResult().getList());
                            myAppealHistoryAdapter.notifyDataSetChanged();
                        }

                    } else {
                        showToast(response.body().getMsg().toString());
                        if (!resher) {
                            // A rejected load-more undoes the increment from onLoadmore so the
                            // same page is requested next time.
                            OT6114MyAppealHistoryActivity.this.pager -= 1;
                        }
                    }
                } else {
                    if (!resher) {
                        // When CleanUserInfo.token rejects the response, a load-more is rolled
                        // back the same way.
                        OT6114MyAppealHistoryActivity.this.pager -= 1;
                    }
                }
                // The header or footer animation is closed in every response branch, matching the
                // kind of request that was sent.
                if (resher) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCAppealBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                if (resher) {
                    refresh.finishRefresh();
                } else {
                    // A transport failure on load-more also undoes the page increment. Refresh
                    // needs no rollback because it never changed pager.
                    OT6114MyAppealHistoryActivity.this.pager -= 1;
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
