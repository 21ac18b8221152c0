/*
 * Models a three-level region tree for an address picker. The top list holds ResultBean entries,
 * each with a list of RegionVoListBeanX; each of those has a list of RegionVoListBean, which has
 * no children. Every level implements CityInterface from the address selector library, and each
 * getCityName returns that level's name, so the selector shows the same text as getName. Ids stay
 * on the beans and are not exposed through the interface.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;
import com.yiguo.adressselectorlib.CityInterface;

import java.util.List;

/**
 * 省市区三级地址
 */
public class ShoppingAddressRankBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements CityInterface {

        private int id;
        private String name;
        /**
         * Null, not empty, when never set; the deepest level has no such list.
         */
        private List<RegionVoListBeanX> regionVoList;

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

        public List<RegionVoListBeanX> getRegionVoList() {
            return regionVoList;
        }

        public void setRegionVoList(List<RegionVoListBeanX> regionVoList) {
            this.regionVoList = regionVoList;
        }

        @Override
        public String getCityName() {
            // Returns the same field as getName, so a null name reaches the selector as null.
            return name;
        }

        public static class RegionVoListBeanX implements CityInterface {

            private int id;
            private String name;
            /**
             * The middle level's list of leaf entries; null when never set.
             */
            private List<RegionVoListBean> regionVoList;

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

            public List<RegionVoListBean> getRegionVoList() {
                return regionVoList;
            }

            public void setRegionVoList(List<RegionVoListBean> regionVoList) {
                this.regionVoList = regionVoList;
            }

            @Override
            public String getCityName() {
                return name;
            }

            public static class RegionVoListBean implements CityInterface {

                private int id;
                private String name;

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

                @Override
                public String getCityName() {
                    // At the leaf level too, getCityName returns name, just as the outer levels
                    // do.
                    return name;
                }
            }
        }
    }
}
