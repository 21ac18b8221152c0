/*
 * Lists the user's shipping addresses and lets each one be edited, made the default or deleted. A
 * static flag switches every row between view mode and edit mode, showing or hiding the divider
 * and the edit bar, and each new adapter resets it to view mode. The default address gets a
 * checked box, a visible tag, and an indented address line. Edit opens the add-location activity
 * with the address bean. The checkbox and delete actions call static request methods on
 * SM8240LocationActivity, so the adapter's context has to be a BaseActivity for those casts to
 * succeed.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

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
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8240LocationActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8241AddLocationActivity;

import java.io.Serializable;
import java.util.List;

public class SM8240LocationAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingAddressBean.ResultBean> list;
    /**
     * Static, so it is shared by all instances and can be toggled without a reference to an
     * adapter; it only affects rows as they are next bound.
     */
    public static boolean falg = false;
    public SM8240LocationAdapter(List<ShoppingAddressBean.ResultBean> list, Context context){
        this.context = context;
        this.list = list;
        falg = false;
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
        View view = null;
        HolderView holderView = null;
        if(convertView==null){
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.sm8240_location_adapter,parent,false);
            holderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holderView.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            holderView.tv_lock = (TextView) view.findViewById(R.id.tv_lock);
            holderView.tv_location = (TextView) view.findViewById(R.id.tv_location);
            holderView.rl_edit_all = (RelativeLayout) view.findViewById(R.id.rl_edit_all);
            holderView.cb_moren = (CheckBox) view.findViewById(R.id.cb_moren);
            holderView.rl_delet = (RelativeLayout) view.findViewById(R.id.rl_delet);
            holderView.rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            holderView.v_line = (View) view.findViewById(R.id.v_line);
            view.setTag(holderView);
        } else {
            view = convertView;
            holderView = (HolderView) view.getTag();
        }
        // True shows the divider and the edit/delete bar on every row; false removes both from
        // layout with GONE.
        if (falg){
            holderView.v_line.setVisibility(View.VISIBLE);
            holderView.rl_edit_all.setVisibility(View.VISIBLE);
        }else {
            holderView.v_line.setVisibility(View.GONE);
            holderView.rl_edit_all.setVisibility(View.GONE);
        }
        holderView.tv_name.setText(list.get(position).getReceiver());
        holderView.tv_phone.setText(list.get(position).getTelephone());
        // isDefault equal to 1 marks the default address. Its text is indented by three full-width
        // spaces and the tag is shown; any other value unchecks the box and hides the tag.
        if (list.get(position).getIsDefault() == 1){
            holderView.cb_moren.setChecked(true);
            holderView.tv_lock.setVisibility(View.VISIBLE);
            holderView.tv_location.setText("　　　"+list.get(position).getAddress()+list.get(position).getDetail());
        }else {
            holderView.tv_lock.setVisibility(View.GONE);
            holderView.tv_location.setText(list.get(position).getAddress()+list.get(position).getDetail());
            holderView.cb_moren.setChecked(false);
        }
        holderView.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SM8241AddLocationActivity.class);
                // The bean is cast to Serializable for the intent extra, so the cast fails at
                // click time unless ResultBean implements it.
                intent.putExtra("bean",(Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        // A final copy is needed because holderView is reassigned above and cannot be captured
        // directly by the anonymous listener.
        final HolderView finalHolderView = holderView;
        holderView.cb_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state. Checking sends isDefault 1, unchecking sends 0, and both branches
                // stamp the stored user_id before the request.
                if (finalHolderView.cb_moren.isChecked()){
                    list.get(position).setIsDefault(1);
                    list.get(position).setUid(PreferencesUtils.getString(context,"user_id"));
                    SM8240LocationActivity.requestChangeAddress((BaseActivity)context,list.get(position));

                }else {
                    list.get(position).setIsDefault(0);
                    list.get(position).setUid(PreferencesUtils.getString(context,"user_id"));
                    SM8240LocationActivity.requestChangeAddress((BaseActivity)context,list.get(position));

                }
            }
        });
        holderView.rl_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is requested by address id only; the list itself is not changed here.
                SM8240LocationActivity.requestDelAddress((BaseActivity)context,list.get(position).getId());
            }
        });
        return view;
    }
    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    class HolderView{
        TextView tv_name;
        TextView tv_phone;
        TextView tv_lock;
        TextView tv_location;
        RelativeLayout rl_edit_all;
        CheckBox cb_moren;
        RelativeLayout rl_delet;
        RelativeLayout rl_edit;
        View v_line;
    }
}
