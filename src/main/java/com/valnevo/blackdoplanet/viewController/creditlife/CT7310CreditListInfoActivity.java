/*
 * Lists the user's credit score records ten at a time, with pull-to-refresh and load-more.
 * initDate loads page 1, a refresh reloads page 1 and replaces the list, and load-more asks for
 * the next page only while pager does not pass allPager. requestList shares the pager, allPager
 * and mList fields with these listeners. It rolls pager back when a load-more fails and takes the
 * page total from a non-empty first-page answer. Each outcome ends the running refresh or
 * load-more and hides the loading dialog.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.UserRecordBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.creditlife.adapter.CT7310CreditListInfoAdapter;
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
 * @Title CT7310CreditListInfoActivity
 * @Description 信用分记录
 */
public class CT7310CreditListInfoActivity extends BaseActivity {
    private ListView lv_credit;
    private List<UserRecordBean.ResultBean.ContentBean> mList;
    private CT7310CreditListInfoAdapter ct7310CreditListInfoAdapter;
    private SmartRefreshLayout refresh;
    /**
     * Holds the page number last loaded or being loaded, starting at 1.
     */
    private int pager;
    /**
     * Holds the server's total page count. It stays 0 until a non-empty first page arrives, and
     * while it is 0 every load-more stops at once.
     */
    private int allPager;

    @Override
    public int getLayout() {
        return R.layout.ct7310_creditlistinfo_activity;
    }

    @Override
    public void initView() {
        setTitle("信用分记录");
        setBackVisibily();
        lv_credit = findViewById(R.id.lv_credit);
        refresh = findViewById(R.id.refresh);

    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        ct7310CreditListInfoAdapter = new CT7310CreditListInfoAdapter(mList, this);
        lv_credit.setAdapter(ct7310CreditListInfoAdapter);
        pager = 1;
        // A flag of true means replace the list and finish a refresh; false means append and
        // finish a load-more.
        requestList(this, pager, true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                requestList(CT7310CreditListInfoActivity.this, 1, true);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced first, then checked. With allPager 3 and pager 3, pager
                // becomes 4, the toast shows and pager returns to 3, so it never runs past the
                // total.
                pager += 1;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager -= 1;
                    refresh.finishLoadmore();
                } else {
                    requestList(CT7310CreditListInfoActivity.this, pager, false);
                }
            }
        });
    }


    //信用分记录列表
    void requestList(BaseActivity activity, int pag, boolean flag) {
        activity.showLoadingDialog();
        LoanApi messageApi = (LoanApi) ApiServiceManager.createRetrofit("https://api.app.example/").create
                (LoanApi.class);
        // The page size is fixed at 10 records per request.
        Call<UserRecordBean> callShops = messageApi.getUserRecordList(baseToken, baseUid, pag, 10);
        callShops.enqueue(new Callback<UserRecordBean>() {
            @Override
            public void onResponse(Call<UserRecordBean> call, Response<UserRecordBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response
                        .code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        if (flag) {
                            pager = 1;
                            mList.clear();
                            mList.addAll(response.body().getResult().getContent());
                            // The page total is taken only from a non-empty answer; an empty list
                            // keeps the previous allPager.
                            if (mList.size() > 0) {
                                allPager = response.body().getResult().getTotalPages();
                            }
                            ct7310CreditListInfoAdapter.notifyDataSetChanged();
                        } else {
                            // Load-more appends the new page after the records already shown.
                            mList.addAll(response.body().getResult().getContent());
                            ct7310CreditListInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                        // A rejected load-more undoes the increment from onLoadmore, so the next
                        // load-more asks for the same page again.
                        if (!flag) {
                            pager -= 1;
                        }
                    }

                } else {
                    activity.showToast(response.message());
                    if (!flag) {
                        pager -= 1;
                    }
                }
                // Finishes whichever gesture started the request so its indicator stops, whatever
                // the server answered.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<UserRecordBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // A failed load-more also rolls pager back; a failed refresh leaves pager as
                    // it was.
                    pager -= 1;
                    refresh.finishLoadmore();
                }
                activity.hideLoadingDialog();
            }
        });

    }
}
