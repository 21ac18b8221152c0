/*
 * Declares the shop calls behind browsing, cart, addresses, checkout, payment, shipping and
 * refunds. Every method sends the token header. Most of them send form fields, but address edit,
 * order create, ship-order and refund submit send an object through @Body, which the converter
 * registered on the Retrofit instance serializes. Order create and ship-order both take the same
 * ShoppingUidBean body. The two payment calls take an orderNo string, a double totalPrice, a
 * subject and a body. Order cancel and order receive are GETs with query parameters.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.AliPayBean;
import com.valnevo.blackdoplanet.bean.BaseBean;
import com.valnevo.blackdoplanet.bean.WxPayBackBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressRankBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingCartBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsBannerBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsInfoBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsListBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsSearchListBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderDetailBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderExitMoneyBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderListBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderNumberBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingUidBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingWuLiuBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit expands a List field such as cartIds into one repeated form pair per element, so
 * ["3","7"] becomes cartIds=3&cartIds=7, and an empty list sends no pair. Prices go out as double
 * through String.valueOf, so 19.9 is sent as 19.9 and 20 as 20.0. Cart ids travel as String, while
 * goods, spec and order ids are int. The goods key is goodid in cart add and buy-now but goodId in
 * the detail query, and Retrofit sends each name exactly as written. The order list and search
 * page with pageNum and pageSize, and the featured list takes a count under num.
 */
public interface ShoppingApi {

    //    购物车——添加商品
    @FormUrlEncoded
    @POST("shop/cart/add")
    Call<BaseBean> getShoppingAddCart(@Header("token") String token, @Field("uid") String uid, @Field("goodid") int goodid, @Field("specId") int specId, @Field("num") int num);

    //    购物车——修改地址
    @POST("shop/address/edit")
    Call<ShoppingAddressBean> getShoppingAddAddress(@Header("token") String token, @Body ShoppingAddressBean.ResultBean bodyBean);

    //    商品——支付宝支付
    @FormUrlEncoded
    @POST("shop/pay/alipay")
    Call<AliPayBean> getShoppingAliPay(@Header("token") String token, @Field("orderNo") String orderNo, @Field("totalPrice") double totalPrice,
                                       @Field("subject") String subject, @Field("body") String body);

    //    黑商城顶部广告栏
    @FormUrlEncoded
    @POST("shop/navigation/list")
    Call<ShoppingGoodsBannerBean> getShoppingBanner(@Header("token") String token, @Field("f_cid") int f_cid);

    //    购物车——添加数量
    @FormUrlEncoded
    @POST("shop/cart/customize")
    Call<BaseBean> getShoppingCartAddNum(@Header("token") String token, @Field("uid") String uid, @Field("cartId") String cartId, @Field("num") int num);

    //    购物车——删除
    @FormUrlEncoded
    @POST("shop/cart/delete-multiple")
    Call<BaseBean> getShoppingCartDelete(@Header("token") String token, @Field("uid") String uid, @Field("cartIds") List<String> shopCartId);

    /**
     * Returns the cart for the uid as ShoppingCartBean. Add, customize and delete-multiple return
     * only a BaseBean, so an updated cart comes from calling this again. Its cart ids are Strings,
     * the same type that the quantity, delete and order-cart calls take.
     */
    @FormUrlEncoded
    @POST("shop/cart/query")
    Call<ShoppingCartBean> getShoppingCartList(@Header("token") String token, @Field("uid") String uid);


    //    购物车——以商品确定订单
    @FormUrlEncoded
    @POST("shop/order/order-cart")
    Call<ShoppingOrderBean> getShoppingCartOrder(@Header("token") String token, @Field("uid") String uid, @Field("cartIds") List<String> cartIds);

    //    购物车——列出所有地址
    @FormUrlEncoded
    @POST("shop/address/list_address")
    Call<ShoppingAddressBean> getShoppingAddressList(@Header("token") String token, @Field("uid") String uid);

    //    购物车——删除地址
    @FormUrlEncoded
    @POST("shop/address/del_address")
    Call<ShoppingAddressBean> getShoppingDeleteAddress(@Header("token") String token, @Field("uid") String uid, @Field("id") int id);

    //    购物车——获取全部地址
    @GET("shop/address/list")
    Call<ShoppingAddressRankBean> getShoppingAddress(@Header("token") String token);

    //    购物车——创建订单
    @POST("shop/order/create")
    Call<ShoppingOrderNumberBean> getShoppingOrderNumber(@Header("token") String token, @Body ShoppingUidBean shoppingCartOrderBean);




    //    首页商品推荐
    @GET("shop/goods/featured")
    Call<ShoppingGoodsListBean> getShoppingGoodsChoice(@Header("token") String token, @Query("cid") int cid, @Query("num") int pageSize);


    //    商品——商品详情页面
    @GET("shop/goodsInfo/good-info")
    Call<ShoppingGoodsInfoBean> getShoppingGoodsInfo(@Header("token") String token, @Query("goodId") int goodid);


    //    商品——订单立刻购买
    @FormUrlEncoded
    @POST("shop/order/buy-now")
    Call<ShoppingOrderBean> getShoppingGoodsOrder(@Header("token") String token, @Field("uid") String uid, @Field("goodid") int id, @Field("specId") int specId, @Field("num") int size);

    //    商品——商品搜索Good
    @GET("shop/search/names")
    Call<ShoppingGoodsSearchListBean> getShoppingGoodsSearch(@Header("token") String token, @Query("name") String shopName, @Query("cid") int cid, @Query("f_cid") int f_cid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);


    //    商品——订单取消
    @GET("shop/order/cancle")
    Call<BaseBean> getShoppingOrderCancel(@Header("token") String token, @Query("oid") int oid);

    //    商品——订单详情
    @FormUrlEncoded
    @POST("shop/order/query-detail")
    Call<ShoppingOrderDetailBean> getShoppingOrderDetail(@Header("token") String token, @Field("uid") String uid, @Field("oid") int oid);

    //    商品——订单退款
    @POST("shop/refund/submit")
    Call<BaseBean> getShoppingOrderExitMoney(@Header("token") String token, @Body ShoppingOrderExitMoneyBean shoppingOrderExitMoneyBean);

    //    商品——订单列表
    @FormUrlEncoded
    @POST("shop/order/query")
    Call<ShoppingOrderListBean> getShoppingOrderList(@Header("token") String token, @Field("uid") String uid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("status") int status);

    //    商品——计算邮费并修改订单状态
    @POST("shop/order/ship-order")
    Call<ShoppingOrderBean> getShoppingOrderYunfei(@Header("token") String token, @Body ShoppingUidBean shoppingCartOrderBean);


    //    商品——订单收货
    @GET("shop/order/receive")
    Call<BaseBean> getShoppingReceive(@Header("token") String token, @Query("oid") int oid, @Query("uid") String uid);

    //    黑商城列表栏顶部标签
    @GET("shop/category/list")
    Call<ShoppingClassificationBean> getShoppingType(@Header("token") String token);

    //    商品——物流详情接口
    @GET("shop/kdwl/query")
    Call<ShoppingWuLiuBean> getShoppingWuliu(@Header("token") String token, @Query("oid") int oid);

    //    微信支付
    @FormUrlEncoded
    @POST("shop/pay/wxpay-app")
    Call<WxPayBackBean> getShoppingWxPay(@Header("token") String token,@Field("orderNo") String orderNo, @Field("totalPrice") double totalPrice,
                                         @Field("subject") String subject, @Field("body") String body);


}
