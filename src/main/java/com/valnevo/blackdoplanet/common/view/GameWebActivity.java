/*
 * Shows a game page in a WebView and lets that page open a native payment sheet. After login,
 * initDate picks the page address from the intent's extras, either loading it directly or first
 * asking the server for it through requestList. initWebview records the address's origin,
 * configures the WebView and exposes this activity to page scripts as the bridge object named
 * android. Page scripts call H5Payment, which on the main thread compares the WebView's current
 * origin with gameOrigin before showPayPop offers Wxpay, AliPay or UnionPay buttons. Payment
 * results returned to this activity arrive in onActivityResult and become a toast.
 */
package com.valnevo.blackdoplanet.common.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.alipay.AliPay;
import com.valnevo.blackdoplanet.api.NovelApi;
import com.valnevo.blackdoplanet.bean.NovelBean;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.unionpay.UnionPay;
import com.valnevo.blackdoplanet.wxapi.Wxpay;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GameWebActivity extends BaseActivity {

    private RelativeLayout rl;

    private UserBean userBean;

    //webview
    private WebView mWebView;

    /** Scheme, host and port of the game page that this screen loaded: only its pages may ask for a payment. */
    String gameOrigin;

    @Override
    public int getLayout() {
        return R.layout.activity_game_webview;
    }

    @Override
    public void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        mWebView = (WebView) findViewById(R.id.web_game);

        // Nothing else in this class makes rl visible again.
        rl.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        // Nothing is loaded when no user is logged in; otherwise the second intent extra selects
        // how the address is built, with the first extra as its base.
        if (AppUtils.isUserLogin(GameWebActivity.this)) {
            String id = String.valueOf(CommonUtils.getUserInfo(GameWebActivity.this).getResult().getId());
            // "0" means the intent carries no address: requestList fetches one and calls
            // initWebview itself when the reply arrives.
            if (getIntentData2().equals("0")) {

                requestList(GameWebActivity.this);
            } else if (getIntentData2().equals("ad")) {
                initWebview(getIntentData1());
            } else if (getIntentData2().equals("mingli")) {
                // playerId and os are appended after a leading &, so the base is expected to carry
                // a query already; a base ending in ?g=1 with user 42 becomes
                // ...?g=1&playerId=42&os=android.
                initWebview(getIntentData1() + "&playerId=" + id + "&os=android");
            } else if(getIntentData2().equals("buyu")){
                // replaceAll reads __CPTOKEN__ as a regular expression, but it holds no special
                // characters, so each literal occurrence is replaced by baseToken.
                initWebview(getIntentData1().replaceAll("__CPTOKEN__", baseToken));
            }else {
                initWebview(getIntentData1() + "&playerId=" + id + "&os=android");
            }
        }
    }


    /**
     * The origin is recorded before anything loads, so payment calls from any page are judged
     * against the address this method was given.
     */
    private void initWebview(String url) {
        gameOrigin = origin(url);
        //设置js接口
        mWebView.addJavascriptInterface(this, "android");
        // Scripts must be enabled for the page to reach the bridge registered just above.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultFontSize(16);//设置页面文字大小
        webSettings.setDomStorageEnabled(true);
        //https页面不加载http的脚本和框架
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl(url);
        //事件监听
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }


        });
        // The back key walks the WebView history first; returning false when there is no history
        // lets the activity handle back as usual.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch the resource itself.
                WebResourceResponse response = null;
                // A request whose URL contains the marker text is answered with the body of a
                // different page fetched here over HttpURLConnection; every other request takes
                // the default path.
                if (url.contains("haha")) {
                    try {
                        //如果是拦截的地址，那么就替换成自定义页面
                        URL urlStr = new URL("http://ss.page-host.example/page?userId=12");
                        URLConnection rulConnection = urlStr.openConnection();
                        HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
                        httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
                        httpUrlConnection.setRequestProperty("contentType", "utf-8");
                        httpUrlConnection.setRequestMethod("GET");
                        // The platform default charset name is used when the server sends no
                        // Content-Encoding header.
                        String encoding = httpUrlConnection.getContentEncoding() == null ? Charset.defaultCharset().displayName() : httpUrlConnection.getContentEncoding();
                        InputStream isContents = null;
                        String mime = httpUrlConnection.getContentType();
                        isContents = httpUrlConnection.getInputStream();

                        response = new WebResourceResponse(mime, encoding, isContents);
                    } catch (Exception e) {
                        // On any failure the response stays null, so the WebView loads the
                        // original request itself.
                        e.printStackTrace();
                    }

                } else {
                    response = super.shouldInterceptRequest(view, url);
                }
                return response;
            }
        });

    }

    //================================H5Webview跳转到本地支付================================
    // The page calls in on the bridge's thread: the popup is built on the main thread, for the game's own pages only.
    @JavascriptInterface
    public int H5Payment(String uid, String money, String cpid, String orderNum) {
        // Pages that pass no type get -1, which hides the UnionPay row in showPayPop.
        return H5Payment(uid, money, cpid, orderNum, -1);
    }

    /**
     * Returns 0 at once, before the popup exists, so the page learns nothing about whether a sheet
     * was shown or a payment made.
     */
    @JavascriptInterface
    public int H5Payment(final String uid, final String money, final String cpid, final String orderNum, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The origin is read at run time from the WebView's current URL, so a page reached
                // by navigating to another origin cannot open the sheet; a mismatch is dropped
                // without telling the page.
                if (origin(mWebView.getUrl()).equals(gameOrigin)) {
                    showPayPop(uid, money, cpid, orderNum,type);
                }
            }
        });
        return 0;
    }

    static String origin(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    //================================订单pop================================
    public void showPayPop(final String uid, final String money, final String cpid, final String orderNum,int type) {
        // Builds a full-screen popup whose half-opaque black backdrop covers the game; taps on
        // cancel or on the rl_blank area close it.
        View view = View.inflate(GameWebActivity.this, R.layout.ali_wx_pay_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable so the popup receives touches and the back key instead of the WebView beneath
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //动画效果
        popupWindow.setAnimationStyle(R.style.SignCenter);
        //从底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_ali = (LinearLayout) view.findViewById(R.id.ll_ali);
        LinearLayout ll_union = (LinearLayout) view.findViewById(R.id.ll_union);
        // Only type 1 shows the UnionPay row; -1 from the short H5Payment overload and every other
        // value hide it.
        if (type == 1) {
            ll_union.setVisibility(View.VISIBLE);
        } else {
            ll_union.setVisibility(View.GONE);
        }
        RelativeLayout rl_blank = (RelativeLayout) view.findViewById(R.id.rl_blank);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid must be a decimal long: Long.valueOf throws NumberFormatException on
                // anything else, before dismiss is reached; the same holds for the AliPay and
                // UnionPay rows.
                Wxpay.requestPayBuilder(GameWebActivity.this, Long.valueOf(uid), orderNum, cpid, money);
                popupWindow.dismiss();
            }
        });
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliPay.requestOrderInfo(GameWebActivity.this, Long.valueOf(uid), orderNum, cpid, money);
                popupWindow.dismiss();
            }
        });
        ll_union.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionPay.requestOrderInfo(GameWebActivity.this, Long.valueOf(uid), orderNum, cpid, money);
                popupWindow.dismiss();
            }
        });
        rl_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /*********************************************
     * 请求游戏地址并加载
     ***********************************************/
    void requestList(final BaseActivity activity) {
        // Both callbacks below hide this dialog at their end.
        activity.showLoadingDialog();

        Retrofit retrofit = ApiServiceManager.createRetrofit("https://api.botaoo.com/");

        NovelApi novelApi = retrofit.create(NovelApi.class);
        // baseToken and baseUserBean come from BaseActivity; the call runs asynchronously and
        // Retrofit delivers its callbacks on the Android main thread.
        Call<NovelBean> callShops = novelApi.getNovel(baseToken, baseUserBean.getResult().getId());
        callShops.enqueue(new Callback<NovelBean>() {
            @Override
            public void onResponse(Call<NovelBean> call, Response<NovelBean> response) {

                // The page loads only when CleanUserInfo.token accepts the response and the body's
                // code is 0; otherwise the screen stays empty and only the dialog is closed.
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Adds token, playerId and os to the server's address: a url ending in
                        // ?g=1 with token t and user 42 loads
                        // ...?g=1&token=t&playerId=42&os=android.
                        initWebview(response.body().getResult().getUrl()
                                + "&token="
                                + response.body().getResult().getAccess_token()
                                + "&playerId="
                                + String.valueOf(CommonUtils.getUserInfo(GameWebActivity.this).getResult().getId())
                                + "&os=android");

                    }
                }

                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<NovelBean> call, Throwable t) {
                // Shows the throwable's own message when a network is present, else a fixed
                // no-network text.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                }else{
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A returning screen that sends no Intent produces no toast.
        if (data == null) {
            return;
        }

        // pay_result is compared without case against success, fail and cancel; any other value
        // leaves msg empty, so an empty toast is shown.
        String str = data.getExtras().getString("pay_result");
        String msg = "";

        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，拿到数据"data"下面的的签名数据(sign)以及通知的数据(data)进行验签
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    // JSON parse errors are swallowed below, and the success toast is shown either
                    // way.
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    verify(dataOrg, sign, "00");
                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }


        showToast(msg);
    }

    private boolean verify(String msg, String sign64, String mode) {
        // 此处的verify，商户需送去商户后台做验签
        return true;
    }
}
