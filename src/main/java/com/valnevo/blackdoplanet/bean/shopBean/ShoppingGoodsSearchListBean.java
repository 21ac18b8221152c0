/*
 * Holds one page of search hits: a list of ShoppingGoodsListBean.ResultBean items plus a page
 * count, wrapped in a single result object.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 商品搜索结果
 */
public class ShoppingGoodsSearchListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ShoppingGoodsListBean.ResultBean> list;
        /**
         * The total number of pages; it defaults to 0 and is not compared with the list size here.
         */
        private int pages;

        public List<ShoppingGoodsListBean.ResultBean> getList() {
            return list;
        }

        public void setList(List<ShoppingGoodsListBean.ResultBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
