/*
 * Address list that loads the user's shipping addresses into a static list shown by
 * SM8240LocationAdapter. flag holds the mode: in select mode a tapped row is stored in
 * SM8230GoodsOrderActivity.addBean and the screen closes. In manage mode the adapter's falg is
 * set, and the back arrow returns to select mode instead of closing. The static
 * requestChangeAddress and requestDelAddress let other screens save or delete an address and then
 * refill the same list and adapter. onRestart reloads the list whenever the screen comes back into
 * view.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8240LocationAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SM8240LocationActivity extends BaseActivity{

    private ListView lv_location;
    private TextView tv_set;
    private ImageView img_back;
    private TextView tv_naem;
    private TextView bt_add;
    /**
     * True while picking an address and false while managing addresses. initDate sets it to true.
     */
    private boolean flag;
    /**
     * Static so the static request methods can reach it. Every successful response clears it and
     * refills it in place, so the object given to the adapter in initDate is kept.
     */
    public static List<ShoppingAddressBean.ResultBean> list;
    /**
     * Static so the static requests can refresh it. onDestroy may set it to null, and every
     * callback checks for null before notifying.
     */
    private static SM8240LocationAdapter locationAdapter;


    @Override
    public int getLayout() {
        return R.layout.sm8240_location_activity;
    }

    @Override
    public void initView() {
        lv_location = (ListView) findViewById(R.id.lv_location);
        tv_set = (TextView) findViewById(R.id.tv_set);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_naem = (TextView) findViewById(R.id.tv_naem);
        bt_add = (TextView) findViewById(R.id.bt_add);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the back arrow closes the screen. In manage mode it turns falg
                // off, shows the manage button again and restores the select title.
                if(flag){
                    finish();
                }else {
                    locationAdapter.falg = false;
                    locationAdapter.notifyDataSetChanged();
                    tv_set.setVisibility(View.VISIBLE);
                    tv_naem.setText("选择收货地址");
                    flag = true;
                }
            }
        });
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters manage mode: the adapter redraws with falg on, and the manage button
                // hides until back is pressed.
                locationAdapter.falg = true;
                locationAdapter.notifyDataSetChanged();
                tv_set.setVisibility(View.GONE);
                tv_naem.setText("管理收货地址");
                flag = false;
            }
        });
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is added there shows up here through the reload in onRestart.
                startActivity(SM8241AddLocationActivity.class);
            }
        });

    }

    @Override
    public void initDate() {
        // The list and adapter are created before requestAddress, so its callback has something to
        // fill.
        list = new ArrayList<>();
        flag = true;
        locationAdapter = new SM8240LocationAdapter(list, SM8240LocationActivity.this);
        lv_location.setAdapter(locationAdapter);
        // When not logged in, no request is made and the list stays empty.
        if(AppUtils.isLogin(this)){
            String uid = PreferencesUtils.getString(this, "user_id");
            requestAddress(this,uid);
        }

        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode a row tap does nothing here. In select mode the chosen bean is
                // passed on through a static field of the order screen.
                if (flag) {
                    SM8230GoodsOrderActivity.addBean = list.get(position);
                    finish();
                }
            }
        });
    }

    public void requestAddress(final BaseActivity activity, String uid) {
        activity.showLoadingDialog();
        ShoppingApi addressApi
                = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);

        // Sends baseToken and baseUid from BaseActivity.
        Call<ShoppingAddressBean> callShops = addressApi.getShoppingAddressList(baseToken, baseUid);
        callShops.enqueue(new Callback<ShoppingAddressBean>() {
            @Override
            public void onResponse(Call<ShoppingAddressBean> call, Response<ShoppingAddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    //0正确
                    if (response.body().getCode() == 0) {
                        // Clearing before adding makes the server's result replace the old rows,
                        // so an empty result leaves the list empty.
                        list.clear();
                        list.addAll(response.body().getResult());
                        if (locationAdapter != null) {
                            locationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // For non-zero codes the server's message is shown and the old rows are
                        // kept.
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingAddressBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the screen returns from another activity, such as after adding an
        // address.
        requestAddress(this,baseUid);
    }

    /**
     * Static so another screen can call it with itself as the activity. It sends the whole bean
     * with the token read from preferences, and the address list in the response replaces the rows
     * in list.
     */
    public static void requestChangeAddress(final BaseActivity activity, ShoppingAddressBean.ResultBean bean) {
        activity.showLoadingDialog();
        ShoppingApi addressApi
                = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);

        Call<ShoppingAddressBean> callShops = addressApi.getShoppingAddAddress(PreferencesUtils.getString(activity, "user_token"),bean);
        callShops.enqueue(new Callback<ShoppingAddressBean>() {
            @Override
            public void onResponse(Call<ShoppingAddressBean> call, Response<ShoppingAddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    //0正确
                    if (response.body().getCode() == 0) {
                        list.clear();
                        list.addAll(response.body().getResult());
                        if (locationAdapter != null) {
                            locationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingAddressBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * Sends the token and user id from preferences together with aid, then replaces list with the
     * address list that comes back, just as requestChangeAddress does.
     */
    public static void requestDelAddress(final BaseActivity activity, int aid) {
        activity.showLoadingDialog();
        ShoppingApi addressApi
                = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);

        Call<ShoppingAddressBean> callShops = addressApi.getShoppingDeleteAddress(PreferencesUtils.getString(activity, "user_token"),PreferencesUtils.getString(activity,"user_id"), aid);
        callShops.enqueue(new Callback<ShoppingAddressBean>() {
            @Override
            public void onResponse(Call<ShoppingAddressBean> call, Response<ShoppingAddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    //0正确
                    if (response.body().getCode() == 0) {
                        list.clear();
                        list.addAll(response.body().getResult());
                        if (locationAdapter != null) {
                            locationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingAddressBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static adapter only if this screen's list view still holds it, so a newer
        // instance that replaced it keeps its own. The null checks in the callbacks then skip the
        // refresh.
        if (lv_location.getAdapter() == locationAdapter) {
            locationAdapter = null;
        }
        super.onDestroy();
    }
}
