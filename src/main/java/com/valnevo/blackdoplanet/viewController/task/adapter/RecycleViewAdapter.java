package com.valnevo.blackdoplanet.viewController.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.DailyTaskBean;

import java.util.List;

/**
 * 任务 grid for the daily tasks (daily = true) and the achievements (false). Each cell shows the
 * task's name, what is left to claim, and a state button: 领取 when claimable (complete == 1),
 * else 去完成 for a daily task or 未达成 for an achievement.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {
    private Context context;
    private List<DailyTaskBean.ResultBean> list;
    private boolean daily;
    private MyOnClickListener myOnClickListener;

    public RecycleViewAdapter(Context context, List<DailyTaskBean.ResultBean> list, boolean daily) {
        this.context = context;
        this.list = list;
        this.daily = daily;
    }

    /**
     * The task names by identity, as the task screens describe them. The server sends none.
     */
    static String taskName(int identity) {
        switch (identity) {
            case 10003: return "大转盘";
            case 20001: return "邀请注册";
            case 20002: return "浏览城市";
            case 20003: return "观看视频";
            case 20004: return "首次用微信";
            case 20005: return "绑定QQ";
            case 20006: return "绑定微博";
            case 20007: return "游戏体验";
            default: return "日常任务";
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tk3000_task_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DailyTaskBean.ResultBean task = list.get(position);
        holder.tv_title.setText(taskName(task.getIdentity()));
        holder.tv_info.setText(task.getLeftCount() > 0 ? "可领取" + task.getLeftCount() + "次" : "");
        // Every bind sets both text and style, so a reused cell keeps nothing of its last task.
        boolean claimable = task.getComplete() == 1;
        holder.tv_state.setText(claimable ? "领取" : (daily ? "去完成" : "未达成"));
        style(context, holder, claimable);
        // position is captured at bind time; taps are dropped while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (myOnClickListener != null) {
                myOnClickListener.OnItemClickListener(holder, v, position);
            }
        });
    }

    private static void style(Context context, MyViewHolder holder, boolean active) {
        holder.tv_state.setBackgroundColor(context.getResources().getColor(active ? android.R.color.holo_blue_dark : android.R.color.darker_gray));
    }

    /** Restyles the cell as claimed. */
    public static void stateChange(Context context, MyViewHolder holder) {
        style(context, holder, false);
    }

    /**
     * The state text after a claim. flag 0: a one-time reward was claimed; flag 1: the last of
     * several was claimed; flag 2: more are left, and txt (if not empty) names the next one.
     */
    public static void textChange(Context context, MyViewHolder holder, String txt, int flag) {
        if (flag == 2) {
            holder.tv_state.setText("继续领取");
            if (txt != null && !txt.isEmpty()) {
                holder.tv_info.setText(txt);
            }
        } else {
            holder.tv_state.setText(flag == 1 ? "已完成" : "已领取");
            holder.tv_info.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        void OnItemClickListener(MyViewHolder holder, View view, int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_info, tv_state;

        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
