/*
 * Full-screen pager that previews image files passed in the intent extras: "imags" (list of file
 * paths), "selected" (starting index) and "share" (whether the share button shows). onCreate reads
 * the extras, attaches a pager adapter that loads each path into a PhotoView with Glide, and jumps
 * to the starting page. A page-change listener keeps selected and the "n/total" title in step, and
 * share sends the file at selected. Share presses are throttled: a press clears enableShow and
 * starts a 1000 ms MTimer, and OnMTimerFinished sets the flag back.
 */
package com.zenmedex.camera.modules.person.picture;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.widget.MTimer;
import com.preview.HackyViewPager;
import com.preview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class PicturePreviewActivity extends AppCompatActivity implements MTimer.OnMTimerListener {

  private static final String TAG = "PicturePreviewActivity";
  @Bind(R.id.pic_preview_title_lay)
  RelativeLayout picPreviewTitleLay;
  @Bind(R.id.pic_preview_back)
  ImageView picPreviewBack;
  @Bind(R.id.current_preview_all_position)
  TextView currentPreviewAllPosition;
  @Bind(R.id.iv_share)
  ImageView ivShare;

  /**
   * Must be present: onCreate and the adapter call size() on it without a null check.
   */
  private ArrayList<String> _mImageList;
  /**
   * Zero-based index of the page on screen; the title shows it plus one.
   */
  private int selected = 0;
  private ViewPager mViewPager;
  /**
   * Holds only the most recently created page view.
   */
  PhotoView photoView = null;
  MTimer mTimer;
  private boolean enableShow = true;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.person_pic_preview_activity);

    ButterKnife.bind(this);

    StatusUtils.setFullScreenStatur(this);
    StatusUtils.setLightStatusBarIcon(this, true);
    StatusBarUtil.setPaddingSmart(this, picPreviewTitleLay);
    mTimer = new MTimer(this);
    _mImageList = getIntent().getStringArrayListExtra("imags");
    selected = getIntent().getIntExtra("selected", 0);
    if (getIntent().getBooleanExtra("share", false)) {
      ivShare.setVisibility(View.VISIBLE);
    } else {
      ivShare.setVisibility(View.GONE);
    }
    // For example, starting at index 2 of 5 images the title reads "3/5".
    setTitlePosition(selected + 1, _mImageList.size());
    mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
    mViewPager.setAdapter(new SamplePagerAdapter());
    mViewPager.setCurrentItem(selected);
    mViewPager.setBackgroundColor(0xff000000);
    mViewPagerPageChangeListener();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mTimer != null) {
      mTimer.destory();
    }
  }


  private void setTitlePosition(int position, int allsize) {
    currentPreviewAllPosition.setText(position + "/" + allsize);
  }

  @OnClick({ R.id.pic_preview_back, R.id.iv_share })
  public void onClick(View view) {
    if (view.getId() == R.id.pic_preview_back) {
      finish();
    } else if (view.getId() == R.id.iv_share) {
      // A second tap within 1000 ms of the first is ignored until the timer finishes.
      if (!enableShow) {
        return;
      }
      enableShow = false;
      mTimer.startTimer(1000L);
      // The bounds check keeps a stale index from reading past the list.
      if (selected < _mImageList.size()) {
        String string = _mImageList.get(selected);
        File file = new File(string);
        Uri shareUri = Uri.fromFile(file);
        if (shareUri != null) {
          ShareUtil.shareImage(PicturePreviewActivity.this, shareUri,
              getString(R.string.app_name));
        }
      }
    }
  }

  private void mViewPagerPageChangeListener() {
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected position = " + position);
        // Tracking the page here makes share send the image currently shown.
        selected = position;
        setTitlePosition(position + 1, _mImageList.size());
      }

      @Override public void onPageScrollStateChanged(int state) {
        Log.i(TAG, "onPageScrollStateChanged state = " + state);
      }
    });
  }

  @Override public void OnMTimerFinished(int index) {
    enableShow = true;
  }

  class SamplePagerAdapter extends PagerAdapter {

    @Override public int getCount() {
      return _mImageList.size();
    }

    @Override public View instantiateItem(ViewGroup container, int position) {

      // Every page gets a new PhotoView. Only the field's reference to the previous view is
      // dropped; that view stays in the container until destroyItem removes it.
      String filePath = _mImageList.get(position);
      LogUtil.i(TAG, "imagePath : " + filePath);

      if (photoView != null) {
        photoView.clearAnimation();
        photoView = null;
      }
      photoView = new PhotoView(container.getContext());

      Glide.with(PicturePreviewActivity.this)
          .load(filePath)
          .into(photoView);

      // The page fills the whole pager.
      container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);

      return photoView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view that instantiateItem returned as this page's key.
      container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      // Each page's key object is its view itself.
      return view == object;
    }
  }
}
