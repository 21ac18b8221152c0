/*
 * Shows one row for each MoneyCashBean.ResultBean in a list view. Each row has a name, an expected
 * annualized rate, three tags, a minimum period, a minimum amount and a logo loaded by Glide. Rows
 * reuse inflated views through a holder kept in each view's tag. Tapping a row's apply button
 * first reports the click through HM1520FinanceClickBack.requestList with type 3, passing
 * whichever host the adapter was built with, and then opens BPWebviewTwoActivity with the item's
 * URL under the "url" extra.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.MoneyCashBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.bumptech.glide.Glide;

import java.util.List;

public class HM1700MonCashAdapter extends BaseAdapter{


    /**
     * Used to inflate rows, to load images with Glide and to start the web view activity.
     */
    private Context context;
    private List<MoneyCashBean.ResultBean> list;
    /**
     * Only one of activity and fragment is set, depending on the constructor used. The click
     * handler checks activity first. If neither is set, the click report is skipped but the page
     * still opens.
     */
    private BaseActivity activity;
    private BaseFragment fragment;
    public HM1700MonCashAdapter(List<MoneyCashBean.ResultBean> list, Context context, BaseActivity activity) {
        this.context=context;
        this.list=list;
        this.activity=activity;
    }
    public HM1700MonCashAdapter(List<MoneyCashBean.ResultBean> list, Context context, BaseFragment fragment) {
        this.context=context;
        this.list=list;
        this.fragment=fragment;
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
        // The position serves as the id, so an id follows the row's place in the list, not the
        // item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A null convertView means no recycled row is offered. The layout is then inflated and its
        // child views are cached in a HolderView stored in the tag, so later binds skip
        // findViewById.
        if (convertView==null){
            holderView=new HolderView();
            convertView= LayoutInflater.from(context).inflate(R.layout.hm1700_moneycash_adapter,parent,false);
            holderView.tv_apply=(TextView) convertView.findViewById(R.id.tv_apply);
            holderView.tv_goods_name=(TextView) convertView.findViewById(R.id.tv_goods_name);
            holderView.tv_tiaojian1=(TextView) convertView.findViewById(R.id.tv_tiaojian1);
            holderView.tv_tiaojian2=(TextView) convertView.findViewById(R.id.tv_tiaojian2);
            holderView.tv_tiaojian3=(TextView) convertView.findViewById(R.id.tv_tiaojian3);
            holderView.tv_rate=(TextView) convertView.findViewById(R.id.tv_rate);
            holderView.tv_tiaojian=(TextView) convertView.findViewById(R.id.tv_tiaojian);
            holderView.img_goods_icon=(ImageView) convertView.findViewById(R.id.img_goods_icon);
            holderView.tv_context=(TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(holderView);
        }else {
            holderView=(HolderView)convertView.getTag();
        }
        // The listener is replaced on every bind because a recycled row may now show another
        // position. The final position captured here decides which item is reported and opened.
        holderView.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity!=null){
                    HM1520FinanceClickBack.requestList(activity,3,list.get(position).getId());
                }else if (fragment!=null){
                    HM1520FinanceClickBack.requestList(fragment,3,list.get(position).getId());
                }
                Intent intent = new Intent(context, BPWebviewTwoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(position).getUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holderView.tv_goods_name.setText(list.get(position).getName());
        holderView.tv_rate.setText(list.get(position).getExpectedAnnualizedRate());
        holderView.tv_tiaojian1.setText(list.get(position).getFirstTag());
        holderView.tv_tiaojian2.setText(list.get(position).getSecondTag());
        holderView.tv_tiaojian3.setText(list.get(position).getThirdTag());
        holderView.tv_tiaojian.setText(list.get(position).getMinPeriod());
        // Loading into the same ImageView replaces any earlier Glide request made for the recycled
        // row.
        Glide.with(context).load(list.get(position).getLogoUrl()).into(holderView.img_goods_icon);
        holderView.tv_context.setText(list.get(position).getMinAmount());
        return convertView;
    }
    /**
     * Caches the child views of one inflated row, so rebinding only sets text, image and listener.
     */
    class HolderView{
        TextView tv_apply,tv_goods_name,tv_rate,tv_tiaojian,tv_tiaojian1,tv_tiaojian2,tv_tiaojian3,tv_context;
        ImageView img_goods_icon;
    }

}
