/*
 * Fills a ListView with the user's guessing-competition entries and reuses row views through a
 * HolderView stored as the view's tag. Each bind loads the competition image, then sets the bet
 * amount after a fixed prefix, a status label chosen from recordStatus, the creation time and the
 * display title.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.CompetitionMyBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 竞猜参加记录 ListView数据展示
 */
public class HM1420ComMyAdapter extends BaseAdapter {

    private List<CompetitionMyBean.ResultBean> list;
    private Context context;

    public HM1420ComMyAdapter(List<CompetitionMyBean.ResultBean> list, Context context) {
        this.context = context;
        this.list = list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        // Child views are looked up only for a new row; a reused row gets its cached holder back
        // from the tag.
        if (view == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hm1420_commy_adapter, viewGroup, false);
            holderView.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holderView.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holderView.img_icon = (ImageView) view.findViewById(R.id.img_icon);
            holderView.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holderView.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // If the image fails to load, Glide shows the icon_football drawable.
        Glide.with(context).load(list.get(i).getCompImage()).error(R.drawable.icon_football).into(holderView.img_icon);
        holderView.tv_money.setText("金额"+list.get(i).getBet());
        // These are separate ifs on one value, so at most one of them matches. Status 0 and status
        // 2 each have their own label, and 1, 3 and 4 share one label. Any other value sets no
        // text here, so the cell keeps its current text.
        if (list.get(i).getRecordStatus()==0){
            holderView.tv_state.setText("待开奖");
        }
        if (list.get(i).getRecordStatus()==1){
            holderView.tv_state.setText("已中奖");
        }
        if (list.get(i).getRecordStatus()==2){
            holderView.tv_state.setText("未中奖");
        }
        if (list.get(i).getRecordStatus()==3){
            holderView.tv_state.setText("已中奖");
        }
        if (list.get(i).getRecordStatus()==4){
            holderView.tv_state.setText("已中奖");
        }
        // The creation time is shown exactly as the bean returns it, with no formatting.
        holderView.tv_time.setText(list.get(i).getCreateTime());
        holderView.tv_title.setText(list.get(i).getShowTitle());
        return view;
    }

    class HolderView {
        TextView tv_time;
        TextView tv_state;
        ImageView img_icon;
        TextView tv_title;
        TextView tv_money;

    }
}
