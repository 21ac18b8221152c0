/*
 * Loads the user's cart from the shop API into a ListView and lets the user check out or delete
 * items. The right title button toggles a manage mode that hides the total and buy controls and
 * shows the delete button. Selection is kept in public static lists: deleteList holds list
 * positions as strings and deleteCpidList holds cart item ids. A delete first updates the screen
 * and the stored "cart_num". It then sends the request, and on any failure restoreCart writes the
 * old count back and reloads the cart. Every change of contents builds a new adapter rather than
 * notifying the old one.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.BaseBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingCartBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8400ShoppingCartAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SM8400ShoppingCartActivity extends BaseActivity {

    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.lv_goods)
    ListView lvGoods;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Static, so they point at the views of the most recently initialised instance.
     */
    public static CheckBox cbAll;
    public static TextView tvMoney;
    /**
     * The same list object is passed to every adapter and is cleared and refilled in place.
     */
    private List<ShoppingCartBean.ResultBean> list;
    private SM8400ShoppingCartAdapter sm8400ShoppingCartAdapter;
    /**
     * Value of "cart_num" read just before a delete, written back by restoreCart if the delete
     * does not succeed.
     */
    private int cartNumBeforeDelete;
    /**
     * true is normal mode (title button reads 管理, buy and total shown); false is manage mode with
     * only the delete button.
     */
    private boolean statue;//判断是管理还是完成状态
    public static List<String> deleteList;
    public static List<String> deleteCpidList;
    /**
     * When the select-all box is unchecked and falg is true, the selection is reset with a new
     * adapter; when falg is false, only falg is set back to true.
     */
    public static boolean falg;//判断是否是全选状态
    @Bind(R.id.tv_heji)
    TextView tvHeji;

    @Override
    public int getLayout() {
        return R.layout.sm8400_shoppingcart_activity;
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        // Butter Knife cannot bind static fields, so these two views are found by hand after bind.
        cbAll=(CheckBox) findViewById(R.id.cb_all);
        tvMoney=(TextView)findViewById(R.id.tv_money);
        setTitle("购物车");
        setRightName("管理");
        setBackVisibily();

    }

    @Override
    public void initDate() {

        statue=true;
        falg=true;
        list=new ArrayList<>();
        deleteList=new ArrayList<>();
        deleteCpidList=new ArrayList<>();
        // The last constructor argument is true only when the select-all box has just been
        // checked; every other rebuild passes false.
        sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,this,this,false);
        lvGoods.setAdapter(sm8400ShoppingCartAdapter);
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){//全选
                    sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,SM8400ShoppingCartActivity.this,SM8400ShoppingCartActivity.this,true);
                    lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                }else{
                    if(falg){//判断是否是全选
                        sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,SM8400ShoppingCartActivity.this,SM8400ShoppingCartActivity.this,false);
                        lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                    }else{
                        falg=true;
                    }
                }

            }
        });

        requestShopping(this);

    }



    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);

        if(statue){
            statue=false;
            setRightName("完成");
            tvHeji.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
        }else{
            statue=true;
            setRightName("管理");
            tvHeji.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        }

    }
    /**
     * 购物车列表
     */
    void requestShopping(final BaseActivity activity) {

        // Each path through both callbacks ends by hiding this dialog.
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingCartBean> callShops = shoppingApi.getShoppingCartList(baseToken,baseUid);
        callShops.enqueue(new Callback<ShoppingCartBean>() {
            @Override
            public void onResponse(Call<ShoppingCartBean> call, Response<ShoppingCartBean> response) {
                // The body is read only when CleanUserInfo.token returns true.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // Code 0 replaces the contents and 40001 empties the cart and stores a count
                    // of 0. Any other code leaves the list and adapter unchanged.
                    if (response.body().getCode() == 0) {
                        list.clear();
                        list.addAll(response.body().getResult());
                        sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,SM8400ShoppingCartActivity.this,SM8400ShoppingCartActivity.this,false);
                        lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                    }else if(response.body().getCode()==40001){//商品为空
                        list.clear();
                        PreferencesUtils.putInt(activity,"cart_num",0);
                        sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,SM8400ShoppingCartActivity.this,SM8400ShoppingCartActivity.this,false);
                        lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ShoppingCartBean> call, Throwable t) {

                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
    /**
     * 删除商品
     */
    void requestShoppingDelete(final BaseActivity activity, List<String> deleteCpidList) {

        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<BaseBean> callShops = shoppingApi.getShoppingCartDelete(baseToken,baseUid,deleteCpidList);//(删除接口)
        callShops.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // restoreCart runs after the dialog is hidden and shows it again through
                // requestShopping.
                boolean deleted = false;
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // The selection lists are cleared only on code 0. The screen list was already
                    // changed before the request; if the delete fails, the cart is reloaded and
                    // the stored count restored.
                    if (response.body().getCode() == 0) {
                        showToast("删除成功");
                        deleteList.clear();
                        SM8400ShoppingCartActivity.deleteCpidList.clear();
                        deleted = true;
                    }
                }
                activity.hideLoadingDialog();
                if (!deleted) {
                    restoreCart(activity);
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
                // A network failure is handled like a rejected delete: the count is restored and
                // the cart reloaded from the server.
                restoreCart(activity);
            }
        });
    }

    /**
     * Brings the screen back in line with the server after a failed delete: the saved count is
     * restored, both selection lists are cleared and the cart is fetched again.
     */
    private void restoreCart(BaseActivity activity) {
        PreferencesUtils.putInt(activity,"cart_num",cartNumBeforeDelete);
        deleteList.clear();
        deleteCpidList.clear();
        requestShopping(activity);
    }

    @OnClick({R.id.tv_buy, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                // Checkout needs at least one id in deleteCpidList; the order screen is opened
                // with the extra "cart".
                if(deleteCpidList.size()==0){//判断没有选择商品不能去结算
                    showToast("请选择商品");
                }else{
                    startActivity(SM8230GoodsOrderActivity.class,"cart");
                }
                break;
            case R.id.tv_delete://删除
                // Select-all delete applies only in manage mode. The ids of all rows are sent,
                // then the list is emptied and the stored count set to 0.
                if(cbAll.isChecked()&&!statue){//判断是否是全选 并清空数据
                    for(int i=0;i<list.size();i++){
                        deleteCpidList.add(list.get(i).getId());//添加id
                    }

                    // Saved before the count is zeroed below, so restoreCart can write it back.
                    cartNumBeforeDelete=PreferencesUtils.getInt(this,"cart_num");
                    requestShoppingDelete(this,deleteCpidList);
                    list.clear();
                    sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,this,this,false);
                    lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                    tvMoney.setText("0");
                    // Unchecking fires the select-all listener with isChecked false, and falg then
                    // decides whether yet another adapter is built.
                    cbAll.setChecked(false);
                    PreferencesUtils.putInt(this,"cart_num",0);
                }else{
                    // Partial delete: deleteList holds the selected row positions, which are
                    // removed from the list one by one.
                    if(deleteList.size()!=0){//判断是否是选中状态

                        //将deleteList从大到小排列
                        Collections.sort(deleteList, new Comparator<String>() {
                            @Override
                            public int compare(String str1, String str2) {
                                // Subtracting the parsed values gives descending numeric order, so
                                // a later removal never shifts a position still waiting to be
                                // removed.
                                return (Integer.parseInt(str2))-(Integer.parseInt(str1));
                            }
                        });

                        cartNumBeforeDelete=PreferencesUtils.getInt(this,"cart_num");
                        // cart_num is lowered by the number of positions removed, with no lower
                        // bound, counted before the new adapter empties deleteList.
                        PreferencesUtils.putInt(this,"cart_num",cartNumBeforeDelete-deleteList.size());
                        // Example: deleteList ["1","3"] sorts to ["3","1"], and removing index 3
                        // then 1 from [a,b,c,d,e] leaves [a,c,e]; ascending order would remove b
                        // and then e.
                        for(int i=0;i<deleteList.size();i++){
                            // Integer.parseInt returns a primitive int, so list.remove(int)
                            // removes by position, not by value.
                            list.remove(Integer.parseInt(deleteList.get(i)));
                        }

                        // The request goes out after the local removals, and the new adapter is
                        // built after that.
                        requestShoppingDelete(this,deleteCpidList);
                        sm8400ShoppingCartAdapter=new SM8400ShoppingCartAdapter(list,this,this,false);
                        lvGoods.setAdapter(sm8400ShoppingCartAdapter);
                    }else{
                        showToast("请选择删除的商品");
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Selections survive a return to this screen only when falg is false.
        if(falg){
            deleteCpidList.clear();
            deleteList.clear();
        }

        requestShopping(this);//刷新界面
        // If the box was checked, this fires the select-all listener as an uncheck.
        cbAll.setChecked(false);
        tvMoney.setText("0.0");

    }
}
