package com.valnevo.blackdoplanet.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.bean.otcBean.OTCUserBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.Density;
import com.valnevo.blackdoplanet.common.untils.DeviceId;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Base of every screen. onCreate reads the saved session into the base fields, shows getLayout()
 * under a title bar of its own, then calls initView and initDate in that order. The title bar
 * stays hidden until setTitle, setBackVisibily or setRightName is called, so layouts that draw
 * their own header show no second one. The base registers nothing with EventBus.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Extra keys: startActivity(Class,String) fills KEY_DATA and KEY_DATA1, the two-string form KEY_DATA1 and KEY_DATA2. */
    public static final String KEY_DATA = "intent_data";
    public static final String KEY_DATA1 = "intent_data1";
    public static final String KEY_DATA2 = "intent_data2";

    public String baseToken;
    public String baseUid;
    public UserBean baseUserBean;
    public OTCUserBean baseOTCUserBean;
    public ShoppingClassificationBean baseShoppingClassificationBean;

    private RelativeLayout titleBar;
    private TextView tvBack, tvTitle, tvRight;
    private ProgressDialog loadingDialog;

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSession();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar());
        View content = getLayoutInflater().inflate(getLayout(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initView();
        initDate();
    }

    /** Coming back from another screen, e.g. a login, picks up the session saved meanwhile. */
    @Override
    protected void onRestart() {
        super.onRestart();
        readSession();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }

    private void readSession() {
        baseToken = PreferencesUtils.getString(this, "user_token");
        baseUid = PreferencesUtils.getString(this, "user_id");
        baseUserBean = CommonUtils.getUserInfo(this);
        baseOTCUserBean = CommonUtils.getOTCUserInfo(this);
        baseShoppingClassificationBean = CommonUtils.getShoppingGoodsInfo(this);
    }

    private View buildTitleBar() {
        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 48)));
        titleBar.setVisibility(View.GONE);
        tvBack = barText("〈", RelativeLayout.ALIGN_PARENT_LEFT, 18);
        tvBack.setVisibility(View.GONE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = barText("", RelativeLayout.CENTER_IN_PARENT, 18);
        tvTitle.setSingleLine(true);
        tvRight = barText("", RelativeLayout.ALIGN_PARENT_RIGHT, 15);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRightButton(v);
            }
        });
        return titleBar;
    }

    private TextView barText(String text, int rule, int sp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        int pad = AppUtils.dpToPx(this, 15);
        tv.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        titleBar.addView(tv, lp);
        return tv;
    }

    /** 标题 */
    public void setTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /** 显示返回键，点击关闭当前页面 */
    public void setBackVisibily() {
        titleBar.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
    }

    /** 标题栏右侧按钮，点击调用clickRightButton */
    public void setRightName(String name) {
        titleBar.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(name);
    }

    /** The right title button was tapped; v is that button. */
    public void clickRightButton(View v) {
    }

    /** 设置屏幕适配方向，默认按宽度 */
    public void setOrientation() {
        Density.setDefault(this);
    }

    /** The bundle becomes the intent's extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    /** The value is readable both by getIntentData() and by getIntentData1(). */
    public void startActivity(Class<?> cls, String data) {
        startActivity(cls, extras(data));
    }

    public void startActivity(Class<?> cls, String data1, String data2) {
        startActivity(cls, extras(data1, data2));
    }

    /** The extras of the one-string form, for callers that build the Intent themselves. */
    public static Bundle extras(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        bundle.putString(KEY_DATA1, data);
        return bundle;
    }

    /** The extras of the two-string form. */
    public static Bundle extras(String data1, String data2) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA1, data1);
        bundle.putString(KEY_DATA2, data2);
        return bundle;
    }

    /** null when the extra is absent */
    public String getIntentData() {
        return getIntent().getStringExtra(KEY_DATA);
    }

    public String getIntentData1() {
        return getIntent().getStringExtra(KEY_DATA1);
    }

    public String getIntentData2() {
        return getIntent().getStringExtra(KEY_DATA2);
    }

    public void showToast(String msg) {
        AppUtils.showToast(this, msg);
    }

    public boolean isNetworkConnected() {
        return AppUtils.isNetworkConnected(this);
    }

    /** One dialog per screen; showing it twice shows it once. */
    public void showLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Safe to call with nothing shown. */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 屏幕宽度(px) */
    public int getScreenWith() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(px) */
    public float getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The phone's device id when READ_PHONE_STATE is granted and the system gives one, otherwise
     * DeviceId.id. Never throws.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            } catch (Exception e) {
                imei = null;
            }
        }
        return StringUtils.isEmpty(imei) ? DeviceId.id(context) : imei;
    }

    /** 10位时间戳(秒) */
    public String getTenTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 13位时间戳(毫秒) */
    public String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
