package com.valnevo.blackdoplanet.viewController.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.HomePagerInfoApi;
import com.valnevo.blackdoplanet.api.MessageApi;
import com.valnevo.blackdoplanet.api.VersionApi;
import com.valnevo.blackdoplanet.bean.BannerBean;
import com.valnevo.blackdoplanet.bean.HomeGameBean;
import com.valnevo.blackdoplanet.bean.HomeTimeLimitBean;
import com.valnevo.blackdoplanet.bean.NavigationBean;
import com.valnevo.blackdoplanet.bean.OperationalBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.common.view.BannerLayout;
import com.valnevo.blackdoplanet.common.view.GameTwoWebActivity;
import com.valnevo.blackdoplanet.common.view.GameWebActivity;
import com.valnevo.blackdoplanet.common.view.workwall.AdListActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.common.BlackDirrNum;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1000LimitedRecycleViewAdapter;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1000RecycleViewAdapter;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.mine.MN4200MyDrillActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4500StorageTankActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4800MeaaageActivity;
import com.valnevo.blackdoplanet.viewController.otc.OT6000OtcExchangeActivity;
import com.valnevo.blackdoplanet.viewController.otc.OTCCollectUserInfoUtils;
import com.valnevo.blackdoplanet.viewController.mine.utils.RecycleItemsDecortion;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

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
 * Home tab screen. It shows the banner, two grids of entries loaded from the server, up to two
 * game tiles, the black-drill balance and the unread-message badge. The fragment itself is the
 * click listener for the fixed views.
 */
