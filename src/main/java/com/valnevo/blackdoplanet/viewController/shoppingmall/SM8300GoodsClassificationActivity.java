/*
 * Shows a goods category screen with one vertical tab and one SM8310DefaultFragment per entry in
 * baseShoppingClassificationBean's result list, swapped into the fl_googs container. Views are
 * bound in initView before the tabs are built. The cart badge is read from the "cart_num"
 * preference in initDate and again in onRestart, so a count changed while this screen was hidden
 * shows on return. Clicks on back, cart and search are dispatched by view id in onClick.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class SM8300GoodsClassificationActivity extends BaseActivity{
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_cart)
    ImageView imgCart;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.rl_cart)
    RelativeLayout rlCart;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tab_type)
    VerticalTabLayout tabType;
    private List<String> oneList;
    private List<Fragment> fragments;
    @Bind(R.id.fl_googs)
    FrameLayout fl_googs;

    @Override
    public int getLayout() {
        return R.layout.sm8300_goodsclassification_activity;
    }

    @Override
    public void initView() {
        // Binding must come first, because tabType and the other bound fields are null until it
        // runs.
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        oneList = new ArrayList<>();
        // Needs baseShoppingClassificationBean to be loaded before this screen opens. Each
        // fragment receives only its index as a string, so the third category gets "2". oneList
        // holds the names in the same order, so tab i matches fragment i.
        for (int i = 0; i < baseShoppingClassificationBean.getResult().size(); i++) {
            SM8310DefaultFragment sm8310Fragment = new SM8310DefaultFragment();
            Bundle arguments = new Bundle();
            arguments.putString("GoodsClassification",i+"");
            sm8310Fragment.setArguments(arguments);

            fragments.add(sm8310Fragment);
            oneList.add(baseShoppingClassificationBean.getResult().get(i).getName());
        }
        //初始化tab和fragment
        tabType.setupWithFragment(getSupportFragmentManager(), R.id.fl_googs, fragments, new TabAdapter() {
            @Override
            public int getCount() {
                // Tab count follows oneList, which has one entry per fragment.
                return oneList.size();
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                // No badge or icon is shown on any tab.
                return null;
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                // The title is the category name, with two colours passed for the tab's states.
                return new ITabView.TabTitle.Builder()
                        .setContent(oneList.get(position))
                        .setTextColor(getResources().getColor(R.color.shopping_tab_line), getResources().getColor(R.color.news_title))
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }
        });
    }

    @Override
    public void initDate() {
        // Appending "" turns the number into text, because setText with an int would treat it as a
        // resource id.
        tvMessage.setText(PreferencesUtils.getInt(this, "cart_num") + "");
    }

    @OnClick({R.id.img_back, R.id.rl_cart, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_cart:
               startActivity(SM8400ShoppingCartActivity.class);
                break;
            case R.id.ll_search:
                startActivity(SM8200SearchGoodsActivity.class);
                break;

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the badge on return, so a cart count changed while this screen was hidden
        // shows here.
        tvMessage.setText(PreferencesUtils.getInt(this, "cart_num") + "");

    }
}
