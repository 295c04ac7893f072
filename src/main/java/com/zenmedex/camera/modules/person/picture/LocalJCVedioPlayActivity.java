/*
 * Plays a local video file, whose path comes from the "filePath" intent extra, in a JZ player
 * under a title bar with back and share buttons. Back presses from the button and the hardware key
 * end in onBackClick, which releases the player and finishes the activity. isFinished stops
 * onPause from releasing a second time. Sharing is gated by enableShow and an MTimer: each share
 * disables the button, and OnMTimerFinished enables it again after 1000 ms.
 */
package com.zenmedex.camera.modules.person.picture;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;

/**
 * Implements OnMTimerListener so that mTimer calls back OnMTimerFinished when its interval ends.
 */
public class LocalJCVedioPlayActivity extends AppCompatActivity implements MTimer.OnMTimerListener {
    private static final String TAG = "LocalJCVedioPlayActivity";

    @Bind(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.v_line)
    View vLine;
    MTimer mTimer;

    private String filePath = "";


    private boolean enableShow = true; //控制页面是否可以点击
    /**
     * Set by onBackClick. onPause then skips its release, because onBackClick has already released
     * the players.
     */
    private boolean isFinished = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_jc_vedio_play);
        ButterKnife.bind(this);
        // Registered in the application's activity stack here and removed in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        // The screen is full screen, so the title bar gets padding for the status bar.
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        mTimer=new MTimer(this);
        filePath = getIntent().getStringExtra("filePath");

        // Set up with an empty title and started straight away.
        videoplayer.setUp(filePath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        videoplayer.startVideo();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Covers leaving by any route other than onBackClick, such as switching to another app.
        if(!isFinished)
        {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave full
        // screen.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer!=null)
        {
            mTimer.destory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }


    public void onShowClick() {
        if (!enableShow) {
            return;
        }
        // Disabled before the timer starts, so a second tap within 1000 ms returns at the check
        // above.
        enableShow=false;
        mTimer.startTimer(1000);
        Uri uri = Uri.fromFile(new File(filePath));

        if (uri == null) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
            return;
        }
        //程序分享
        ShareUtil.shareVideo(this, uri, getString(R.string.app_name));
    }

    @Override
    public void OnMTimerFinished(int tag) {
        enableShow=true;
    }


    public void onBackClick() {
        // Set before finishing, so the onPause that follows doesn't release the players again.
        isFinished=true;
        JZVideoPlayer.releaseAllVideos();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This consumes the back key and never passes it on. The player gets it first (for example
        // to leave full screen); otherwise the hardware back key goes through onBackClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        // Both bound clicks arrive here; the view's id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.iv_share:
                onShowClick();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time the activity stops.
        Constants.ISCLICK=true;
    }
}
