/*
 * Lists loan products in a ListView, binding each row from a LoanListBean entry and wiring its
 * apply button. Each constructor sets only one host, a BaseActivity or a BaseFragment, and the
 * click handler uses whichever is non-null. For a product that is open, a tap reports the click
 * through HM1520FinanceClickBack with type 1 and then opens the product URL in
 * BPWebviewTwoActivity. For a product not yet open, it starts CT7210ReceivingQuotaActivity with
 * the id and URL instead. Rows are reused through a HolderView kept in the view's tag.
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
import com.valnevo.blackdoplanet.bean.LoanListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7210ReceivingQuotaActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1520FinanceClickBack;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 借贷列表 数据展示列表
 */
public class HM1500LoanListAdapter extends BaseAdapter {
    private List<LoanListBean.ResultBean.ListBean> list;
    private Context context;


    /**
     * Only one of these two is set, depending on the constructor used; the other stays null.
     */
    private BaseActivity activity;
    private BaseFragment fragment;

    public HM1500LoanListAdapter(List<LoanListBean.ResultBean.ListBean> list, Context context, BaseActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    public HM1500LoanListAdapter(List<LoanListBean.ResultBean.ListBean> list, Context context, BaseFragment fragment) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hm1500_loanlist_adapter, viewGroup, false);
            holderView.tv_apply = (TextView) view.findViewById(R.id.tv_apply);
            holderView.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holderView.tv_goods_tiaojian = (TextView) view.findViewById(R.id.tv_goods_tiaojian);
            holderView.tv_rate = (TextView) view.findViewById(R.id.tv_rate);
            holderView.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holderView.tv_zhouqi = (TextView) view.findViewById(R.id.tv_zhouqi);
            holderView.tv_people = (TextView) view.findViewById(R.id.tv_people);
            holderView.img_goods_icon = (ImageView) view.findViewById(R.id.img_goods_icon);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // A new listener is set on each bind, so a reused row acts on its current item, not on the
        // one it showed before.
        holderView.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpen chooses the path: open products go to the web page, others go to the
                // quota application screen.
                if (list.get(i).isOpen()) {//已经打开借贷
                    if (activity != null) {
                        // Type 1 marks a loan click, while the credit card adapter passes 2. If
                        // neither host is set, nothing is reported, but the page still opens.
                        HM1520FinanceClickBack.requestList(activity, 1, list.get(i).getId());
                    } else if (fragment != null) {
                        HM1520FinanceClickBack.requestList(fragment, 1, list.get(i).getId());
                    }
                    //访问网址
                    Intent intent = new Intent(context, BPWebviewTwoActivity.class);
                    // The product URL travels in the intent extras under the key url.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", list.get(i).getUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent);


                } else {
                    //点击进入额度申请
                    if (activity != null) {
                        // The id is converted to a string and passed, with the URL, to the host's
                        // startActivity helper.
                        activity.startActivity(CT7210ReceivingQuotaActivity.class, String.valueOf(list.get(i).getId()), list.get(i).getUrl());
                    } else if (fragment != null) {
                        fragment.startActivity(CT7210ReceivingQuotaActivity.class, String.valueOf(list.get(i).getId()), list.get(i).getUrl());
                    }
                }
            }
        });
        holderView.tv_goods_name.setText(list.get(i).getName());
        holderView.tv_goods_tiaojian.setText(list.get(i).getBasicConditions());
        holderView.tv_rate.setText(list.get(i).getAmount());
        // Arrival time and term are wrapped in fixed text; for example, an arrival time of 2 and a
        // term of 12 appear inside the hours phrase and the periods phrase.
        holderView.tv_time.setText("平均" + list.get(i).getArrivalTime() + "小时到账");
        holderView.tv_zhouqi.setText("期限" + list.get(i).getTerm() + "期");
        holderView.tv_people.setText(String.valueOf(list.get(i).getNumber()));
        // No error drawable is given here, so a failed load leaves the image without a fallback.
        Glide.with(context).load(list.get(i).getIcon()).into(holderView.img_goods_icon);
        return view;
    }

    class HolderView {
        TextView tv_apply;
        TextView tv_goods_name;
        TextView tv_goods_tiaojian;
        TextView tv_rate;
        TextView tv_time;
        TextView tv_zhouqi;
        TextView tv_people;
        ImageView img_goods_icon;
    }
}
