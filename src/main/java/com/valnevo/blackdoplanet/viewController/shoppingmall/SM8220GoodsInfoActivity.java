/*
 * Shows one shop goods item and lets the user choose a spec and quantity before adding it to the
 * cart or going on to order. initDate reads the goods id from the intent and requestShopping
 * fetches the details; on success dataToView fills the page and goodsInfo is stored, and both
 * popups read their content from it. Inside the order popup, spec tag clicks in ScrollViewLayout
 * set the static goodid and specId, the plus and minus buttons change buyNum, and the popup's
 * buttons read these to call requestAddCart or open the order screen. The cart badge count is kept
 * in preferences under "cart_num", raised after each successful add and reread on restart. Each
 * popup dims the window, and poponDismissListener restores it on dismiss.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.BannerBean;
import com.valnevo.blackdoplanet.bean.BaseBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BannerLayout;
import com.valnevo.blackdoplanet.common.view.WarpLinearLayout;
import com.valnevo.blackdoplanet.viewController.shoppingmall.adapter.SM8220GoodsInfoParameterAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：商品详情
 */
public class SM8220GoodsInfoActivity extends BaseActivity {

  /**
   * These fields are filled by ButterKnife.bind in initView and cleared again by unbind.
   */
  @Bind(R.id.img_back)
  ImageView imgBack;
  @Bind(R.id.banner)
  BannerLayout banner;
  @Bind(R.id.tv_price)
  TextView tvPrice;
  @Bind(R.id.tv_jiangli)
  TextView tvJiangli;
  @Bind(R.id.tv_title)
  TextView tvTitle;
  @Bind(R.id.tv_kuaidi)
  TextView tvKuaidi;
  @Bind(R.id.tv_xiaoliang)
  TextView tvXiaoliang;
  @Bind(R.id.tv_select)
  TextView tvSelect;
  @Bind(R.id.rl_select)
  RelativeLayout rlSelect;
  @Bind(R.id.tv_cansu)
  TextView tvCansu;
  @Bind(R.id.rl_cansu)
  RelativeLayout rlCansu;
  @Bind(R.id.ll_images)
  LinearLayout llImages;
  @Bind(R.id.img_cart)
  ImageView imgCart;
  @Bind(R.id.tv_message)
  TextView tvMessage;
  @Bind(R.id.rl_cart)
  RelativeLayout rlCart;
  @Bind(R.id.tv_buy)
  TextView tvBuy;
  @Bind(R.id.tv_addcar)
  TextView tvAddcar;
  @Bind(R.id.v_mask)
  View v_mask;
  /**
   * Created in initDate and filled in dataToView with one entry per goods image.
   */
  private List<BannerBean> imgList;
  /**
   * Stays null until a detail response with code 0 arrives.
   */
  private ShoppingGoodsInfoBean.ResultBean goodsInfo;
  private List<ShoppingGoodsInfoBean.ResultBean.GoodsTaobaoPropBean> goodsInfoParameterList;
  private SM8220GoodsInfoParameterAdapter goodsInfoParameterAdapter;
  /**
   * Spec rows shown as tags in the order popup; entry 0 also supplies the spec names.
   */
  List<ShoppingGoodsInfoBean.ResultBean.GoodsSpecBean> list;
  /**
   * Being public static, these outlive the activity instance and can be read by other classes;
   * initDate resets them to 1, 0 and 0, so goodid 0 means no spec tag has been chosen since the
   * screen opened.
   */
  public static int buyNum, goodid, specId;// 购买数量、商品id、规格id
  private int cartNum;

  @Override
  public int getLayout() {
    return R.layout.sm8220_goodsinfo_activity;
  }

  @Override
  public void initView() {
    // initDate uses tvMessage, so the fields bound here must be set before it runs.
    ButterKnife.bind(this);
  }

  @Override
  public void initDate() {
    buyNum = 1;
    goodid = 0;
    specId = 0;
    imgList = new ArrayList<>();
    // With no intent data no request is made and goodsInfo stays null; a non-numeric id makes
    // parseInt throw NumberFormatException.
    if (getIntentData() != null) {
      requestShopping(this, Integer.parseInt(getIntentData()));
    }
    cartNum = PreferencesUtils.getInt(this, "cart_num", 0);
    if (cartNum > 0) {
      tvMessage.setText(cartNum + "");
      tvMessage.setVisibility(View.VISIBLE);
    } else {
      tvMessage.setVisibility(View.GONE);
    }
  }

