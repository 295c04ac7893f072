package com.zenmedex.camera.adapter;

import android.content.Context;

import com.dev.config.bean.NVRIPCInfoBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;

import java.util.List;

/**
 * An NVR's channels: the camera on each and its Wi-Fi signal.
 */
public class NvrWifiAdapter extends BaseRecyclerAdapter<NVRIPCInfoBean.ChannelBean> {

    /** channels: how many the NVR has; the rows are those it reports. */
    public NvrWifiAdapter(Context context, List<NVRIPCInfoBean.ChannelBean> data, int channels) {
        super(context, data, R.layout.item_nvr_wifi);
    }

    @Override
    protected void convert(BaseViewHolder holder, NVRIPCInfoBean.ChannelBean item) {
        holder.setText(R.id.tv_channel, String.format(mContext.getString(R.string.set_channel_no_name), item.getChannel() + 1));
        holder.setText(R.id.tv_signal, item.isOnline() ? item.getWifiSignal() + "%" : mContext.getString(R.string.devset_offline));
    }
}
