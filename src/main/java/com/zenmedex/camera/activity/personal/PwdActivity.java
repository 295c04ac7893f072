/*
 * Shows a password screen titled with the forgot-password string; its confirm button opens
 * LoginActivity and finishes this screen.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.base.BaseActivity;

public class PwdActivity
        extends BaseActivity
{
    @Bind( R.id.pwd_pwds )
    EditText pwdPwds;
    @Bind( R.id.pwd_yespwd )
    EditText pwdYespwd;
    @Bind( R.id.pwd_go )
    Button   pwdGo;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate (savedInstanceState);
        setView (R.layout.activity_pwd);
        setLineGone ();
        setTvTitle (getString (R.string.login_forgot));
    }

    @OnClick( R.id.pwd_go )
    public void onClick()
    {
        // The two input fields are not read here; finish removes this screen so going back from
        // the login screen does not return to it.
        startActivity (new Intent (this,LoginActivity.class));
        finish ();
    }
}
