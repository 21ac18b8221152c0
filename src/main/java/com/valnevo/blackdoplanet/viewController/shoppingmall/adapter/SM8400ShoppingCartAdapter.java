/*
 * Shows each shopping-cart row (image, name, spec, price, quantity, checkbox) and keeps the cart's
 * selection state. That state is a checked count, a money total, and parallel static lists of
 * selected positions and item ids on SM8400ShoppingCartActivity; the constructor empties those
 * lists. Checkbox changes update the count, total and lists, and keep the activity's select-all
 * box in step. The plus and minus buttons go through requestShoppingAdd, which changes the label,
 * bean, total and a stored cart_num value only after the server accepts. The activity's static
 * cbAll and tvMoney are used on every bind, so they must exist before rows are bound.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.BaseBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingCartBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8400ShoppingCartActivity;
import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SM8400ShoppingCartAdapter extends BaseAdapter {
    private BaseActivity activity;
    private Context context;
    private List<ShoppingCartBean.ResultBean> list;
    /**
     * Number of checked rows; when it reaches list.size() the activity's select-all box is ticked.
     */
    private int selectNum;
    private int cartNum;
    /**
     * Sum of price × quantity over checked rows, shown in tvMoney as String.valueOf(double).
     */
    private double allMoney;
    /**
     * True when the cart opens in select-all mode, so every bound row starts out checked.
     */
    private boolean flag;
    /**
     * Positions already added to the total in select-all mode, so binding a row again does not add
     * it twice.
     */
    private final Set<Integer> counted = new HashSet<>();

    public SM8400ShoppingCartAdapter(List<ShoppingCartBean.ResultBean> list, Context context, BaseActivity activity, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag=flag;

        this.activity = activity;
        selectNum = 0;
        allMoney = 0;
        // Both static lists are emptied so that selections from an earlier adapter are not carried
        // over; they are kept index-aligned from here on.
        SM8400ShoppingCartActivity.deleteList.clear();
        SM8400ShoppingCartActivity.deleteCpidList.clear();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.sm8400_shoppingcart_adapter, parent, false);
            holderView.cb_all = convertView.findViewById(R.id.cb_all);
            holderView.img_good = convertView.findViewById(R.id.img_good);
            holderView.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holderView.tv_goods_rule = convertView.findViewById(R.id.tv_goods_rule);
            holderView.tv_price = convertView.findViewById(R.id.tv_price);
            holderView.tv_subtract = convertView.findViewById(R.id.tv_subtract);
            holderView.tv_buy_num = convertView.findViewById(R.id.tv_buy_num);
            holderView.tv_add = convertView.findViewById(R.id.tv_add);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // The click handlers below work out the next quantity from this label, not from the bean.
        holderView.tv_buy_num.setText(list.get(position).getQuantity() + "");
        HolderView finalHolderView = holderView;
        holderView.tv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label reading "1" stops the decrease with a toast and sends no request, so the
                // quantity never drops below one.
                if (finalHolderView.tv_buy_num.getText().equals("1")) {
                    Toast.makeText(context, "不可少于一件", Toast.LENGTH_SHORT).show();
                } else {
                    // The total changes only for a checked row, and by one unit price. Example:
                    // price 12.5, checked, 3 going to 2 takes 12.5 off the total.
                    // The request sends the new absolute quantity. The label, the bean and the
                    // total change only after the server replies with code 0.
                    requestShoppingAdd(activity, list.get(position).getId(), Integer.parseInt(finalHolderView.tv_buy_num.getText().toString()) - 1, finalHolderView.tv_buy_num, position, false);

                }
            }
        });
        holderView.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the decrease: a checked row adds one unit price to the total once
                // the server accepts the new quantity.
                requestShoppingAdd(activity, list.get(position).getId(), Integer.parseInt(finalHolderView.tv_buy_num.getText().toString()) + 1, finalHolderView.tv_buy_num, position, true);

            }
        });
        // In select-all mode every bound row is checked and its line total (price × quantity) is
        // added directly. selectNum is set to the full list size, once, when the first row is
        // bound, rather than counted up. This runs
        // before this row's listener is attached below. The list may bind a row more than once:
        // it is counted once, and its box shows whether it is selected, without telling the
        // listener that a reused row view still carries.
        holderView.cb_all.setOnCheckedChangeListener(null);
        if(flag && counted.add(position)){
            if (counted.size() == 1)
                selectNum=list.size();
            allMoney += list.get(position).getPrice()*list.get(position).getQuantity();
            // Position (as a string) and item id are appended together, so index i in deleteList
            // always pairs with index i in deleteCpidList.
            SM8400ShoppingCartActivity.deleteList.add(String.valueOf(position));
            SM8400ShoppingCartActivity.deleteCpidList.add(list.get(position).getId());
        }
        holderView.cb_all.setChecked(SM8400ShoppingCartActivity.deleteList.contains(String.valueOf(position)));
        holderView.cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectNum += 1;
                    // Uses the bean's current quantity, which requestShoppingAdd updates after
                    // each accepted change, so unchecking takes off what is counted now. Example:
                    // price 12.5, quantity 2 checked adds 25; after an accepted raise to 3 the
                    // total is 37.5, and unchecking removes 37.5.
                    allMoney += list.get(position).getPrice() * list.get(position).getQuantity();
                    SM8400ShoppingCartActivity.deleteList.add(String.valueOf(position));
                    SM8400ShoppingCartActivity.deleteCpidList.add(list.get(position).getId());
                    if (selectNum == list.size())
                        SM8400ShoppingCartActivity.cbAll.setChecked(true);

                } else {
                    selectNum -= 1;
                    allMoney -= list.get(position).getPrice() * list.get(position).getQuantity();
                    // Finds the entry for this position and removes it at the same index from both
                    // lists, keeping the pairing intact.
                    for (int i = 0; i < SM8400ShoppingCartActivity.deleteList.size(); i++) {
                        if (SM8400ShoppingCartActivity.deleteList.get(i).equals(String.valueOf(position))) {
                            SM8400ShoppingCartActivity.deleteList.remove(i);
                            SM8400ShoppingCartActivity.deleteCpidList.remove(i);
                        }

                    }
                    // In select-all mode, unchecking any row clears the activity's falg and
                    // unticks its select-all box.
                    if(flag) {
                        SM8400ShoppingCartActivity.falg=false;
                        SM8400ShoppingCartActivity.cbAll.setChecked(false);
                    }
                }
                // The total is printed as a raw double, e.g. 37.5 shows as "37.5".
                SM8400ShoppingCartActivity.tvMoney.setText(String.valueOf(allMoney));
            }

        });
        Glide.with(context).load(list.get(position).getImage()).into(holderView.img_good);

        holderView.tv_goods_name.setText(list.get(position).getGoodName());
        holderView.tv_goods_rule.setText(list.get(position).getSpecName());
        holderView.tv_price.setText("￥" + list.get(position).getPrice() + "");
        // Rewritten on every bind so the label includes the select-all sums added above for this
        // row.
        SM8400ShoppingCartActivity.tvMoney.setText(String.valueOf(allMoney));
        return convertView;
    }



    /**
     * Sends num as the new absolute quantity for cart item cpid, together with the activity's
     * token and uid. It shows the loading dialog and hides it in both callbacks. text and postion
     * name the row to update; add decides whether the stored cart_num goes up or down by one.
     */
    void requestShoppingAdd(final BaseActivity activity, String cpid, final int num, final TextView text, final int postion, final boolean add) {
        activity.showLoadingDialog();
        ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.mall.example/").create(ShoppingApi.class);
        Call<BaseBean> callShops = shoppingApi.getShoppingCartAddNum(activity.baseToken, activity.baseUid, cpid, num);
        callShops.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Only when CleanUserInfo.token returns true is the body read; otherwise the only
                // thing that happens is hiding the dialog.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        if (SM8400ShoppingCartActivity.deleteList.contains(String.valueOf(postion))) {
                            // The change is price × (num − old quantity), worked out before the
                            // quantity is written below; doing the write first would make it zero.
                            // Example: price 12.5, 3 to 2 gives 12.5 × −1 = −12.5.
                            allMoney += list.get(postion).getPrice() * (num - list.get(postion).getQuantity());
                            SM8400ShoppingCartActivity.tvMoney.setText(String.valueOf(allMoney));
                        }
                        text.setText(num + "");
                        list.get(postion).setQuantity(num);
                        if (add) {
                            // The stored cart_num moves by exactly one for each accepted click, up
                            // for add and down otherwise.
                            cartNum = PreferencesUtils.getInt(context, "cart_num");
                            PreferencesUtils.putInt(context, "cart_num", cartNum + 1);
                        } else {
                            cartNum = PreferencesUtils.getInt(context, "cart_num");
                            PreferencesUtils.putInt(context, "cart_num", cartNum - 1);
                        }
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // On failure only a toast is shown, either the error message or the no-network
                // text; the label, bean and total stay as they were.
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
     * Cached in the row view's tag so a reused view skips the findViewById lookups.
     */
    class HolderView {
        CheckBox cb_all;
        ImageView img_good;
        TextView tv_goods_name;
        TextView tv_goods_rule, tv_price;
        TextView tv_subtract, tv_buy_num, tv_add;

    }
}
