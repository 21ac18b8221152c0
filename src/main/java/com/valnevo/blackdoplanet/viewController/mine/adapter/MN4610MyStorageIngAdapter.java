/*
 * Binds savings records to list rows, keeping each row's TextViews in a HolderView on the view's
 * tag so recycled rows skip findViewById. The adapter keeps the list it was given, not a copy, and
 * reads it on every call.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.MyStorageBean;

import java.util.List;

/**
 * 我的储蓄 list: product, amount, rate, dates and profit. The falg value given at construction
 * picks the profit shown for the whole list: the actual one when true, else the expected one.
 */
public class MN4610MyStorageIngAdapter extends BaseAdapter {
    private List<MyStorageBean.ResultBean.ListBean> list;
    private Context context;
    private boolean falg;

    public MN4610MyStorageIngAdapter(List<MyStorageBean.ResultBean.ListBean> list, Context context, boolean falg) {
        this.list = list;
        this.context = context;
        this.falg = falg;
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
        // The id is just the row position, so it shifts when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A null convertView means a new row. It is inflated against the parent with attachToRoot
        // false, since the ListView attaches rows itself. A recycled row takes its views from the
        // tag instead.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.mn4610_mystorageing_adapter, parent, false);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_drill = (TextView) convertView.findViewById(R.id.tv_drill);
            holderView.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        MyStorageBean.ResultBean.ListBean bean = list.get(position);
        holderView.tv_name.setText(bean.getPiggyBankProductName());
        // Values are joined as they are. A record with blackDrill 100 reads 存入100黑钻, a rate of 5
        // reads 年化5%, and a null becomes the text "null".
        holderView.tv_drill.setText("存入" + bean.getBlackDrill() + "黑钻");
        holderView.tv_rate.setText("年化" + bean.getExpectedAnnualizedRate() + "%");
        holderView.tv_time.setText(bean.getValueDate() + " 至 " + bean.getSettlementDate());
        // Both branches set the text, so a recycled row never keeps the profit of the record it
        // showed before.
        holderView.tv_profit.setText(falg ? "实际收益" + bean.getActualProfit() : "预期收益" + bean.getExpectedProfit());
        return convertView;
    }

    class HolderView {
        TextView tv_name, tv_drill, tv_rate, tv_time, tv_profit;
    }
}
