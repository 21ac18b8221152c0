/*
 * Models the detail page of one trade order. The nested result holds the order id and state,
 * price, amount and total price, the buyer and seller, and a timeline of events. Buyer and seller
 * are separate classes: both have nickname and phone, and only the seller also carries aliCode and
 * wxCode as strings. Each event has a place, a time, an icon string, a state message and two
 * dialog messages. Nothing here sorts or filters events, so they stay in the order they were set.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 交易订单详情
 */
public class OTCOrderInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int orderId;
        /**
         * orderState is a raw int; the meaning of each value is not defined in this class.
         */
        private int orderState;
        private double price;
        private double amount;
        /**
         * Stored as sent, not computed from price and amount in this class.
         */
        private double totalPrice;
        /**
         * buyer and seller are null when absent, so reading getBuyer().getNickname() needs a null
         * check first.
         */
        private BuyerBean buyer;
        private SellerBean seller;
        /**
         * Events keep the list order they arrive in; the list is null if never set.
         */
        private List<EventsBean> events;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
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

        public BuyerBean getBuyer() {
            return buyer;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        /**
         * Holds only nickname and phone; the payment code getters exist on SellerBean alone, so
         * reading a buyer's code means changing this class.
         */
        public static class BuyerBean {

            private String nickname;
            private String phone;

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
        }

        public static class SellerBean {

            private String nickname;
            private String phone;
            /**
             * aliCode and wxCode are plain strings, null when not sent.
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
         * One timeline entry whose fields are set independently; an event may carry a stateMessage
         * with either dialog message left null.
         */
        public static class EventsBean {

            /**
             * 1 on the left, 2 on the right.
             */
            private int place;
            /**
             * eventTime is kept as an unparsed String.
             */
            private String eventTime;
            /**
             * ico is a String, not a resource id.
             */
            private String ico;
            private String stateMessage;
            private String firstDialogMessage;
            private String secondDialogMessage;

            public int getPlace() {
                return place;
            }

            public void setPlace(int place) {
                this.place = place;
            }

            public String getEventTime() {
                return eventTime;
            }

            public void setEventTime(String eventTime) {
                this.eventTime = eventTime;
            }

            public String getIco() {
                return ico;
            }

            public void setIco(String ico) {
                this.ico = ico;
            }

            public String getStateMessage() {
                return stateMessage;
            }

            public void setStateMessage(String stateMessage) {
                this.stateMessage = stateMessage;
            }

            public String getFirstDialogMessage() {
                return firstDialogMessage;
            }

            public void setFirstDialogMessage(String firstDialogMessage) {
                this.firstDialogMessage = firstDialogMessage;
            }

            public String getSecondDialogMessage() {
                return secondDialogMessage;
            }

            public void setSecondDialogMessage(String secondDialogMessage) {
                this.secondDialogMessage = secondDialogMessage;
            }
        }
    }
}
