package com.zenmedex.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * The device (extra devSn) belongs to another account (extra bindUser, that account's phone or
 * e-mail, shown partly hidden). The user can ask for it to be unbound (the help page's unbind
 * form, DevHelpActivity devTip 2) or leave.
 */
public class AddDeviceExclamationActivity extends BaseActivity {

    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_device_exclamation);
        setTvTitle(getString(R.string.add_dev));
        sn = getIntent().getStringExtra("devSn");
        String bindUser = getIntent().getStringExtra("bindUser");
        findViewById(R.id.btn_unbind_request).setOnClickListener(v -> onUnbindRequest());
        findViewById(R.id.btn_exclamation_ok).setOnClickListener(v -> finish());
        if (bindUser != null) {
            ((TextView) findViewById(R.id.tv_exclamation)).setText(getString(R.string.adddev_bound_to, mask(bindUser)));
        }
    }

    /** "13800000001" -> "138****0001", "name@example.com" -> "n***@example.com". */
    static String mask(String account) {
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        return account.length() > 7 ? account.substring(0, 3) + "****" + account.substring(account.length() - 4)
                : account;
    }

    private void onUnbindRequest() {
        Intent intent = new Intent(this, DevHelpActivity.class);
        intent.putExtra("devTip", 2);
        intent.putExtra("deviceSn", sn);
        startActivity(intent);
        finish();
    }
}
