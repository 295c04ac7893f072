/*
 * Hosts a two-tab pager, with videos at position 0 and pictures at position 1. A toggle puts the
 * fragment of the shown tab into or out of selection mode, and a bar shows SD card usage. onCreate
 * binds the views, builds or recovers both fragments, attaches them to the ViewPager and
 * TabLayout, and picks the start tab from the screenshot extra. It then registers the page
 * listener and fills the usage bar. currentFragment records the shown tab and tvSelect's tag
 * records the toggle; onClick, setRightState, onPageSelected and onSelfBack keep the tag, button
 * text, fragments and bar visibility in step.
 */
package com.zenmedex.camera.modules.person.picture;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SysSdCardSize;
import com.zenmedex.camera.views.HistogramView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pic_back)        ImageView picBack;
    @Bind(R.id.pic_title)       TextView picTitle;
    @Bind(R.id.pic_top)         RelativeLayout picTop;
    @Bind(R.id.ui_container)    FrameLayout uiContainer;
    @Bind(R.id.activity_pic)    RelativeLayout activityPic;
    @Bind(R.id.pic_tablayout)   TabLayout tabLayout;
    @Bind(R.id.pic_viewPager)   ViewPager viewPager;
    @Bind(R.id.tv_select)       TextView tvSelect;
    @Bind(R.id.hv_sd_size)      HistogramView hvSdSize;
    @Bind(R.id.tv_sd_size)      TextView tvSdSize;
    @Bind(R.id.ll_sdsize_lay)   FrameLayout llSdsizeLay;
    private final static String TAG = "PicActivity";
    MyFragmentAdapter tabAdapter;

    //Tab显示的标题
    List<String> mPageTitles = new ArrayList<>();
    //每个页面对应的Fragment
    List<Fragment> mFraments = new ArrayList<>();
    /**
     * Holds the most recently created instance for getInstance. It is set in onCreate and
     * cleared in onDestroy when it still refers to the destroyed instance.
     */
    private static PicActivity picActivity;
    private VedioFragment vedioFragment;
    private PictureFragment pictureFragment;
    /**
     * onSelfBack reads this flag to decide whether a back press should leave selection mode; this
     * class only reads it.
     */
    public static boolean enableSelect = false;
    /**
     * Index of the tab on screen, 0 for video and 1 for picture; it decides which fragment the
     * toggle and back handling act on.
     */
    private int currentFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this); // 去除半透明状态栏
        StatusUtils.setLightStatusBarIcon(this, true); // 设置成白底黑字的状态栏风格
        StatusBarUtil.setPaddingSmart(this, picTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        picActivity = this;
        setNameList();
        tabAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mPageTitles, mFraments);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式
        // Any screenshot extra opens on the picture tab; without one the video tab is shown.
        if(getIntent().getStringExtra("screenshot") == null) {
            currentFragment = 0;
            viewPager.setCurrentItem(0);
        } else {
            currentFragment = 1;
            viewPager.setCurrentItem(1);
        }
        // The listener is added after setCurrentItem, so the starting page does not pass through
        // the reset in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        setSdCardSize();
    }

    /**
     * sd卡容量显示
     */
    private void setSdCardSize(){
        float sdAvailableSize = SysSdCardSize.getSDAvailableSize();//SD可用剩余空间
        int sdTotalSize = SysSdCardSize.getSDTotalSize();//SD总空间
        // Used space is total minus available, rounded half-up to two decimals; for example, total
        // 32 and available 20.456 give 11.544, shown as 11.54. Only the used figure is rounded,
        // and the available size is printed as returned.
        float tmpCapacity = sdTotalSize - sdAvailableSize;//已经使用的容量
        BigDecimal b2  = new BigDecimal(tmpCapacity);
        float fUsedCapacity =b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        tvSdSize.setText(getString(R.string.used_total_capacity)
                + fUsedCapacity  + "G"
                + "/" + sdTotalSize + "G"
                + "  " + getString(R.string.available_space)
                + sdAvailableSize + "G");
        // The bar's progress is the used fraction, for example 11.54 / 32 ≈ 0.36.
        hvSdSize.setProgress(fUsedCapacity / (float)sdTotalSize);//设置初始值
        hvSdSize.setRateBackgroundColor("#DADBDF");//底色灰色
        //设置方向(0：从下至上。1：从左至右)
        hvSdSize.setOrientation(0);
        //设置进度动画的跨度(1~10,速度由快到慢)
        hvSdSize.setAnimRate(9);
    }

    private void setNameList() {
        mPageTitles.clear();
        mPageTitles.add(getString(R.string.pic_video));
        mPageTitles.add(getString(R.string.pic_pics));

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>" and
        // reuses any fragment it finds under that tag without calling getItem. Looking them up
        // keeps vedioFragment and pictureFragment pointing at the instances actually on screen
        // after a restore, instead of at new ones the pager would never show.
        Fragment restoredVedio = findPagerFragment(0);
        Fragment restoredPicture = findPagerFragment(1);
        vedioFragment = restoredVedio instanceof VedioFragment
                ? (VedioFragment) restoredVedio : VedioFragment.newInstance();
        pictureFragment = restoredPicture instanceof PictureFragment
                ? (PictureFragment) restoredPicture : PictureFragment.newInstance();

        mFraments.clear();
        mFraments.add(vedioFragment);
        mFraments.add(pictureFragment);
    }

    /**
     * viewPager must already be bound, because its id is part of the tag.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
    }

    public static PicActivity getInstance() {
        return picActivity;
    }

    /**
     * Copies both lists at construction, so later changes to mPageTitles or mFraments do not reach
     * the adapter; titles and fragments are paired by index, and the count comes from the fragment
     * list.
     */
    static class MyFragmentAdapter extends FragmentPagerAdapter {
        List<String> lmPageTitles = new ArrayList<>();
        List<Fragment> lmFragments = new ArrayList<>();

        public MyFragmentAdapter(FragmentManager fm, List<String> mPageTitles, List<Fragment> mFraments) {
            super(fm);
            lmPageTitles.clear();
            lmFragments.clear();
            lmPageTitles.addAll(mPageTitles);
            lmFragments.addAll(mFraments);
        }

        @Override
        public Fragment getItem(int position) {
            return lmFragments.get(position);
        }

        @Override
        public int getCount() {
            return lmFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lmPageTitles.get(position);
        }
    }

    @OnClick(R.id.pic_back)
    public void onBackSceen(View view) {
        // A back tap while selecting only leaves selection mode; finish runs only when onSelfBack
        // reports that there was nothing to undo.
        if (!onSelfBack())
            finish();
    }

    /**
     * Switches the picture tab into or out of selection mode whichever tab is shown, and hides the
     * usage bar while selecting.
     */
    public void setRightState(boolean isSel) {
        if (isSel) {
            tvSelect.setTag("select");
            tvSelect.setText(getString(R.string.label_cancel));
            pictureFragment.setSelectState();
            llSdsizeLay.setVisibility(View.GONE);
        } else {
            tvSelect.setTag("unselect");
            tvSelect.setText(getString(R.string.tv_del_text));
            pictureFragment.cancelSelect();
            llSdsizeLay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_select)
    public void onClick() {
        // Any tag other than "select", including null, counts as not selecting, so a tap in that
        // state enters selection.
        String tag = (String) tvSelect.getTag();
        // Each branch flips only the fragment of the shown tab; the other tab is left as it was.
        if (currentFragment == 1) {
            //图片
            if ("select".equals(tag)) {
                tvSelect.setTag("unselect");
                tvSelect.setText(getString(R.string.tv_del_text));
                pictureFragment.cancelSelect();
                llSdsizeLay.setVisibility(View.VISIBLE);
            } else {
                tvSelect.setTag("select");
                tvSelect.setText(getString(R.string.label_cancel));
                pictureFragment.setSelectState();
                llSdsizeLay.setVisibility(View.GONE);
            }
        } else if (currentFragment == 0) {
            //视频
            if ("select".equals(tag)) {
                tvSelect.setTag("unselect");
                tvSelect.setText(getString(R.string.tv_del_text));
                vedioFragment.cancelSelect();
                llSdsizeLay.setVisibility(View.VISIBLE);
            } else {
                tvSelect.setTag("select");
                tvSelect.setText(getString(R.string.label_cancel));
                vedioFragment.setSelectState();
                llSdsizeLay.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Changing tab ends selection in both fragments and resets the toggle, so neither page is
        // still selecting after a swipe.
        currentFragment = i;
        tvSelect.setTag("unselect");
        tvSelect.setText(getString(R.string.tv_del_text));
        vedioFragment.cancelSelect();
        pictureFragment.cancelSelect();
        llSdsizeLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when onSelfBack has just left selection mode; otherwise the
        // default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onSelfBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean onSelfBack() {
        // Unlike onClick, this check relies on enableSelect rather than the tag of tvSelect.
        if (enableSelect) {
            if (currentFragment == 1) {
                pictureFragment.cancelSelect();
            } else if (currentFragment == 0) {
                vedioFragment.cancelSelect();
            }
            tvSelect.setTag("unselect");
            tvSelect.setText(getString(R.string.tv_del_text));
            llSdsizeLay.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.isAbout = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (picActivity == this) {
            picActivity = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag each time the activity stops being visible.
        Constants.ISCLICK = true;
    }

}
