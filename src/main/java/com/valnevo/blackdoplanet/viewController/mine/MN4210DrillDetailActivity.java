/*
 * Shows a paged list of the user's drill detail records, with pull-to-refresh and load-more. pager
 * and allPager are state shared by both gestures and the request callback. Refresh reloads page 1
 * and replaces the list, while load-more advances pager and appends. Each callback corrects pager
 * and finishes the matching animation, with pages of 15 records.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.DrillDetailApi;
import com.valnevo.blackdoplanet.bean.DrillDetailBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4210DrillDetailActivityAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * note:  钻石明细
 */

public class MN4210DrillDetailActivity extends BaseActivity {

    private ListView lv_detail;
    private ImageView img_back;
    private MN4210DrillDetailActivityAdapter drillDetailActivityAdapter;
    /**
     * Backing list owned by the adapter created in initDate; responses change it in place and then
     * notify the adapter.
     */
    private List<DrillDetailBean.ResultBean.ListBean> mlist;
    /**
     * Set from the stored user_id in initDate, and only when that value is not empty.
     */
    private String uid;
    /**
     * pager is the last page requested, and allPager is the page count reported on refresh. Both
     * start at 1, so load-more is refused until a response reports more pages.
     */
    private int pager, allPager;
    private SmartRefreshLayout refresh;

    @Override
    public int getLayout() {
        return R.layout.mn4210_drilldetail_activity;
    }

    @Override
    public void initView() {
        lv_detail = (ListView) findViewById(R.id.lv_detail);
        img_back = (ImageView) findViewById(R.id.img_back);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh requests page 1, and flag true makes a successful response
                // replace the list.
                requestDailyDetail(MN4210DrillDetailActivity.this, uid, "1", "15", true);
            }
        });

        //加载刷新
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pager is advanced before the check and rolled back when it passes allPager; for
                // example, with allPager 3 and pager 3 it becomes 4, the toast shows, and it
                // returns to 3.
                pager++;
                if (pager > allPager) {
                    showToast("没有更多数据了");
                    pager--;
                    refresh.finishLoadmore();
                } else {
                    requestDailyDetail(MN4210DrillDetailActivity.this, uid, String.valueOf(pager), "15", false);
                }
            }
        });
    }

    @Override
    public void initDate() {
        // State is reset and the adapter installed before the first request, so the callback
        // always has a list and an adapter to update.
        pager = 1;
        allPager = 1;
        mlist = new ArrayList<>();

        drillDetailActivityAdapter = new MN4210DrillDetailActivityAdapter(this, mlist);
        lv_detail.setAdapter(drillDetailActivityAdapter);

        // The first request runs only when a user_id is stored; otherwise the list stays empty and
        // uid stays null.
        if (StringUtils.isNotEmpty(PreferencesUtils.getString(this, "user_id"))) {
            uid = PreferencesUtils.getString(this, "user_id");
            requestDailyDetail(this, uid, String.valueOf(pager), "15",true);
        }
    }

    /**
     * num is the page number and size the page size, both as strings. flag also selects which
     * animation is finished and whether a failed request rolls back pager.
     */
    public void requestDailyDetail(final BaseActivity activity, String uid, String num, String size, final boolean flag) {
        activity.showLoadingDialog();
        DrillDetailApi dailyTaskApi = ApiServiceManager.createRetrofit("https://api.app.example/").create(DrillDetailApi.class);
        // Sends the stored user_token together with uid, page and size.
        Call<DrillDetailBean> callShops = dailyTaskApi.setDrillDetail(PreferencesUtils.getString(this, "user_token"), uid, num, size);
        callShops.enqueue(new Callback<DrillDetailBean>() {
            @Override
            public void onResponse(Call<DrillDetailBean> call, Response<DrillDetailBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {

                        if (flag) {
                            // A refresh resets pager to 1, so the next load-more asks for page 2.
                            pager = 1;
                            mlist.clear();
                            mlist.addAll(response.body().getResult().getList());

                            // allPager is taken only when the refresh returned records; an empty
                            // first page keeps the previous count, for example 1 on a fresh
                            // screen.
                            if (mlist.size() > 0) {
                                allPager = response.body().getResult().getPages();
                            }
                            drillDetailActivityAdapter.notifyDataSetChanged();
                        } else {
                            // Load-more appends after the existing records without touching
                            // allPager.
                            mlist.addAll(response.body().getResult().getList());
                            drillDetailActivityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                        // A failed load-more undoes its increment, so the same page is requested
                        // next time; a refresh has nothing to undo.
                        if (!flag)
                            pager--;
                    }
                } else {
                    activity.showToast(response.message());
                    if (!flag)
                        pager--;
                }

                // On every response path, the animation that matches the request type is finished.
                if (flag) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                activity.hideLoadingDialog();

            }

            @Override
            public void onFailure(Call<DrillDetailBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }

                if (flag) {
                    refresh.finishRefresh();
                } else {
                    // Network failure gets the same pager rollback as the rejected cases in
                    // onResponse.
                    pager--;
                    refresh.finishLoadmore();
                }


                activity.hideLoadingDialog();
            }
        });
    }
}
