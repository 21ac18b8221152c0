/*
 * Shows the signed-in user's delivery addresses in a list that switches between a choose mode and
 * a manage mode. The static list is the one data store: the adapter is built over it, and
 * requestAddress, requestChangeAddress, requestDelAddress and the add-address screen all replace
 * its contents with the server's result. After a change, the static adapter is notified if it
 * still exists. Because list and locationAdapter are static, the static request methods need
 * initDate to have run first so that list is non-null.
 */
package com.valnevo.blackdoplanet.viewController.mine.MN4210Goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.AddAddressApi;
import com.valnevo.blackdoplanet.api.AddressApi;
import com.valnevo.blackdoplanet.api.DelAddressApi;
import com.valnevo.blackdoplanet.bean.AddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4211LocationAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MN4211LocationActivity extends BaseActivity {
    /**
     * Assigned a fresh ArrayList in each initDate; MN4213AddLocationActivity also clears and
     * refills it directly after a successful save.
     */
    public static List<AddressBean.ResultBean> list;
    private ListView lv_location;
    private TextView tv_set;
    private ImageView img_back;
    private TextView tv_naem;
    private TextView bt_add;
    /**
     * True means choose mode, where back closes the screen; false means manage mode, entered
     * through tv_set.
     */
    private boolean flag;
    /**
     * Static so the static request methods can refresh the list without an activity instance; set
     * to null in onDestroy.
     */
    private static MN4211LocationAdapter locationAdapter;

    @Override
    public int getLayout() {
        return R.layout.mn4211_location_activity;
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
                // In manage mode, back leaves the screen open and only turns the adapter's falg
                // off and restores the choose-mode header and tv_set.
                if (flag == true) {
                    finish();
                } else {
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
                // Manage mode hides tv_set, so the only way back to choose mode is the back
                // button.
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
                // The add screen writes its result straight into list, and onRestart notifies the
                // adapter when this screen comes back.
                startActivity(MN4213AddLocationActivity.class);
            }
        });
    }

    @Override
    public void initDate() {
        list = new ArrayList<>();
        flag = true;
        // The adapter must hold this same list instance, because the request callbacks change the
        // list's contents and never hand the adapter a new list.
        locationAdapter = new MN4211LocationAdapter(list, MN4211LocationActivity.this);
        lv_location.setAdapter(locationAdapter);
        // When nobody is logged in, no request is made and the list stays empty.
        if (AppUtils.isLogin(MN4211LocationActivity.this)) {
            String uid = PreferencesUtils.getString(MN4211LocationActivity.this, "user_id");
            requestAddress(MN4211LocationActivity.this, uid);
        }
    }

    /**
     * Shows the loading dialog and fetches the addresses for uid asynchronously with the stored
     * token. A response with code 0 replaces the list; any other code shows the server's message.
     * The dialog is hidden on every path.
     */
    public void requestAddress(final BaseActivity activity, String uid) {
        activity.showLoadingDialog();
        AddressApi addressApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(AddressApi.class);
        Call<AddressBean> callShops = addressApi.getAddress(PreferencesUtils.getString(activity, "user_token"), uid);
        callShops.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                // The body is only read when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Clear plus addAll keeps the instance the adapter holds; reassigning list
                        // would leave the adapter showing the old data.
                        list.clear();
                        list.addAll(response.body().getResult());
                        // onDestroy may have set the adapter to null before the response arrives.
                        if (locationAdapter != null) {
                            locationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                // Runs whether or not the token check passed.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<AddressBean> call, Throwable t) {
                // Shows the throwable's message while a network is present, otherwise a fixed
                // no-network text.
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
        // Picks up changes the add screen made to list while this screen was stopped.
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static adapter, so only the owner of the
        // current adapter clears it.
        if (lv_location.getAdapter() == locationAdapter) {
            locationAdapter = null;
        }
        super.onDestroy();
    }


    /**
     * Posts bean with the stored token and handles the reply like requestAddress, replacing list
     * with the returned addresses. Being static, it can be called from other screens once list
     * exists.
     */
    public static void requestChangeAddress(final BaseActivity activity, AddressBean.ResultBean bean) {
        activity.showLoadingDialog();
        AddAddressApi addressApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(AddAddressApi.class);
        Call<AddressBean> callShops = addressApi.getAddAddress(PreferencesUtils.getString(activity, "user_token"), bean);
        callShops.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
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
            public void onFailure(Call<AddressBean> call, Throwable t) {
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
     * Deletes the address with id aid for the stored user_id. The server's returned list then
     * replaces list, as in requestAddress.
     */
    public static void requestDelAddress(final BaseActivity activity, long aid) {
        activity.showLoadingDialog();
        DelAddressApi addressApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(DelAddressApi.class);
        Call<AddressBean> callShops = addressApi.getAddress(PreferencesUtils.getString(activity, "user_token"), aid, PreferencesUtils.getString(activity, "user_id"));
        callShops.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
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
            public void onFailure(Call<AddressBean> call, Throwable t) {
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
