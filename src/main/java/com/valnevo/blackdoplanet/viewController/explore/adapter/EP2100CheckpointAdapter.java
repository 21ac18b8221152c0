/*
 * Shows checkpoints in a RecyclerView, each as a card with a background image and a status button.
 * Binding sets the button's label, background and enabled state from the item's complete value. It
 * also picks a fallback background image by the item's name. Taps on the button go to a listener
 * that the owner registers through setOnClickListener.
 */
package com.valnevo.blackdoplanet.viewController.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.CheckpointBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class EP2100CheckpointAdapter extends RecyclerView.Adapter<EP2100CheckpointAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stored as given, so getItemCount and each bind reflect the caller's current list.
     */
    private List<CheckpointBean.ResultBean> list;

    public EP2100CheckpointAdapter(Context context, List<CheckpointBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    //相当于getView，用来加载布局,将布局适配到 RecyclerView 中，并返回结果。
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // parent and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ep2100_checkpoint_activity_adapter, parent, false);
        MyViewHolder mHolder = new MyViewHolder(view);
        return mHolder;
    }

    //绑定view，相当于填充数据的getView中对控件的具体操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.ll_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Passes on the holder, the tapped view and the position this holder was bound with. When
        // no listener is set the tap does nothing.
        holder.rl_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) {
                    myOnClickListener.OnItemClickListener(holder, v, position);
                }
            }
        });

        // complete 2 means finished and disables rl_money, so its taps never reach the listener; 1
        // and any other value enable it. Every branch sets the enabled state because holders are
        // reused for other positions.
        if (list.get(position).getComplete() == 2) {
            holder.tv_money.setBackgroundResource(R.mipmap.button_compeleted);
            holder.tv_money.setText("已完成");
            holder.rl_money.setEnabled(false);
        } else if (list.get(position).getComplete() == 1) {
            holder.tv_money.setBackgroundResource(R.mipmap.duty_smallbutton_pressed);
            holder.tv_money.setText("进行中");
            holder.rl_money.setEnabled(true);
        } else {
            holder.tv_money.setText("去完成");
            holder.rl_money.setEnabled(true);
            holder.tv_money.setBackgroundResource(R.mipmap.duty_smallbutton_pressed);
        }

        // The name picks the fallback image shown if the background fails to load. Names outside
        // these three load the background with no fallback image.
        if (list.get(position).getName().equals("星球答题")) {
            Glide.with(context).load(list.get(position).getBackUrl()).error(R.mipmap.a_lost).into(holder.img_bg);
        } else if (list.get(position).getName().equals("管道拼接")) {
            Glide.with(context).load(list.get(position).getBackUrl()).error(R.mipmap.c_lost).into(holder.img_bg);
        } else if (list.get(position).getName().equals("星球拼图")) {
            Glide.with(context).load(list.get(position).getBackUrl()).error(R.mipmap.b_lost).into(holder.img_bg);
        } else {
            Glide.with(context).load(list.get(position).getBackUrl()).into(holder.img_bg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Read at tap time, so the listener may be set before or after rows are bound.
     */
    private MyOnClickListener myOnClickListener;

    //暴露接口
    public void setOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * Implemented by the owner to react to a tap on a row's status button.
     */
    public interface MyOnClickListener {
        void OnItemClickListener(MyViewHolder holder, View view, int position);
    }

    //定义的缓存类ViewHolder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_bg;
        private RelativeLayout ll_task;
        private TextView tv_title;
        private RelativeLayout rl_money;
        private TextView tv_money;

        /**
         * Looks up the row's views once when the holder is created, so each bind reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            ll_task = view.findViewById(R.id.ll_task);
            tv_title = view.findViewById(R.id.tv_title);
            rl_money = view.findViewById(R.id.rl_money);
            tv_money = view.findViewById(R.id.tv_money);
            img_bg = view.findViewById(R.id.img_bg);

        }
    }
}
