/*
 * Shows a swipeable pager of local photos and videos, one ShowAlbumFragment per file, with a
 * "n/total" counter and a share button. onCreate reads the file list, start position and flags
 * from the intent, then builds the fragments and the pager. Each page selection updates mPosition,
 * the counter and currentFragment, and asks that fragment to show and play. Sharing uses mPosition
 * to pick the file and an MTimer to block repeat taps for two seconds. Video playback is released
 * either in finishActivity or, when the screen was not closed that way, in onPause, and isFinished
 * keeps the two paths apart.
 */
package com.zenmedex.camera.activity.personal;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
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

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.ShowAlbumAdapter;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.fragment.ShowAlbumFragment;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowAlbumActivity extends AppCompatActivity implements MTimer.OnMTimerListener {
    @Bind(R.id.current_all_position)
    TextView currentAllPosition;
    @Bind(R.id.pic_preview_back)
    ImageView picPreviewBack;
    @Bind(R.id.pic_preview_title)
    TextView picPreviewTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.pic_preview_title_lay)
    RelativeLayout picPreviewTitleLay;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    private String TAG = ShowAlbumActivity.class.getSimpleName();
    private String mFileUrl;
    private ShowAlbumAdapter mAdapter;
    /**
     * Gate for the share button: it is cleared on each accepted tap and set again only when the
     * MTimer callback fires.
     */
    private boolean enableShow = true;
    private MTimer mTimer;
    /**
     * Total shown in the counter; onCreate replaces the initial 1 with the size of localFiles.
     */
    private int mCount = 1;
    /**
     * Set by finishActivity so that onPause does not release the videos a second time.
     */
    private boolean isFinished = false;
    private List<ShowAlbumFragment> mFragments = new ArrayList<>();
    //当前的fragment
    private ShowAlbumFragment currentFragment;
    private boolean isTransition;
    /**
     * Index of the page on screen; it starts from the intent's position extra and then follows
     * onPageSelected.
     */
    private int mPosition;
    private List<LocalFileBean.FileBean> localFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_album);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the application's activity stack holds this
        // screen only while it exists.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, picPreviewTitleLay);
        mTimer = new MTimer(this);
        mFileUrl = getIntent().getStringExtra("fileUrl");
        // The caller must supply localFiles, because the size() call below and the fragment loop
        // use it directly.
        localFiles = (List<LocalFileBean.FileBean>) getIntent().getSerializableExtra("localFiles");
        isTransition = getIntent().getBooleanExtra("isTransition", false);
        mPosition = getIntent().getIntExtra("position", 0);
        // Set before setTitlePosition so the counter shows the real total; with five files and
        // position 2 it reads 3/5.
        mCount = localFiles.size();
        setTitlePosition(mPosition);
        setViewPagerPageChangeListener();
    }

    private void setViewPagerPageChangeListener() {
        mFragments.clear();
        // One fragment per file, in list order, so a page index is also an index into localFiles,
        // which sharing relies on.
        for (LocalFileBean.FileBean file : localFiles) {
            ShowAlbumFragment fragment = ShowAlbumFragment.newInstance(file);
            mFragments.add(fragment);
        }
        mAdapter = new ShowAlbumAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // The start page is selected before the listener is added, so onPageSelected does not run
        // for it; the lines after the listener handle the first page instead.
        mViewPager.setCurrentItem(mPosition);

        mViewPager.setBackgroundColor(Color.WHITE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.i(TAG, "addOnPageChangeListener onPageSelected i = " + i);
                mPosition = i;
                setTitlePosition(mPosition);
                currentFragment = mFragments.get(i);
                currentFragment.showAndPlay();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //始终获取当前显示的Fragment
        currentFragment = mFragments.get(mPosition);
        //延迟200ms再显示并播放当前页
        new Handler().postDelayed(() -> currentFragment.showAndPlay(), 200);
    }

    private void setTitlePosition(int mPosition) {
        // Turns the zero-based index into a one-based count: index 0 of 4 files shows 1/4.
        currentAllPosition.setText((mPosition + 1) + "/" + mCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //已结束时视频已在finishActivity中释放
        if (!isFinished) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    public void finishActivity() {
        isFinished = true;
        JZVideoPlayer.releaseAllVideos();
        // Lets a return transition run where the platform supports one; otherwise the activity
        // simply finishes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so that closing goes through finishActivity, which marks
        // the screen finished and releases playback first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.pic_preview_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_preview_back:
                finishActivity();
                break;
            case R.id.iv_share:
                //控制多次点击
                if (!enableShow) {
                    return;
                }
                enableShow = false;
                mTimer.startTimer(2000);
                //分享图片或视频
                if (localFiles.size() > mPosition) {
                    mFileUrl = localFiles.get(mPosition).getUrl();
                    if (null != mFileUrl) {
                        Uri uri = Uri.fromFile(new File(mFileUrl));
                        // Paths ending in mp4 go to the video share; every other path is shared as
                        // an image.
                        if (mFileUrl.endsWith("mp4")) {
                            if (uri != null) {
                                ShareUtil.shareVideo(ShowAlbumActivity.this, uri, getString(R.string.app_name));
                            }
                        } else {
                            if (uri != null) {
                                ShareUtil.shareImage(ShowAlbumActivity.this, uri, getString(R.string.app_name));
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void OnMTimerFinished(int position) {
        enableShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is created in onCreate; the null check covers a destroy that happens before it
        // exists.
        if (null != mTimer) {
            mTimer.destory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared ISCLICK flag each time the screen leaves view, including when it is only
        // sent to the background.
        Constants.ISCLICK = true;
    }
}
