/*
 * Collects a shipping address (contact, phone, region, detail and a default flag) into a
 * ResultBean and submits it through ShoppingApi.getShoppingAddAddress, closing the screen when the
 * server answers with code 0. initDate fills the form and heading from a "bean" extra when one is
 * passed, and otherwise shows the add heading. The region is picked on
 * SM8242SelectLocationActivity, which writes the region name and the province, city and area ids
 * into the public static fields here. onRestart copies them into the form and the bean after that
 * screen closes. onDestroy empties the shared name buffer.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.ValidateUtil;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SM8241AddLocationActivity extends BaseActivity {
    private RelativeLayout rl_location;
    private TextView tv_location_name;
    private TextView bt_cancel;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private ImageView img_back;
    private Switch s_v;

    private TextView tv_naem;

    /**
     * Shared with SM8242SelectLocationActivity, which rebuilds it as the province, city and area
     * names joined together; picking names A, B and C leaves "ABC". Being static, its contents
     * outlive this activity until onDestroy or the selector resets them.
     */
    public static StringBuffer loaction = new StringBuffer("");
    /**
     * Ids of the province, city and area last picked on the selector screen. onRestart reads them
     * only when loaction is non-empty, and they are not reset here, so an older pick's ids remain
     * until they are overwritten.
     */
    public static int loactionPID = 0;
    public static int loactionCID = 0;
    public static int loactionAID = 0;

    /**
     * Starts empty for a new address. In edit mode initDate replaces it with the passed bean, so
     * fields the form does not touch keep their passed values.
     */
    private ShoppingAddressBean.ResultBean bean = new ShoppingAddressBean.ResultBean();


    @Override
    public int getLayout() {
        return R.layout.sm8241_addlocation_activity;
    }

    @Override
    public void initView() {
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_location_name = (TextView) findViewById(R.id.tv_location_name);
        bt_cancel = (TextView) findViewById(R.id.bt_cancel);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        s_v = (Switch) findViewById(R.id.s_v);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_naem = (TextView) findViewById(R.id.tv_naem);

        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SM8242SelectLocationActivity.class);

            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field with one toast. The
                // request is sent only when all four fields are filled and AppUtils.isLogin
                // returns true; otherwise nothing is sent from here.
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    showToast("请输入联系人");
                } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入联系电话");
                } else if (StringUtils.isEmpty(tv_location_name.getText().toString())) {
                    showToast("请选择地址");
                } else if (StringUtils.isEmpty(et_address.getText().toString())) {
                    showToast("请输入详细地址");
                } else if (AppUtils.isLogin(SM8241AddLocationActivity.this)) {
                    bean.setReceiver(et_name.getText().toString());
                    bean.setTelephone(et_phone.getText().toString());
                    // The saved address is the region text shown in tv_location_name, set by
                    // onRestart or initDate. The matching ids were put on the bean in onRestart.
                    bean.setAddress(tv_location_name.getText().toString());
                    bean.setDetail(et_address.getText().toString());
                    bean.setUid(baseUid);
                    // Switch on maps to 1 and off maps to 0.
                    if(s_v.isChecked()){
                        bean.setIsDefault(1);
                    }else bean.setIsDefault(0);

                    requestChangeAddress(SM8241AddLocationActivity.this, bean);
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
        // Runs on every return to this screen, from any screen. The shown region and ids are
        // taken from the static fields only once a selection has filled the shared buffer.
        if (loaction.length() > 0) {
            tv_location_name.setText(loaction);
            bean.setAreaId(loactionAID);
            bean.setCityId(loactionCID);
            bean.setProvinceId(loactionPID);
        }
    }

    @Override
    public void initDate() {
        // Edit mode: the passed bean replaces the field initialiser, so the region ids already in
        // it are kept unless a new region is picked.
        if (getIntent().getSerializableExtra("bean") != null) {
            bean = (ShoppingAddressBean.ResultBean) getIntent().getSerializableExtra("bean");
            et_name.setText(bean.getReceiver());
            et_phone.setText(bean.getTelephone());
            tv_location_name.setText(bean.getAddress());
            et_address.setText(bean.getDetail());
            // Only 0 leaves the switch off; any other isDefault value turns it on.
            if(bean.getIsDefault() == 0){
                s_v.setChecked(false);
            }else {
                s_v.setChecked(true);
            }
            tv_naem.setText("编辑收货地址");
        }else {
            tv_naem.setText("新增收货地址");
        }

    }

    /**
     * Shows the loading dialog before the call and hides it in both callbacks, so every response
     * path ends with hideLoadingDialog. The bean parameter shadows the field, and the token is
     * baseToken from BaseActivity.
     */
    public void requestChangeAddress(BaseActivity activity, ShoppingAddressBean.ResultBean bean) {
        activity.showLoadingDialog();
        final ShoppingApi addressApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingAddressBean> callShops = addressApi.getShoppingAddAddress(baseToken,bean);
        callShops.enqueue(new retrofit2.Callback<ShoppingAddressBean>() {
            @Override
            public void onResponse(Call<ShoppingAddressBean> call, Response<ShoppingAddressBean> response) {
                // The body's code is read only when CleanUserInfo.token returns true. Code 0
                // closes this screen; any other code shows the server message.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        finish();
                    }else activity.showToast(response.body().getMsg());
                }
                activity.hideLoadingDialog();
            }


            @Override
            public void onFailure(Call<ShoppingAddressBean> call, Throwable t) {
                // With a network present the throwable's message is shown; otherwise a no-network
                // toast is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else
                    activity.showToast("无网络");
                activity.hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared region buffer so the next form's onRestart does not fill in this
        // form's region. The static ids are left unchanged.
        loaction.setLength(0);
    }
    /**
     * Returns true only when phone is non-empty and passes both ValidateUtil checks, showing a
     * toast for the first check that fails.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return false;
        } else if (!ValidateUtil.isTelePhone(phone)) {
            showToast("手机号号格式不正确");
            return false;
        } else if (!ValidateUtil.isPhoneNumber(phone)) {
            showToast("手机号码不存在");
            return false;
        }
        return true;
    }
}
