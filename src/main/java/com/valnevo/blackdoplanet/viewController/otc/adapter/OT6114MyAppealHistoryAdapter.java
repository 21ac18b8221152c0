/*
 * Binds appeal records to rows showing order number, reason and time, keeping each row's TextViews
 * in a HolderView on the view's tag. The list is kept by reference, so the screen's changes appear
 * after notifyDataSetChanged.
 */
package com.valnevo.blackdoplanet.viewController.otc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.otcBean.OTCAppealBean;

import java.util.List;

/**
 * 申诉记录: the order appealed, the reason and the time. A tap (handled by the screen) opens the
 * appeal's detail.
 */
public class OT6114MyAppealHistoryAdapter extends BaseAdapter {
    private List<OTCAppealBean.ResultBean.ListBean> list;
    private Context context;

    public OT6114MyAppealHistoryAdapter(List<OTCAppealBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        if (convertView == null) {
            holderView = new HolderView();
            // attachToRoot is false since the ListView attaches the row. A recycled row reuses the
            // holder stored in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.ot6114_myappealhistory_adapter, parent, false);
            holderView.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holderView.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        OTCAppealBean.ResultBean.ListBean bean = list.get(position);
        // An order id of 123 shows as 订单号：123, with the full-width colon written into the string.
        holderView.tv_order.setText("订单号：" + bean.getOrderId());
        holderView.tv_reason.setText(bean.getReason());
        // All three texts are set on every bind, so a recycled row keeps none of the previous
        // record.
        holderView.tv_time.setText(bean.getAppealTime());
        return convertView;
    }

    class HolderView {
        TextView tv_order, tv_reason, tv_time;
    }
}
