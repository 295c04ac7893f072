/*
 * Opens the page whose URL and title arrive in the "LoadH5UrlBean" intent extra, using the
 * AgentWeb library to build a web view inside the bound container with its default progress
 * indicator. The activity's resume, pause and destroy are forwarded to AgentWeb's lifecycle, and
 * key presses go to AgentWeb first.
 */
package com.zenmedex.camera.activity.h5;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.just.agentweb.AgentWeb;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
import com.zenmedex.camera.base.BaseActivity;

public class LoadH5UrlActivity extends BaseActivity {


    @Bind(R.id.ll_web_lay)
    LinearLayout llWebLay;
    LoadH5UrlBean loadH5UrlBean;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_load_h5_url);

        loadH5UrlBean = (LoadH5UrlBean) getIntent().getSerializableExtra("LoadH5UrlBean");
        setTvTitle(loadH5UrlBean.getTitle());

        // The layout params of -1, -1 are MATCH_PARENT in both directions, so the web view fills
        // llWebLay; go() starts loading the bean's URL at once.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(llWebLay, -1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(loadH5UrlBean.getLoadUrl());                            //加载url页面


    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example back while the page has history, the
        // activity never sees it, so back steps through the page history before the screen closes.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
