/*
 * Renders each row of an OTC order list from OTCPublishBuyListBean entries, reusing row views
 * through a HolderView kept in the view's tag. getView fills a row in three layers: payment icons
 * when flag is set, then the counterpart's avatar, level and name, and last either a status stamp
 * or a right arrow, chosen by history and the order state. The list is held by reference, so the
 * owner edits it and calls notifyDataSetChanged to redraw. The constructor flags stay fixed for
 * the adapter's lifetime.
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
import com.valnevo.blackdoplanet.bean.otcBean.OTCPublishBuyListBean;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OT6100BuyOTCAdapter extends BaseAdapter {

    private Context context;
    private List<OTCPublishBuyListBean.ResultBean.ListBean> list;
    /**
     * flag turns on the img_ali and img_wechat icons, history enables the state stamps, and type
     * picks the image shown for state 4.
     */
    private boolean flag;
    private boolean history;
    private boolean type;

    /**
     * Leaves type at its default of false, so rows in state 4 with history show the cancelled
     * image.
     */
    public OT6100BuyOTCAdapter(List<OTCPublishBuyListBean.ResultBean.ListBean> list, Context context, boolean flag, boolean history) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.history = history;
    }

    public OT6100BuyOTCAdapter(List<OTCPublishBuyListBean.ResultBean.ListBean> list, Context context, boolean flag, boolean history, boolean type) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.history = history;
        this.type = type;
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
        // Uses the row position as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A new row is inflated and its views are looked up once. A recycled row takes the holder
        // back from its tag and keeps whatever the previous row set until the code below
        // overwrites it.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.ot6100_buyotc_adapter, parent, false);
            holderView.img_user_icon = (ImageView) convertView.findViewById(R.id.img_user_icon);
            holderView.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holderView.tv_user_leavel = (TextView) convertView.findViewById(R.id.tv_user_leavel);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holderView.tv_drill = (TextView) convertView.findViewById(R.id.tv_drill);
            holderView.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holderView.img_wechat = (ImageView) convertView.findViewById(R.id.img_wechat);
            holderView.img_ali = (ImageView) convertView.findViewById(R.id.img_ali);
            holderView.img_right = (ImageView) convertView.findViewById(R.id.img_right);
            holderView.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Each icon shows only when its code string is non-empty, and StringUtils.isNotEmpty
        // treats null and empty the same. When both publisher and otherSideInfo are present, the
        // otherSideInfo check runs second and decides the icons.
        if (flag) {
            if (list.get(position).getPublisher() != null) {
                if (StringUtils.isNotEmpty(list.get(position).getPublisher().getAliCode())) {
                    holderView.img_ali.setVisibility(View.VISIBLE);
                } else {
                    holderView.img_ali.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(list.get(position).getPublisher().getWxCode())) {
                    holderView.img_wechat.setVisibility(View.VISIBLE);
                } else {
                    holderView.img_wechat.setVisibility(View.GONE);
                }
            }
            if (list.get(position).getOtherSideInfo() != null) {
                if (StringUtils.isNotEmpty(list.get(position).getOtherSideInfo().getAliCode())) {
                    holderView.img_ali.setVisibility(View.VISIBLE);
                } else {
                    holderView.img_ali.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(list.get(position).getOtherSideInfo().getWxCode())) {
                    holderView.img_wechat.setVisibility(View.VISIBLE);
                } else {
                    holderView.img_wechat.setVisibility(View.GONE);
                }
            }
        } else {
            // Without flag, both icons are hidden outright.
            holderView.img_wechat.setVisibility(View.GONE);
            holderView.img_ali.setVisibility(View.GONE);
        }
        // Same order as the icons: otherSideInfo, when present, overwrites the publisher's avatar,
        // level and name. The level gets a V prefix, so level 2 shows as V2. When the nickname is
        // empty, the name falls back to AppUtils.phoneEncryption of the phone.
        if (list.get(position).getPublisher() != null) {
            Glide.with(context).load(list.get(position).getPublisher().getAvatar()).into(holderView.img_user_icon);
            holderView.tv_user_leavel.setText("V" + list.get(position).getPublisher().getLevel());
            if (StringUtils.isNotEmpty(list.get(position).getPublisher().getNickname())) {
                holderView.tv_user_name.setText(list.get(position).getPublisher().getNickname());
            } else {
                holderView.tv_user_name.setText(AppUtils.phoneEncryption(list.get(position).getPublisher().getPhone()));
            }
        }
        if (list.get(position).getOtherSideInfo() != null) {
            Glide.with(context).load(list.get(position).getOtherSideInfo().getAvatar()).into(holderView.img_user_icon);
            holderView.tv_user_leavel.setText("V" + list.get(position).getOtherSideInfo().getLevel());
            if (StringUtils.isNotEmpty(list.get(position).getOtherSideInfo().getNickname())) {
                holderView.tv_user_name.setText(list.get(position).getOtherSideInfo().getNickname());
            } else {
                holderView.tv_user_name.setText(AppUtils.phoneEncryption(list.get(position).getOtherSideInfo().getPhone()));
            }
        }
        // With history, state 3 shows img_complete. State 4 shows img_overdue when type is true
        // and img_cancelled otherwise. In both cases the arrow is hidden. Any other state, or
        // history false, shows the arrow and hides the stamp.
        if (history && (list.get(position).getState() == 3)) {
            holderView.img_right.setVisibility(View.GONE);
            holderView.img_state.setVisibility(View.VISIBLE);
            holderView.img_state.setBackgroundResource(R.drawable.img_complete);

        } else if (history && (list.get(position).getState() == 4)) {
            holderView.img_right.setVisibility(View.GONE);
            holderView.img_state.setVisibility(View.VISIBLE);
            if (type){
                holderView.img_state.setBackgroundResource(R.drawable.img_overdue);
            }else {
                holderView.img_state.setBackgroundResource(R.drawable.img_cancelled);
            }
        } else {
            holderView.img_right.setVisibility(View.VISIBLE);
            holderView.img_state.setVisibility(View.GONE);
        }
        // The expiry time gets a deadline suffix and the price goes through AppUtils.NumFormat.
        // Amount and total price are printed as they are, the total with a currency suffix.
        holderView.tv_time.setText(list.get(position).getExpectedExpireTime() + "截止");
        holderView.tv_price.setText(AppUtils.NumFormat(list.get(position).getPrice()));
        holderView.tv_drill.setText(String.valueOf(list.get(position).getAmount()));
        holderView.tv_money.setText(String.valueOf(list.get(position).getTotalPrice()) + "元");
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class HolderView {
        TextView tv_user_name;
        TextView tv_user_leavel;
        TextView tv_time;
        TextView tv_price;
        TextView tv_drill;
        TextView tv_money;
        ImageView img_wechat;
        ImageView img_ali;
        ImageView img_right;
        ImageView img_user_icon;
        ImageView img_state;
    }
}
