/*
 * Form for adding a new delivery address or editing one passed in as the "bean" extra. The region
 * label is filled from the static loaction buffer in onRestart, and that buffer is emptied in
 * onDestroy. On submit, the form checks its fields, copies them into bean and posts it. On success
 * it replaces MN4211LocationActivity.list and finishes, and the list screen's onRestart then
 * refreshes its adapter.
 */
package com.valnevo.blackdoplanet.viewController.mine.MN4210Goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.AddAddressApi;
import com.valnevo.blackdoplanet.bean.AddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.untils.ValidateUtil;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MN4213AddLocationActivity extends BaseActivity {
    private TextView tv_location_name;
    private ImageView img_back;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private RelativeLayout rl_location;
    private TextView bt_cancel;
    /**
     * A blank bean for add mode; in edit mode it is replaced by the extra, so any fields the form
     * does not overwrite keep their received values.
     */
    private AddressBean.ResultBean bean = new AddressBean.ResultBean();
    private Switch s_v;
    private TextView tv_naem;
    /**
     * Static and shared across instances; it stays non-empty after a region is picked until
     * onDestroy empties it.
     */
    public static StringBuffer loaction = new StringBuffer("");

    @Override
    public int getLayout() {
        return R.layout.mn4213_addlocation_activity;
    }

    @Override
    public void initView() {
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_location_name = (TextView) findViewById(R.id.tv_location_name);
        bt_cancel = (TextView) findViewById(R.id.bt_cancel);
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_address = (EditText)findViewById(R.id.et_address);
        s_v = (Switch)findViewById(R.id.s_v);
        img_back = (ImageView)findViewById(R.id.img_back);
        tv_naem = (TextView)findViewById(R.id.tv_naem);


        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MN4214SelectLocationActivity.class);
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and only the first empty field gets a toast: name,
                // phone, region label, then detail address.
                if(StringUtils.isEmpty(et_name.getText().toString())){
                    showToast("请输入联系人");
                }else if(StringUtils.isEmpty(et_phone.getText().toString())){
                    showToast("请输入联系电话");
                } else if(StringUtils.isEmpty(tv_location_name.getText().toString())){
                    showToast("请选择地址");
                }else if(StringUtils.isEmpty(et_address.getText().toString())){
                    showToast("请输入详细地址");
                }else if(AppUtils.isLogin(MN4213AddLocationActivity.this)){
                    bean.setName(et_name.getText().toString());
                    bean.setPhone(et_phone.getText().toString());
                    // the shown region is either the picked one or the one of the edited address
                    bean.setAddress(tv_location_name.getText().toString());
                    bean.setDetailAddress(et_address.getText().toString());
                    bean.setUid(PreferencesUtils.getString(MN4213AddLocationActivity.this,"user_id"));
                    // The switch maps to used: checked gives 1 and unchecked gives 0.
                    if(s_v.isChecked()){
                        bean.setUsed(1);
                    }else{
                        bean.setUsed(0);
                    }
                    requestChangeAddress(MN4213AddLocationActivity.this,bean);
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return to this screen. The label mirrors loaction once a region has been
        // picked; while it is empty the label keeps its current text.
        if (loaction.length() > 0) {
            tv_location_name.setText(loaction);
        }

    }

    @Override
    public void initDate() {
        // A "bean" extra switches the screen to edit mode and fills every field from it; without
        // one, the form starts empty under the add title.
        if(getIntent().getSerializableExtra("bean") != null){
            bean = (AddressBean.ResultBean) getIntent().getSerializableExtra("bean");
            et_name.setText(bean.getName());
            et_phone.setText(bean.getPhone());
            tv_location_name.setText(bean.getAddress());
            et_address.setText(bean.getDetailAddress());

            // Any non-zero used value turns the switch on; for example, 1 gives a checked switch.
            if(bean.getUsed() == 0){
                s_v.setChecked(false);
            }else{
                s_v.setChecked(true);
            }
            tv_naem.setText("编辑收货地址");
        }else{
            tv_naem.setText("新增收货地址");
        }
    }


    /**
     * Posts bean with the stored token. Unlike the list screen's static version, a code 0 reply
     * refills MN4211LocationActivity.list without notifying its adapter and closes this screen.
     * MN4211LocationActivity.list must already exist, which means the list screen's initDate has
     * run.
     */
    public void requestChangeAddress(final BaseActivity activity, AddressBean.ResultBean bean) {
        activity.showLoadingDialog();
        AddAddressApi addressApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(AddAddressApi.class);
        Call<AddressBean> callShops = addressApi.getAddAddress(PreferencesUtils.getString(activity, "user_token"), bean);
        callShops.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        MN4211LocationActivity.list.clear();
                        MN4211LocationActivity.list.addAll(response.body().getResult());
                        finish();
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<AddressBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the buffer makes the next instance keep its own label text in onRestart instead
        // of showing this region.
        loaction.setLength(0);
    }


    /**
     * Validates a phone number in three steps: not empty, then ValidateUtil.isTelePhone, then
     * ValidateUtil.isPhoneNumber. It stops at the first failure with its own toast and returns
     * false; an empty string fails at the first step.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return false;
        }
        if (!ValidateUtil.isTelePhone(phone)) {
            showToast("手机号号格式不正确");
            return false;
        }
        if (!ValidateUtil.isPhoneNumber(phone)) {
            showToast("手机号码不存在");
            return false;
        }
        return true;
    }
}
