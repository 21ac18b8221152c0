/*
 * Static helpers that each send one shopping-order request and update the caller's UI from the
 * callback. Every helper first shows the caller's loading dialog, builds a ShoppingApi through
 * ApiServiceManager.createRetrofit and enqueues the call with the caller's token. Each one hides
 * the dialog in both onResponse and onFailure. A response is acted on only when
 * CleanUserInfo.token accepts it and the body's code is 0. Failures show the exception message or,
 * with no network, a no-network toast. The helpers keep no state of their own, but the refund
 * helper writes to SM8520GoodsOrderIndoActivity's static tv_change.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.TextView;

import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.BaseBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderExitMoneyBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingOrderRequest {
    /**
     * Confirms receipt from a fragment; on success it marks statusView as received and makes it
     * unclickable, so that view stops taking taps.
     */
    public static void requestShoppingReceive(final BaseFragment fragment, int oid,final TextView statusView) {
        fragment.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        // Unlike the cancel and refund calls, this request also sends the caller's uid.
        Call<BaseBean> callShops = shoppingApi.getShoppingReceive(fragment.baseToken,oid,fragment.baseUid);
        callShops.enqueue(new Callback<BaseBean>() {
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (CleanUserInfo.token(fragment,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    // A body code other than 0 leaves the views unchanged and shows no toast.
                    if(response.body().getCode()==0) {
                        fragment.showToast("收货成功");
                        statusView.setText("已收货");
                        statusView.setClickable(false);
                    }
                }
                fragment.hideLoadingDialog();
            }
            // Retrofit calls onFailure only for transport errors; HTTP error statuses arrive in
            // onResponse.
            public void onFailure(Call<BaseBean> call, Throwable t) {
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }
    /**
     * Activity variant of receipt confirmation. It also sets otherStatusView's text but leaves
     * that view clickable.
     */
    public static void requestShoppingReceive(final BaseActivity activity, int oid,final TextView statusView,final TextView otherStatusView) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<BaseBean> callShops = shoppingApi.getShoppingReceive(activity.baseToken,oid,activity.baseUid);
        callShops.enqueue(new Callback<BaseBean>() {
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    if(response.body().getCode()==0) {
                        activity.showToast("收货成功");
                        statusView.setText("已收货");
                        statusView.setClickable(false);
                        otherStatusView.setText("已收货");
                    }
                }
                activity.hideLoadingDialog();
            }
            public void onFailure(Call<BaseBean> call, Throwable t) {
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
     * Cancels an order by id; success is reported only by a toast, and the caller's views are not
     * updated here.
     */
    public static void requestShoppingOrederCancel(final BaseActivity activity,int oid) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<BaseBean> callShops = shoppingApi.getShoppingOrderCancel(activity.baseToken,oid);
        callShops.enqueue(new Callback<BaseBean>() {
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    if(response.body().getCode()==0) {
                        activity.showToast("退单成功");
                    }
                }
                activity.hideLoadingDialog();
            }
            public void onFailure(Call<BaseBean> call, Throwable t) {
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
     * Sends the refund bean built by the refund screen; despite its name, the parameter holds the
     * whole request, not just an id.
     */
    public static void requestShoppingOrederExitMoney(final BaseActivity activity, ShoppingOrderExitMoneyBean oid) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<BaseBean> callShops = shoppingApi.getShoppingOrderExitMoney(activity.baseToken,oid);
        callShops.enqueue(new Callback<BaseBean>() {
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())) {
                    if(response.body().getCode()==0) {
                        activity.showToast("退款提交成功");
                        // The null check lets this run when the detail activity's static view is
                        // unset.
                        if(SM8520GoodsOrderIndoActivity.tv_change!=null) {
                            SM8520GoodsOrderIndoActivity.tv_change.setVisibility(View.GONE);
                        }
                        // Finishing closes the refund screen; hideLoadingDialog still runs
                        // afterwards on the finishing activity.
                        activity.finish();
                    }
                }
                activity.hideLoadingDialog();
            }
            public void onFailure(Call<BaseBean> call, Throwable t) {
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