  /**
   * Both tv_addcar and tv_buy just open the order popup; the actual add and buy happen from that
   * popup's own buttons.
   */
  @OnClick({ R.id.img_back, R.id.rl_select, R.id.rl_cansu, R.id.rl_cart, R.id.tv_buy, R.id.tv_addcar }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.rl_select:
        showOrderPop();
        break;
      case R.id.rl_cansu:
        showParameterPop();
        break;
      case R.id.rl_cart:
        startActivity(SM8400ShoppingCartActivity.class);
        break;
      case R.id.tv_addcar:// 加入购物车
        if (goodid == 0) {
          showOrderPop();
        } else {
          showOrderPop();
        }
        break;
      case R.id.tv_buy:// 购买
        if (goodid == 0) {
          showOrderPop();
        } else {
          showOrderPop();
        }
        break;
    }
  }

  /*
  参数
   */ void showParameterPop() {
    // Halves the window's opacity while the popup is open; poponDismissListener sets it back to 1.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = 0.5f;
    getWindow().setAttributes(lp);
    View view = View.inflate(this, R.layout.sm8220_goodsinfo_parameter_pop, null);
    PopupWindow popupWindow = new PopupWindow(view);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // The cast applies to the product, then integer division follows: a 1920 pixel screen gives
    // 7680 / 5 = 1536.
    popupWindow.setHeight((int) (getScreenHeight() * 4.0f) / 5);
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    popupWindow.setAnimationStyle(R.style.SignCenter);
    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    popupWindow.setOnDismissListener(new poponDismissListener());
    ListView lvParam = (ListView) view.findViewById(R.id.lv_param);
    TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
    goodsInfoParameterList = new ArrayList<>();
    // Needs goodsInfo set, that is, a successful detail load beforehand.
    goodsInfoParameterList = goodsInfo.getGoodsTaobaoProp();
    goodsInfoParameterAdapter = new SM8220GoodsInfoParameterAdapter(goodsInfoParameterList, this);
    lvParam.setAdapter(goodsInfoParameterAdapter);
    tvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing also fires poponDismissListener, which restores the window opacity.
        popupWindow.dismiss();
      }
    });
  }

  /*
  订单
   */ void showOrderPop() {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = 0.5f;
    getWindow().setAttributes(lp);
    View view = View.inflate(this, R.layout.sm8220_goodsinfo_order_pop, null);
    PopupWindow popupWindow = new PopupWindow(view);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight((int) (getScreenHeight() * 4.0f) / 5);
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    popupWindow.setAnimationStyle(R.style.SignCenter);
    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    popupWindow.setOnDismissListener(new poponDismissListener());
    // Each opening inflates fresh views, but buyNum, goodid and specId keep their values from
    // earlier openings.
    WarpLinearLayout type = (WarpLinearLayout) view.findViewById(R.id.ll_goods);// 商品类型id="ll_goods"
    TextView tv_add = (TextView) view.findViewById(R.id.tv_add);// 增加数量id="tv_add"
    TextView tv_buy_num = (TextView) view.findViewById(R.id.tv_buy_num);// 购买数量id="tv_buy_num"
    TextView tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);// 减少数量id="tv_subtract"
    ImageView img_cancel_pop = (ImageView) view.findViewById(R.id.img_cancel_pop);// 关闭pop
    ImageView img_good_pop = (ImageView) view.findViewById(R.id.img_good_pop);// 商品图片id="img_good_pop"
    TextView tv_price_pop = (TextView) view.findViewById(R.id.tv_price_pop);// 商品价格id="tv_price_pop"
    TextView tv_num_pop = (TextView) view.findViewById(R.id.tv_num_pop);// 商品数量id="tv_num_pop"
    TextView tv_select = (TextView) view.findViewById(R.id.tv_select);// 商品属性id="tv_select"
    TextView tv_addcar_pop = (TextView) view.findViewById(R.id.tv_addcar_pop);// 加入购物车id="tv_addcar_pop"
    TextView tv_buy_pop = (TextView) view.findViewById(R.id.tv_buy_pop);// 直接购买id="tv_buy_pop"
    Glide.with(this).load(goodsInfo.getDefaultImage()).into(img_good_pop);
    tv_price_pop.setText("￥" + goodsInfo.getPriceInterval());
    tv_num_pop.setText("销量：" + goodsInfo.getVirtualSeles() + "件");
    tv_buy_num.setText(buyNum + "");
    tv_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No upper limit is applied here; the stock shown is not checked.
        buyNum++;
        tv_buy_num.setText(buyNum + "");
      }
    });
    tv_subtract.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One is the minimum: from 2 a tap gives 1, and a further tap shows a toast and leaves 1.
        if (buyNum != 1) {
          buyNum--;
          tv_buy_num.setText(buyNum + "");
        } else {
          showToast("不可少于一件");
        }
      }
    });
    img_cancel_pop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    list = new ArrayList<>();
    list = goodsInfo.getGoodsSpec();
    // Builds the spec tags; tapping one updates this popup's price and stock lines and sets goodid
    // and specId.
    ScrollViewLayout(this, list, type, tv_price_pop, tv_num_pop);// 添加属性
    // Reads entry 0 without a size check, so the goods must have at least one spec here.
    tv_select.setText("选择 " + list.get(0).getSpec1Name() + " " + list.get(0).getSpec2Name());

    tv_addcar_pop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Because goodid is static and only reset in initDate, a spec chosen in an earlier opening
        // still counts, even though the rebuilt tags show none highlighted.
        if (goodid == 0) {
          showToast("请选择商品");
        } else {
          // The popup closes right after the request is queued; the badge changes only when the
          // response arrives.
          requestAddCart(SM8220GoodsInfoActivity.this, goodid, specId, buyNum);
          popupWindow.dismiss();
        }
      }
    });
    tv_buy_pop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (goodid == 0) {
          showToast("请选择商品");
        } else {
          popupWindow.dismiss();
          // The chosen goods, spec and quantity are in the static fields, not in the call.
          startActivity(SM8230GoodsOrderActivity.class, "goods");
        }
      }
    });
  }

  //自定义tab标签
  public void ScrollViewLayout(Context context, final List<ShoppingGoodsInfoBean.ResultBean.GoodsSpecBean> list,
      WarpLinearLayout lay_gallery, TextView tv_price_pop, TextView tv_num_pop) {
    // Old tags are removed first, so with an empty or null list the area stays empty.
    lay_gallery.removeAllViews();
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Clicked tags are pushed to the front: click A gives [A], click B gives [B, A] and A turns
    // grey. Clicking A twice gives [A, A]; A is greyed, then made red again below. The list grows
    // by one per click.
    final List<TextView> textViews = new ArrayList<TextView>();
    if (list == null || list.size() == 0) {
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      View view = mInflater.inflate(R.layout.sm8220_goodsinfo_item, lay_gallery, false);
      final TextView tv_search_tag_name = (TextView) view.findViewById(R.id.tv_search_tag_name);
      // StringUtils.isNotEmpty is false for null or "", so a spec with spec1 "Red" and spec2 "XL"
      // reads "Red/XL", while one without spec2 reads just "Red".
      if (StringUtils.isNotEmpty(list.get(i).getSpec2())) {
        tv_search_tag_name.setText(list.get(i).getSpec1() + "/" + list.get(i).getSpec2());
      } else {
        tv_search_tag_name.setText(list.get(i).getSpec1());
      }

      // A final copy of the index is needed for the listener to read it.
      final int finalI = i;
      tv_search_tag_name.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          textViews.add(0, (TextView) v);
          if (textViews.size() > 1) {
            textViews.get(1).setBackgroundResource(R.drawable.shopping_search_gary_shap4);
            textViews.get(1).setTextColor(getResources().getColor(R.color.news_title));
          }
          tv_search_tag_name.setBackgroundResource(R.drawable.shopping_search_red_shap4);
          tv_search_tag_name.setTextColor(getResources().getColor(R.color.shopping_tab_line));
          // Replaces the price interval and sales line with this spec's price and stock.
          tv_price_pop.setText("￥" + list.get(finalI).getPrice());
          tv_num_pop.setText("库存：" + list.get(finalI).getStock() + "件");
          goodid = list.get(finalI).getGoodsId();
          specId = list.get(finalI).getSpecId();
        }
      });
      // Out-of-stock tags are greyed and disabled, so their click listener never runs.
      if (list.get(i).getStock() <= 0) {
        tv_search_tag_name.setTextColor(getResources().getColor(R.color.shopping_goods_null));
        tv_search_tag_name.setClickable(false);
        tv_search_tag_name.setEnabled(false);
      }
      lay_gallery.addView(view);
    }
  }

  /*
  接口
	 */ void requestShopping(final BaseActivity activity, int id) {
    // The mask stays visible unless a response with code 0 arrives.
    v_mask.setVisibility(View.VISIBLE);
    activity.showLoadingDialog();
    //创建Retrofit对象
    ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
    Call<ShoppingGoodsInfoBean> callShops = shoppingApi.getShoppingGoodsInfo(baseToken, id);
    //发送请求
    callShops.enqueue(new Callback<ShoppingGoodsInfoBean>() {
      @Override
      public void onResponse(Call<ShoppingGoodsInfoBean> call, Response<ShoppingGoodsInfoBean> response) {
        // The body is read only when CleanUserInfo.token returns true for this response.
        if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
          if (response.body().getCode() == 0) {
            // dataToView works on the bean directly, so it does not depend on goodsInfo being set
            // first.
            dataToView(response.body());
            goodsInfo = response.body().getResult();
            v_mask.setVisibility(View.GONE);
          }
        }
        // The loading dialog is hidden on every response path, whatever the code.
        activity.hideLoadingDialog();
      }

      @Override
      public void onFailure(Call<ShoppingGoodsInfoBean> call, Throwable t) {
        // Shows the error text when a network is available, otherwise a no-network toast.
        if (activity.isNetworkConnected()) {
          activity.showToast(t.getMessage());
        } else {
          activity.showToast("无网络");
        }
        activity.hideLoadingDialog();
      }
    });
  }

  /*
  设置数据
   */ void dataToView(ShoppingGoodsInfoBean bean) {
    // Adds one full-width image per description URL, with height following the image; views are
    // appended, so a second call would add duplicates.
    for (int i = 0; i < bean.getResult().getDescription().size(); i++) {
      ImageView imageView = new ImageView(this);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setAdjustViewBounds(true);
      Glide.with(this).load(bean.getResult().getDescription().get(i)).into(imageView);
      llImages.addView(imageView);
    }
    tvPrice.setText(bean.getResult().getPriceInterval());
    tvTitle.setText(bean.getResult().getGoodsName());
    // Only a flag value of 1 means free shipping; any other value shows the shipping fee.
    if (bean.getResult().getIsFreeShipping() == 1) {
      tvKuaidi.setText("免运费");
    } else {
      tvKuaidi.setText("快递：" + bean.getResult().getShipFee() + "元");
    }
    tvXiaoliang.setText("销量：" + bean.getResult().getVirtualSeles() + "件");
    // Turns each goods image URL into a banner entry; the banner gets the list at the end.
    for (int i = 0; i < bean.getResult().getGoodsImage().size(); i++) {
      BannerBean bannerBean = new BannerBean();
      bannerBean.setBannerImage(bean.getResult().getGoodsImage().get(i).getImageUrl());
      imgList.add(bannerBean);
    }
    tvJiangli.setText("下单再送" + bean.getResult().getAwardMinHz() + "黑钻");
    // Guarded by a size check, unlike the popup, which reads entry 0 directly.
    if (bean.getResult().getGoodsSpec().size() > 0) {
      tvSelect.setText("请选择" + bean.getResult().getGoodsSpec().get(0).getSpec1Name() + "  "
          + bean.getResult().getGoodsSpec().get(0).getSpec2Name());
    }
    // With more than two properties, the first two names are shown before "..."; otherwise only
    // the first is shown, if there is one.
    if (bean.getResult().getGoodsTaobaoProp().size() > 2) {
      tvCansu.setText(bean.getResult().getGoodsTaobaoProp().get(0).getProName() + "  "
          + bean.getResult().getGoodsTaobaoProp().get(1).getProName() + "...");
    } else if (bean.getResult().getGoodsTaobaoProp().size() > 0) {
      // Reached with one or two properties; with none, tvCansu keeps its layout text.
      tvCansu.setText(bean.getResult().getGoodsTaobaoProp().get(0).getProName() + "...");
    }
    banner.setViewUrls(imgList);
  }

  /*
  购物车添加
   */ void requestAddCart(final BaseActivity activity, int id, int specId, int num) {
    // No mask is shown here; only the loading dialog blocks input during the add.
    activity.showLoadingDialog();
    //创建Retrofit对象
    ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
    Call<BaseBean> callShops = shoppingApi.getShoppingAddCart(baseToken, baseUid, id, specId, num);
    //发送请求
    callShops.enqueue(new Callback<BaseBean>() {
      @Override
      public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
          if (response.body().getCode() == 0) {
            showToast("加入成功");
            // The count is local: it adds num to the stored value, so 3 stored and num 2 saves and
            // shows 5.
            int numAll = PreferencesUtils.getInt(activity, "cart_num", 0);
            numAll = numAll + num;
            PreferencesUtils.putInt(activity, "cart_num", numAll);
            tvMessage.setText(numAll + "");
            tvMessage.setVisibility(View.VISIBLE);
          } else {
            showToast(response.body().getMsg());
          }
        } else {
          // Any response that CleanUserInfo.token rejects shows the HTTP status message.
          showToast(response.message());
        }
        activity.hideLoadingDialog();
      }

      @Override
      public void onFailure(Call<BaseBean> call, Throwable t) {
        if (activity.isNetworkConnected()) {
          activity.showToast(t.getMessage());
        } else {
          activity.showToast("无网络");
        }
        activity.hideLoadingDialog();
      }
    });
  }

  @Override protected void onRestart() {// 重新启动时刷新购物车数量
    super.onRestart();
    // Unlike initDate, the text is always set, then hidden when the count is zero.
    cartNum = PreferencesUtils.getInt(this, "cart_num", 0);
    tvMessage.setText(cartNum + "");
    tvMessage.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Shared by both popups; restores full window opacity after either is dismissed.
   */
  class poponDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.alpha = 1f;
      getWindow().setAttributes(lp);
    }
  }
}
