/*
 * Shows the user's credit level, credit score and a list of credit cards, and links to credit
 * records, credit raising and quota opening. onCreateView inflates the layout and runs initView
 * and initDate only while fragmentView is null, so later calls reuse the cached view. When
 * lazyLoad runs for a logged-in user, two independent requests fill the card list and the user
 * info. The user info is also kept in the public static bean, where other classes can read it.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.bean.CreditCardBean;
import com.valnevo.blackdoplanet.bean.CreditUserInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1600CreditCardAdapter;
import com.valnevo.blackdoplanet.viewController.mine.MN4700FinancialActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Title CT7300MyCreditFragment
 * @Description 我的信用
 */
public class CT7300MyCreditFragment extends BaseFragment implements View.OnClickListener {
    private MyListView lv_daikuan;
    private HM1600CreditCardAdapter adapter;
    private List<CreditCardBean.ResultBean> mList;
    private TextView tv_credit_list, tv_credit_up, tv_xinyongfen, tv_level, tv_open_life;
    /**
     * Being public and static, this value outlives this fragment instance and stays null until a
     * user-info request succeeds.
     */
    public static CreditUserInfoBean.ResultBean bean;//用户信用信息


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only once. Later calls return the same fragmentView without re-running
        // initView or initDate, so listeners and the adapter are not set up twice.
        if (fragmentView == null) {
            setFragmentView(R.layout.ct7300_mycredit_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_daikuan = (MyListView) fragmentView.findViewById(R.id.lv_daikuan);
        lv_daikuan.setFocusable(false);
        tv_credit_list = fragmentView.findViewById(R.id.tv_credit_list);
        tv_credit_up = fragmentView.findViewById(R.id.tv_credit_up);
        tv_xinyongfen = fragmentView.findViewById(R.id.tv_xinyongfen);
        tv_level = fragmentView.findViewById(R.id.tv_level);
        tv_open_life = fragmentView.findViewById(R.id.tv_open_life);

        tv_credit_list.setOnClickListener(this);
        tv_credit_up.setOnClickListener(this);
        tv_open_life.setOnClickListener(this);
    }

    @Override
    public void initDate() {
        super.initDate();
        mList = new ArrayList<>();
        // The adapter is given this fragment and the list that requestList later refills; the list
        // stays empty until the first successful response.
        adapter = new HM1600CreditCardAdapter(mList, getContext(), this);
        lv_daikuan.setAdapter(adapter);


    }

    @Override
    protected void lazyLoad() {
        // Nothing is requested for a logged-out user, so the list stays empty and level and score
        // keep their layout text.
        if (AppUtils.isUserLogin(this)) {
            requestList(this);
            requestUserInfo(this);
        }
    }

    //  信用卡列表
    void requestList(BaseFragment fragment) {
        // Each of the two requests shows and hides the loading dialog on its own.
        fragment.showLoadingDialog();
        LoanApi v2Interface = (LoanApi) ApiServiceManager.createRetrofit("https://api.app.example/").create
                (LoanApi.class);
        Call<CreditCardBean> callShops = v2Interface.getCreditCard(baseToken);
        callShops.enqueue(new Callback<CreditCardBean>() {
            @Override
            public void onResponse(Call<CreditCardBean> call, Response<CreditCardBean> response) {
                // The body is read only when CleanUserInfo.token accepts the HTTP result, and the
                // dialog is hidden after every branch.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response
                        .code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // The list is cleared and refilled in place, so a reload replaces the old
                        // cards instead of appending to them.
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CreditCardBean> call, Throwable t) {
                // With no connection the fixed no-network toast is shown; otherwise the exception
                // message is shown.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    //用户信息
    void requestUserInfo(BaseFragment fragment) {
        fragment.showLoadingDialog();
        LoanApi v2Interface = (LoanApi) ApiServiceManager.createRetrofit("https://api.app.example/").create
                (LoanApi.class);
        Call<CreditUserInfoBean> callShops = v2Interface.getCreditUserInfo(baseToken, baseUid);
        callShops.enqueue(new Callback<CreditUserInfoBean>() {
            @Override
            public void onResponse(Call<CreditUserInfoBean> call, Response<CreditUserInfoBean> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response
                        .code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                            bean = response.body().getResult();
                            // The level is shown with a V prefix, so level 3 displays as V3; the
                            // score is shown as plain number text.
                            tv_level.setText("V"+response.body().getResult().getLevel());
                            tv_xinyongfen.setText(String.valueOf(bean.getCreditScore()));
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CreditUserInfoBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each of the three registered texts opens its own screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_credit_list://信用记录
                startActivity(CT7310CreditListInfoActivity.class);
                break;
            case R.id.tv_credit_up://提升信用等级
                startActivity(CT7320MyCreditScoreActivity.class);
                break;
            case R.id.tv_open_life://额度开通
                startActivity(MN4700FinancialActivity.class);
                break;

        }
    }
}
