/*
 * Lets the user view and replace the WeChat or Alipay collection code, chosen by the intent-data
 * constant. initDate sets the step texts and loads any stored code URL from baseOTCUserBean.
 * Tapping the image opens the gallery, and onActivityResult scales the pick, writes it to
 * stscname.jpg under UtilImags.SHOWFILEURL and sets codePicked. Confirm uploads that file as a
 * multipart image, then sends the returned imageUrl to the matching WeChat or Alipay save request.
 * On success, that request reloads the image from the URL and stores the returned user info.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.api.UpLoadUserInfoApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCUserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.untils.UtilImags;
import com.valnevo.blackdoplanet.constant.Constant;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OT6410CollectionCodeInfoActivity extends BaseActivity {

    //操作步骤
    private TextView tv_step1, tv_step2, tv_step3, tv_step4;

    //二维码
    private ImageView img_code;

    //确定上传
    private TextView tv_sure;

    /**
     * URL from the upload response with quotes stripped. It is passed to the WeChat or Alipay save
     * request.
     */
    private String iconUrl;

    //本次是否已选择并保存收款码图片
    private boolean codePicked;

    @Override
    public int getLayout() {
        return R.layout.ot6410_collectioncodeinfo_activity;
    }

    @Override
    public void initView() {
        tv_step1 = (TextView) findViewById(R.id.tv_step1);
        tv_step2 = (TextView) findViewById(R.id.tv_step2);
        tv_step3 = (TextView) findViewById(R.id.tv_step3);
        tv_step4 = (TextView) findViewById(R.id.tv_step4);
        img_code = (ImageView) findViewById(R.id.img_code);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        //点击二维码从相册选择图片
        img_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is the value onActivityResult checks to recognise this gallery
                // result.
                startActivityForResult(picture, 2);
            }
        });

        //确认上传
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // codePicked starts false for each screen instance, so a file left by an earlier
                // visit is not uploaded until a new pick has been written.
                if (!codePicked) {
                    showToast("请先选择收款码图片");
                    return;
                }
                try {
                    // Uses the same path onActivityResult writes to, so the upload sends the most
                    // recently saved pick.
                    staffFileupload(OT6410CollectionCodeInfoActivity.this, new File(UtilImags.SHOWFILEURL(OT6410CollectionCodeInfoActivity.this)
                            + "/stscname.jpg"));
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("上传失败");
                }
            }
        });
    }

    @Override
    public void initDate() {
        setBackVisibily();
        // Any intent data other than the two constants leaves the layout's default texts and
        // image. An empty stored URL skips Glide, so the image is not replaced.
        if (getIntentData().equals(Constant.CODE_WEIXIN_ACTIVITY)) {
            setTitle("微信");
            tv_step1.setText("1.打开微信“+”");
            tv_step2.setText("2.选择收付款");
            tv_step3.setText("3.选择二维码收款");
            tv_step4.setText("4.储存收款码");
            if (StringUtils.isNotEmpty(baseOTCUserBean.getResult().getWxCode())) {
                Glide.with(this).load(baseOTCUserBean.getResult().getWxCode()).into(img_code);
            }
        } else if (getIntentData().equals(Constant.CODE_ALIPAY_ACTIVITY)) {
            setTitle("支付宝");
            tv_step1.setText("1.打开支付宝");
            tv_step2.setText("2.选择收钱");
            tv_step3.setText("3.保存图片");
            tv_step4.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(baseOTCUserBean.getResult().getAliCode())) {
                Glide.with(this).load(baseOTCUserBean.getResult().getAliCode()).into(img_code);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 that carries data is handled. A cancelled
        // pick is ignored without a message.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                // The file path is resolved through the MediaStore DATA column of the returned URI
                // and then decoded from disk.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                Bitmap bmp = BitmapFactory.decodeFile(picturePath);
                // Cleared before the write and set only after saveBitmapFile returns. A write
                // failure, rethrown unchecked, therefore leaves confirm refusing to upload.
                codePicked = false;
                saveBitmapFile(UtilImags.compressScale(bmp), UtilImags.SHOWFILEURL(this) + "/stscname.jpg");
                codePicked = true;
                // The preview shows the scaled local bitmap. It is replaced by the remote URL only
                // when a save request succeeds.
                img_code.setImageBitmap(UtilImags.compressScale(bmp));
            } catch (Exception e) {
                // A failure before the write, such as a null cursor, keeps the previous codePicked
                // value. A failure during the write leaves it false.
                showToast("上传失败");
            }
        }
    }


    /**
     * 保存bitmap数据到本地
     *
     * @param bitmap    压缩后的bitmap数据
     * @param headerPic 图片名称+路径
     */
    public void saveBitmapFile(Bitmap bitmap, String headerPic) {
        // FileOutputStream creates the file or truncates an existing one, so each pick replaces
        // the previous stscname.jpg.
        File file = new File(headerPic);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100 adds no further quality loss on top of compressScale. An
            // IOException is rethrown unchecked, so the caller can tell the write failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 上传收款码图片
     */
    public void staffFileupload(BaseActivity mActivity, File file) {
        // The upload token is read from preferences key "user_token", while the later save
        // requests send baseToken.
        showLoadingDialog();
        UpLoadUserInfoApi sendCodeApi = ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(UpLoadUserInfoApi.class);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent in form field "image" under its own name, stscname.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        String token = PreferencesUtils.getString(mActivity, "user_token");
        Call<JsonObject> callShops = sendCodeApi.getUserImage(token, body);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The JSON "code" is converted to text and parsed, and 0 means the upload
                    // succeeded.
                    if (Integer.valueOf((response.body().get("code")).toString()) == 0) {
                        JsonObject jsonObject = (JsonObject) response.body().get("result");
                        // toString on a JSON string keeps its quotes, which replaceAll strips. For
                        // example, "\"abc.jpg\"" becomes abc.jpg.
                        iconUrl = jsonObject.get("imageUrl").toString().replaceAll("\"", "");
                        // The intent data picks which save request receives the URL. That request
                        // is enqueued before hideLoadingDialog runs here.
                        if (getIntentData().equals(Constant.CODE_WEIXIN_ACTIVITY)) {
                            requestWxIcon(mActivity, iconUrl);
                        } else if (getIntentData().equals(Constant.CODE_ALIPAY_ACTIVITY)) {
                            requestAliIcon(mActivity, iconUrl);
                        }
                    } else {
                        mActivity.showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    mActivity.showToast(response.message());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mActivity.showToast(t.getMessage());
                hideLoadingDialog();
            }
        });
    }

    //请求支付宝
    public void requestAliIcon(BaseActivity mActivity,String imgUrl) {
        // Stores the uploaded URL as the Alipay code. On code 0 it reloads the image from that URL
        // using the application context, then saves the returned OTCUserBean through
        // CommonUtils.saveOTCUserInfo.
        showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(OTCApi.class);
        Call<OTCUserBean> callShops = otcApi.getAliCode(baseToken, baseUid, imgUrl);
        callShops.enqueue(new Callback<OTCUserBean>() {
            @Override
            public void onResponse(Call<OTCUserBean> call, Response<OTCUserBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Glide.with(getApplicationContext()).load(imgUrl).into(img_code);
                        CommonUtils.saveOTCUserInfo(mActivity, response.body());
                        showToast("保存成功");
                    } else {
                        mActivity.showToast(response.body().getMsg());
                    }
                } else {
                    mActivity.showToast(response.message());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCUserBean> call, Throwable t) {
                mActivity.showToast(t.getMessage());
                hideLoadingDialog();
            }
        });
    }

    //请求微信
    public void requestWxIcon(BaseActivity mActivity,String imgUrl) {
        // Same flow as requestAliIcon, but the URL goes to the getWxCode endpoint and is stored as
        // the WeChat code.
        showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.otc-host.example/").create(OTCApi.class);
        Call<OTCUserBean> callShops = otcApi.getWxCode(baseToken, baseUid, imgUrl);
        callShops.enqueue(new Callback<OTCUserBean>() {
            @Override
            public void onResponse(Call<OTCUserBean> call, Response<OTCUserBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Glide.with(getApplicationContext()).load(imgUrl).into(img_code);
                        CommonUtils.saveOTCUserInfo(mActivity, response.body());
                        showToast("保存成功");
                    } else {
                        mActivity.showToast(response.body().getMsg());
                    }
                } else {
                    mActivity.showToast(response.message());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCUserBean> call, Throwable t) {
                mActivity.showToast(t.getMessage());
                hideLoadingDialog();
            }
        });
    }
}
