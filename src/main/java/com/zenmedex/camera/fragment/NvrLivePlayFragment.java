/*
 * Wraps one NvrPlayView that shows a chosen list of channels for a single NVR device. newInstance
 * stores the device and channel list as arguments, and onCreateView reads them back to set up the
 * view. A channel listener or IPC state list can arrive before or after the view exists: each
 * setter keeps the value in a field and passes it on at once if the view is there, and
 * onCreateView applies any kept value. The pause, resume, release and restart calls go straight to
 * the view when it exists; releaseTask also shows the two divider lines and reStartLive hides
 * them.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.NvrIpcStateBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.NvrPlayView;

import java.util.ArrayList;

/**
 * NVR数字播放显示界面
 */
public class NvrLivePlayFragment extends Fragment {
    private String TAG = NvrLivePlayFragment.class.getSimpleName();

    private ArrayList<Integer> mChannels;
    private DevicesBean mDevicesBean;
    private NvrPlayView playView;
    NvrPlayView.OnChannelChangedListener mChangedListener;
    private View lineView, lineViewRight;
    ArrayList<NvrIpcStateBean> mNvrIpcInfo;

    /**
     * Arguments are kept when the system recreates the fragment, unlike plain fields, so the
     * device and channels are read back from them in onCreateView.
     */
    public static NvrLivePlayFragment newInstance(DevicesBean devicesBean, ArrayList<Integer> list) {
        Bundle args = new Bundle();
        args.putSerializable("devicesBean", devicesBean);
        args.putIntegerArrayList("channels", list);
        NvrLivePlayFragment fragment = new NvrLivePlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is built, playView stays null and every forwarding
        // method below does nothing.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_nvr_live_play, container, false);
        playView = view.findViewById(R.id.vnr_play_view);
        lineView = view.findViewById(R.id.line_view);
        lineViewRight = view.findViewById(R.id.line_view_right);

        // Assumes the fragment was created through newInstance; without arguments getArguments
        // returns null and this line throws.
        mDevicesBean = (DevicesBean) getArguments().getSerializable("devicesBean");
        mChannels = getArguments().getIntegerArrayList("channels");
        playView.setNvrIpcPerImage(mDevicesBean, mChannels);
        // Applies a listener that was set before the view existed.
        if (mChangedListener != null)
            playView.setOnChannelChangedListener(mChangedListener);
        if (mNvrIpcInfo != null)
            playView.setNvrIpcInfo(mNvrIpcInfo);
        return view;
    }

    public void setChannelChangedListener(NvrPlayView.OnChannelChangedListener lis) {
        // The listener is kept so a view created later still receives it in onCreateView.
        mChangedListener = lis;
        if (playView != null)
            playView.setOnChannelChangedListener(lis);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playView != null)
            playView.setRender();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the view free its playback resources when the fragment's view is torn down.
        if (playView != null)
            playView.onRelease();
    }

    public void setToolVisibility() {
        if (playView != null)
            playView.setToolVisibility();
    }

    public void reStartLive() {
        // Gson turns the channel list into JSON text for the log, for example a list of 1 and 2
        // prints as [1,2].
        LogUtil.i(TAG, "==== reStartLive ===" + new Gson().toJson(mChannels));
        if (playView != null)
            playView.reStartLive();
        if (lineView != null)
            lineView.setVisibility(View.GONE);
        if (lineViewRight != null)
            lineViewRight.setVisibility(View.GONE);
    }

    public void releaseTask() {
        LogUtil.i(TAG, "==== releaseTask ===" + new Gson().toJson(mChannels));
        if (playView != null)
            playView.releaseTask();
        if (lineView != null)
            lineView.setVisibility(View.VISIBLE);
        if (lineViewRight != null)
            lineViewRight.setVisibility(View.VISIBLE);
    }

    public void resumeTask() {
        LogUtil.i(TAG, "==== resumeTask ===" + new Gson().toJson(mChannels));
        if (playView != null)
            playView.resumeTask();
    }

    public void pauseTask() {
        LogUtil.i(TAG, "==== pauseTask ===" + new Gson().toJson(mChannels));
        if (playView != null)
            playView.pauseTask();
    }

    public void setNvrIpcInfo(ArrayList<NvrIpcStateBean> nvrIpcInfo) {
        // The list is kept for onCreateView if the view does not exist yet.
        mNvrIpcInfo = nvrIpcInfo;
        if (playView != null)
            playView.setNvrIpcInfo(nvrIpcInfo);
    }
}
