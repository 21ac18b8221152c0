/*
 * Shows one news channel's feed in a ListView with pull-to-refresh and load-more, fetching pages
 * through a Retrofit ChannelNewsApi for the topTab channel with either the user's uuid or a device
 * id. The view is built only once in onCreateView, and lazyLoad makes the first request a single
 * time. Refresh gestures, the error panel and the "read" marker row all call requestChannelNews,
 * whose flags choose between appending and prepending. A scroll listener times idle states and
 * reports the visible rows through FeedBackInfo, while taps and an EventBus event report single
 * rows. EventBus registration in onCreateView is undone in onDestroy.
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
import com.valnevo.blackdoplanet.api.ChannelNewsApi;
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

/**
 * 栏目fragment，公用，数据按需加载
 */
public class DefaultNewsFragment extends BaseFragment {


    private ListView lv_news;
    /**
     * Channel sent with every request; it is never assigned in this class, so it has to be set
     * from outside before the first lazyLoad.
     */
    public String topTab;
    private DefaultNewsFragmentAdapter defaultNewsFragmentAdapter;
    /**
     * Last successful response, passed along with each FeedBackInfo report.
     */
    private RecommendNewsBean recommendNewsBean;
    /**
     * Rows shown by the list; the adapter holds this same list object.
     */
    private List<RecommendNewsBean.DataBeanX.DataBean> mlist;
    private ImageView img_refresh, img_error;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_error;
    private TextView tv_error;
    /**
     * Static location values shared by all instances; initView resets them to empty, and province
     * and city go into each request.
     */
    public static String loc_province, loc_ip, loc_city;
    /**
     * Set in initDate and cleared after the first lazyLoad request, so the initial fetch runs once
     * per built view.
     */
    private boolean firstFlag;
    /**
     * Flipped on every scroll state change; at idle it chooses whether the timestamp goes to
     * startTime or endTime.
     */
    private boolean flag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the view, so listeners and the EventBus registration are set
        // up once. initView has to run before initDate and setRefresh, which use the views it
        // finds.
        if (fragmentView == null) {
            setFragmentView(R.layout.defual_news_fragment, inflater, container);
            initView();
            initDate();
            EventBus.getDefault().register(this);
            setRefresh();
        }

