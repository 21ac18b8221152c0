/*
 * Backs a ListView of drill detail records, one row per entry with its action text, its time and a
 * signed, coloured amount. getView reuses recycled rows through a HolderView stored as the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.DrillDetailBean;

import java.util.List;

public class MN4210DrillDetailActivityAdapter extends BaseAdapter
{
    private Context mContext;
    private List<DrillDetailBean.ResultBean.ListBean> mList;


    public MN4210DrillDetailActivityAdapter(Context mContext, List<DrillDetailBean.ResultBean.ListBean> mList)
    {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mn4210_drilldetail_activity_adapter, parent, false);
            holderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holderView);
        } else
        {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.tv_title.setText(mList.get(position).getAction());
        holderView.tv_time.setText(mList.get(position).getTime());
        // Double.valueOf turns the amount into a number for the sign test. Above zero it gets a
        // leading plus and the up colour. Zero and negative amounts use the down colour and are
        // shown as they are, a negative already carrying its minus sign.
        if (Double.valueOf(mList.get(position).getBlack()) > 0)
        {
            holderView.tv_date.setTextColor(mContext.getResources().getColor(R.color.mine_mydrill_detail_up));
            String string = "+" + String.valueOf(mList.get(position).getBlack());
            holderView.tv_date.setText(string);
        } else
        {
            holderView.tv_date.setTextColor(mContext.getResources().getColor(R.color.mine_mydrill_detail_down));
            holderView.tv_date.setText(String.valueOf(mList.get(position).getBlack()));
        }
        return convertView;
    }

    /**
     * Caches the three TextViews of an inflated row.
     */
    class HolderView
    {
        TextView tv_title, tv_time, tv_date;
    }
}
