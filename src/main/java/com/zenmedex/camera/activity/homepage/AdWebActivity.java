/*
 * Loads the URL from the "resource_href" extra into a JavaScript-enabled WebView. A plain
 * WebViewClient keeps followed links inside this view instead of handing them to a browser.
 * onKeyDown consumes back while the page has history.
 */
package com.zenmedex.camera.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * An advert's page inside the app (extras "title" and "resource_href"); back goes back in the
 * page's history first.
 */
public class AdWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ad_web);
        setTvTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.wv_ad);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("resource_href"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history left, back falls through to the activity's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