        return fragmentView;
    }

    @Override
    protected void lazyLoad() {
        if (firstFlag) {
            requestChannelNews(false, false, topTab);
            firstFlag = false;
        }

    }


    @Override
    public void initView() {
        super.initView();
        refreshLayout = (RefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
        lv_news = (ListView) fragmentView.findViewById(R.id.lv_news);
        rl_error = (RelativeLayout) fragmentView.findViewById(R.id.rl_error);
        tv_error = (TextView) fragmentView.findViewById(R.id.tv_error);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Ad rows, recognised by a type containing "ad_", only show a toast; the "read"
                // marker row starts the same request as a pull-down refresh.
                if (mlist.get(position).getType().contains("ad_")) {
                    showToast("广告");
                } else if (mlist.get(position).getType().equals("read")) {
                    requestChannelNews(true, true, topTab);
                } else {
                    // Any other row is reported with its id and category, then its detail page
                    // opens with that id.
                    FeedBackInfo.requestFeedBack(DefaultNewsFragment.this, recommendNewsBean, mlist.get(position), mlist.get(position).getId(), mlist.get(position).getCagetory());
                    startActivity(NW5110NewsInfoActivity.class, mlist.get(position).getId());
                }
            }
        });
        rl_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChannelNews(false, false, topTab);
            }
        });
        loc_province = "";
        loc_ip = "";
        loc_city = "";
        lv_news.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                flag = !flag;
                // The visible range is captured at the start of a touch scroll, and only while
                // slide is true, so it stays fixed until a report sets slide back.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && slide) {

                    slide = false;
                    end = lv_news.getLastVisiblePosition();
                    start = lv_news.getFirstVisiblePosition();
                }

                //判断滚动的详细停止事件
                if (scrollState == SCROLL_STATE_IDLE) {


                    if (flag) {
                        //首次从idle状态
                        startTime = getTime();

                    } else {
                        //再一次idel状态
                        endTime = getTime();


                    }


                    // Both times start as "0", so nothing is reported until each idle branch has
                    // run once. For example, start 1000 and end 3500 differ by 2500 and report
                    // rows start through end. subList gets end + 1 because its upper bound is
                    // exclusive, and the absolute value is used because either time may be the
                    // later one.
                    if (endTime.equals("0") || startTime.equals("0")) {
                        //不给处理
                    } else if (Math.abs(Long.valueOf(endTime) - Long.valueOf(startTime)) >= 2000) {
                        //已经大于2秒了 上报可见条目
                        FeedBackInfo.requestFeedBack(topTab, DefaultNewsFragment.this, recommendNewsBean, mlist.subList(start, end + 1));
                        // Lets the next touch scroll capture a new visible range.
                        slide = true;

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    /**
     * Idle timestamps as strings, "0" meaning none recorded yet; they are compared through
     * Long.valueOf.
     */
    private String startTime, endTime;

    @Override
    public void initDate() {
        super.initDate();
        firstFlag = true;
        mlist = new ArrayList<>();
        mlist = new ArrayList<>();//创建数据源
        // The adapter gets the same list object, so edits to mlist followed by
        // notifyDataSetChanged redraw the rows.
        defaultNewsFragmentAdapter = new DefaultNewsFragmentAdapter(getContext(), mlist, this, 1);

        lv_news.setAdapter(defaultNewsFragmentAdapter);
        // Scroll-report state starts empty. flag starts false, so the first state change turns it
        // true.
        startTime = "0";
        endTime = "0";
        flag = false;
        slide = true;
        end = 0;
        start = 0;
    }

    /**
     * Visible row range captured at the start of a touch scroll and used for the next report.
     */
    int end, start;
    /**
     * Whether the next touch scroll may capture a new range.
     */
    boolean slide;

    /**
     * Pull-down passes topFlag true so the new rows go to the top; load-more passes false so they
     * are appended.
     */
    public void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestChannelNews(true, true, topTab);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestChannelNews(true, false, topTab);
            }
        });
    }

    /**
     * refreshFlag false is a first load that shows the loading dialog and appends. With
     * refreshFlag true, topFlag true prepends and topFlag false appends. tap is the channel sent
     * to the server.
     */
    public void requestChannelNews(final boolean refreshFlag, final boolean topFlag, String tap) {
        String id;
        // Logged-in users are identified by their uuid, everyone else by a device id.
        if (CommonUtils.getUserInfo(getContext()) != null) {
            id = CommonUtils.getUserInfo(getContext()).getResult().getUuid();
        } else {
            id = DeviceId.id(getContext());
        }

        if (!refreshFlag) {
            showLoadingDialog();
        }
        ChannelNewsApi channelNewsApi = ApiServiceManager.createRetrofit("http://203.0.113.10:9017/").create(ChannelNewsApi.class);

        // The channel, the user id, and the province and city are sent with fixed values for the
        // other arguments.
        Call<RecommendNewsBean> callShops = channelNewsApi.getChannelNews("10", tap, "blocklover", id, loc_province, loc_city, "112");
        callShops.enqueue(new Callback<RecommendNewsBean>() {
            @Override
            public void onResponse(Call<RecommendNewsBean> call, Response<RecommendNewsBean> response) {
                // Success needs both HTTP 200 and errno 0. Otherwise the error panel appears only
                // if the list is empty, the running animation is stopped and the message is shown
                // as a toast.
                if (response.raw().code() == 200) {
                    if (response.body().getErrno() == 0) {
                        recommendNewsBean = response.body();
                        rl_error.setVisibility(View.GONE);
                        if (!refreshFlag) {
                            //首次加载
                            mlist.addAll(response.body().getData().getData());
                            defaultNewsFragmentAdapter.notifyDataSetChanged();
                        } else {
                            //刷新 是否是下拉的
                            if (topFlag) {
                                //下拉刷新 去掉旧的阅读位置提示 再插入新的
                                if (mlist.size() > 15) {
                                    // Only the first 15 rows are scanned for the old marker, and
                                    // only when more than 15 rows exist.
                                    for (int i = 0; i < 15; i++) {
                                        if (mlist.get(i).getType().equals("read")) {
                                            mlist.remove(i);
                                        }
                                    }
                                }

                                // When more than 10 old rows remain, a marker row goes before them
                                // and the new page is then inserted ahead of it. With 12 old rows
                                // and 10 new ones, the marker ends up at index 10.
                                if (mlist.size() > 10) {
                                    RecommendNewsBean.DataBeanX.DataBean bean1 = new RecommendNewsBean.DataBeanX.DataBean();
                                    bean1.setType("read");
                                    mlist.add(0, bean1);
                                }
                                mlist.addAll(0, response.body().getData().getData());
                                defaultNewsFragmentAdapter.notifyDataSetChanged();
                                // Jumps back to the top so the inserted rows are in view.
                                lv_news.setSelection(0);
                                refreshLayout.finishRefresh();
                            } else {
                                //上拉加载更多
                                mlist.addAll(response.body().getData().getData());
                                defaultNewsFragmentAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();

                            }



                        }
                    } else {
                        if (mlist.size() == 0) {
                            rl_error.setVisibility(View.VISIBLE);
                        }
                        if (topFlag) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        showToast(response.body().getMessage());
                    }

                } else {
                    if (mlist.size() == 0) {
                        rl_error.setVisibility(View.VISIBLE);
                    }

                    if (topFlag) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                    showToast(response.raw().message());

                }
                // The dialog is hidden on every response, including refreshes where none was
                // shown.
                hideLoadingDialog();


            }

            @Override
            public void onFailure(Call<RecommendNewsBean> call, Throwable t) {
                // The error text depends on connectivity. The panel itself only appears when
                // nothing is loaded, so rows already on screen stay visible.
                if (!isNetworkConnected()) {
                    tv_error.setText("没有网络，重新加载");
                } else {
                    showToast(t.getMessage());
                    tv_error.setText("网络异常，重新加载");
                }

                if (mlist.size() == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                }

                // A first load only hides the dialog; a refresh stops whichever animation it
                // started.
                if (!refreshFlag) {
                    hideLoadingDialog();
                } else {
                    if (topFlag) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; EventBus keeps a reference to every registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives MessaagePostionEvenBus posts on the main thread. Type 1 reports the row at the
     * event's position the way a tap does, without opening it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaagePostionEvenBus messageEvent) {

        // Handled only for a logged-in user, and only by the page on screen: every channel page
        // gets the event, but the position is one of the tapped page's rows.
        if (CommonUtils.getUserInfo(getContext()) != null && getUserVisibleHint()) {
            switch (messageEvent.getType()) {
                case 1:
                    FeedBackInfo.requestFeedBack(DefaultNewsFragment.this, recommendNewsBean, mlist.get(messageEvent.getMessage()), mlist.get(messageEvent.getMessage()).getId(), mlist.get(messageEvent.getMessage()).getCagetory());
                    break;

            }
        }


    }


}
