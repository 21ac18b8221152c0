/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on. initView sets up the
 * view and attaches its clients. initDate reads the extras, sets a given title and loads the url;
 * it uses web, so initView must run first. fixedTitle, set in initDate and read by the chrome
 * client, stops page titles from replacing a title that was passed in.
 */
package com.valnevo.blackdoplanet.common.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

import org.apache.commons.lang.StringUtils;

/**
 * Web page screen. Extras: "url" (the page; may be absent or null) and "title" (the title bar
 * text; when absent the page's own title is shown). Back goes back in the page's history first.
 */
public class BPWebviewActivity extends BaseActivity {
    private WebView web;
    private boolean fixedTitle;

    @Override
    public int getLayout() {
        return R.layout.bpwebview_activity;
    }

    @Override
    public void initView() {
        web = (WebView) findViewById(R.id.web);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //https页面不加载http的脚本和框架
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself, so they enter
                // its history and back can return to them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (app links, tel:...) go to whatever app handles them, if any.
                try {
                    // When no app handles the scheme, startActivity throws, and the catch keeps
                    // the page open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True tells the WebView not to load the URL itself, even when the hand-off
                // failed.
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Applies only when no title extra was given; a null title is ignored.
                if (!fixedTitle && title != null) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public void initDate() {
        Bundle bundle = getIntent().getExtras();
        String url = bundle == null ? null : bundle.getString("url");
        String title = bundle == null ? null : bundle.getString("title");
        setBackVisibily();
        if (StringUtils.isNotEmpty(title)) {
            fixedTitle = true;
            setTitle(title);
        }
        // With no url, the page stays blank after the toast, but the back button and any given
        // title are already set.
        if (StringUtils.isEmpty(url)) {
            showToast("页面地址为空");
            return;
        }
        web.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }
}
