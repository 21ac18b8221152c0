/*
 * Shows two lists on the investment tab: financial products from the loan API and black-drill
 * piggy banks the user can buy. initDate binds both adapters to empty lists once. lazyLoad runs
 * only for a logged-in user and fires both requests, and each callback replaces its list's
 * contents in place and notifies its adapter. Tapping a piggy bank either reports it as sold out
 * or opens the purchase screen with its details. The open-life text opens the financial activity.
 */
package com.valnevo.blackdoplanet.viewController.creditlife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LoanApi;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.bean.MoneyCashBean;
import com.valnevo.blackdoplanet.bean.PiggyBankBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1700MonCashAdapter;
import com.valnevo.blackdoplanet.viewController.mine.MN4510BuyStorageActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4700FinancialActivity;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4500StorageTankAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CT7100InvestmentFragment extends BaseFragment {

    private MyListView lv_licai;
    private MyListView lv_heizuan;
    private HM1700MonCashAdapter adapter;
    /**
     * Refilled in place rather than replaced, so the list object handed to the product adapter
     * stays the one it was built with.
     */
    private List<MoneyCashBean.ResultBean> mList;
    private TextView tv_open_life;
    private MN4500StorageTankAdapter storageTankAdapter;
    /**
     * Backing list for the piggy-bank adapter, refilled in place the same way; item clicks index
     * into it directly by position.
     */
    private List<PiggyBankBean.ResultBean> mStorageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initializes only on the first call; later calls return the kept view.
        if (fragmentView == null) {
            setFragmentView(R.layout.ct7100_investment_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_licai = (MyListView) fragmentView.findViewById(R.id.lv_licai);
        lv_heizuan = (MyListView) fragmentView.findViewById(R.id.lv_heizuan);
        tv_open_life = (TextView) fragmentView.findViewById(R.id.tv_open_life);
        lv_licai.setFocusable(false);
        lv_heizuan.setFocusable(false);
    }

    @Override
    public void initDate() {
        super.initDate();
        mList = new ArrayList<>();
        adapter = new HM1700MonCashAdapter(mList, getContext(), this);
        lv_licai.setAdapter(adapter);
        mStorageList = new ArrayList<>();
        storageTankAdapter = new MN4500StorageTankAdapter(mStorageList, getContext());
        lv_heizuan.setAdapter(storageTankAdapter);
        lv_heizuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item counts as sold out when less than its minimum purchase remains; e.g.
                // remaining 80 with a minimum of 100 shows the toast, while remaining 100 opens
                // the purchase screen.
                if (mStorageList.get(position).getRemainingAmount() < mStorageList.get(position).getMinimumLimit()) {
                    showToast("此商品已售完");
                } else {
                    //单独购买储物罐
                    Bundle bundle = new Bundle();
                    // Keys name, limit, id and remaining carry the item to
                    // MN4510BuyStorageActivity; remaining is put as a double, while limit and id
                    // are ints.
                    bundle.putString("name", mStorageList.get(position).getName());
                    bundle.putInt("limit", mStorageList.get(position).getMinimumLimit());
                    bundle.putInt("id", mStorageList.get(position).getId());
                    bundle.putDouble("remaining", mStorageList.get(position).getRemainingAmount());
                    startActivity(MN4510BuyStorageActivity.class, bundle);
                }
            }
        });
        tv_open_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MN4700FinancialActivity.class);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both lists load only for a logged-in user; otherwise they keep their current contents.
        if (AppUtils.isUserLogin(this)) {
            requestList(this);
            requestPiggyBank(this);
        }
    }

    //加载理财列表
    void requestList(final BaseFragment fragment) {
        // Each of the two requests shows and hides the loading dialog on its own, so both run at
        // once with independent dialog calls.
        fragment.showLoadingDialog();
        LoanApi loanApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(LoanApi.class);
        Call<MoneyCashBean> callShops = loanApi.getMoneyCash(baseToken);
        callShops.enqueue(new Callback<MoneyCashBean>() {
            @Override
            public void onResponse(Call<MoneyCashBean> call, final Response<MoneyCashBean> response) {
                // The body is read only when CleanUserInfo.token returns true; the dialog is
                // hidden in either case.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        adapter.notifyDataSetChanged();
                        // After notifying, the same adapter is also set on the list again, which
                        // rebinds it.
                        lv_licai.setAdapter(adapter);
                    } else {
                        // A non-zero code shows the server's message as a toast.
                        showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<MoneyCashBean> call, Throwable t) {
                // On failure, the exception message is shown when a network is present, otherwise
                // a no-network toast.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    //加载我的黑钻储蓄罐
    public void requestPiggyBank(final BaseFragment fragment) {
        fragment.showLoadingDialog();
        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(PiggyBankApi.class);
        // This request takes the token from the saved preference user_token instead of baseToken.
        Call<PiggyBankBean> callShops = piggyBankApi.getPiggyBank(PreferencesUtils.getString(fragment.getContext(), "user_token"));
        callShops.enqueue(new Callback<PiggyBankBean>() {
            @Override
            public void onResponse(Call<PiggyBankBean> call, final Response<PiggyBankBean> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        mStorageList.clear();
                        mStorageList.addAll(response.body().getResult());
                        storageTankAdapter.notifyDataSetChanged();
                    } else {
                        fragment.showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<PiggyBankBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

}
