/*
 * Binds each explore area to one list row. A new row inflates its views and caches them in a
 * HolderView; a recycled row reuses that cache. Every call then sets the area image, the Chinese
 * and pinyin names, the reward, the stamina cost and a status label. The label gets a rounded fill
 * tinted with the area's button color, and both shadow layouts get that color at partial alpha.
 * The adapter keeps the caller's list reference, so getCount and every bind read its current
 * contents.
 */
package com.valnevo.blackdoplanet.viewController.explore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.ExploreAreasBean;
import com.valnevo.blackdoplanet.common.untils.ShadowLayout;
import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * desc：探索
 */

public class EP2000ExploreFragmentAdapter extends BaseAdapter {
    /**
     * The caller's list, stored as given; the row count and each row follow whatever it holds at
     * the time of the call.
     */
    private List<ExploreAreasBean.ResultBean> mList;
    private Context mContext;

    public EP2000ExploreFragmentAdapter(Context mContext, List<ExploreAreasBean.ResultBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a position rather than a particular
        // area.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Inflation and the findViewById lookups run only for a new row; a recycled row gets its
        // HolderView back through the view tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ep2000_explore_fragment_adapter, parent, false);
            holderView.img_area = (ImageView) convertView.findViewById(R.id.img_area);
            holderView.rl_are = (RelativeLayout) convertView.findViewById(R.id.rl_are);
            holderView.tv_com = (TextView) convertView.findViewById(R.id.tv_com);
            holderView.sh_shap = (ShadowLayout) convertView.findViewById(R.id.sh_shap);//阴影
            holderView.rl_sh_shap = (ShadowLayout) convertView.findViewById(R.id.rl_sh_shap);
            holderView.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            holderView.tv_city_en = (TextView) convertView.findViewById(R.id.tv_city_en);
            holderView.tv_drill = (TextView) convertView.findViewById(R.id.tv_drill);
            holderView.tv_strength = (TextView) convertView.findViewById(R.id.tv_strength);
            // Stores the holder on the row so the else branch can recover it without repeating the
            // lookups.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        //按屏幕宽度（375为基准）换算圆角半径
        DisplayMetrics appDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Scales against a design 375 units wide. On a 1080-pixel-wide screen the factor is 2.88,
        // and the radius is 26 × 2.88 = 74.88, truncated to 74 pixels.
        float density = appDisplayMetrics.widthPixels / 375f;
        int radius = (int) (26 * density);
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values; the null inner arguments give a solid shape with no hole.
        float outerR[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};// 四个圆角
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        // A fresh drawable on every bind keeps rows from sharing one Paint, since each row sets
        // its own color.
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        // btnColor is expected as hex digits without the leading #. When it is empty the fill
        // keeps the paint's default color.
        if (StringUtils.isNotEmpty(mList.get(position).getBtnColor())) {
            shapeDrawable.getPaint().setColor(Color.parseColor("#" + StringUtils.trim(mList.get(position).getBtnColor())));
        }
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        holderView.tv_com.setBackgroundDrawable(shapeDrawable);
        if (StringUtils.isNotEmpty(mList.get(position).getBtnColor())) {
            // Prefixing B3 turns a six-digit color into an eight-digit ARGB value with alpha 0xB3,
            // which is 179 of 255 (about 70%). For example, FF8800 becomes B3FF8800.
            holderView.sh_shap.setShadowColor(Color.parseColor("#B3"+ StringUtils.trim(mList.get(position).getBtnColor())));
            holderView.rl_sh_shap.setShadowColor(Color.parseColor("#B3"+ StringUtils.trim(mList.get(position).getBtnColor())));
        }
        // Glide puts the fail image in place when the area picture cannot be loaded.
        Glide.with(mContext).load(mList.get(position).getAreaPicUrl()).error(R.mipmap.fail).into(holderView.img_area);
        //城市中文名和拼音
        holderView.tv_city_name.setText(mList.get(position).getAreaName());
        holderView.tv_city_en.setText(mList.get(position).getPinyin());
        // An empty reward clears tv_drill, so a recycled row does not keep the previous area's
        // reward text.
        if (StringUtils.isNotEmpty(mList.get(position).getReward())) {
            holderView.tv_drill.setText("奖励：" + mList.get(position).getReward() + "黑钻");
        } else {
            holderView.tv_drill.setText("");
        }
        // The stamina cost is always written, unlike the reward above, which can be blank.
        holderView.tv_strength.setText("消耗：" + mList.get(position).getStamina() + "体力");
        //状态
        if (mList.get(position).getStatus() == 1) {
            holderView.tv_com.setText("进行中");
        } else if (mList.get(position).getStatus() == 2) {
            holderView.tv_com.setText("可开启");
        } else if (mList.get(position).getStatus() == 3) {
            holderView.tv_com.setText("未开启");
        } else if (mList.get(position).getStatus() == 4) {
            holderView.tv_com.setText("已完成");
        } else {
            holderView.tv_com.setText("");
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, stored in the row's tag.
     */
    class HolderView {
        ImageView img_area;//地区图片
        RelativeLayout rl_are;
        TextView tv_com;//完成
        ShadowLayout sh_shap;
        ShadowLayout rl_sh_shap;
        TextView tv_city_name;//中文名
        TextView tv_city_en;//英文名
        TextView tv_drill;//黑钻
        TextView tv_strength;//体力
    }
}
