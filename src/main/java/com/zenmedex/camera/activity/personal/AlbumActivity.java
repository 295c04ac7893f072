/*
 * Shows locally stored mp4 recordings and bmp images in a list, together with a storage-usage bar,
 * and lets the user select entries and delete them. onCreate binds the views, registers the
 * activity in the application's activity stack and builds the adapter before initViewData scans
 * both folders and fills it. The tag on tv_select ("select" or "null") records whether selection
 * mode is on, and that mode swaps the storage panel for the select bar. A delete runs in order:
 * deleteImageItem confirms, delSelectFile removes the files on a worker thread, and reLoadVIewData
 * rescans on the UI thread.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.AlbumNewAdapter;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SysSdCardSize;
import com.zenmedex.camera.views.HistogramView;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener, so the adapter can call OnSelectChanged whenever the checked
 * entries change.
 */
public class AlbumActivity extends AppCompatActivity implements AlbumNewAdapter.OnAlbumClickListener {

    private String TAG = AlbumActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_select)
    TextView tvSelect;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_album)
    TextView tvNoAlbum;
    @Bind(R.id.rl_no_album_lay)
    RelativeLayout rlNoAlbumLay;
    @Bind(R.id.select_all_btn)
    TextView selectAllBtn;
    @Bind(R.id.tv_select_num)
    TextView tvSelectNum;
    @Bind(R.id.delete_btn)
    TextView deleteBtn;
    @Bind(R.id.rl_select_lay)
    RelativeLayout rlSelectLay;
    @Bind(R.id.hv_sd_size)
    HistogramView hvSdSize;
    @Bind(R.id.tv_sd_size)
    TextView tvSdSize;
    @Bind(R.id.ll_sdsize_lay)
    FrameLayout llSdsizeLay;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    AlbumNewAdapter mAdapter;
    /**
     * Only this initial empty list is given to the adapter. Later data reaches the adapter through
     * setData in initViewData, not by filling this list.
     */
    List<LocalFileBean> mFileList = new ArrayList<>();
    AlbumTools albumTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        // The activity is added here and removed again in onDestroy, so the two calls stay paired.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);

        // initView must run first, because initViewData calls mAdapter.setData.
        initView();
        initViewData();
    }

    private void initView() {
        rlSelectLay.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlbumNewAdapter(this, mFileList);
        mAdapter.setOnAlbumClickListener(this);
        mAdapter.openLoadAnimation(false);
        recyclerView.setAdapter(mAdapter);
    }

    private void initViewData() {
        // Sizes are in gigabytes, matching the "G" suffix in the text. Used space is total minus
        // available, rounded half-up to two decimals. For example, a total of 64 and 20.456
        // available gives 43.544, which is shown as 43.54.
        float sdAvailableSize = SysSdCardSize.getSDAvailableSize();
        int sdTotalSize = SysSdCardSize.getSDTotalSize();

        BigDecimal big = new BigDecimal(sdTotalSize - sdAvailableSize).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvSdSize.setText(getString(R.string.used_total_capacity) + big.floatValue() + "G/" + sdTotalSize + "G" + "  " + getString(R.string.available_space) + sdAvailableSize + "G");
        // The bar's fill is used divided by total. For example, 43.54 / 64 gives a fill of about
        // 0.68.
        hvSdSize.setProgress(big.floatValue() / (float) sdTotalSize);
        hvSdSize.setRateBackgroundColor("#DADBDF");
        hvSdSize.setOrientation(LinearLayout.HORIZONTAL);
        hvSdSize.setAnimRate(9);

        albumTools = new AlbumTools();
        // Each scan gets a fresh accumulator list. Videos come first and images are appended after
        // them, so the combined list is in that order before it is converted to beans.
        List<File> sumFile = albumTools.traverseFolder(Constants.RecordPath, new ArrayList<>(), "mp4");
        List<File> sumFile_1 = albumTools.traverseFolder(Constants.ImagePath, new ArrayList<>(), "bmp");
        // A null result from either scan is handled here, so that addAll and getFileListBean
        // always receive a list.
        if (sumFile == null) {
            sumFile = new ArrayList<>();
        }
        if (sumFile_1 != null) {
            sumFile.addAll(sumFile_1);
        }

        List<LocalFileBean> sumFileList = albumTools.getFileListBean(sumFile);
        mAdapter.setData(sumFileList);

        // When no files remain, for example after the last one is deleted, selection mode is
        // turned off here exactly as a cancel click would do. This keeps the select bar from
        // staying visible on an empty screen.
        if (sumFileList.size() > 0) {
            rlNoAlbumLay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.VISIBLE);
        } else {
            rlNoAlbumLay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The tag is the string "null", not a null reference. onViewClicked only checks
            // whether the tag equals "select".
            tvSelect.setTag("null");
            tvSelect.setText(getString(R.string.selected_btn));
            tvSelect.setVisibility(View.GONE);
            mAdapter.setSelectState(false);
            llSdsizeLay.setVisibility(View.VISIBLE);
            rlSelectLay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.select_all_btn, R.id.delete_btn, R.id.iv_back, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_all_btn:
                mAdapter.selectAll();
                break;
            case R.id.delete_btn:
                deleteImageItem();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                // Calling equals on the literal also treats a tag that was never set as "not
                // selecting", so the first click enters selection mode.
                if ("select".equals((String) tvSelect.getTag())) {
                    tvSelect.setTag("null");
                    tvSelect.setText(getString(R.string.selected_btn));
                    mAdapter.setSelectState(false);
                    llSdsizeLay.setVisibility(View.VISIBLE);
                    rlSelectLay.setVisibility(View.GONE);
                } else {
                    tvSelect.setTag("select");
                    tvSelect.setText(getString(R.string.label_cancel));
                    mAdapter.setSelectState(true);
                    llSdsizeLay.setVisibility(View.GONE);
                    rlSelectLay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 删除图片
     */
    public void deleteImageItem() {
        // The confirmation dialog appears only when at least one file is selected. Otherwise the
        // click does nothing.
        final List<String> delFileList = mAdapter.getSelectFiles();
        if (delFileList != null && delFileList.size() != 0) {
            try {
                // The OK button calls delSelectFile. Cancel has no listener and only closes the
                // dialog. Any exception thrown while building or showing the dialog is printed and
                // ignored.
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.hint)).setMsg(getString(R.string.local_del_chose_ask)).setPositiveButton(getString(R.string.label_ok), view -> delSelectFile()).setNegativeButton(getString(R.string.label_cancel), null).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除已选择图片和视频
     */
    public void delSelectFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除图片
                List<String> delFileList = mAdapter.getSelectFiles();
                if (delFileList != null && delFileList.size() != 0) {
                    for (String delPath : delFileList) {
                        LogUtil.i(TAG, "delte_deltefilePath = " + delPath);
                        FileUtil.deleteSeletect(delPath);
                    }
                    // The screen is rescanned only after every selected path has been processed,
                    // and only when something was selected.
                    reLoadVIewData();
                }
            }
        }).start();
    }

    /**
     * 重新加载视图数据
     */
    public void reLoadVIewData() {
        // initViewData changes views, so it is posted back to the UI thread from the deletion
        // worker.
        runOnUiThread(() -> initViewData());
    }

    @Override
    public void OnSelectChanged() {
        // The count text is the prefix string, then the number, then the suffix string. A null or
        // empty selection shows 0.
        List<String> delFileList = mAdapter.getSelectFiles();
        if (delFileList != null && delFileList.size() != 0) {
            int delNum = delFileList.size();
            tvSelectNum.setText(getString(R.string.selected_num) + delNum + getString(R.string.selected_num_n));
        } else {
            tvSelectNum.setText(getString(R.string.selected_num) + "0" + getString(R.string.selected_num_n));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time this screen stops.
        Constants.ISCLICK = true;
    }
}
