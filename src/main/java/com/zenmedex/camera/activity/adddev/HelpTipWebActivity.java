package com.zenmedex.camera.activity.adddev;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * A help text of the add-device steps: the product's HTML (extra "wifi_demand": its Wi-Fi
 * requirements, or what its prompt tone and light mean).
 */
public class HelpTipWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_help_tip_web);
        setTvTitle(getString(R.string.me_help));
        String html = getIntent().getStringExtra("wifi_demand");
        WebView web = findViewById(R.id.wv_help_tip);
        web.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
