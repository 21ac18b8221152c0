/*
 * Shows an introduction image fetched from getIntroduce, using the token stored under the
 * "user_token" preference. The back image finishes the activity. initView binds img_ind and then
 * starts the request, so the view exists when the callback loads into it. The loading dialog is
 * shown before the call and hidden in both callbacks. On code 0 the quoted result string is
 * unquoted and handed to Glide; on any other code the server's msg is shown as a toast.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.view.View;
import android.widget.ImageView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.IntroduceApi;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1300IntroductionActivity extends BaseActivity {

    private ImageView img_back;
    private ImageView img_ind;

    @Override
    public int getLayout() {
        return R.layout.hm1300_introduction_activity;
    }

    @Override
    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_ind = (ImageView) findViewById(R.id.img_ind);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestIndro(this);
    }

    @Override
    public void initDate() {

    }
    public void requestIndro(final BaseActivity activity) {
        activity.showLoadingDialog();
        IntroduceApi introduceApi = ApiServiceManager.createRetrofit("https://api.example/").
                create(IntroduceApi.class);
        // The token is read from preferences by key, not from a field of the base class.
        Call<JsonObject> callShops = introduceApi.getIntroduce(PreferencesUtils.getString(activity, "user_token"));
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // No CleanUserInfo check is made here. A non-successful HTTP response skips
                // straight to hiding the dialog.
                if (response.isSuccessful()) {
                    if (Integer.valueOf(String.valueOf(response.body().get("code"))) == 0) {
                        // toString keeps JSON quotes, so a result of "\"a.png\"" becomes "a.png"
                        // after the replace below.
                        String imgurl = response.body().get("result").toString();
                        // The application context ties this Glide request to the app rather than
                        // to the activity's lifecycle.
                        Glide.with(getApplicationContext()).load(imgurl.replace("\"","")).into(img_ind);
                    } else {
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // This uses the outer activity's connectivity check. When called from initView,
                // that is the same object as the activity parameter.
                if (HM1300IntroductionActivity.this.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
