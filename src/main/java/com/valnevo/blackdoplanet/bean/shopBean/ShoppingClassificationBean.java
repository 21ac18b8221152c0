/*
 * Describes a three-level category tree. Each top entry has an int id, a name and a list of
 * groups. Each group has a name and a list of leaf categories, and each leaf has an int id, a name
 * and an icon string. Groups carry no id of their own, so a leaf is reached by its own id or by
 * walking down from a top entry.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 商城分类，以Gson存入偏好设置
 */
public class ShoppingClassificationBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String name;
        /**
         * Middle level: its element type CategoryListBeanX differs from the leaf type
         * CategoryListBean even though both levels use the field name categoryList, so the two
         * lists cannot be mixed.
         */
        private List<CategoryListBeanX> categoryList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CategoryListBeanX> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBeanX> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryListBeanX {

            private String name;
            /**
             * Holds leaves only; the nesting ends here because CategoryListBean has no list field.
             */
            private List<CategoryListBean> categoryList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<CategoryListBean> getCategoryList() {
                return categoryList;
            }

            public void setCategoryList(List<CategoryListBean> categoryList) {
                this.categoryList = categoryList;
            }

            public static class CategoryListBean {

                private int id;
                private String name;
                private String icon;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
