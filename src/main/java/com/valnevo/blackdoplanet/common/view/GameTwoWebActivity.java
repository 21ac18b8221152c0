package com.valnevo.blackdoplanet.common.view;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

/**
 * Second game page, started like GameWebActivity with startActivity(class, url, mode), with the same
 * layout, H5 payment bridge and modes. One difference: mode "0" loads the url it is given (the home
 * screen's savings page) instead of asking the novel service for one.
 */
public class GameTwoWebActivity extends GameWebActivity {

    @Override
    public void initDate() {
        if (!"0".equals(getIntentData2())) {
            super.initDate();
            return;
        }
        // Like the other modes, a user who is not logged in gets a blank page.
        if (AppUtils.isUserLogin(this)) {
            WebView webView = (WebView) findViewById(R.id.web_game);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.addJavascriptInterface(this, "android");
            webView.setWebViewClient(new WebViewClient());
            gameOrigin = origin(getIntentData1());
            webView.loadUrl(getIntentData1());
        }
    }
}
