package com.zenmedex.camera.activity.enter;

import com.zenmedex.camera.base.BaseActivity;

/**
 * Log in.
 */
public class LoginActivity extends BaseActivity {
}
