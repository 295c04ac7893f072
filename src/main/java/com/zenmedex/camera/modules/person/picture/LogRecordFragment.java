/*
 * Shows the log text returned by MNJni.SdkReadLogData as a scrolling list with one row per line,
 * and lets the user share that text as a file. initLoadDate reads the text on a background thread
 * and splits it into logs. printLogs then hands the list to the adapter on the UI thread and
 * scrolls to the last row. The raw text stays in fileContent so that onClick can write it to a
 * timestamped file under Constants.recordLogPath and pass that file to ShareUtil.
 */
package com.zenmedex.camera.modules.person.picture;

import MNSDK.MNJni;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.LogShowAdapter;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogRecordFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = LogRecordFragment.class.getSimpleName();
    RecyclerView logRecycler;
    ImageView ivShare;
    /**
     * Same list object the adapter is built on; initLoadDate appends to whatever it already holds
     * and nothing here clears it.
     */
    List<String> logs = new ArrayList<>();
    LogShowAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Full text from the last non-empty read; it stays null until then, and while it is null or
     * empty the share button only logs a message.
     */
    private String fileContent;


    public static LogRecordFragment newInstance() {
        return new LogRecordFragment();
    }

    @Override
    protected void initView() {
        logRecycler = thisView.findViewById(R.id.log_recycler);
        ivShare = thisView.findViewById(R.id.iv_share);//分享日志

        ivShare.setOnClickListener(this);

        mAdapter = new LogShowAdapter(getContext(), logs);
        mAdapter.openLoadAnimation(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        logRecycler.setLayoutManager(mLayoutManager);
        logRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_log_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoadDate() {
        // The read runs off the main thread, and its result reaches the views only through
        // printLogs, which posts the update back to the UI thread.
        new Thread(() -> {
            fileContent = MNJni.SdkReadLogData();
            // Null or empty text returns here, leaving the list and the screen unchanged.
            if(TextUtils.isEmpty(fileContent)){
                return;
            }
            // Each newline-separated line becomes one row; for example "a\nb\n" gives two rows,
            // because String.split drops trailing empty strings.
            String[] mlogs = fileContent.split("\\n");
            Log.i(TAG,"splitLogs mlogs.size() : " + mlogs.length);
            logs.addAll(Arrays.asList(mlogs));
            printLogs();
        }).start();
    }

    @Override
    protected void onViewResume() {

    }

    @Override
    protected void initListeners() {

    }

    public void printLogs() {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, which can happen while the read
        // thread runs; the update is then dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            mAdapter.setData(logs);
            // The last index is the target, so with 3 rows the list moves to position 2.
            MoveToPosition(mLayoutManager, logRecycler, logs.size() - 1);
        });
    }

    /**
     * If n is at or above the first visible row, or below the last visible one, scrollToPosition
     * jumps just far enough to show it. If n is already visible, its child is found by offset from
     * the first visible position and the list is scrolled by that child's top edge. For example,
     * with first 4, last 10 and n 7, child 3 is used. Any exception is printed and the position is
     * left as it was.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        try {
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                mRecyclerView.scrollToPosition(n);
            } else if (n <= lastItem) {
                int top = mRecyclerView.getChildAt(n - firstItem).getTop();
                mRecyclerView.scrollBy(0, top);
            } else {
                mRecyclerView.scrollToPosition(n);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            if(TextUtils.isEmpty(fileContent)){
                LogUtil.i(TAG,"没有日志信息");
                return;
            }
            // Every file already in the log folder is deleted, so only the new export remains
            // there.
            File file = new File(Constants.recordLogPath);
            if (file !=null & file.exists() ) {
                File[] files = file.listFiles();
                for (File f : files) {//清除旧的日志文件
                    f.delete();
                }
            }
            // The file name is the current time in DEFAULT_DATE_TIME_FORMAT plus ".txt", appended
            // straight to recordLogPath, so that path has to end with a separator.
            String logFilePath = Constants.recordLogPath + DateUtil.getStringDateByLong(System.currentTimeMillis(), DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".txt";
            boolean isSaveLogFile = FileUtil.saveFile(fileContent, logFilePath);
            if(isSaveLogFile){
                ShareUtil.shareFile(getContext(), Uri.fromFile(new File(logFilePath)),getString(R.string.app_name));
            }else{
                ToastUtils.MyToastBottom(getString(R.string.tv_save_log_failed));
            }
        }
    }
}
