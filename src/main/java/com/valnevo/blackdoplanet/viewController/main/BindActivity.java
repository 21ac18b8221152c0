/*
 * Signs a user in with a phone number and an SMS code, or binds that phone instead when the
 * starting intent carries a non-empty value. Tapping the send-code control validates the number,
 * asks LoginService for a code and runs a one-second countdown that keeps the control disabled.
 * Meanwhile two chained HTTP lookups resolve the device's public IP and then its region and city,
 * storing them in static fields and preferences. The province is sent with the login or bind
 * request. Submit goes ahead only when phone and code are filled, location permissions are granted
 * and the agreement box is checked.
 */
package com.valnevo.blackdoplanet.viewController.main;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BindActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_submit,tv_wjmm,tv_service,tv_skip;// 主/副 按钮
    private ClearEditText et_login_phone,et_loginpassword;
    private LinearLayout rl;
    private TextView tv;
    private CheckBox checkBox1;
    private UserBean userBean;

    private String token,tid;
    /**
     * Set to false in initDate when any location permission is missing, and submit is refused
     * while it stays false.
     */
    private boolean permissionGranted = true;
    /**
     * Static, so the last lookup result can be read from other classes. initDate resets all three
     * to empty, so a submit made before the lookups return sends an empty province.
     */
    public static String loc_ip;
    public static String loc_province;
    public static String loc_city;

    private final int DALAY_TIME = 60;// 忘记密码时间延迟，一分钟可用

    // 获取验证码 延时
    private int c = DALAY_TIME;
    /**
     * True between onPause and the next onResume.
     */
    private boolean threeFlg = false;
    private Handler handler = new Handler();
    /**
     * Each run decrements c, shows it and reposts itself one second later. When c reaches 0, the
     * control is re-enabled, its text is restored and c goes back to 60. The first post comes one
     * second after the tap, so the control shows 59 down to 0 and is re-enabled on the 61st run,
     * about 61 seconds after the tap.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (c == 0) {
                handler.removeCallbacks(runnable);
                tv_wjmm.setEnabled(true);
                tv_wjmm.setText(getString(R.string.login_send_code));
                c = DALAY_TIME;
            } else {
                c--;
                tv_wjmm.setText(String.valueOf(c));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {


        tv_submit=(TextView)findViewById(R.id.tv_submit);
        tv_wjmm=(TextView)findViewById(R.id.tv_wjmm);
        et_login_phone=(ClearEditText) findViewById(R.id.et_login_phone);
        et_loginpassword=(ClearEditText)findViewById(R.id.et_loginpassword);
        rl=(LinearLayout)findViewById(R.id.rl);
        tv=(TextView)findViewById(R.id.tv);
        tv_service=(TextView) findViewById(R.id.tv_service);
        checkBox1=(CheckBox) findViewById(R.id.checkBox1);
        tv_skip=(TextView) findViewById(R.id.tv_skip);
        tv_skip.setVisibility(View.GONE);

        // The code field stays unfocusable until a code is requested.
        et_loginpassword.setFocusable(false);
        tv_submit.setOnClickListener(this);
        tv_wjmm.setOnClickListener(this);
        et_loginpassword.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        // Started while binding views so the province can be ready before the user submits.
        requestIp();

    }

    @Override
    public void initDate() {
        // One missing permission is enough to block submit. The check runs once, when initDate is
        // called.
        for (String permission : Constant.LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }
        // A non-empty intent value switches the screen to bind mode: rl and tv are hidden and the
        // submit text changes.
        if (StringUtils.isNotEmpty(getIntentData())){
            tid=getIntentData();
            rl.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            tv_submit.setText("立刻绑定");
        }else {
            tid="";
        }
        loc_province="";
        loc_city="";
        loc_ip="";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                // The checks run in this order, and only the first failure is shown as a toast.
                if (StringUtils.isEmpty(et_login_phone.getText().toString())){
                    showToast("请输入账号");
                }else if (StringUtils.isEmpty(et_loginpassword.getText().toString())){
                    showToast("请输入验证码");
                }else if (!permissionGranted) {
                    showToast("请打开权限");
                } else if (!checkBox1.isChecked()) {
                    showToast("请先勾选协议");
                } else {
                    // In bind mode, the code, phone and province are copied into UMLoginUtils.bean
                    // for requestBindPhone. Otherwise requestLogin is called, and since tid is
                    // empty on this branch, an empty tid is passed.
                    if (StringUtils.isNotEmpty(tid)){
                        UMLoginUtils.bean.setCode(et_loginpassword.getText().toString());
                        UMLoginUtils.bean.setPhone(et_login_phone.getText().toString());
                        UMLoginUtils.bean.setArea(loc_province);
                        LoginService.requestBindPhone(this,UMLoginUtils.bean,true);
                    }else {
                        LoginService.requestLogin(this, "", tid, et_login_phone.getText().toString()
                                , et_loginpassword.getText().toString(), "0", loc_province, "", "",DeviceId.id(this),"");
                    }
                }
                break;
            case R.id.tv_wjmm:
                if(checkPhone(et_login_phone.getText().toString())){
                    // Disabling the control keeps a second tap from starting a second countdown
                    // while runnable is pending. The code field becomes focusable only here, which
                    // the et_loginpassword case relies on.
                    tv_wjmm.setEnabled(false);
                    et_loginpassword.setFocusableInTouchMode(true);
                    handler.postDelayed(runnable, 1000);
                    LoginService.requestSendCode(this,et_login_phone.getText().toString());
                }
                break;
            case R.id.et_loginpassword:
                // Until a code has been requested the field is not focusable, so tapping it only
                // shows a hint.
                if (!et_loginpassword.isFocusable()){
                    showToast("请先获取验证码");
                }
                break;
            case R.id.tv_service:
                showSeriviceDialog();
                break;
        }
    }

    // 判断手机号
    private boolean checkPhone(String phone) {
        // Returns true only when the number is non-empty and passes both ValidateUtil checks. The
        // first failing check shows its own message and stops there.
        boolean res = false;
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!ValidateUtil.isTelePhone(phone)) {
            showToast("手机号号格式不正确");
        } else if (!ValidateUtil.isPhoneNumber(phone)) {
            showToast("手机号码不存在");
        } else {
            res = true;
        }
        return res;
    }
    @Override
    protected void onPause() {
        super.onPause();
        threeFlg = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        threeFlg = false;
    }

    @Override
    protected void onDestroy() {
        // Pending countdown posts are removed so the runnable does not update tv_wjmm after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * 获取ip,组装成JSON
     */
    private void requestIp() {
        LocationApi exploreAreasApi = ApiServiceManager.createStringRetrofit("http://pv.sohu.com/").create(LocationApi.class);
        Call<String> callShops = exploreAreasApi.getIp();
        callShops.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is parsed only when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(BindActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    String body = response.body();
                    // Keeps what follows the first '=' and drops the last character. For
                    // v={"k":1}; the '=' is at index 1, so substring(2, 9) yields {"k":1}. With no
                    // '=', the index is -1 and the cut starts at 0.
                    int index = body.indexOf("=");
                    body = body.substring(index + 1, (body.length() - 1));
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // cname gives a first city value, and requestLocation overwrites it when
                        // its own lookup parses.
                        loc_city = jsonObject.getString("cname");
                        String ip = jsonObject.getString("cip");
                        // The second lookup runs only when an IP came back. A parse error skips it
                        // and is only printed.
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
                // Shows the error text when a network is present, or a no-network toast otherwise;
                // the location fields keep their current values.
                if (isNetworkConnected()) {
                    showToast(t.getMessage());
                } else {
                    showToast("无网络");
                }
            }
        });
    }
    // 通过淘宝开放的IP接口查询ip地址信息
    private void requestLocation(String ip) {
        LocationApi exploreAreasApi = ApiServiceManager.createStringRetrofit("http://ip.taobao.com/").create(LocationApi.class);
        Call<String> callShops = exploreAreasApi.getLocation(ip);
        callShops.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (CleanUserInfo.token(BindActivity.this, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    String body = response.body();

                    JSONObject data = null;
                    try {
                        data = new JSONObject(body).getJSONObject("data");
                        loc_ip = data.get("ip").toString();
                        // region becomes the province that is sent on submit.
                        loc_province = data.get("region").toString();
                        loc_city = data.get("city").toString();

                        // Also saved in preferences under IP, PROVINCE and CITY, so the values
                        // outlive this activity.
                        PreferencesUtils.putString(BindActivity.this, "IP", loc_ip);
                        PreferencesUtils.putString(BindActivity.this, "PROVINCE", loc_province);
                        PreferencesUtils.putString(BindActivity.this, "CITY", loc_city);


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
    private void showSeriviceDialog() {
        // Inflated with no parent because the dialog supplies its own container. Its tv_service is
        // filled with Agreemnet.AGREEMENT.
        View view = LayoutInflater.from(BindActivity.this).inflate(R.layout.login_service_activity, null);
        TextView tv_service = (TextView) view.findViewById(R.id.tv_service);
        tv_service.setText(Agreemnet.AGREEMENT);
        AlertDialog dialog = new AlertDialog.Builder(BindActivity.this).setTitle("服务条款")
                .setView(view).create();
        dialog.show();
    }
}
