package com.zenmedex.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * Done: the account was made (extra isRegister true) or its password was reset. Leads to the
 * login screen, which shows the account just saved.
 */
public class UserSuccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_user_succ);
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        setTvTitle(getString(isRegister ? R.string.user_succ_register_title : R.string.user_succ_reset_title));
        ((TextView) findViewById(R.id.user_succ_text)).setText(isRegister ? R.string.user_succ_register : R.string.user_succ_reset);
        findViewById(R.id.user_succ_login).setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }
}
