/*
 * Lists new competitions from getCompetitionNewList in lv_new, showing tv_none when the list is
 * empty, and hosts a banner ad in bannerContainer whose close button hides rl_ad. The adapter is
 * created once over mList and refreshed in place. initDate therefore attaches it before sending
 * the request, so the callback has something to notify. init must run before mBannerView.loadAD
 * because it creates the banner, and onDestroy releases the banner. The list loads once, from
 * initDate, since lazyLoad is empty.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CompetitionApi;
import com.valnevo.blackdoplanet.bean.CompetitionNewListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1410ComNewAdapter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1410CompetitionNewFragment extends BaseFragment {

    private ListView lv_new;
    private TextView tv_none;
    private FrameLayout bannerContainer;
    private RelativeLayout rl_ad;
    private ImageView close;
    private BannerView mBannerView;


    /**
     * This list is shared with comNewAdapter. It must be changed in place, never reassigned, or
     * the adapter keeps showing the old object.
     */
    private List<CompetitionNewListBean.ResultBean> mList;
    private HM1410ComNewAdapter comNewAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            setFragmentView(R.layout.hm1410_competition_new_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_new = (ListView) fragmentView.findViewById(R.id.lv_new);
        tv_none = (TextView) fragmentView.findViewById(R.id.tv_none);
        bannerContainer = (FrameLayout) fragmentView.findViewById(R.id.bannerContainer);
        rl_ad = (RelativeLayout) fragmentView.findViewById(R.id.rl_ad);
        close = (ImageView) fragmentView.findViewById(R.id.close);
    }

    @Override
    public void initDate() {
        super.initDate();
        mList = new ArrayList<>();
        // The adapter gets the context, the hosting activity and this fragment, in that order.
        comNewAdapter = new HM1410ComNewAdapter(mList, getContext(), getActivity(), this);
        lv_new.setAdapter(comNewAdapter);
        requestList(this);
        // Creates mBannerView and adds it to the container. Calling loadAD before this would hit a
        // null banner.
        init();
        mBannerView.loadAD();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole ad area. The banner itself keeps existing until onDestroy.
                rl_ad.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        // The null check plus the reset means the banner is destroyed at most once.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        super.onDestroy();
    }

    public void requestList(final BaseFragment fragment){
        // The dialog shown here is hidden in both callbacks.
        fragment.showLoadingDialog();
        CompetitionApi competitionApi = ApiServiceManager.createRetrofit("https://api.example/").create(CompetitionApi.class);
        Call<CompetitionNewListBean> callShops = competitionApi.getCompetitionNewList();
        callShops.enqueue(new Callback<CompetitionNewListBean>() {
            @Override
            public void onResponse(Call<CompetitionNewListBean> call, Response<CompetitionNewListBean> response) {
                if(CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Clears, then refills. For example, 3 old rows and a 2-item response
                        // leave 2 rows.
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        comNewAdapter.notifyDataSetChanged();
                        // An empty result shows tv_none; any rows hide it again.
                        if (mList.size() == 0) {
                            tv_none.setVisibility(View.VISIBLE);
                        } else {
                            tv_none.setVisibility(View.GONE);
                        }
                    } else {
                        // On a nonzero code the server's msg is shown as a toast and the current
                        // rows stay as they were.
                        fragment.showToast(response.body().getMsg());
                    }
                }
            fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CompetitionNewListBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    public void init() {
        mBannerView = new BannerView(getActivity(), ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        mBannerView.setRefresh(30);
        mBannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("tag :", "加载失败，eCode=" + adError);
            }

            @Override
            public void onADReceiv() {
                Log.e("tag: ", "加载成功");
                // The close button is shown only after an ad arrives. On onNoAD the failure is
                // merely logged.
                close.setVisibility(View.VISIBLE);
            }
            });
        // The banner is attached here, but loading starts only when initDate calls loadAD
        // afterwards.
        bannerContainer.addView(mBannerView);
    }
}
