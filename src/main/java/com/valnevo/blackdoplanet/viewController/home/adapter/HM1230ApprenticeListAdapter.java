/*
 * Fills a ListView of apprentice rows and reuses row views through a HolderView kept as the view's
 * tag. Each row shows a rank starting at 1, the phone number passed through
 * AppUtils.phoneEncryption, an award amount, and a state cell whose style depends on mFlag. The
 * state cell's layout text is saved when the row is first inflated, so a reused row can show it
 * again.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.TeacherTudiBean;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

import java.util.List;

/**
 * 徒弟列表 数据展示ListView
 */
public class HM1230ApprenticeListAdapter extends BaseAdapter {

    private List<TeacherTudiBean.ResultBean> list;
    private Context context;

    public HM1230ApprenticeListAdapter(List<TeacherTudiBean.ResultBean> list, Context context) {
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
        // The position doubles as the id, because entries carry no stable id here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.hm1230_apperenticelist_adapter, viewGroup, false);
            holderView.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holderView.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holderView.tv_state = (TextView) view.findViewById(R.id.tv_state);
            // Captured once per inflated row, before any bind rewrites the cell; later flag-0
            // binds restore this text.
            holderView.stateText = holderView.tv_state.getText();
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }

        // Flag 0 gets the bordered style and the saved text; any other flag gets a white
        // background and the upgrade award. Each branch sets the background, colour and text, so a
        // reused row keeps nothing from its previous item.
        if (list.get(i).getMFlag()==0){
            holderView.tv_state.setBackgroundResource(R.drawable.bule_shap_line_5dp);
            holderView.tv_state.setTextColor(context.getResources().getColor(R.color.otc_appeal));
            holderView.tv_state.setText(holderView.stateText);
        }else {
            holderView.tv_state.setBackgroundColor(context.getResources().getColor(R.color.white));
            holderView.tv_state.setTextColor(context.getResources().getColor(R.color.news_context));
            holderView.tv_state.setText(String.valueOf(list.get(i).getUpgradeAward()));
        }
        // The rank is position plus one; position 0 shows 1.
        holderView.tv_num.setText(String.valueOf(i+1));
        holderView.tv_name.setText(AppUtils.phoneEncryption(list.get(i).getPhone()));
        holderView.tv_money.setText(String.valueOf(list.get(i).getMsAwardHZ()));

        return view;
    }

    class HolderView {
        TextView tv_num;
        TextView tv_money;
        TextView tv_name;
        TextView tv_state;
        CharSequence stateText;
    }
}
