package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.RemoteBean;
import com.zenmedex.camera.bean.RemoteDeviceBean.ParamsBean.StatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An NVR's channels, one tile each (channel 1 to 4): the camera paired to it with "move" and
 * "remove", or "free" (a null item). The tiles appear once the NVR's channel table is known.
 */
public class NvrAddIpcAdapter extends BaseRecyclerAdapter<StatusBean> {

    public interface OnItemActionListener {
        void onChangeChannelAction(StatusBean bean, int channelNum);

        void onDelChannelAction(StatusBean bean, int channelNum);

        /** How many channels have a camera, each time the list of paired cameras comes. */
        void onChannelSizeAction(int channelSize);
    }

    private OnItemActionListener listener;
    private int pairedAtStart;
    private int paired;

    public NvrAddIpcAdapter(Context context, List<StatusBean> data) {
        super(context, data, R.layout.item_nvr_channel);
    }

    public void setOnClickItemListener(OnItemActionListener l) {
        listener = l;
    }

    /** Lays out the NVR's channels from its table; returns how many have a camera. */
    public int setRemoteData(RemoteBean.ParamsBean.TableBean table) {
        RemoteBean.ParamsBean.CamBean[] cams = {table.getCam_0(), table.getCam_1(), table.getCam_2(), table.getCam_3()};
        int used = 0;
        for (RemoteBean.ParamsBean.CamBean cam : cams) {
            if (cam != null && cam.isEnable()) {
                used++;
            }
        }
        if (mData.size() != cams.length) {
            mData = new ArrayList<>();
            for (int i = 0; i < cams.length; i++) {
                mData.add(null);
            }
            notifyDataSetChanged();
        }
        return used;
    }

    /** Puts the paired cameras on their channels (the table must have come first). */
    @Override
    public void setData(List<StatusBean> status) {
        paired = 0;
        for (int i = 0; i < mData.size(); i++) {
            mData.set(i, null);
        }
        if (status != null) {
            for (StatusBean camera : status) {
                if (camera.getChannel() >= 0 && camera.getChannel() < mData.size()) {
                    mData.set(camera.getChannel(), camera);
                    paired++;
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChannelSizeAction(paired);
        }
    }

    /** A pairing starts: isSuccessed() tells later whether a camera joined since. */
    public void resetIpcSize() {
        pairedAtStart = paired;
    }

    public boolean isSuccessed() {
        return paired > pairedAtStart;
    }

    @Override
    protected void convert(BaseViewHolder holder, StatusBean camera) {
        int shown = holder.getAdapterPosition() + 1;
        holder.setText(R.id.tv_channel_name, mContext.getString(R.string.adddev_channel, shown));
        holder.setText(R.id.tv_channel_camera, camera == null
                ? mContext.getString(R.string.adddev_channel_free) : camera.getDevice());
        holder.setVisible(R.id.ll_channel_actions, camera != null);
        holder.setOnClickListener(R.id.tv_channel_move, v -> listener.onChangeChannelAction(camera, shown));
        holder.setOnClickListener(R.id.tv_channel_remove, v -> listener.onDelChannelAction(camera, shown));
    }
}
