/*
 * Holds one page of trade listings and orders: result has the page's ListBean entries and pages,
 * the page count. Each entry has its own id and an orderId; type, state and payType codes; price,
 * amount and total price; an expiry time string; and two party records, publisher and
 * otherSideInfo. OtherSideInfoBean adds nothing to PublisherBean, so both parties share one set of
 * fields, and any method taking a PublisherBean also accepts the other side. A field added to
 * PublisherBean appears on both.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 交易挂单与订单列表
 */
public class OTCPublishBuyListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        /**
         * An int count that stays 0 until set.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {

            /**
             * id and orderId are separate ints, each 0 when not set; neither is derived from the
             * other here.
             */
            private int id;
            private int orderId;
            /**
             * 1 buy.
             */
            private int type;
            /**
             * state and payType are raw int codes with no meaning defined in this class; type's
             * own comment names only the value 1.
             */
            private int state;
            private int payType;
            private double price;
            private double amount;
            /**
             * Stored as sent, not computed from price times amount here.
             */
            private double totalPrice;
            /**
             * Kept as an unparsed String, so any countdown to expiry must parse it first.
             */
            private String expectedExpireTime;
            /**
             * Each party record is null when absent, so read it behind a null check.
             */
            private PublisherBean publisher;
            private OtherSideInfoBean otherSideInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getExpectedExpireTime() {
                return expectedExpireTime;
            }

            public void setExpectedExpireTime(String expectedExpireTime) {
                this.expectedExpireTime = expectedExpireTime;
            }

            public PublisherBean getPublisher() {
                return publisher;
            }

            public void setPublisher(PublisherBean publisher) {
                this.publisher = publisher;
            }

            public OtherSideInfoBean getOtherSideInfo() {
                return otherSideInfo;
            }

            public void setOtherSideInfo(OtherSideInfoBean otherSideInfo) {
                this.otherSideInfo = otherSideInfo;
            }

            /**
             * Six fields: nickname, phone, avatar, a numeric level, and the two payment code
             * strings aliCode and wxCode. Here the publisher carries both codes, unlike
             * OTCOrderInfoBean, where only the seller does.
             */
            public static class PublisherBean {

                private String nickname;
                private String phone;
                private String avatar;
                /**
                 * level is an int that stays 0 until set; this class sets no range.
                 */
                private int level;
                /**
                 * Plain strings, null when not sent; nothing here checks their format.
                 */
                private String aliCode;
                private String wxCode;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getAliCode() {
                    return aliCode;
                }

                public void setAliCode(String aliCode) {
                    this.aliCode = aliCode;
                }

                public String getWxCode() {
                    return wxCode;
                }

                public void setWxCode(String wxCode) {
                    this.wxCode = wxCode;
                }
            }

            /**
             * The other party, with the same fields as the publisher.
             */
            public static class OtherSideInfoBean extends PublisherBean {
            }
        }
    }
}
