/*
 * Fills a ListView of shipping addresses and turns each row's controls into actions. The edit area
 * opens MN4213AddLocationActivity for that address, while the checkbox sets its used flag to 1 or
 * 0 and the delete area removes it, both through static request methods on MN4211LocationActivity.
 * The static falg switches every row between plain and edit layout; the constructor resets it to
 * false, and a change made elsewhere takes effect on the next getView.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.AddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.mine.MN4210Goods.MN4211LocationActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4210Goods.MN4213AddLocationActivity;

import java.io.Serializable;
import java.util.List;

public class MN4211LocationAdapter extends BaseAdapter
{
    private Context context;
    private List<AddressBean.ResultBean> list;

    public MN4211LocationAdapter(List<AddressBean.ResultBean> list,Context context)
    {
        this.context = context;
        this.list = list;
        falg = false;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.mn4011_location_adapter, parent, false);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holderView.tv_lock = (TextView) convertView.findViewById(R.id.tv_lock);
            holderView.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holderView.rl_edit_all = (RelativeLayout) convertView.findViewById(R.id.rl_edit_all);
            holderView.cb_moren = (CheckBox) convertView.findViewById(R.id.cb_moren);
            holderView.rl_delet = (RelativeLayout) convertView.findViewById(R.id.rl_delet);
            holderView.rl_edit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
            holderView.v_line = (View) convertView.findViewById(R.id.v_line);
            convertView.setTag(holderView);
        } else
        {
            holderView = (HolderView) convertView.getTag();

        }
        // Rows are recycled, so both branches set visibility explicitly; otherwise a row could
        // keep the edit controls from an earlier state.
        if (falg){
            holderView.v_line.setVisibility(View.VISIBLE);
            holderView.rl_edit_all.setVisibility(View.VISIBLE);
        }else
        {
            holderView.v_line.setVisibility(View.GONE);
            holderView.rl_edit_all.setVisibility(View.GONE);
        }
        holderView.tv_name.setText(list.get(position).getName());
        holderView.tv_phone.setText(list.get(position).getPhone());
        //1选中0不选中
        if (list.get(position).getUsed() == 1){
            holderView.cb_moren.setChecked(true);
            holderView.tv_lock.setVisibility(View.VISIBLE);
            // The used address is prefixed with five ideographic spaces (U+3000) while tv_lock is
            // visible; other rows show address plus detail address with no prefix.
            holderView.tv_location.setText("\u3000\u3000\u3000\u3000\u3000"+list.get(position).getAddress()+list.get(position).getDetailAddress());
        }else
        {
            holderView.tv_lock.setVisibility(View.GONE);
            holderView.tv_location.setText(list.get(position).getAddress()+list.get(position).getDetailAddress());
            holderView.cb_moren.setChecked(false);
        }

        // Listeners are set again on every bind so each captures the position currently shown in
        // the row.
        holderView.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MN4213AddLocationActivity.class);
                // The bean goes as the "bean" extra; the cast requires AddressBean.ResultBean to
                // implement Serializable, or this click throws ClassCastException.
                intent.putExtra("bean", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        // A final copy lets the anonymous listener below read the holder.
        final HolderView finalHolderView = holderView;
        holderView.cb_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle from this click, so it gives the new
                // state. Both branches store the new used value and the user_id from preferences
                // in the bean, then send it; the context must be a BaseActivity for the cast to
                // succeed.
                if (finalHolderView.cb_moren.isChecked()){
                    list.get(position).setUsed(1);
                    list.get(position).setUid(PreferencesUtils.getString(context, "user_id"));
                    MN4211LocationActivity.requestChangeAddress((BaseActivity) context,list.get(position));
                }else
                {
                    list.get(position).setUsed(0);
                    list.get(position).setUid(PreferencesUtils.getString(context, "user_id"));
                    MN4211LocationActivity.requestChangeAddress((BaseActivity) context,list.get(position));
                }
            }
        });
        holderView.rl_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the address id is sent; the list itself is not changed here.
                MN4211LocationActivity.requestDelAddress((BaseActivity) context,list.get(position).getId());
            }
        });
        return convertView;
    }

    class HolderView
    {
        TextView tv_name,tv_phone,tv_lock,tv_location;
        RelativeLayout rl_edit_all,rl_delet,rl_edit;
        CheckBox cb_moren;
        View v_line;
    }

    /**
     * Static, so one value is shared by all instances of this adapter and can be set from other
     * classes; true shows the edit line and controls in every row.
     */
    public static boolean falg;
}
