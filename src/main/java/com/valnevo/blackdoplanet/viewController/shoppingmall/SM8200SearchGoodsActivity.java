/*
 * Shows a search screen with a wrapping row of tag items and a text field whose keyboard search
 * action opens the goods list with the typed text. initView binds the views, fills the tag list
 * with fifteen copies of one label and builds the tags through ScrollViewLayout. Only after that
 * does it register this activity as the field's editor listener; the cancel text closes the
 * screen.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SM8200SearchGoodsActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @Bind(R.id.et_googs)
    EditText etGoogs;
    @Bind(R.id.ll_goods)
    WarpLinearLayout llGoods;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    List<String> list;

    @Override
    public int getLayout() {
        return R.layout.sm8200_searchgoods_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        list = new ArrayList<>();
        for(int i=0;i<15;i++){
            list.add("寸衫上衣");
        }
        ScrollViewLayout(this, list, llGoods);

        etGoogs.setOnEditorActionListener(this);

    }

    @Override
    public void initDate() {

    }

    //    动态加载条目
    public void ScrollViewLayout(final Context context, List<String> list, WarpLinearLayout lay_gallery) {
        // Existing children are removed first, so calling this again replaces the tags instead of
        // adding a second set, and a null or empty list leaves the layout empty.
        lay_gallery.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Passing the parent with attachToRoot false lets the item take its layout params from
            // lay_gallery, while addView below does the actual attaching.
            View view = mInflater.inflate(R.layout.sm8200_searchgoods_item, lay_gallery, false);
            TextView tv_search_tag_name = (TextView) view.findViewById(R.id.tv_search_tag_name);
            tv_search_tag_name.setText(list.get(i));
            tv_search_tag_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 标签点击暂无操作
                }
            });
            lay_gallery.addView(view);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {

            // Only the search action starts the goods list. Its extras carry a fixed title, the
            // field's current text as name, and 0 for both cid and fcid, which
            // SM8210GoodsListActivity reads back when it loads.
            case EditorInfo.IME_ACTION_SEARCH:
                Bundle bundle = new Bundle();
                bundle.putString("title", "搜索");
                bundle.putString("name", etGoogs.getText().toString());
                bundle.putInt("cid", 0);
                bundle.putInt("fcid", 0);
                startActivity(SM8210GoodsListActivity.class, bundle);
                break;

        }
        // True is returned for every action id, so each editor action is reported as consumed.
        return true;
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        finish();
    }
}
