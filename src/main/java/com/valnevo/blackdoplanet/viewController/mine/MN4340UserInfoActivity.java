/*
 * Edits the signed-in user's avatar and nickname. initDate fills the form from the saved user.
 * Save sends the trimmed nickname through save. A picked image goes from onActivityResult to
 * upload, which posts the file to a different base URL than api() and then passes the returned URL
 * to save. save is the shared last step for both paths. It sends the call and, only on success,
 * lets the given Change edit the reloaded saved user.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.UpLoadUserInfoApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.UtilImags;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料: the avatar, picked from the gallery and uploaded, and the nickname. Each saved change
 * is written into the stored user and announced with REFRESH_MINE_INFO.
 */
public class MN4340UserInfoActivity extends BaseActivity {
    private ImageView img_icon;
    private EditText et_nickname;

    @Override
    public int getLayout() {
        return R.layout.mn4340_userinfo_activity;
    }

    @Override
    public void initView() {
        setTitle("个人资料");
        setBackVisibily();
        img_icon = (ImageView) findViewById(R.id.img_icon);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        // Request code 2 must match the check in onActivityResult.
        findViewById(R.id.rl_icon).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2));
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            final String nickname = et_nickname.getText().toString().trim();
            // Because of the trim, a nickname of only spaces counts as empty and is refused with a
            // toast before any request.
            if (StringUtils.isEmpty(nickname)) {
                showToast("请输入昵称");
                return;
            }
            // The lambda runs only after the server accepts the change, so a rejected nickname
            // never reaches the saved user.
            save(api().setUserNickName(baseToken, baseUid, nickname), user -> user.setNickname(nickname));
        });
    }

    @Override
    public void initDate() {
        UserBean userBean = CommonUtils.getUserInfo(this);
        if (userBean != null && userBean.getResult() != null) {
            et_nickname.setText(userBean.getResult().getNickname());
            ((TextView) findViewById(R.id.tv_phone)).setText(AppUtils.phoneEncryption(StringUtils.defaultString(userBean.getResult().getPhone())));
            // Without an icon no load is started, and the image view keeps what the layout gives
            // it.
            if (StringUtils.isNotEmpty(userBean.getResult().getIcon())) {
                Glide.with(this).load(userBean.getResult().getIcon()).into(img_icon);
            }
        }
    }

    /**
     * Builds a new Retrofit service on each call. Both save paths use it, while upload builds its
     * own service against another base URL.
     */
    private UpLoadUserInfoApi api() {
        return ApiServiceManager.createRetrofit("https://api.service.example/").create(UpLoadUserInfoApi.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a Uri all return here, so
        // closing the gallery sends nothing.
        if (requestCode != 2 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is scaled down, written as a JPEG and uploaded at once.
        File file = new File(getCacheDir(), "usericon.jpg");
        // try-with-resources closes both streams even when decoding or writing fails. The cache
        // file name is fixed, so each pick overwrites the previous image.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            // 90 is the JPEG quality on Bitmap.compress's 0–100 scale.
            UtilImags.compressScale(BitmapFactory.decodeStream(in)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            showToast("上传失败");
            return;
        }
        upload(file);
    }

    /**
     * Step one of two: uploads the image as the multipart field "image", then saves the returned
     * imageUrl as the avatar.
     */
    void upload(File file) {
        showLoadingDialog();
        // file.getName() sends usericon.jpg as the part's file name, typed image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(UpLoadUserInfoApi.class)
                .getUserImage(baseToken, part).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideLoadingDialog();
                // There are three outcomes. An HTTP error shows the status message, a body whose
                // code is not 0 shows its msg, and code 0 goes on to the second request.
                if (!response.isSuccessful()) {
                    showToast(response.message());
                } else if (response.body().get("code").getAsInt() != 0) {
                    showToast(response.body().get("msg").getAsString());
                } else {
                    final String url = response.body().getAsJsonObject("result").get("imageUrl").getAsString();
                    // The URL, not the file, becomes the avatar. The image view is updated inside
                    // the Change, so it changes only after setUserImage succeeds.
                    save(api().setUserImage(baseToken, baseUid, url), user -> {
                        user.setIcon(url);
                        Glide.with(getApplicationContext()).load(url).into(img_icon);
                    });
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoadingDialog();
                // With no connection the toast reads 无网络 instead of the exception text.
                showToast(isNetworkConnected() ? t.getMessage() : "无网络");
            }
        });
    }

    /**
     * Edits one field of the saved user. save calls it only after code 0, so it may also update
     * views, as the avatar change does.
     */
    interface Change {
        void apply(UserBean.ResultBean user);
    }

    /**
     * Sends one profile change. On code 0 the change is applied to the stored user, which the Mine
     * tab then reloads.
     */
    void save(Call<JsonObject> call, final Change change) {
        // The dialog shown here is hidden as the first step of both onResponse and onFailure, so
        // it closes on either outcome.
        showLoadingDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideLoadingDialog();
                // The body is read only when CleanUserInfo.token returns true. It receives the
                // HTTP success flag, message, status code and error body, and a false result ends
                // the callback.
                if (CleanUserInfo.token(MN4340UserInfoActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().get("code").getAsInt() == 0) {
                        UserBean userBean = CommonUtils.getUserInfo(MN4340UserInfoActivity.this);
                        // If no user is saved, the change is skipped, but the success toast and
                        // the refresh event still go out.
                        if (userBean != null && userBean.getResult() != null) {
                            change.apply(userBean.getResult());
                            CommonUtils.saveUserInfo(MN4340UserInfoActivity.this, userBean);
                        }
                        showToast("修改成功");
                        // The Mine tab's onMoonEvent matches this string and reloads its header
                        // from the user just saved.
                        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoadingDialog();
                showToast(isNetworkConnected() ? t.getMessage() : "无网络");
            }
        });
    }
}
