/*
 * Shows shipment tracking for one order: a name, a number and a list of entries fetched from the
 * shopping API. initView binds the views, then initDate builds the list and its adapter and sends
 * the request with the order id parsed from the intent data. The response callback clears and
 * refills the shared list, refreshes the adapter and fills the two text views. Tapping the copy
 * view puts the currently shown number on the clipboard.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingWuLiuBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8530LogisticsAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SM8530LogisticsActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_num)
    TextView tvNum;
    private ClipboardManager cm;
    private ClipData mClipData;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.lv_goods)
    ListView lvGoods;
    /**
     * The callback clears and refills this instance instead of replacing it; it is the same
     * instance handed to the adapter in initDate.
     */
    private List<ShoppingWuLiuBean.ResultBean.ListBean>list;
    private SM8530LogisticsAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.sm8530_logistics_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTitle("物流追踪");
        setBackVisibily();
    }

    @Override
    public void initDate() {
        list=new ArrayList<>();
        adapter=new SM8530LogisticsAdapter(list,this);
        lvGoods.setAdapter(adapter);
        // Integer.valueOf throws NumberFormatException if the intent data is not a decimal
        // integer. The request goes out after the adapter is set because the callback calls
        // notifyDataSetChanged on it.
        requestShoppingWuliu(this,Integer.valueOf(getIntentData()));
    }

    @OnClick(R.id.tv_copy)
    public void onClick() {
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever tvNum shows at tap time; before a successful response that is the
        // layout's initial text.
        mClipData = ClipData.newPlainText("Label", tvNum.getText().toString());
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }
    /**
     * Shows the loading dialog, sends the tracking request with the activity's token and hides the
     * dialog in both callbacks, whatever the outcome.
     */
    public void requestShoppingWuliu(final BaseActivity activity, int oid) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<ShoppingWuLiuBean> callShops = shoppingApi.getShoppingWuliu(activity.baseToken, oid);
        callShops.enqueue(new Callback<ShoppingWuLiuBean>() {
            public void onResponse(Call<ShoppingWuLiuBean> call, Response<ShoppingWuLiuBean> response) {
                // The body is read only when CleanUserInfo.token returns true for this response.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A business code of 0 marks success; any other code leaves the list and the
                    // text views unchanged.
                    if (response.body().getCode() == 0) {
                        // The list is cleared before the null check, so a success with a null list
                        // empties the backing data but skips notifyDataSetChanged and leaves both
                        // texts as they were.
                        list.clear();
                        if(response.body().getResult().getList()!=null) {
                            list.addAll(response.body().getResult().getList());
                            adapter.notifyDataSetChanged();
                            tvName.setText(response.body().getResult().getExpName());
                            tvNum.setText(response.body().getResult().getNumber());
                        }
                    }
                }
                activity.hideLoadingDialog();
            }
            // Retrofit calls onFailure only for transport errors; HTTP error statuses arrive in
            // onResponse. Shows the exception message when a network is available, otherwise a
            // no-network toast.
            public void onFailure(Call<ShoppingWuLiuBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
