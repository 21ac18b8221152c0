/*
 * Fills one row per ranking entry, reusing row views through a HolderView tag. Each row shows the
 * rank, masked phone, apprentice count and earned 黑钻. A null list counts as empty, so the adapter
 * can be attached before data arrives, but getItem and getView index the list directly.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.TeacherTopBean;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

import java.util.List;

/**
 * 收徒排行 数据展示ListView: rank, masked phone, apprentice count and the reward earned.
 */
public class HM1220ApprenticeRuleAdapter extends BaseAdapter {

    private List<TeacherTopBean.ResultBean> list;
    private Context context;

    public HM1220ApprenticeRuleAdapter(List<TeacherTopBean.ResultBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        if (view == null) {
            holderView = new HolderView();
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params.
            view = LayoutInflater.from(context).inflate(R.layout.hm1220_apperenticerule_adapter, viewGroup, false);
            holderView.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holderView.tv_slave = (TextView) view.findViewById(R.id.tv_slave);
            holderView.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holderView);
        } else {
            // A recycled row reuses its stored views and skips findViewById.
            holderView = (HolderView) view.getTag();
        }
        TeacherTopBean.ResultBean bean = list.get(i);
        // Numbering is one-based: position 0 shows "1".
        holderView.tv_num.setText(String.valueOf(i + 1));
        // A null phone shows as empty. Otherwise AppUtils.phoneEncryption formats the number for
        // display.
        holderView.tv_name.setText(bean.getPhone() == null ? "" : AppUtils.phoneEncryption(bean.getPhone()));
        // The counts get their units appended, for example slave 3 shows "3人" and hz 120 shows
        // "120黑钻".
        holderView.tv_slave.setText(bean.getSlave() + "人");
        holderView.tv_money.setText(bean.getHz() + "黑钻");
        return view;
    }

    /**
     * Caches one row's four TextViews.
     */
    class HolderView {
        TextView tv_num, tv_name, tv_slave, tv_money;
    }
}
