/*
 * Asks the server to record a news-reading event and tells the user about any reward, in two
 * static overloads. The overloads differ only in whether an activity or a fragment hosts the
 * loading dialog and toasts. Each call shows the loading dialog, reads the stored "user_token"
 * preference, builds a SeeNewsApi client and enqueues setSeeNews asynchronously. On a response
 * that CleanUserInfo.token accepts and whose body code is 0, the returned time and number
 * overwrite the static Constant.READTIME and Constant.READNUM, where any other code reading them
 * sees them. Every callback path ends by hiding the loading dialog.
 */
package com.valnevo.blackdoplanet.viewController.news;

import com.valnevo.blackdoplanet.api.SeeNewsApi;
import com.valnevo.blackdoplanet.bean.SeeNewsBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.constant.Constant;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeNewsBack {
    /**
     * 获取读取阅读记录并获取黑豆
     */
    public static void requestSeeNews(final BaseActivity activity, String uid,
                                      long time, int num) {
        //显示加载框
        activity.showLoadingDialog();
        SeeNewsApi seeNewsApi = ApiServiceManager.
                createRetrofit("https://api.news.example/").
                create(SeeNewsApi.class);
        // The token is read from preferences on each call and sent together with uid, time and num
        // exactly as given.
        Call<SeeNewsBean> callShops = seeNewsApi.
                setSeeNews(PreferencesUtils.getString(activity, "user_token"), uid, time, num);
        // enqueue returns at once; the dialog shown above stays up until one of the two callbacks
        // below hides it.
        callShops.enqueue(new Callback<SeeNewsBean>() {
            @Override
            public void onResponse(Call<SeeNewsBean> call, Response<SeeNewsBean> response) {
                //判断请求是否成功以及验证token
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A body code of 0 is the only success case; any other code shows the server's
                    // msg text as a toast and leaves Constant untouched.
                    if (response.body().getCode() == 0) {
                        // These static fields are overwritten with the server's values on each
                        // successful call, not accumulated.
                        Constant.READTIME = response.body().getResult().getTime();
                        Constant.READNUM = response.body().getResult().getNumber();
                        // A nonzero black value is announced, as in the fragment overload.
                        if (StringUtils.isNotEmpty(response.body().getResult().getBlack() + "") &&
                                response.body().getResult().getBlack()!=0) {
                            activity.showToast("恭喜你获得"+response.body().getResult().getBlack());
                        }

                    } else {
                        activity.showToast(response.body().getMsg());
                    }

                }
                // Runs after the token check whether or not it passed, so the dialog is hidden on
                // every response.
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<SeeNewsBean> call, Throwable t) {
                // The failure message depends on connectivity at callback time: with a network the
                // exception text is shown, otherwise a fixed no-network message.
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
     * 获取读取阅读记录并获取黑豆
     */
    public static void requestSeeNews(final BaseFragment fragment, String uid,
                                      long time, int num) {
        //显示加载框
        fragment.showLoadingDialog();
        // createRetrofit and create are invoked on every request, as in the activity overload.
        SeeNewsApi seeNewsApi = ApiServiceManager.
                createRetrofit("https://api.news.example/").
                create(SeeNewsApi.class);
        Call<SeeNewsBean> callShops = seeNewsApi.
                setSeeNews(PreferencesUtils.getString(fragment.getContext(), "user_token"), uid, time, num);
        callShops.enqueue(new Callback<SeeNewsBean>() {
            @Override
            public void onResponse(Call<SeeNewsBean> call, Response<SeeNewsBean> response) {
                //判断请求是否成功以及验证token
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        Constant.READTIME = response.body().getResult().getTime();
                        Constant.READNUM = response.body().getResult().getNumber();
                        // Same rule as the activity overload: a black value of 0 shows nothing,
                        // while for example 5 shows the congratulation text with 5 appended.
                        if (StringUtils.isNotEmpty(response.body().getResult().getBlack() + "") &&
                                response.body().getResult().getBlack()!=0) {
                            fragment.showToast("恭喜你获得"+response.body().getResult().getBlack());
                        }

                    } else {
                        fragment.showToast(response.body().getMsg());
                    }

                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<SeeNewsBean> call, Throwable t) {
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
