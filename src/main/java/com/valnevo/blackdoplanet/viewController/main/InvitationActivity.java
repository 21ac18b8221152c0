/*
 * Asks a newly signed-in user for an optional invitation code. An empty code goes straight to
 * HomePageActivity. A non-empty code is sent to the server with the stored user token, the saved
 * user's uuid and phone, and the device id. A loading dialog covers the request and is hidden on
 * every outcome.
 */
package com.valnevo.blackdoplanet.viewController.main;

import android.view.View;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.InvitcodeAapi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.ClearEditText;
import com.google.gson.JsonObject;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitationActivity extends BaseActivity {
    //邀请码
    private ClearEditText et_invitation;
    //下一步
    private TextView tv_next;
    //用户基本信息
    private UserBean userBean;
    @Override
    public int getLayout() {
        return R.layout.invitation_activity;
    }

    @Override
    public void initView() {
        tv_next=(TextView)findViewById(R.id.tv_next);
        et_invitation=(ClearEditText)findViewById(R.id.et_invitation);
    }

    @Override
    public void initDate() {
        // May be null if no user info is saved; in that case a non-empty code does nothing when
        // Next is tapped.
        userBean= CommonUtils.getUserInfo(this);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field skips the server call; a code of spaces counts as non-empty
                // and is submitted.
                if (StringUtils.isNotEmpty(et_invitation.getText().toString())){
                    if (userBean!=null){
                        requestBindPhone(userBean.getResult().getUuid(),userBean.getResult().getPhone(),et_invitation.getText().toString());
                    }
                }else {
                    //未填写邀请码则直接进入首页
                    startActivity(HomePageActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * 提交邀请码
     * @param uuid 用户id
     * @param phone 手机号
     * @param invite 邀请码
     */
    public void requestBindPhone(String uuid,String phone,String invite) {
        // Shown before the call. Both callbacks end with hideLoadingDialog, so it is dismissed
        // whether the request succeeds, is rejected or fails.
        showLoadingDialog();
        InvitcodeAapi invitcodeAapi = ApiServiceManager.createRetrofit("https://api.service.example/").create(InvitcodeAapi.class);
        // The token comes from the "user_token" preference, not from userBean.
        final Call<JsonObject> callShops = invitcodeAapi.setInvitcode(PreferencesUtils.getString(this,"user_token"),uuid,phone,invite, DeviceId.id(this));
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // code is read from its JSON text, so a numeric 0 gives "0" and parses to 0.
                    // Any other value shows the server's msg and keeps the screen open.
                    if (Integer.valueOf( response.body().get("code").toString()) == 0) {
                        showToast(response.body().get("msg").getAsString());
                        // On success the screen always finishes, but it opens the home page only
                        // when the "inside" preference is true; otherwise it returns to whatever
                        // screen launched it.
                        if (PreferencesUtils.getBoolean(InvitationActivity.this,"inside")){
                            startActivity(HomePageActivity.class);
                        }
                        finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    // A non-2xx HTTP response shows the HTTP status message instead of a body msg.
                    showToast(response.message());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isNetworkConnected()) {
                    showToast(t.getMessage());
                } else {
                    showToast("无网络");
                }
                hideLoadingDialog();
            }
        });
    }
}
