/*
 * Binds a list of goods into RecyclerView rows showing an image loaded with Glide, the name and
 * the price, and forwards row clicks to a listener the caller registers. The adapter keeps the
 * caller's list and reads it by position on each bind.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.GoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MN4200MyDrillActivityAdapter extends RecyclerView.Adapter<MN4200MyDrillActivityAdapter.MyViewHolder>
{
    private List<GoodsBean.ResultBean> list;
    private Context context;

    public MN4200MyDrillActivityAdapter(Context context, List<GoodsBean.ResultBean> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mn4200_mydrill_activity_adapter, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // Loads getImage() into img_icon, falling back to the pagelost drawable when the load
        // fails.
        Glide.with(context)
                .load(list.get(position).getImage())
                .error(R.mipmap.exchangelist_pagelost)
                .into(holder.img_icon);
        //名称和价格
        holder.tv_name.setText(list.get(position).getPname());
        // The price is followed by the 黑钻 suffix, e.g. a price of 500 shows as 500黑钻.
        holder.tv_price.setText(list.get(position).getPrice() + "黑钻");
        // Statuses 1, 2 and 3 all hide both the existence and out-of-stock images; any other
        // status sets neither, so the row keeps whatever visibility the inflated layout or a
        // previously bound item left.
        if (list.get(position).getStatus() == 1)
        {
            holder.img_existence.setVisibility(View.GONE);
            holder.img_outofstock.setVisibility(View.GONE);
        } else if (list.get(position).getStatus() == 2)
        {
            holder.img_existence.setVisibility(View.GONE);
            holder.img_outofstock.setVisibility(View.GONE);
        } else if (list.get(position).getStatus() == 3)
        {
            holder.img_existence.setVisibility(View.GONE);
            holder.img_outofstock.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so the captured position matches the item now in
        // the row; clicks are ignored while no MyOnClickListener has been set.
        holder.rl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener !=null){
                    myOnClickListener.OnItemClickListener(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_price;
        private ImageView img_existence;
        private ImageView img_outofstock;
        private RelativeLayout rl_good;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            img_existence = (ImageView) itemView.findViewById(R.id.img_existence);
            img_outofstock = (ImageView) itemView.findViewById(R.id.img_outofstock);
            rl_good = (RelativeLayout) itemView.findViewById(R.id.rl_good);

        }
    }
    /**
     * Receives row clicks with the clicked view and adapter position; null until
     * setOnClickListener is called.
     */
    private MyOnClickListener myOnClickListener;
    public void setOnClickListener(MyOnClickListener listener){
        myOnClickListener = listener;
    }
    public interface MyOnClickListener{
        void OnItemClickListener(View v,int position);
    }

}
