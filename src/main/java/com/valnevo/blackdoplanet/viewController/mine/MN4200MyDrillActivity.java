/*
 * Shows the user's black drill balance and frozen amount from stored user info, loads the
 * exchangeable goods into a two-column grid, and shows a rotating banner ad whose row can be
 * hidden. Balance text comes from local user info. Goods come from an asynchronous Retrofit call,
 * and its callback builds the adapter and item click routing once the list arrives. Header
 * controls open the drill detail and order screens, and closing the screen destroys the banner and
 * posts a REFRESH_HOME_DRILL event.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.GoodsApi;
import com.valnevo.blackdoplanet.bean.GoodsBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4200MyDrillActivityAdapter;
import com.valnevo.blackdoplanet.viewController.mine.utils.RecycleItemsDecortion;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * note:  我的--- > 黑钻兑换中心
 */

public class MN4200MyDrillActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_all_num, tv_remainder, tv_my_order;  //钻石数  冻结黑钻
    /**
     * Goods list shared by the adapter and the item click handler; the clicked position indexes
     * into it.
     */
    private List<GoodsBean.ResultBean> mList;

    private RecyclerView rc_exchange;
    private MN4200MyDrillActivityAdapter drillActivityAdapter;
    private LinearLayout ll_detail;
    private UserBean userBean;
    private FrameLayout bannerContainer;
    /**
     * Created in init, then loaded in initDate and destroyed in onDestroy.
     */
    private BannerView mBannerView;

    private RelativeLayout rl_ad;
    private ImageView close;

    @Override
    public int getLayout() {
        return R.layout.mn4200_mydrill_activity;
    }

    @Override
    public void initView() {
        rc_exchange = (RecyclerView) findViewById(R.id.rc_exchange);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        tv_remainder = (TextView) findViewById(R.id.tv_remainder);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_my_order = (TextView) findViewById(R.id.tv_my_order);
        bannerContainer = (FrameLayout) this.findViewById(R.id.bannerContainer);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);

        close = (ImageView) findViewById(R.id.close);

        // Focus and nested scrolling are turned off on the grid, so it neither takes focus on its
        // own nor runs its own nested scroll.
        rc_exchange.setFocusable(false);
        rc_exchange.setNestedScrollingEnabled(false);

        ll_detail.setOnClickListener(new View.OnClickListener() {  //钻石详情
            @Override
            public void onClick(View view) {
                startActivity(MN4210DrillDetailActivity.class);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() { // 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_my_order.setOnClickListener(new View.OnClickListener() {  //我的订单
            @Override
            public void onClick(View v) {
                startActivity(MN4400MyOrderActivity.class);
            }
        });

        //关闭广告
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole ad row, so the banner and the close button go together.
                rl_ad.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initDate() {
        // A fresh empty list on each initDate; goods are appended to it when the response arrives.
        mList = new ArrayList<>();

        // With no stored user info, the balance views keep their layout text and userBean stays
        // null.
        if (CommonUtils.getUserInfo(this) != null) {
            userBean = CommonUtils.getUserInfo(this);
            tv_all_num.setText(String.valueOf(userBean.getResult().getBlackDrill()));
            tv_remainder.setText("冻结黑钻数：" + String.valueOf(userBean.getResult().getUnBlackDrill()));
        }

        // The goods request is asynchronous, so the banner is set up and loaded while the request
        // is still in flight.
        requestGoods();

        init();
        // loadAD must come after init, because mBannerView is only created there.
        mBannerView.loadAD();
    }

    public void requestGoods() {
        showLoadingDialog();
        // A service is built for each request, and the stored user_token is sent with it.
        GoodsApi goodsApi = ApiServiceManager.createRetrofit("https://api.app.example/").create(GoodsApi.class);
        Call<GoodsBean> callShops = goodsApi.getGoods(PreferencesUtils.getString(this, "user_token"));
        callShops.enqueue(new Callback<GoodsBean>() {
            @Override
            public void onResponse(Call<GoodsBean> call, Response<GoodsBean> response) {
                // CleanUserInfo.token decides from status, message, code and error body whether to
                // go on. The grid is filled only when it returns true and the body code is 0.
                if (CleanUserInfo.token(MN4200MyDrillActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {

                        // Items are appended, so a second successful call adds to the items
                        // already there.
                        mList.addAll(response.body().getResult());

                        // Layout manager, adapter and spacing decoration are set inside the
                        // callback, once the data is in hand.
                        rc_exchange.setLayoutManager(new GridLayoutManager(MN4200MyDrillActivity.this, 2));
                        drillActivityAdapter = new MN4200MyDrillActivityAdapter(MN4200MyDrillActivity.this, mList);
                        rc_exchange.setAdapter(drillActivityAdapter);
                        //绘制 Item 间分割
                        rc_exchange.addItemDecoration(new RecycleItemsDecortion.SpaceItemDecoration(0, 15));

                        drillActivityAdapter.setOnClickListener(new MN4200MyDrillActivityAdapter.MyOnClickListener() {
                            @Override
                            public void OnItemClickListener(View view, int position) {
                                // Opens the goods page with the tapped item's id passed as a
                                // string.
                                startActivity(MN4210GoodsInfoActivity.class, String.valueOf(mList.get(position).getId()));
                            }
                        });

                    }
                }
                // The loading dialog is hidden on every response path, including rejected and
                // non-zero ones.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<GoodsBean> call, Throwable t) {
                // The toast shows the error message when a network is present and 无网络 otherwise.
                if (AppUtils.isNetworkConnected(MN4200MyDrillActivity.this)) {
                    Toast.makeText(MN4200MyDrillActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MN4200MyDrillActivity.this, "无网络", Toast.LENGTH_SHORT).show();
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; the null check covers a screen closed
        // before init ran.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        super.onDestroy();
        // Posted on every exit from this screen, whether or not anything changed.
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_HOME_DRILL));
    }

    //广点通
    public void init() {
        // Banner of the fixed BANNER size, built with the app and position ids given here; init
        // adds it to bannerContainer at its end.
        mBannerView = new BannerView(MN4200MyDrillActivity.this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
        //设置广告轮播时间
        mBannerView.setRefresh(30);
        mBannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("tag :", "加载失败，eCode=" + adError);
            }

            @Override
            public void onADReceiv() {
                Log.e("tag: ", "加载成功");
                // The close button is shown only once an ad arrives; when no ad arrives, the error
                // is only logged and the button keeps its layout visibility.
                close.setVisibility(View.VISIBLE);
            }
        });
        bannerContainer.addView(mBannerView);
    }
}
