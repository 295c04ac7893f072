package com.zenmedex.camera.activity.personal;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.ToastUtils;

import okhttp3.HttpUrl;

/**
 * The hidden server screen (six taps on About's logo): the cloud address the app uses, to change
 * (e.g. to a test service) or to set back to the built-in one. The app's requests go to the new
 * address at once; the account signs in there next time.
 */
public class SeverIpActivity extends BaseActivity {

    private EditText etHost;
    private TextView tvCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_server_host);
        setTvTitle(getString(R.string.server_host_title));
        etHost = findViewById(R.id.et_server_host);
        tvCurrent = findViewById(R.id.tv_server_current);
        showCurrent();
        findViewById(R.id.bt_server_save).setOnClickListener(v -> save(etHost.getText().toString().trim()));
        findViewById(R.id.bt_server_default).setOnClickListener(v -> save(getString(R.string.server_host)));
    }

    private void showCurrent() {
        tvCurrent.setText(getString(R.string.server_host_current, ServerApi.HOST));
        etHost.setText(ServerApi.HOST);
        etHost.setSelection(etHost.getText().length());
    }

    /** scheme, host and port only, e.g. "http://192.168.1.2:8686" */
    private void save(String host) {
        HttpUrl url = HttpUrl.parse(host);
        if (url == null || !"/".equals(url.encodedPath()) || host.endsWith("/")) {
            ToastUtils.MyToast(getString(R.string.server_host_invalid));
            return;
        }
        ServerApi.setHost(host);
        showCurrent();
        ToastUtils.MyToast(getString(R.string.server_host_saved));
    }
}
