/*
 * Fills a ListView of orders, each row showing the creation time, a status label, the product
 * name, the order number and, unless hidden, courier name and number. The falg passed to the
 * constructor hides both courier rows for the whole list. The order type then decides how the
 * number row is labelled and whether the name row appears.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.OrderBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MN4410MarchAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Fixed at construction; true hides rl_com and rl_com_num in every row.
     */
    private boolean falg;

    public MN4410MarchAdapter(List<OrderBean.ResultBean> list, Context context,boolean falg)
    {
        this.context = context;
        this.list = list;
        this.falg = falg;
    }

    /**
     * The caller's list, held by reference and read by position.
     */
    private List<OrderBean.ResultBean> list;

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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HolderView holderView = null;
        if (convertView == null)
        {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.mn4410_march_adapter, parent, false);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holderView.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holderView.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holderView.rl_com = (RelativeLayout) convertView.findViewById(R.id.rl_com);
            holderView.tv_goods_com = (TextView) convertView.findViewById(R.id.tv_goods_com);
            holderView.rl_com_num = (RelativeLayout) convertView.findViewById(R.id.rl_com_num);
            holderView.tv_com_name = (TextView) convertView.findViewById(R.id.tv_com_name);
            holderView.tv_com_num = (TextView) convertView.findViewById(R.id.tv_com_num);
            convertView.setTag(holderView);
        } else
        {
            holderView = (HolderView) convertView.getTag();

        }
        // Set on every bind because rows are recycled; rl_com may be changed again below by the
        // type check.
        if (falg){
            holderView.rl_com.setVisibility(View.GONE);
            holderView.rl_com_num.setVisibility(View.GONE);

        }else
        {
            holderView.rl_com.setVisibility(View.VISIBLE);
            holderView.rl_com_num.setVisibility(View.VISIBLE);
        }
        holderView.tv_time.setText(list.get(position).getCreate_time());
        // Only status 4 is labelled 已完成; every other status, including unknown ones, shows 代发货.
        if (list.get(position).getStatus() == 4)
        {
            holderView.tv_state.setText("已完成");

        } else
        {
            holderView.tv_state.setText("代发货");

        }
        holderView.tv_goods_name.setText(list.get(position).getP_name());
        holderView.tv_goods_num.setText(list.get(position).getOrder_num());
        // Null or empty courier name and number leave the field blank.
        if (StringUtils.isNotEmpty(list.get(position).getCyname()))
        {
            holderView.tv_goods_com.setText(list.get(position).getCyname());
        } else
        {
            holderView.tv_goods_com.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getCynumber()))
        {
            holderView.tv_com_num.setText(list.get(position).getCynumber());
        } else
        {
            holderView.tv_com_num.setText("");
        }
        // Type 2 hides the courier-name row and labels the number as a card number ("卡号"). Other
        // types show the row, labelled as a tracking number, unless falg hides it.
        if (list.get(position).getType() == 2)
        {
            holderView.rl_com.setVisibility(View.GONE);
            holderView.tv_com_name.setText("卡号");
        } else
        {
            // rl_com must be set again here rather than left from the falg branch, because a
            // recycled row last bound to a type 2 order would still have it hidden.
            holderView.rl_com.setVisibility(falg ? View.GONE : View.VISIBLE);
            holderView.tv_com_name.setText("物流单号");

        }
        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    class HolderView
    {
        TextView tv_time, tv_state, tv_goods_name, tv_goods_num, tv_goods_com, tv_com_name, tv_com_num;

        RelativeLayout rl_com, rl_com_num;
    }
}
