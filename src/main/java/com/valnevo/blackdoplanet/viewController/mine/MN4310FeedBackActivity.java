/*
 * Sends the user's written feedback to the server. A text watcher keeps a character counter in
 * step with the input, and the commit button submits only non-empty text. requestFeedBack reads
 * the phone and uid from stored user info and sends them together with the stored token and the
 * text through a Retrofit call. The loading dialog stays up until a response or a failure arrives.
 * The screen closes only when the server answers with code 0.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.FeedBackApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的—意见反馈
 */
public class MN4310FeedBackActivity extends BaseActivity {
    private ImageView img_back;
    private TextView tv_num,tv_commit;
    private EditText et_feedback;
    private UserBean userBean;
    @Override
    public int getLayout() {
        return R.layout.mn4310_feedback_activity;
    }

    @Override
    public void initView() {
        img_back = findViewById(R.id.img_back);
        tv_num=findViewById(R.id.tv_num);
        et_feedback=findViewById(R.id.et_feedback);
        tv_commit=findViewById(R.id.tv_commit);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is recomputed from the whole field after each edit, for example 37
                // characters shows "37/200"; this listener only displays the count and does not
                // cut the input.
                tv_num.setText(et_feedback.getText().length()+"/200");
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNotEmpty lets whitespace-only text through, since "   " is not empty; an empty
                // field does nothing and shows no message.
                if(StringUtils.isNotEmpty(et_feedback.getText().toString())){
                    requestFeedBack(MN4310FeedBackActivity.this);
                }
            }
        });
    }

    @Override
    public void initDate() {

    }

    /**
     * The parameter is the activity handed to CleanUserInfo.token. Phone and uid are read from
     * stored user info; if that info is absent, nothing is sent.
     */
    public void requestFeedBack(final BaseActivity activity) {
        // Stored user info is read again on each submit, so a logout since the screen opened stops
        // the request here.
        userBean = CommonUtils.getUserInfo(this);
        if (userBean == null) {
            return;
        }
        String phone = userBean.getResult().getPhone();
        String uid = userBean.getResult().getUuid();
        String content = et_feedback.getText().toString();
        // The dialog is shown only after the null check, so the early return above never leaves a
        // dialog open.
        showLoadingDialog();
        // A new Retrofit instance and API proxy are built for each request.
        FeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(FeedBackApi.class);
        Call<JsonObject> callShops = feedBackApi.setFeedBack(PreferencesUtils.getString(this, "user_token"), content, phone, uid);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body is parsed only when CleanUserInfo.token returns true for the HTTP
                // outcome; either way the dialog is hidden below.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // toString of the JSON element is parsed as an integer, so "code" must be a
                    // JSON number; a quoted "0" would keep its quotes and fail to parse.
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        showToast("发送成功");
                        finish();
                    } else {
                        // The msg element is read as a plain string, so the toast text has no
                        // surrounding quotes.
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the exception message is shown and the user stays on the
                // screen with the text intact, free to retry.
                showToast(t.getMessage());
                hideLoadingDialog();
            }
        });
    }
}
