/*
 * Lists savings products in a ListView, with a footer row that opens a rules page. The right title
 * button opens MN4600MyStorageActivity. For a logged-in user, initDate fetches the products with
 * requestPiggyBank, which refills mList in place and notifies the adapter. Tapping a product
 * either shows a sold-out toast or passes its name, minimum, id and remaining amount in a Bundle
 * to MN4510BuyStorageActivity, which uses those keys to check the amount entered.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.PiggyBankApi;
import com.valnevo.blackdoplanet.bean.PiggyBankBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.home.TextActivity;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4500StorageTankAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 储蓄罐
 */

public class MN4500StorageTankActivity extends BaseActivity {

    /**
     * Backs the adapter and is read by the item click handler, so the position of each row matches
     * its index here. The footer is the only exception.
     */
    private List<PiggyBankBean.ResultBean> mList;
    View mFooter;
    private ListView lv_tank;
    private MN4500StorageTankAdapter storageTankAdapter;
    private LinearLayout ll_rule;

    @Override
    public int getLayout() {
        return R.layout.mn4500_storagetank_activity;
    }

    @Override
    public void initView() {
        setTitle("储蓄罐");
        setBackVisibily();
        setRightName("我的存储");

        lv_tank = (ListView) findViewById(R.id.lv_tank);


    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        // The adapter gets this list instance, and requestPiggyBank changes that same instance.
        storageTankAdapter = new MN4500StorageTankAdapter(mList, MN4500StorageTankActivity.this);
        lv_tank.setAdapter(storageTankAdapter);
        mFooter = LayoutInflater.from(MN4500StorageTankActivity.this).inflate(R.layout.mn4500_storagetank_adapter_footer, null);
        // With no header views, the footer sits at position mList.size(). The guard in the click
        // handler relies on this.
        lv_tank.addFooterView(mFooter);
        ll_rule = (LinearLayout) mFooter.findViewById(R.id.ll_rule);
        ll_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer's rule link opens TextActivity with the key "rule".
                startActivity(TextActivity.class,"rule");
            }
        });
        lv_tank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row has no entry in mList
                if (position >= mList.size()) {
                    return;
                }
                // A product counts as sold out when its remaining amount is below its own minimum.
                // For example, 50 remaining against a minimum of 100 shows the toast, while 100
                // remaining against 100 opens the purchase screen.
                if (mList.get(position).getRemainingAmount() < mList.get(position).getMinimumLimit()) {
                    showToast("此商品已售完");
                } else {
                Bundle bundle = new Bundle();
                // The receiving screen reads these keys: "name" for its title, "limit" as the
                // minimum amount, and "remaining" as a ceiling. "id" is passed along with them.
                bundle.putString("name", mList.get(position).getName());
                bundle.putInt("limit", mList.get(position).getMinimumLimit());
                bundle.putInt("id", mList.get(position).getId());
                    bundle.putDouble("remaining", mList.get(position).getRemainingAmount());
                startActivity(MN4510BuyStorageActivity.class, bundle);
                }
            }
        });
        // The list is fetched only for a logged-in user. Otherwise only the footer is shown.
        if (AppUtils.isUserLogin(MN4500StorageTankActivity.this)) {
            requestPiggyBank(this);
        }

    }

    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        startActivity(MN4600MyStorageActivity.class);
    }

    /**
     * Uses the passed activity for the token and the callbacks. The loading dialog is opened on
     * this activity and closed through that parameter.
     */
    public void requestPiggyBank(BaseActivity activity) {
        showLoadingDialog();
        PiggyBankApi piggyBankApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(PiggyBankApi.class);
        Call<PiggyBankBean> callShops = piggyBankApi.getPiggyBank(PreferencesUtils.getString(activity, "user_token"));
        callShops.enqueue(new retrofit2.Callback<PiggyBankBean>() {
            @Override
            public void onResponse(Call<PiggyBankBean> call, Response<PiggyBankBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // Code 0 replaces all rows with the result. Any other code keeps the current
                    // rows and shows the server's msg.
                    if (response.body().getCode() == 0) {
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        storageTankAdapter.notifyDataSetChanged();
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<PiggyBankBean> call, Throwable t) {
                // The failure text is the throwable's message when a network is present, and a
                // fixed no-network text otherwise.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
