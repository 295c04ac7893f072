package com.zenmedex.camera.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One NVR channel's camera, from the device's remote-device table (tunnel reply 4004:
 * {"result":true,"params":{"table":{"Cam_0":{"Enable":true,"NetLogin":1},...}}}).
 */
public class NvrIpcStateBean {

    /** a camera is set up on the channel */
    private boolean Enable;
    /** 0: the camera is not logged in to the NVR */
    private int NetLogin;
    private int channelId;

    /**
     * The channels 0..channels-1 of a 4004 reply, or null when the reply failed or lacks a
     * channel.
     */
    public static ArrayList<NvrIpcStateBean> converRemoteJson(String json, int channels) {
        try {
            JSONObject reply = new JSONObject(json);
            if (!reply.optBoolean("result")) {
                return null;
            }
            JSONObject table = reply.getJSONObject("params").getJSONObject("table");
            ArrayList<NvrIpcStateBean> list = new ArrayList<>();
            for (int i = 0; i < channels; i++) {
                NvrIpcStateBean bean = new Gson().fromJson(table.getJSONObject("Cam_" + i).toString(), NvrIpcStateBean.class);
                bean.setChannelId(i);
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isEnable() {
        return Enable;
    }

    public int getNetLogin() {
        return NetLogin;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
