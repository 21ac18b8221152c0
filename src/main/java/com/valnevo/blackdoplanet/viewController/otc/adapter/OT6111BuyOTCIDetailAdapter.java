/*
 * Renders the event timeline of an OTC order, using two row layouts chosen by each event's place
 * field. getItemViewType maps place to one of two view types. getViewTypeCount tells the ListView
 * there are two, so it recycles each layout only into rows of the same type. getView then inflates
 * or reuses the matching layout and fills in the time, messages, state text and icon. Each layout
 * keeps its holder under its own tag key.
 */
package com.valnevo.blackdoplanet.viewController.otc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.otcBean.OTCOrderInfoBean;
import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OT6111BuyOTCIDetailAdapter extends BaseAdapter {

    private Context context;
    private List<OTCOrderInfoBean.ResultBean.EventsBean> list;

    /**
     * View type ids. They must stay 0 and 1, because ListView needs every type to be below
     * getViewTypeCount.
     */
    private final int SELL = 0;
    private final int BUY = 1;

    public OT6111BuyOTCIDetailAdapter(List<OTCOrderInfoBean.ResultBean.EventsBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Place 1 maps to SELL (0) and place 2 to BUY (1). Any other value, such as 0 or 3, falls
        // back to SELL.
        if (list.get(position).getPlace() == 1) {
            return SELL;
        } else if (list.get(position).getPlace() == 2) {
            return BUY;
        } else {
            return SELL;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns. With two types, a
        // recycled convertView always has the same type as the row being filled.
        return 2;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderViewOne holderView1 = null;
        HolderViewTwo holderView2 = null;
        int type = getItemViewType(position);
        // Only the holder that matches type is filled and stored on the new view.
        if (convertView == null) {
            holderView1 = new HolderViewOne();
            holderView2 = new HolderViewTwo();
            switch (type) {
                // BUY rows use the two layout with HolderViewOne under tag_first. SELL rows use
                // the one layout with HolderViewTwo under tag_second.
                case BUY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ot6111_buyotcdetail_two_adapter, parent, false);
                    holderView1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holderView1.img_user = (ImageView) convertView.findViewById(R.id.img_user);
                    holderView1.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderView1.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
                    holderView1.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                    convertView.setTag(R.id.tag_first, holderView1);
                    break;
                case SELL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ot6111_buyotcdetail_one_adapter, parent, false);
                    holderView2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holderView2.img_user = (ImageView) convertView.findViewById(R.id.img_user);
                    holderView2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holderView2.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
                    holderView2.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                    convertView.setTag(R.id.tag_second, holderView2);
                    break;
            }
        } else {
            // Reads the holder from the key its type was stored under. This works because the
            // ListView keeps the two types apart when it recycles, as set up by getViewTypeCount.
            switch (type) {
                case BUY:
                    holderView1 = (HolderViewOne) convertView.getTag(R.id.tag_first);
                    break;
                case SELL:
                    holderView2 = (HolderViewTwo) convertView.getTag(R.id.tag_second);
                    break;
            }
        }
        switch (type) {
            case BUY:
                holderView1.tv_time.setText(list.get(position).getEventTime());
                holderView1.tv_title.setText(list.get(position).getFirstDialogMessage());
                // The second message line is hidden when it is empty or null, and shown again when
                // a recycled row gets a non-empty one.
                if (StringUtils.isNotEmpty(list.get(position).getSecondDialogMessage())) {
                    holderView1.tv_order.setVisibility(View.VISIBLE);
                    holderView1.tv_order.setText(list.get(position).getSecondDialogMessage());
                } else {
                    holderView1.tv_order.setVisibility(View.GONE);
                }
                holderView1.tv_state.setText(list.get(position).getStateMessage());
                Glide.with(context).load(list.get(position).getIco()).into(holderView1.img_user);
                break;
            case SELL:
                holderView2.tv_time.setText(list.get(position).getEventTime());
                holderView2.tv_title.setText(list.get(position).getFirstDialogMessage());
                // Same rule as the BUY branch: an empty or null second message hides the line, and
                // a non-empty one shows it again.
                if (StringUtils.isNotEmpty(list.get(position).getSecondDialogMessage())) {
                    holderView2.tv_order.setVisibility(View.VISIBLE);
                    holderView2.tv_order.setText(list.get(position).getSecondDialogMessage());
                } else {
                    holderView2.tv_order.setVisibility(View.GONE);
                }
                holderView2.tv_state.setText(list.get(position).getStateMessage());
                Glide.with(context).load(list.get(position).getIco()).into(holderView2.img_user);
                break;
        }
        return convertView;
    }

    /**
     * The two holder classes have the same fields. Keeping them as separate types gives each
     * layout its own holder under its own tag.
     */
    class HolderViewOne {
        TextView tv_time;
        ImageView img_user;
        TextView tv_title;
        TextView tv_order;
        TextView tv_state;
    }

    class HolderViewTwo {
        TextView tv_time;
        ImageView img_user;
        TextView tv_title;
        TextView tv_order;
        TextView tv_state;
    }
}
