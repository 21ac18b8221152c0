/*
 * Settings screen for the signed-in user: initView binds each clickable row and the logout button
 * to this activity's onClick, and initDate loads the stored user info. onClick sends each row to
 * its own target: an in-app sub-screen, the device's system settings, or logout. Logout only runs
 * when stored user info is present. It clears the "inside" flag and the stored user data before
 * opening the login screen.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;

/**
 * 我的—设置
 */
public class MN4300SetUpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private RelativeLayout rl_about, rl_feedback, rl_chang_password,rl_message,rl_user_info;
    private TextView bt_cancel;
    private TextView tv_ver;
    private UserBean userBean;
    @Override
    public int getLayout() {
        return R.layout.mn4300_setup_activity;
    }

    @Override
    public void initView() {
        //页面
        rl_message =  findViewById(R.id.rl_message);
        rl_feedback =  findViewById(R.id.rl_feedback);
        img_back =  findViewById(R.id.img_back);
        rl_about = findViewById(R.id.rl_about);
        bt_cancel =  findViewById(R.id.bt_cancel);
        tv_ver =  findViewById(R.id.tv_ver);
        rl_user_info= findViewById(R.id.rl_user_info);
        rl_chang_password =  findViewById(R.id.rl_chang_password);
        //页面事件
        rl_user_info.setOnClickListener(this);
        rl_chang_password.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        img_back.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        // The version label is a fixed literal set here, so it must be edited by hand whenever the
        // shown version changes.
        tv_ver.setText("4.3.0");
    }

    @Override
    public void initDate() {
        // The lookup runs twice, once for the check and once for the assignment; when it returns
        // null, userBean keeps its previous value, which starts as null.
        if(CommonUtils.getUserInfo(this)!=null){
            userBean=CommonUtils.getUserInfo(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_feedback:
                startActivity(MN4310FeedBackActivity.class);
                break;
            case R.id.rl_about:
                startActivity(MN4320AboutActivity.class);
                break;
            case R.id.rl_user_info://个人资料
                startActivity(MN4340UserInfoActivity.class);
                break;
            case R.id.rl_chang_password://修改密码
                startActivity(MN4330ChangePassWordActivity.class);
                break;
            case R.id.rl_message:
                // This row leaves the app and opens the device's system Settings screen through
                // the standard ACTION_SETTINGS intent.
                Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(localIntent);
                break;
            case R.id.bt_cancel://退出登录
                // Presence of stored user info is the test for being logged in; with none, only a
                // toast appears and no stored data is touched.
                if (CommonUtils.getUserInfo(this) != null) {
                    // The flag is cleared first, then the stored user data, and only then is login
                    // opened; this activity itself is not finished here.
                    PreferencesUtils.putBoolean(this,"inside",false);
                    CleanUserInfo.clean(this);
                    startActivity(LoginActivity.class);
                }else {
                    showToast("未登录");
                }
                break;
            default:
                break;
        }
    }
}
