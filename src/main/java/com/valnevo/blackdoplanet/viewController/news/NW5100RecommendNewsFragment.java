/*
 * Shows a recommended-news list with pull-to-refresh and load-more, and reports reading feedback
 * through FeedBackInfo. onCreateView builds the view once: initView finds the widgets and sets the
 * list listeners, initDate creates the list and adapter, and the fragment registers with EventBus
 * before the refresh callbacks are set. Every load, whether first lazy load, retry, refresh or
 * load-more, goes through requestRecommendNews, whose two flags decide whether results are
 * appended or prepended and which indicator is finished. The scroll listener, item clicks and
 * EventBus events all read the shared mlist and the last recommendNewsBean to build feedback
 * reports.
 */
package com.valnevo.blackdoplanet.viewController.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.RecommendNewsApi;
import com.valnevo.blackdoplanet.bean.RecommendNewsBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.viewController.main.MessaagePostionEvenBus;
import com.valnevo.blackdoplanet.viewController.news.adapter.DefaultNewsFragmentAdapter;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NW5100RecommendNewsFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private ListView lv_news;
    private RelativeLayout rl_error;
    private ImageView img_error;
    private TextView tv_error;
    private ImageView img_refresh;

    private RecommendNewsBean recommendNewsBean;

    private List<RecommendNewsBean.DataBeanX.DataBean> mlist;
    private DefaultNewsFragmentAdapter defaultNewsFragmentAdapter;
    /**
     * Times from getTime() kept as strings; "0" means not yet recorded, and they are compared as
     * longs.
     */
    private String startTime;
    private String endTime;
    /**
     * Toggled on every scroll-state change, so the parity of changes since the last idle state
     * decides whether that idle state writes startTime or endTime.
     */
    private boolean flag;
    /**
     * While true, the next touch scroll records the visible range; it becomes true again only
     * after a feedback report is sent.
     */
    boolean slide;
    /**
     * First and last visible positions recorded at the start of a touch scroll; they bound the
     * items reported.
     */
    int start, end;
    /**
     * True from initView until the first lazyLoad, so the initial request runs only once.
     */
    private boolean firstFlag;
    private String topTab;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is kept and reused, so widgets, data and the EventBus registration are set up
        // only once; EventBus throws if the same subscriber registers twice.
        if (fragmentView == null) {
            setFragmentView(R.layout.defual_news_fragment, inflater, container);
            initView();
            // Must follow initView because it attaches the adapter to lv_news.
            initDate();
            EventBus.getDefault().register(this);
            setRefresh();
        }
        return fragmentView;
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can run more than once; firstFlag limits the initial fetch and the reading-time
        // request to the first call.
        if(firstFlag){
            // Plain load: shows the loading dialog and appends results.
            requestRecommendNews(false,false);
            firstFlag=false;
            // Today's reading time and count, from the server (time 0, count 0 adds nothing).
            if(CommonUtils.getUserInfo(getContext())!=null){
                SeeNewsBack.requestSeeNews(this,CommonUtils.getUserInfo(getContext()).getResult().getUuid(),0,0);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        firstFlag=true;
        refreshLayout = (RefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
        lv_news = (ListView) fragmentView.findViewById(R.id.lv_news);
        rl_error=(RelativeLayout)fragmentView.findViewById(R.id.rl_error);
        img_error=(ImageView)fragmentView.findViewById(R.id.img_error);
        tv_error=(TextView)fragmentView.findViewById(R.id.tv_error);
        img_refresh=(ImageView)fragmentView.findViewById(R.id.img_refresh);
        lv_news.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                flag = !flag;
                // The visible range is recorded only at the first touch scroll after a report, so
                // the range covers where the reader stopped.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && slide) {
                    slide = false;
                    end = lv_news.getLastVisiblePosition();
                    start = lv_news.getFirstVisiblePosition();
                }
                if (scrollState == 0) {
                    if (flag) {
                        startTime = getTime();
                    } else {
                        endTime = getTime();
                    }
                    // Both times must have been recorded since initDate set them to "0".
                    if (!(endTime.equals("0")) && !(startTime.equals("0"))){
                        // A report is sent only when the two idle moments are at least 2000 apart,
                        // e.g. start 1000 and end 3500 differ by 2500; subList excludes its end
                        // index, hence end + 1.
                        if (Math.abs(Long.valueOf(endTime) - Long.valueOf(startTime)) >= 2000) {
                            FeedBackInfo.requestFeedBack("推荐",NW5100RecommendNewsFragment.this,recommendNewsBean,mlist.subList(start,end + 1));
                            slide = true;
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose type contains "ad_" do nothing. The "read" marker row triggers a top
                // refresh; any other row reports feedback and opens the detail activity with the
                // item's id.
                if(!mlist.get(position).getType().contains("ad_")){
                if(mlist.get(position).getType().equals("read")) {
                        requestRecommendNews(true, true);
                }else{
                    FeedBackInfo.requestFeedBack(NW5100RecommendNewsFragment.this,recommendNewsBean,mlist.get(position),mlist.get(position).getId(),mlist.get(position).getCagetory());
                    startActivity(NW5110NewsInfoActivity.class,mlist.get(position).getId());
                }
                }
            }
        });
        // Tapping the error overlay retries as a plain load with the dialog.
        rl_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecommendNews(false,false);
            }
        });

    }

    @Override
    public void initDate() {
        super.initDate();
        mlist = new ArrayList<RecommendNewsBean.DataBeanX.DataBean>();
        startTime = "0";
        endTime = "0";
        flag = false;
        slide = true;
        end = 0;
        start = 0;
        defaultNewsFragmentAdapter=new DefaultNewsFragmentAdapter(getContext(),mlist,this,0);
        lv_news.setAdapter(defaultNewsFragmentAdapter );
    }

    /**
     * Pull-to-refresh prepends new items (true, true); load-more appends them (true, false).
     */
    public void setRefresh() {
        //刷新和加载数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestRecommendNews(true,true);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestRecommendNews(true,false);
            }
        });
    }

    /**
     * 获取推荐新闻
     */
    public void requestRecommendNews(final boolean refreshFlag,final boolean topFlag) {
        // The logged-in user's uuid is sent when available, otherwise the device id.
        String id = "";
        if(CommonUtils.getUserInfo(getContext())!=null){
            id=CommonUtils.getUserInfo(getContext()).getResult().getUuid();
        }else {
            id=DeviceId.id(getContext());
        }
        // Refreshes show the refresh layout's own indicator, so the dialog is only for plain
        // loads.
        if(!refreshFlag){
            showLoadingDialog();
        }
        Call<RecommendNewsBean> callShops=ApiServiceManager.createRetrofit("https://news-api.example/").create(RecommendNewsApi.class).getRecommendNews("10",id,"YOUR_APP_ID","112");
        callShops.enqueue(new Callback<RecommendNewsBean>() {
            @Override
            public void onResponse(Call<RecommendNewsBean> call, Response<RecommendNewsBean> response) {
                // Success needs both HTTP 200 and errno 0 in the body; any other result takes one
                // of the error branches below.
                if(response.raw().code()==200){
                    if(response.body().getErrno()==0){
                        recommendNewsBean=response.body();

                        if(!refreshFlag){
                            mlist.addAll(response.body().getData().getData());
                            defaultNewsFragmentAdapter.notifyDataSetChanged();
                        }else{
                            // Top refresh: first drops a "read" marker found among the first 15
                            // rows of a list longer than 15. Then, if more than 10 rows remain, it
                            // puts a new marker at the top before prepending the new items. With n
                            // new items the marker ends at index n, between new and old rows.
                            if(topFlag){
                                if(mlist.size()>15){
                                    for (int i = 0; i < 15; i++) {
                                        if(mlist.get(i).getType().equals("read")){
                                            mlist.remove(i);
                                        }
                                    }
                                }
                                if(mlist.size()>10){
                                    RecommendNewsBean.DataBeanX.DataBean bean1=new RecommendNewsBean.DataBeanX.DataBean();
                                    bean1.setType("read");
                                    mlist.add(0,bean1);
                                }
                                mlist.addAll(0,response.body().getData().getData());
                                defaultNewsFragmentAdapter.notifyDataSetChanged();
                                // Scrolls back to the top so the newly prepended items are
                                // visible.
                                lv_news.setSelection(0);
                                refreshLayout.finishRefresh();
                            }else{
                                mlist.addAll(response.body().getData().getData());
                                defaultNewsFragmentAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                            }
                        }
                        // Hides the error overlay once a load has succeeded.
                        rl_error.setVisibility(View.GONE);
                    }else{
                        // The error overlay appears only when there is nothing to show; existing
                        // items stay visible on error.
                        if(mlist.size()==0){
                            rl_error.setVisibility(View.VISIBLE);
                        }
                        // Plain loads pass topFlag false, so they also reach finishLoadmore here.
                        if(topFlag){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadmore();
                        }
                        showToast(response.body().getMessage());
                    }
                }else{
                    if(mlist.size()==0){
                        rl_error.setVisibility(View.VISIBLE);
                    }
                    if(topFlag){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    showToast(response.raw().message());
                }
                // Runs on every response path, including refreshes where no dialog was shown.
                hideLoadingDialog();
            }
            @Override
            public void onFailure(Call<RecommendNewsBean> call, Throwable t) {
                // The overlay text depends on whether the device has a network connection.
                if(!isNetworkConnected()){
                    tv_error.setText("没有网络，重新加载");
                }else{
                    showToast(t.getMessage());
                    tv_error.setText("网络异常，重新加载");
                }
                if(mlist.size()==0){
                    rl_error.setVisibility(View.VISIBLE);
                }
                // Only plain loads showed the dialog; refreshes instead finish the indicator that
                // matches topFlag.
                if(!refreshFlag){
                    hideLoadingDialog();
                }else{
                    if(topFlag){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so mlist and the UI are read on the same thread as the other
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaagePostionEvenBus  messageEvent) {
        if(CommonUtils.getUserInfo(getContext())!=null){
            // Only when a user is logged in and the event type is 0: reports feedback for the item
            // at the position carried in the event.
            if(messageEvent.getType()==0){
                FeedBackInfo.requestFeedBack(NW5100RecommendNewsFragment.this,recommendNewsBean,mlist.get(messageEvent.getMessage()),mlist.get(messageEvent.getMessage()).getId(),mlist.get(messageEvent.getMessage()).getCagetory());
            }
        }
    }
}
