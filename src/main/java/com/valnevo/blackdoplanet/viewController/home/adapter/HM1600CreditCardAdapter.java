/*
 * Lists credit card instalment products in a ListView. Each row shows a name, three tags, a credit
 * range and an interest-free day range, plus an apply button. The adapter is built with either a
 * BaseActivity or a BaseFragment. A tap reports the click through HM1520FinanceClickBack with type
 * 2 using whichever host is set, then opens the item's URL in BPWebviewTwoActivity. Rows are
 * reused through a HolderView stored in the view's tag.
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
import com.valnevo.blackdoplanet.bean.CreditCardBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 信用卡分期 列表数据展示
 */
public class HM1600CreditCardAdapter extends BaseAdapter {

    private List<CreditCardBean.ResultBean> list;
    private Context context;

    /**
     * Each constructor sets just one of these, so the click handler checks which one is non-null.
     */
    private BaseActivity activity;
    private BaseFragment fragment;

    public HM1600CreditCardAdapter(List<CreditCardBean.ResultBean> list, Context context, BaseActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    public HM1600CreditCardAdapter(List<CreditCardBean.ResultBean> list, Context context, BaseFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hm1600_creditcard_adapter, viewGroup, false);
            holderView.tv_apply = (TextView) view.findViewById(R.id.tv_apply);
            holderView.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holderView.tv_tiaojian1 = (TextView) view.findViewById(R.id.tv_tiaojian1);
            holderView.tv_tiaojian2 = (TextView) view.findViewById(R.id.tv_tiaojian2);
            holderView.tv_tiaojian3 = (TextView) view.findViewById(R.id.tv_tiaojian3);
            holderView.tv_rate = (TextView) view.findViewById(R.id.tv_rate);
            holderView.tv_day = (TextView) view.findViewById(R.id.tv_day);
            holderView.img_goods_icon = (ImageView) view.findViewById(R.id.img_goods_icon);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // A new listener is set on each bind, so a reused row reports the id and URL of the item
        // it now shows.
        holderView.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the loan list, there is no open check: every tap reports the click and
                // then opens the page. With no host set, only the page opens.
                if (activity != null) {
                    HM1520FinanceClickBack.requestList(activity, 2, list.get(i).getId());
                } else if (fragment != null) {
                    HM1520FinanceClickBack.requestList(fragment, 2, list.get(i).getId());
                }

                //跳转
                Intent intent = new Intent(context, BPWebviewTwoActivity.class);
                Bundle bundle = new Bundle();
                // The URL is passed in the extras under the key url.
                bundle.putString("url", list.get(i).getUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holderView.tv_goods_name.setText(list.get(i).getName());
        holderView.tv_tiaojian1.setText(list.get(i).getFirstTag());
        holderView.tv_tiaojian2.setText(list.get(i).getSecondTag());
        holderView.tv_tiaojian3.setText(list.get(i).getThirdTag());
        // Both credit bounds go through AppUtils.NONumFormat and are joined with a dash, then the
        // yuan unit is added; bounds formatted as A and B show as A-B followed by the unit.
        holderView.tv_rate.setText(AppUtils.NONumFormat(list.get(i).getMinCredit()) + "-" + AppUtils.NONumFormat(list.get(i).getMaxCredit()) + "元");
        // The interest-free period is built the same way, with the day unit appended.
        holderView.tv_day.setText(AppUtils.NONumFormat(list.get(i).getMinFreePeriod()) + "-" + AppUtils.NONumFormat(list.get(i).getMaxFreePeriod()) + "天");
        // No error drawable is given, so a failed image load has no fallback here.
        Glide.with(context).load(list.get(i).getImage()).into(holderView.img_goods_icon);
        return view;
    }

    class HolderView {
        TextView tv_apply;
        TextView tv_goods_name;
        TextView tv_tiaojian1;
        TextView tv_tiaojian2;
        TextView tv_tiaojian3;
        TextView tv_rate;
        TextView tv_day;
        ImageView img_goods_icon;
    }
}
