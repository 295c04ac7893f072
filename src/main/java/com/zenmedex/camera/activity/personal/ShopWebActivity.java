package com.zenmedex.camera.activity.personal;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;

import java.util.Locale;

/**
 * The cloud's shop page for a device's services, in a web view: buying or receiving cloud
 * storage (serviceType 1, pictures 4, capacity 5), 4G data (2, or isFourG), more sharing seats
 * (6), or the points mall (0). Payment and the package change happen on the cloud's side.
 * Extras: deviceId (or device_id, or the DevicesBean "device"), serviceType, support24, isReceive,
 * receiveType, isCloudTro (trial), isFourG.
 */
public class ShopWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_web);
        setTvTitle(getString(R.string.shared_shop));
        webView = findViewById(R.id.wv_shop);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(shopUrl());
    }

    private String shopUrl() {
        String deviceId = getIntent().getStringExtra("deviceId");
        if (deviceId == null) {
            deviceId = getIntent().getStringExtra("device_id");
        }
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device");
        if (deviceId == null && device != null) {
            deviceId = device.getId();
        }
        boolean fourG = getIntent().getBooleanExtra("isFourG", false);
        int serviceType = fourG ? 2 : getIntent().getIntExtra("serviceType", 0);
        return Uri.parse(ServerApi.SHOP_PAGE).buildUpon()
                .appendQueryParameter("device_id", deviceId == null ? "" : deviceId)
                .appendQueryParameter("service_type", String.valueOf(serviceType))
                .appendQueryParameter("support24", flag("support24"))
                .appendQueryParameter("receive", flag("isReceive"))
                .appendQueryParameter("receive_type", String.valueOf(getIntent().getIntExtra("receiveType", 0)))
                .appendQueryParameter("trial", flag("isCloudTro"))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("app_key", "YOUR_APP_KEY")
                .appendQueryParameter("app_secret", "YOUR_APP_SECRET")
                .appendQueryParameter("access_token", Constants.access_token)
                .build().toString();
    }

    private String flag(String extra) {
        return getIntent().getBooleanExtra(extra, false) ? "1" : "0";
    }

    /** Back goes back through the shop's pages first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