public class HM1000HomeFragment extends BaseFragment implements View.OnClickListener {
    private BannerLayout banner;
    private RecyclerView ry_bannner;
    private LinearLayout ll_sign;
    private LinearLayout ll_exchange;
    private LinearLayout ll_guess;
    private LinearLayout ll_save;
    private List<BannerBean> mImageList;
    private TextView te_people;
    private TextView tv_diamonds_num;
    private ImageView img_game, img_game2;
    private LinearLayout ll_game;
    private RelativeLayout rl_drill;
    private String gameUrl;
    private String gameUrl2;
    private List<NavigationBean.ResultBean> navigationList;
    private HM1000RecycleViewAdapter recycleViewAdapter;
    private UserBean userBean;
    private List<HomeTimeLimitBean.ResultBean> limitList;
    private RecyclerView ry_limited;
    private HM1000LimitedRecycleViewAdapter limitedRecycleViewAdapter;
    private TextView tv_message;
    private RelativeLayout rl_message;
    private String version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, filled and registered only once. A later call returns the same view,
        // so the guard also keeps EventBus registration from running twice, which EventBus
        // rejects. The matching unregister is in onDestroy.
        if (fragmentView == null) {
            setOrientation();
            setFragmentView(R.layout.hm1000_home_fragment, inflater, container);
            initView();

            // initView must run first, because initDate and the callbacks it starts write to the
            // views found there.
            initDate();
             EventBus.getDefault().register(this);
        }

        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        tv_diamonds_num = fragmentView.findViewById(R.id.tv_diamonds_num);
        rl_drill = fragmentView.findViewById(R.id.rl_drill);
        banner = fragmentView.findViewById(R.id.banner);
        ry_bannner = fragmentView.findViewById(R.id.ry_bannner);
        ll_sign = fragmentView.findViewById(R.id.ll_sign);
        ll_exchange = fragmentView.findViewById(R.id.ll_exchange);
        ll_guess = fragmentView.findViewById(R.id.ll_guess);
        ll_save = fragmentView.findViewById(R.id.ll_save);
        te_people = fragmentView.findViewById(R.id.te_people);
        img_game = fragmentView.findViewById(R.id.img_game);
        img_game2 = fragmentView.findViewById(R.id.img_game2);
        ll_game = fragmentView.findViewById(R.id.ll_game);
        ry_limited = fragmentView.findViewById(R.id.ry_limited);
        tv_message=fragmentView.findViewById(R.id.tv_message);
        rl_message=fragmentView.findViewById(R.id.rl_message);
        ry_bannner.setNestedScrollingEnabled(false);
        ry_limited.setNestedScrollingEnabled(false);
        rl_drill.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_exchange.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        ll_guess.setOnClickListener(this);
        img_game.setOnClickListener(this);
        img_game2.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty link makes the banner item do nothing. Links containing "douzihuyu"
                // need a token. Any other link opens without login.
                if (StringUtils.isNotEmpty(mImageList.get(position).getBannerLink())) {
                    if (mImageList.get(position).getBannerLink().contains("douzihuyu")) {
                        if (StringUtils.isNotEmpty(baseToken)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("url", mImageList.get(position).getBannerLink());
                            startActivity(BPWebviewTwoActivity.class, bundle1);
                        } else {
                            showToast("未登录");
                        }
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", mImageList.get(position).getBannerLink());
                        startActivity(BPWebviewTwoActivity.class, bundle1);

                    }
                }
            }
        });


    }


    @Override
    public void initDate() {
        super.initDate();
        refreshUser(false);
        // The list must exist before requestOperatinal is enqueued, because its callback appends
        // to it.
        mImageList = new ArrayList<>();
        requestVerson();
        requestOperatinal();
        requestGameList();
        navigationList = new ArrayList<>();
        // Both adapters are built before requestTimeLimit and requestNavigation run below, since
        // their callbacks call notifyDataSetChanged on them.
        ry_bannner.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleViewAdapter = new HM1000RecycleViewAdapter(getContext(), navigationList);
        ry_bannner.addItemDecoration(new RecycleItemsDecortion.SpaceItemDecoration(0, 15));
        ry_bannner.setAdapter(recycleViewAdapter);
        limitList = new ArrayList<>();
        ry_limited.setLayoutManager(new GridLayoutManager(getContext(), 4));
        limitedRecycleViewAdapter = new HM1000LimitedRecycleViewAdapter(getContext(), limitList);
        ry_limited.setAdapter(limitedRecycleViewAdapter);
        limitedRecycleViewAdapter.setOnClickListener(new HM1000LimitedRecycleViewAdapter.MyOnClickListener() {
            @Override
            public void OnItemClickListener(HM1000LimitedRecycleViewAdapter.MyViewHolder holder, View view, int position) {
                // Entries are matched by server id, and an id not listed here does nothing. Ids
                // 30001, 30002 and 30005 to 30008 stop at the login check. The other ids open
                // without login.
                switch (limitList.get(position).getId()) {
                    case 30001:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // otc兑换
                        // The profile is saved by HomePageActivity after this fragment read its
                        // session, so it is read again here.
                        baseOTCUserBean = CommonUtils.getOTCUserInfo(getContext());
                        if (baseOTCUserBean != null) {
                            // A banned OTC user gets the server's ban message instead of the
                            // exchange screen. With no OTC user info loaded, the exchange opens.
                            if (baseOTCUserBean.getResult().isBanned()) {
                                showToast(baseOTCUserBean.getResult().getBanMessage());
                                return;
                            }
                        }
                        startActivity(OT6000OtcExchangeActivity.class);
                        break;
                    case 30002:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 储蓄罐
                        startActivity(MN4500StorageTankActivity.class);
                        break;
                    case 30003:

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", limitList.get(position).getUrl());
                        startActivity(BPWebviewTwoActivity.class, bundle1);
                        break;
                    case 30004:
                        // 明利

                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", limitList.get(position).getUrl());
                        startActivity(GameTwoWebActivity.class, limitList.get(position).getUrl(), "mingli");

                        break;
                    case 30005:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 业务竞赛
                        startActivity(HM1400CompetitionActivity.class);
                        break;
                    case 30006:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 钱包借贷
                        startActivity(HM1700MoneyCashActivity.class);
                        break;
                    case 30007:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 信用贷款
                        startActivity(HM1600CreditCardActivity.class);
                        break;
                    case 30008:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 借贷平台
                        startActivity(HM1500LoanListActivity.class);
                        break;
                    case 30009:
                        // 任务墙
                        startActivity(AdListActivity.class);
                        break;

                    case 30010:
                        // 征信
                        startActivity(HM1800CreditReportingActivity.class);
                        break;
                }


            }
        });
        requestTimeLimit();
        requestNavigation();
        recycleViewAdapter.setOnClickListener(new HM1000RecycleViewAdapter.MyOnClickListener() {
            @Override
            public void OnItemClickListener(HM1000RecycleViewAdapter.MyViewHolder holder, View view, int position) {
                // Only ids 200001 and 200002 have a destination, and only 200001 needs login.
                switch (navigationList.get(position).getId()) {
                    case 200001:
                        if (!AppUtils.isLogin(HM1000HomeFragment.this)) {
                            return;
                        }
                        // 师徒管理
                        startActivity(HM1200ApprenticeshipActivity.class);
                        break;
                    case 200002:
                        // 深度介绍
                        startActivity(HM1300IntroductionActivity.class);
                        break;
                }
            }
        });
        // These requests are sent only for a logged-in user, and no toast is shown when logged
        // out.
        if (AppUtils.isUserLoginNoToast(this)) {
            OTCCollectUserInfoUtils.requestList(this, "9");
        }

        if (AppUtils.isUserLoginNoToast(this)){
            requestMessageNum(this);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    public void requestVerson() {
        // Each request builds its own Retrofit client for the same base address.
        VersionApi versionApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(VersionApi.class);
        Call<JsonObject> callShops = versionApi.getVERSION();
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    version = response.body().get("result").toString();
                    // a newer version on the server forces the user to update
                    int versionCode = 11;
                    // The server result is parsed as a number and compared with this build's code
                    // 11. For example, 12 opens the blocking dialog, while 11 or 10.5 do not.
                    if (Double.valueOf(version) > versionCode){
                        customDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure while online shows the error text. Offline, it shows the no-network
                // message.
                if (isNetworkConnected()){
                    showToast(t.getMessage());

                }else {
                    showToast("无网络");
                }
            }
        });

    }


    void requestMessageNum(BaseFragment fragment) {
        MessageApi messageApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(MessageApi.class);
        Call<JsonObject> callShops = messageApi.getMessageUnReader(baseToken, baseUid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The body is read only when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    int code = Integer.parseInt(String.valueOf(response.body().get("code")));
                    if (code == 0) {
                        // A result of "0" hides the badge. Any other result is shown as the badge
                        // text. A failed call changes nothing, so the badge keeps its last state.
                        if (response.body().get("result").toString().equals("0")) {
                            tv_message.setVisibility(View.GONE);
                        } else {
                            tv_message.setVisibility(View.VISIBLE);
                            tv_message.setText(response.body().get("result").toString());
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }



    private void customDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog cannot be dismissed with back or an outside tap. Its only button closes the
        // host activity.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("当前版本过低，请重新下载，谢谢");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }


    public void requestNavigation() {
        HomePagerInfoApi navigatListApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(HomePagerInfoApi.class);
        Call<NavigationBean> callShops = navigatListApi.getNavigatList();
        callShops.enqueue(new Callback<NavigationBean>() {
            @Override
            public void onResponse(Call<NavigationBean> call, Response<NavigationBean> response) {

                if (response.isSuccessful() && response.body().getCode() == 0) {
                    // Clearing before refilling keeps repeated calls from stacking duplicate
                    // entries.
                    navigationList.clear();
                    navigationList.addAll(response.body().getResult());
                    recycleViewAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<NavigationBean> call, Throwable t) {
                // Only offline failures are reported. Other failures leave the grid as it was.
                if (!AppUtils.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void requestTimeLimit() {
        HomePagerInfoApi navigatListApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(HomePagerInfoApi.class);
        Call<HomeTimeLimitBean> callShops = navigatListApi.getHomeTimeLimit(Constant.COME_FORM);
        callShops.enqueue(new Callback<HomeTimeLimitBean>() {
            @Override
            public void onResponse(Call<HomeTimeLimitBean> call, Response<HomeTimeLimitBean> response) {

                if (response.isSuccessful() && response.body().getCode() == 0) {
                    // Same clear-then-refill rule as the navigation grid.
                    limitList.clear();
                    limitList.addAll(response.body().getResult());
                    limitedRecycleViewAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<HomeTimeLimitBean> call, Throwable t) {
                if (!AppUtils.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void requestPopular() {

    }


    public void requestOperatinal() {
        HomePagerInfoApi operationalApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(HomePagerInfoApi.class);
        Call<OperationalBean> callShops = operationalApi.getOperational(Constant.COME_FORM);
        callShops.enqueue(new Callback<OperationalBean>() {
            @Override
            public void onResponse(Call<OperationalBean> call, Response<OperationalBean> response) {
                if (response.isSuccessful() && response.body().getCode() == 0) {
                    // A non-empty result replaces the list, so overlapping calls do not stack
                    // duplicate entries.
                    if (!response.body().getResult().isEmpty()) mImageList.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setBannerImage(response.body().getResult().get(i).getUrlPic());
                        bannerBean.setBannerLink(response.body().getResult().get(i).getUrl());
                        mImageList.add(bannerBean);
                    }
                    // An empty result leaves the banner untouched.
                    if (mImageList.size() > 0) {
                        banner.setViewUrls(mImageList);
                    }

                }
            }

            @Override
            public void onFailure(Call<OperationalBean> call, Throwable t) {
                if (!isNetworkConnected()) {
                    showToast("无网络");
                }
            }
        });

    }

    public void requestGameList() {

        HomePagerInfoApi operationalApi = ApiServiceManager.createRetrofit("https://api.service.example/")
                .create(HomePagerInfoApi.class);
        Call<HomeGameBean> callShops = operationalApi.getGameList(Constant.COME_FORM);
        callShops.enqueue(new Callback<HomeGameBean>() {
            @Override
            public void onResponse(Call<HomeGameBean> call, Response<HomeGameBean> response) {
                if (response.isSuccessful() && response.body().getCode() == 0 && !response.body().getResult().isEmpty()) {
                    // An empty list leaves the game tiles as they are. A second game fills img_game2,
                    // and otherwise that tile is hidden. gameUrl set here also tells
                    // onHiddenChanged that the list loaded.
                    ll_game.setVisibility(View.VISIBLE);
                    Glide.with(img_game.getContext().getApplicationContext()).load(response.body().getResult().get(0).getIconUrl()).into(img_game);
                    gameUrl = response.body().getResult().get(0).getUrl();
                    te_people.setText(response.body().getResult().get(0).getPeopleNumber() + "人正在参与");
                    if (response.body().getResult().size() > 1) {
                        Glide.with(img_game2.getContext().getApplicationContext()).load(response.body().getResult().get(1).getIconUrl()).into(img_game2);
                        gameUrl2 = response.body().getResult().get(1).getUrl();
                    } else {
                        img_game2.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(Call<HomeGameBean> call, Throwable t) {
                if (!isNetworkConnected()) {
                    showToast("无网络");
                }
            }
        });


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change also asks the server for the current balance.
        refreshUser(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On showing again, only data that is still empty is requested. In practice that is data
        // whose earlier load failed or has not arrived, so loaded content is not fetched again.
        if (!hidden) {
            refreshUser(true);
            if (navigationList==null||navigationList.size()==0){
                requestNavigation();
            }

            if (mImageList==null||mImageList.size()==0){
                requestOperatinal();
            }

            if (StringUtils.isEmpty(gameUrl)) {
                requestGameList();
            }
            setOrientation();

            if (AppUtils.isUserLoginNoToast(this)){
                requestMessageNum(this);
            }

        }


    }

    /**
     * The cached user info gives the balance shown right away, and without it 0 is shown. With
     * flag set and a known user, BlackDirrNum also fetches the balance by uuid into the same view.
     * initDate passes false, so the first display uses only the cache.
     */
    private void refreshUser(boolean flag) {
        if (CommonUtils.getUserInfo(getContext()) != null) {
            userBean = CommonUtils.getUserInfo(getContext());
            tv_diamonds_num.setText(String.valueOf(userBean.getResult().getBlackDrill()));
        }else {
            tv_diamonds_num.setText(String.valueOf(0));

        }

        // userBean keeps the last user read, so it can be set even when the cache is now empty.
        if (userBean != null && flag) {
            BlackDirrNum.requestBlackDirr(getContext(), tv_diamonds_num, null, null, userBean.getResult().getUuid());
        }
        setOrientation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to tv_diamonds_num. Only REFRESH_HOME_DRILL
     * messages act, and they use the stored "user_id" rather than userBean's uuid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        if (messageEvent.getMessage().equals(Constant.REFRESH_HOME_DRILL)) {
            if (CommonUtils.getUserInfo(getContext()) != null) {
                BlackDirrNum.requestBlackDirr(getContext(), tv_diamonds_num, null, null, PreferencesUtils.getString(getContext(),"user_id"));
                setOrientation();
            }

        }
    }


    /**
     * Every tile here opens only after the login check. rl_drill and ll_exchange open the same
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_drill:
                if (AppUtils.isLogin(this)) {
                    startActivity(MN4200MyDrillActivity.class);
                }
                break;
            case R.id.ll_sign:
                if (AppUtils.isLogin(this)) {
                    startActivity(HM1100SignActivity.class);
                }
                break;
            case R.id.ll_exchange:
                if (AppUtils.isLogin(this)) {
                    startActivity(MN4200MyDrillActivity.class);
                }
                break;
            case R.id.ll_guess:
                if (AppUtils.isLogin(this)) {
                    // Same ban check as entry 30001 in the grid.
                    baseOTCUserBean = CommonUtils.getOTCUserInfo(getContext());
                    if (baseOTCUserBean != null) {
                        if (baseOTCUserBean.getResult().isBanned()) {
                            showToast(baseOTCUserBean.getResult().getBanMessage());
                            return;
                        }
                    }
                    startActivity(OT6000OtcExchangeActivity.class);
                }
                break;
            case R.id.ll_save:
                if (AppUtils.isLogin(this)) {
                    startActivity(GameTwoWebActivity.class, "http://203.0.113.10:9008/#/", "0");
                }
                break;
            case R.id.img_game:
                if (AppUtils.isLogin(this)) {
                    // gameUrl and gameUrl2 stay null until requestGameList succeeds.
                    startActivity(GameWebActivity.class, gameUrl, "quanming");
                }
                break;
            case R.id.img_game2:
                if (AppUtils.isLogin(this)) {
                    startActivity(GameWebActivity.class, gameUrl2, "buyu");
                }
                break;

            case R.id.rl_message:
                if (AppUtils.isLogin(this)){
                    startActivity(MN4800MeaaageActivity.class);
                }

                break;


        }
    }
}
