/*
 * Drives the phone-and-code sign-in screen, and also the screen that binds a phone to a
 * third-party account. initView wires the widgets, asks for location permissions on API 23 and
 * later, and starts an IP lookup. That lookup chains into a second request whose region fills the
 * static loc_* fields, which login and binding later send. initDate records whether the
 * permissions are held and picks login or bind mode from the intent data. onClick sends code,
 * login and bind requests to LoginService, or starts third-party sign-in through the share SDK,
 * and a Handler-posted runnable counts down before another code can be requested.
 */
package com.valnevo.blackdoplanet.viewController.main;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.LocationApi;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.untils.ValidateUtil;
import com.valnevo.blackdoplanet.common.view.ClearEditText;
import com.valnevo.blackdoplanet.constant.Agreemnet;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.TextActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_submit,tv_wjmm,tv,tv_skip,tv_service;
    private LinearLayout rl;
    private CheckBox checkBox1;
    private ImageView img_web, img_wechat, img_qq;
    /**
     * These fields are static and shared. initDate clears them, and the two chained lookups fill
     * them later. loc_province is sent as the area on login or bind, so a submit that comes before
     * the lookup answers sends an empty string.
     */
    public static String loc_ip, loc_province, loc_city;
    private ClearEditText et_login_phone,et_loginpassword;
    private UserBean userBean;
    /**
     * Holds the intent data: when it is non-empty the screen binds a phone instead of logging in,
     * and when it is empty a plain phone login is done.
     */
    private String tid;

    /**
     * Recomputed in initDate and again when the 1001 permission result arrives; submit is refused
     * while it is false.
     */
    private boolean permissionGranted = true;

    @Override
    public int getLayout() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        // Runtime permission dialogs exist only from API 23 on, so the request is skipped on older
        // systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        img_web = (ImageView) findViewById(R.id.img_web);
        img_wechat = (ImageView) findViewById(R.id.img_wechat);
        img_qq = (ImageView) findViewById(R.id.img_qq);
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);
        et_login_phone = (ClearEditText) findViewById(R.id.et_login_phone);
        et_loginpassword = (ClearEditText) findViewById(R.id.et_loginpassword);
        rl = (LinearLayout) findViewById(R.id.rl);
        tv = (TextView) findViewById(R.id.tv);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_service = (TextView) findViewById(R.id.tv_service);
        // The code field stays not focusable until a code is requested through tv_wjmm.
        et_loginpassword.setFocusable(false);
        tv_submit.setOnClickListener(this);
        img_web.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        img_qq.setOnClickListener(this);
        tv_wjmm.setOnClickListener(this);
        et_loginpassword.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        // Starts the asynchronous IP lookup that later fills the loc_* fields; nothing waits for
        // it.
        requestIp();

    }


    @Override
    public void initDate() {
        // A single missing location permission is enough to mark the screen as not permitted, and
        // the loop stops at the first one found.
        for (String permission : Constant.LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }



        // In bind mode the third-party icon row and tv are hidden, and the button reads "bind
        // now".
        if (StringUtils.isNotEmpty(getIntentData())) {
            tid = getIntentData();
            rl.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            tv_submit.setText("立刻绑定");
        }else{
            tid = "";
        }
        // Because these fields are static, they would otherwise keep an earlier LoginActivity's
        // values until the new lookup answers.
        loc_province = "";
        loc_city = "";
        loc_ip = "";
        SharedPreferences sp= getSharedPreferences("first",0);

        // The default "0" means the key was never written. It is then set to "1" with commit(), so
        // tv_skip shows only on the first visit and every later visit hides it.
        if(sp.getString("name","0").equals("0")){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("name","1");
            editor.commit();
            tv_skip.setVisibility(View.VISIBLE);
        }else{
            tv_skip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_submit://登录
                // The checks run in order and stop at the first failure: empty phone, empty code,
                // agreement unchecked, then location permission missing. Only after that does tid
                // choose between binding and logging in.
                if(StringUtils.isEmpty(et_login_phone.getText().toString())){
                    showToast("请输入账号");
                }else if(StringUtils.isEmpty(et_loginpassword.getText().toString())){
                    showToast("请输入验证码");
                }else if(!checkBox1.isChecked()){
                    showToast("请先勾选协议");
                }else if (!permissionGranted) {
                    showToast("请打开权限");
                } else if (StringUtils.isNotEmpty(tid)) {
                    // Reuses the static UMLoginUtils.bean, adding this form's code, phone and
                    // province. flag true makes LoginService store the session and navigate on
                    // success.
                    UMLoginUtils.bean.setCode(et_loginpassword.getText().toString());
                    UMLoginUtils.bean.setPhone(et_login_phone.getText().toString());
                    UMLoginUtils.bean.setArea(loc_province);
                    LoginService.requestBindPhone(this, UMLoginUtils.bean, true);
                } else {
                    // tid is always empty here, since a non-empty tid took the bind branch.
                    // appSource is "0" and the device id goes along with the request.
                    LoginService.requestLogin(this, "", tid, et_login_phone.getText().toString(),
                            et_loginpassword.getText().toString(), "0", loc_province, "", "", DeviceId.id(this), "");
                }
                break;
            case R.id.img_web: //新浪微博
                // threeFlg is true between onPause and onResume, so taps that arrive while another
                // screen is in front are ignored. Each provider first deletes any stored
                // authorization and then starts sign-in with its own source value ("3", "2" or
                // "1").
                if (!threeFlg){
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.SINA);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.SINA, "3", true);
                }
                break;
            case R.id.img_wechat: //微信
                if (!threeFlg){
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.WEIXIN, "2", true);
                }
                break;
            case R.id.img_qq: //qq
                if (!threeFlg){
                    UMLoginUtils.umengDeleteOauth(this, SHARE_MEDIA.QQ);
                    UMLoginUtils.shareLoginUmeng(this, SHARE_MEDIA.QQ, "1", true);
                }
                break;
            case R.id.tv_wjmm://点击发送验证码
                // For this one fixed number the button is disabled and the code field unlocked
                // without sending a code or starting the countdown.
                if(et_login_phone.getText().toString().equals("13000000000")){
                    tv_wjmm.setEnabled(false);
                    et_loginpassword.setFocusableInTouchMode(true);
                }else{
                    // Only a valid number disables the button, unlocks the field, schedules the
                    // first countdown tick one second later and asks the server for a code. An
                    // invalid number only gets checkPhone's toast.
                    if(checkPhone(et_login_phone.getText().toString())){
                        tv_wjmm.setEnabled(false);
                        et_loginpassword.setFocusableInTouchMode(true);
                        handler.postDelayed(runnable, 1000);
                        LoginService.requestSendCode(this,et_login_phone.getText().toString());
                    }
                }

                break;
            case R.id.et_loginpassword:
                // setFocusableInTouchMode(true) in the tv_wjmm case also makes the view focusable,
                // so this hint appears only until a code has been requested.
                if(!et_loginpassword.isFocusable()){
                    showToast("请先获取验证码");
                }
                break;

            case R.id.tv_skip: //点击跳过
                startActivity(HomePageActivity.class);
                finish();
                break;
            case R.id.tv_service:
                startActivity(TextActivity.class,"login");
                break;

            default:
                break;
        }
    }

    //三方登录回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result of third-party authorization screens to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取定位权限
     */
    @TargetApi(23)
    private void requestPermission() {
        // Collects only the location permissions not yet granted and asks for them in one request
        // under code 1001, which onRequestPermissionsResult matches. If all are held, nothing is
        // requested.
        List<String> p = new ArrayList<>();
        for (String permission : Constant.LOCATION_PERMISSIONS) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                p.add(permission);
            }
        }
        if (p.size() > 0) {
            requestPermissions(p.toArray(new String[p.size()]), 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // Resets to true, and any single denied result turns it false. An empty
                // grantResults leaves it true.
                permissionGranted = true;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        permissionGranted = false;
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set whenever another screen covers this one; onResume clears it again.
        threeFlg = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        threeFlg = false;
    }
    //计时器
    private Handler handler = new Handler();
    /**
     * Countdown length in one-second ticks. c holds the seconds left and is reset to this value
     * when the countdown ends.
     */
    private final int DALAY_TIME = 60;
    private int c = DALAY_TIME;
    private boolean threeFlg = false;//判断是否跳转三方网站

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run either shows one second less and reposts itself a second later, or at zero
            // re-enables the button, restores its label and resets c. Starting from 60, the first
            // run shows 59, and the 61st run, about 61 seconds after the click, restores the
            // button.
            if (c == 0) {
                handler.removeCallbacks(runnable);
                tv_wjmm.setEnabled(true);
                tv_wjmm.setText(getString(R.string.login_send_code));
                c = DALAY_TIME;
            } else {
                --c;
                tv_wjmm.setText(String.valueOf(c));
                handler.postDelayed(this, 1000);
            }
        }
    };

    //判断手机号
    private boolean checkPhone(String phone) {
        // Returns true only when the number is non-empty and passes both ValidateUtil checks. Each
        // failing check shows its own toast and stops the checks that follow.
        boolean isPhone = false;
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!ValidateUtil.isTelePhone(phone)) {
            showToast("手机号号格式不正确");
        } else if (!ValidateUtil.isPhoneNumber(phone)) {
            showToast("手机号码不存在");
        } else {
            isPhone = true;
        }
        return isPhone;
    }



    //获取ip地址
    private void requestIp() {
        LocationApi exploreAreasApi = ApiServiceManager.createStringRetrofit("http://pv.sohu.com/").create(LocationApi.class);
        Call<String> callShops = exploreAreasApi.getIp();
        callShops.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is parsed only when CleanUserInfo.token accepts the response. The city
                // set here is replaced by requestLocation's result if that request succeeds.
                if (CleanUserInfo.token(LoginActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    String body = response.body();
                    int index = body.indexOf("=");
                    body = body.substring(index + 1, body.length() - 1);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        loc_city = jsonObject.getString("cname");
                        String ip = jsonObject.getString("cip");
                        // The second lookup runs only with a non-empty IP; otherwise the province
                        // stays empty.
                        if (StringUtils.isNotEmpty(ip)){
                            requestLocation(ip);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Online failures show the exception text, and offline failures show a "no
                // network" notice.
                if (isNetworkConnected()) {
                    showToast(t.getMessage());
                } else {
                    showToast("无网络");
                }
            }
        });
    }


    //获取地址信息
    private void requestLocation(String ip) {
        LocationApi exploreAreasApi = ApiServiceManager.createStringRetrofit("http://ip.taobao.com/").create(LocationApi.class);
        Call<String> callShops = exploreAreasApi.getLocation(ip);
        callShops.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Copies ip, region and city from "data" into the static fields, then saves them
                // to preferences as IP, PROVINCE and CITY. A missing key stops at that point, so
                // fields read before it are already updated and nothing is saved.
                if (response.isSuccessful()) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        loc_ip = data.get("ip").toString();
                        loc_province = data.get("region").toString();
                        loc_city = data.get("city").toString();
                        PreferencesUtils.putString(LoginActivity.this, "IP", loc_ip);
                        PreferencesUtils.putString(LoginActivity.this, "PROVINCE", loc_province);
                        PreferencesUtils.putString(LoginActivity.this, "CITY", loc_city);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isNetworkConnected()) {
                    showToast(t.getMessage());
                } else {
                    showToast("无网络");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so the runnable no longer touches this activity's
        // views, and releases the share SDK for this activity.
        handler.removeCallbacks(runnable);
        UMShareAPI.get(this).release();
    }

    /**
     * 协议
     */
    private void showSeriviceDialog() {
        // Inflates the terms layout, puts Agreemnet.AGREEMENT in its text view and shows it in a
        // dialog titled "terms of service" with no buttons.
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.login_service_activity, null);

        TextView textView = (TextView) textEntryView.findViewById(R.id.tv_service);
        textView.setText(Agreemnet.AGREEMENT);

        new AlertDialog.Builder(this).setTitle("服务条款").setView(textEntryView).create().show();
    }




}
