/*
 * Lists CreditReportBean.ResultBean items with an icon, a name and a title, reusing rows through a
 * holder kept in the view tag. The apply button reports the click with type 4 through
 * HM1520FinanceClickBack.requestList on the constructor's activity. It then opens
 * BPWebviewTwoActivity with the item's URL in the "url" extra.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.CreditReportBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.bumptech.glide.Glide;

import java.util.List;

public class HM1800CreditReportAdapter extends BaseAdapter {
    /**
     * This one activity serves as the inflater's context, the context Glide loads against, the
     * host passed to the click report and the starter of the web view.
     */
    private BaseActivity context;
    private List<CreditReportBean.ResultBean> list;

    public HM1800CreditReportAdapter(List<CreditReportBean.ResultBean> list, BaseActivity context) {
        this.context=context;
        this.list=list;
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
        HolderView holderView;
        // Inflates and caches the row's child views only when no recycled view is offered.
        // Otherwise the cached HolderView is read back from the tag.
        if (convertView==null){
            holderView=new HolderView();
            convertView= LayoutInflater.from(context).inflate(R.layout.hm1800_creditreport_adapter,parent,false);
            holderView.tv_apply=(TextView)convertView.findViewById(R.id.tv_apply);
            holderView.tv_context=(TextView)convertView.findViewById(R.id.tv_context);
            holderView.img_icon=(ImageView) convertView.findViewById(R.id.img_icon);
            holderView.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holderView);
        }else {
            holderView=(HolderView)convertView.getTag();
        }
        // If the icon cannot be loaded, Glide shows icon_football in its place.
        Glide.with(context).load(list.get(position).getIcon()).error(R.drawable.icon_football).into(holderView.img_icon);
        holderView.tv_context.setText(list.get(position).getTitle());
        holderView.tv_name.setText(list.get(position).getName());
        // Set on every bind because a recycled row can show a different position. The captured
        // final position picks the item that is reported and opened.
        holderView.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HM1520FinanceClickBack.requestList(context,4,list.get(position).getId());
                Intent intent = new Intent(context, BPWebviewTwoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url",list.get(position).getUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class HolderView{
        TextView tv_apply,tv_context,tv_name;
        ImageView img_icon;
    }
}
