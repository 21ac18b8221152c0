/*
 * Lists the sub-orders of an order being placed. Each row shows its goods in a nested list, the
 * shipping fee, the subtotal, the item count, the reward, and an editable buyer message. Message
 * text is kept in a position-keyed SparseArray, so it survives row recycling. It is also written
 * into the order held statically by SM8230GoodsOrderActivity, at the same index. Rows reuse
 * inflated views through a tag-stored holder.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8230GoodsOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class SM8230GoodsOrderAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingOrderBean.ResultBean.OrderSingleVOListBean> list;
    private SM8230GoodsOrderChildAdapter goodsOrderChildAdapter;
    /**
     * Maps each row position to the message typed into it; rows with nothing typed read as an
     * empty string.
     */
    private SparseArray<String> marks = new SparseArray<>();
    public SM8230GoodsOrderAdapter(List<ShoppingOrderBean.ResultBean.OrderSingleVOListBean> list, Context context){
        this.context = context;
        this.list = list;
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
        View view = null;
        HolderView holderView = null;
        // Inflates and caches child views only for a new row; a recycled row brings its holder
        // back through the view tag.
        if(convertView==null){
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.sm8230_goodsorder_adapter,parent,false);
            holderView.tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
            holderView.tv_liuyan = (EditText) view.findViewById(R.id.tv_liuyan);
            holderView.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holderView.tv_total = (TextView) view.findViewById(R.id.tv_total);
            holderView.lv_goods = (MyListView) view.findViewById(R.id.lv_goods);
            holderView.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
            view.setTag(holderView);
        } else {
            view = convertView;
            holderView = (HolderView) view.getTag();
        }
        List<ShoppingOrderBean.ResultBean.OrderSingleVOListBean.GoodsListBean> goodslist = new ArrayList();
        goodslist = list.get(position).getGoodsList();
        // A fresh child adapter is built on every bind, so this field only ever refers to the most
        // recently bound row's adapter.
        goodsOrderChildAdapter = new SM8230GoodsOrderChildAdapter(goodslist,context);
        holderView.lv_goods.setAdapter(goodsOrderChildAdapter);
        // isFreeShip equal to 1 shows a free-shipping label; any other value shows the numeric
        // ship fee.
        if (list.get(position).getIsFreeShip() == 1){
            holderView.tv_yunfei.setText("免运费");
        }else {
            holderView.tv_yunfei.setText(String.valueOf(list.get(position).getShipFee()));
        }
        holderView.tv_money.setText(String.valueOf(list.get(position).getSingleTotalPrice()));
        holderView.tv_total.setText("共"+list.get(position).getSingleTotalQuantity()+"件商品");
        holderView.tv_jiangli.setText("下单再送"+list.get(position).getAwardHz()+"黑钻");
        // The previous watcher must be detached before setText, or the restore would fire it and
        // store this row's text under the position the recycled view showed last.
        if (holderView.watcher != null) {
            holderView.tv_liuyan.removeTextChangedListener(holderView.watcher);
        }
        // Restores the saved message for this position, or clears the field when none has been
        // saved.
        holderView.tv_liuyan.setText(marks.get(position, ""));
        holderView.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is saved in two places: the local map and the activity's order at the
                // same index. The activity's sub-order list therefore has to be in the same order,
                // and at least as long, as this adapter's list.
                marks.put(position, s.toString());
                SM8230GoodsOrderActivity.orderBean.getOrderResultVo().getOrderSingleVOList().get(position).setMark(s.toString());
            }
        };
        holderView.tv_liuyan.addTextChangedListener(holderView.watcher);
        return view;
    }
    /**
     * Holds the row's child views plus the watcher currently attached, so the watcher can be
     * removed when the row is rebound.
     */
    class HolderView{
        TextView tv_yunfei;
        TextView tv_jiangli;
        EditText tv_liuyan;
        TextView tv_money;
        TextView tv_total;
        MyListView lv_goods;
        TextWatcher watcher;
    }
}
