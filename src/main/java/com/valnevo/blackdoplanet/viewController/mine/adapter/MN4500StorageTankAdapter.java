/*
 * Binds a list of PiggyBankBean.ResultBean entries to ListView rows, inflating the row layout once
 * per row view and reusing it through a holder stored in the view's tag. getView fills the name,
 * rate, term and minimum limit, then picks one of two colour sets for all five text views by
 * comparing the remaining amount with the minimum limit. The list is stored as given rather than
 * copied, so the caller edits it and calls notifyDataSetChanged to refresh the rows.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.PiggyBankBean;

import java.util.List;

public class MN4500StorageTankAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, read directly by getCount, getItem and getView, so it must be non-null for the
     * adapter to work.
     */
    private List<PiggyBankBean.ResultBean> list;
    public MN4500StorageTankAdapter(List<PiggyBankBean.ResultBean> list, Context context) {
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
        // The position doubles as the row id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;

        // First use of a row view: inflate without attaching, since the ListView attaches it, and
        // cache the five TextViews in the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.mn4500_storagetank_adapter, parent, false);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holderView.tv_bai = (TextView) convertView.findViewById(R.id.tv_bai);
            convertView.setTag(holderView);
        } else {
            // Recycled row view: the holder saved at inflation gives the views without another
            // findViewById.
            holderView = (HolderView) convertView.getTag();
        }
        holderView.tv_name.setText(list.get(position).getName());
        // The rate is shown as its string form with ".0" appended.
        holderView.tv_rate.setText(list.get(position).getExpectedAnnualizedRate() + ".0");
        // The term gets a months suffix, so 6 is shown as "6个月".
        holderView.tv_time.setText(list.get(position).getTerm() + "个月");
        // Concatenating with "" passes the limit's string form to setText.
        holderView.tv_num.setText(list.get(position).getMinimumLimit()+"");
        // sold out (remaining below the minimum): grey out the row
        if (list.get(position).getRemainingAmount() < list.get(position).getMinimumLimit()){
            // The test is strictly less than: remaining 500 with minimum 1000 greys the row, while
            // remaining 1000 with minimum 1000 keeps the normal colours.
            holderView.tv_name.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_rate.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_time.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_num.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_bai.setTextColor(context.getResources().getColor(R.color.news_time));
        } else {
            // Every colour is set again here because a recycled row view may still be grey from an
            // earlier item.
            holderView.tv_name.setTextColor(context.getResources().getColor(R.color.task_title));
            holderView.tv_rate.setTextColor(context.getResources().getColor(R.color.storagetank_lilv));
            holderView.tv_time.setTextColor(context.getResources().getColor(R.color.news_title));
            holderView.tv_num.setTextColor(context.getResources().getColor(R.color.news_title));
            holderView.tv_bai.setTextColor(context.getResources().getColor(R.color.storagetank_lilv));
        }

        return convertView;
    }

    /**
     * Per-row cache of the views so getView looks them up only once per inflated row.
     */
    class HolderView {

        TextView tv_name;
        TextView tv_rate;
        TextView tv_time;
        TextView tv_num;
        TextView tv_bai;

    }
}
