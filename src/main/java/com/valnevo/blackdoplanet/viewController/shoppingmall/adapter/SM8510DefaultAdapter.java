/*
 * Lists orders for a BaseFragment, with one row per order showing the order number, a goods-count
 * and total summary, a status label, and up to two action buttons chosen by tradeState. Each row
 * holds a nested MyListView of that order's goods, filled by SM8510DefaultChildAdapter. The action
 * button confirms receipt through ShoppingOrderRequest or opens SM8231GoodsPayActivity. The
 * logistics button opens SM8530LogisticsActivity. Tapping the goods area or any goods item opens
 * SM8520GoodsOrderIndoActivity with the order id.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.view.MyListView;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8231GoodsPayActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8520GoodsOrderIndoActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8530LogisticsActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.ShoppingOrderRequest;

import java.util.ArrayList;
import java.util.List;

public class SM8510DefaultAdapter extends BaseAdapter {
    /**
     * The fragment provides both the Context for inflating views and the startActivity helper used
     * by the click handlers.
     */
    private BaseFragment context;
    private List<ShoppingOrderListBean.ResultBean.ListBean> list;
    /**
     * These two fields hold only the values from the most recently bound row; each getView
     * overwrites them.
     */
    private List<ShoppingOrderListBean.ResultBean.ListBean.GoodBuyVoListBean> goodlist;
    private SM8510DefaultChildAdapter goodsOrderChildAdapter;

    public SM8510DefaultAdapter(List<ShoppingOrderListBean.ResultBean.ListBean> list, BaseFragment context) {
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
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context.getContext()).inflate(R.layout.sm8510_default_adapter, parent, false);
            holderView.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holderView.tv_statue = (TextView) convertView.findViewById(R.id.tv_statue);
            holderView.lv_goods = (MyListView) convertView.findViewById(R.id.lv_goods);
            holderView.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            holderView.tv_wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);
            holderView.tv_shouhuo = (TextView) convertView.findViewById(R.id.tv_shouhuo);
            holderView.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Summary line built from the order's goods count and total fee.
        holderView.tv_context.setText("共" + list.get(position).getGoodsCount() + "件商品，合计：￥" + list.get(position).getTotalFee());
        // tradeState decides the labels and buttons. 5 or 13: paid, with logistics and confirm
        // receipt. 1: awaiting payment, with a pay button. 7 to 11: return or exchange in
        // progress. 6: received. 12: cancelled, with both buttons hidden. 2: paid, awaiting
        // receipt. Any other state clears the status text and hides both buttons.
        if (list.get(position).getTradeState() == 5 || list.get(position).getTradeState() == 13) {
            holderView.tv_statue.setText("已付款");
            holderView.tv_wuliu.setVisibility(View.VISIBLE);
            holderView.tv_wuliu.setText("查看物流");
            holderView.tv_shouhuo.setVisibility(View.VISIBLE);
            holderView.tv_shouhuo.setText("确认收货");
        } else if (list.get(position).getTradeState() == 1) {
            holderView.tv_statue.setText("待付款");
            holderView.tv_wuliu.setVisibility(View.GONE);
            holderView.tv_shouhuo.setVisibility(View.VISIBLE);
            holderView.tv_shouhuo.setText("立即付款");
        } else if (list.get(position).getTradeState() == 7 || list.get(position).getTradeState() == 8 || list.get(position).getTradeState() == 9 || list.get(position).getTradeState() == 10 || list.get(position).getTradeState() == 11) {
            holderView.tv_statue.setText("退换货");
            holderView.tv_wuliu.setVisibility(View.GONE);
            holderView.tv_wuliu.setText("查看物流");
            holderView.tv_shouhuo.setVisibility(View.VISIBLE);
            holderView.tv_shouhuo.setText("退换货中");
        } else if (list.get(position).getTradeState() == 6) {
            holderView.tv_statue.setText("已付款");
            holderView.tv_wuliu.setVisibility(View.VISIBLE);
            holderView.tv_wuliu.setText("查看物流");
            holderView.tv_shouhuo.setVisibility(View.VISIBLE);
            holderView.tv_shouhuo.setText("已收货");
        } else if (list.get(position).getTradeState() == 12) {
            holderView.tv_statue.setText("已取消");
            holderView.tv_wuliu.setVisibility(View.GONE);
            holderView.tv_shouhuo.setVisibility(View.GONE);
        } else if (list.get(position).getTradeState() == 2) {
            holderView.tv_statue.setText("已付款");
            holderView.tv_wuliu.setVisibility(View.GONE);
            holderView.tv_wuliu.setText("查看物流");
            holderView.tv_shouhuo.setVisibility(View.VISIBLE);
            holderView.tv_shouhuo.setText("待收货");
        } else {
            holderView.tv_statue.setText("");
            holderView.tv_wuliu.setVisibility(View.GONE);
            holderView.tv_shouhuo.setVisibility(View.GONE);
        }
        goodlist = new ArrayList<>();
        goodlist = list.get(position).getGoodBuyVoList();
        // A new child adapter is made on every bind, so a reused row's nested list shows this
        // order's goods and not the earlier one's.
        goodsOrderChildAdapter = new SM8510DefaultChildAdapter(goodlist,context.getContext());
        holderView.lv_goods.setAdapter(goodsOrderChildAdapter);
        holderView.tv_number.setText("订单编号："+list.get(position).getOrderSplitNo());
        HolderView finalHolderView = holderView;

        // tradeState is read again at click time, and only 5, 13 and 1 do anything. For 6, 2 and 7
        // to 11 the button is visible, but a tap does nothing.
        holderView.tv_shouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getTradeState() == 5 || list.get(position).getTradeState() == 13) {
                    // Sends the order id together with the button view itself.
                    ShoppingOrderRequest.requestShoppingReceive(context, list.get(position).getId(),finalHolderView.tv_shouhuo);
                } else if (list.get(position).getTradeState() == 1) {
                    // Opens the pay screen with the split order number and the total fee as a
                    // string.
                    context.startActivity(SM8231GoodsPayActivity.class,list.get(position).getOrderSplitNo(),list.get(position).getTotalFee()+"");
                }

            }
        });
        holderView.tv_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For state 2 the binding above hides this button, so in practice only 5, 6 and 13
                // reach this check.
                if (list.get(position).getTradeState() == 2 || list.get(position).getTradeState() == 5 || list.get(position).getTradeState() == 6 || list.get(position).getTradeState() == 13)
                    context.startActivity(SM8530LogisticsActivity.class,list.get(position).getId()+"");

            }
        });
        holderView.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(SM8520GoodsOrderIndoActivity.class,list.get(position).getId()+"");

            }
        });
        // Every goods item opens the same order detail; the tapped item's index is not used.
        holderView.lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                context.startActivity(SM8520GoodsOrderIndoActivity.class,list.get(position).getId()+"");

            }
        });
        return convertView;
    }

    class HolderView {
        TextView tv_number;
        MyListView lv_goods;
        TextView tv_statue;
        TextView tv_context;
        TextView tv_wuliu;
        TextView tv_shouhuo;
        LinearLayout ll_goods;
    }
}
