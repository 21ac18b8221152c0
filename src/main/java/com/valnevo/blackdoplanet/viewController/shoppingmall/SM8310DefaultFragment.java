/*
 * Builds a flat grid list for one top-level shopping category and shows it in three columns
 * through SM8310TypeAdapter. The "GoodsClassification" argument holds that category's index into
 * baseShoppingClassificationBean.getResult(). Each second-level category becomes a heading row of
 * type 1, followed by its own children as rows of type 3. onCreateView inflates the view, reads
 * the tag and finds the recycler once. lazyLoad then builds the list and needs both the tag and
 * the recycler set first.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8310TypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SM8310DefaultFragment extends BaseFragment{


    private RecyclerView recycler;
    private String tag;
    private SM8310TypeAdapter typeAdapter;
    /**
     * Rebuilt from scratch on each lazyLoad call, in display order: each heading comes directly
     * before its children.
     */
    List<StyleData> typeList;

    /**
     * type is 1 for a heading and 3 for a child category; these are the only values lazyLoad sets.
     */
    public static class StyleData {
        public ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean item;
        public int type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // fragmentView is kept across calls, so binding, reading the argument and setup run only
        // the first time the view is created.
        if (fragmentView == null) {
            setFragmentView(R.layout.sm8310_default_fragment, inflater, container);
            ButterKnife.bind(this, fragmentView);
            // The index is kept as a string and parsed with Integer.parseInt in lazyLoad, where a
            // non-numeric value throws NumberFormatException.
            tag = (String) getArguments().getString("GoodsClassification");
            initView();
            initDate();
        }

        return fragmentView;
    }


    @Override
    public void initView() {
        super.initView();
        recycler = ((RecyclerView) fragmentView.findViewById(R.id.recycler));
    }

    @Override
    public void initDate() {
        super.initDate();
    }
    @Override
    protected void lazyLoad() {
        typeList = new ArrayList<StyleData>();
        // Example: if the chosen entry has headings A with two children and B with none, typeList
        // becomes [A(1), child(3), child(3), B(1)].
        if(baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList()!=null){

            for(int j=0;j<baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList().size();j++){

                SM8310DefaultFragment.StyleData styleData2 = new SM8310DefaultFragment.StyleData();
                // Heading rows get a fresh bean that carries only the copied name, so no other
                // field of the heading reaches the adapter.
                ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean item2 = new ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean();
                item2.setName(baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList().get(j).getName());//添加一级分类
                styleData2.item = item2;
                styleData2.type = 1;
                typeList.add(styleData2);

                // A heading whose child list is null is still added, just with no rows after it.
                if(baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList().get(j).getCategoryList()!=null){
                    for(int k=0;k<baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList().get(j).getCategoryList().size();k++){
                        SM8310DefaultFragment.StyleData styleData3 = new SM8310DefaultFragment.StyleData();
                        styleData3.item = baseShoppingClassificationBean.getResult().get(Integer.parseInt(tag)).getCategoryList().get(j).getCategoryList().get(k);//正常加子标签
                        styleData3.type = 3;
                        typeList.add(styleData3);
                    }
                }
            }
        }

        // The same grid manager is installed on the recycler and handed to the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        recycler.setLayoutManager(gridLayoutManager);
        typeAdapter = new SM8310TypeAdapter(getContext(), gridLayoutManager, typeList);
        recycler.setAdapter(typeAdapter);

    }


}
