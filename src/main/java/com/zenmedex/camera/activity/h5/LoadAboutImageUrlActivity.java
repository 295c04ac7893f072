/*
 * Shows a single image, whose URL and title arrive in a LoadH5UrlBean passed as the
 * "LoadH5UrlBean" extra, by wrapping the URL in a small HTML page and loading it into a WebView.
 * The inner chrome client mirrors page load progress onto a progress bar and hides the bar when
 * loading completes.
 */
package com.zenmedex.camera.activity.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
import com.zenmedex.camera.base.BaseActivity;

public class LoadAboutImageUrlActivity extends BaseActivity {

    @Bind(R.id.web_pro)
    ProgressBar webPro;
    @Bind(R.id.web_view)
    WebView webView;
    private String TAG = getClass().getSimpleName();
    LoadH5UrlBean loadH5UrlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about_time_machine);
        // The bean must be present, since onCreate reads its title and initView its URL without a
        // null check.
        loadH5UrlBean = (LoadH5UrlBean) getIntent().getSerializableExtra("LoadH5UrlBean");
        setTvTitle(loadH5UrlBean.getTitle());

        initView();
    }


    private void initView() {
        String imageUrl = loadH5UrlBean.getLoadUrl();
        // The URL is HTML-escaped, so quotes or angle brackets in it stay inside the src
        // attribute; for example, a&b becomes a&amp;b. A null URL gives an empty src.
        String content = "<img src=\"" + (imageUrl == null ? "" : TextUtils.htmlEncode(imageUrl)) + "\" alt=\"\" />";
        // The style scales the image to the WebView's width, and height auto keeps its aspect
        // ratio.
        content = "<html><header><style type=\"text/css\"> img {width:100%;height:auto;}</style></header><body>" + content + "</body></html>";

//js允许
        webView.getSettings().setJavaScriptEnabled(true);
// 允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
// 设置setDefaultTextEncodingName
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
// 开启应用缓存
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebChromeClient(new MyWebViewClient());
        // With a null base URL the page's base is about:blank, so only an absolute image URL
        // resolves.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    class MyWebViewClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.i("WebViewActivity", newProgress + "%");

            // At 100 the bar is filled, then hidden; any lower value makes it visible again, so a
            // later load brings the bar back.
            if (newProgress == 100) {
                webPro.setProgress(100);
                webPro.setVisibility(View.GONE);
            } else {
                if (webPro.getVisibility() == View.GONE)
                    webPro.setVisibility(View.VISIBLE);
                webPro.setProgress(newProgress);
            }
        }

    }
}
