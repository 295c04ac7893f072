package com.zenmedex.camera.tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import MNSDK.MNJni;

/**
 * Device commands sent through the message tunnel (MNJni.RequestWithMsgTunnel). Each request is a
 * JSON-RPC object; the device answers through MNEtsTtunelProcessor with the same id:
 * <ul>
 * <li>4000 getRemoteAndDeviceStatus: system.multicall, params = the 4003 and 4004 replies</li>
 * <li>4001 wirelessPairStart (error code 401: no free channel), 4002 wirelessPairStop</li>
 * <li>4003 paired cameras: params.status [{device, channel}]</li>
 * <li>4004 getRemoteDevice: params.table {Cam_i: {Enable, NetLogin}}</li>
 * <li>4005 removeRemoteDeviceStatus, 4006 changeDeviceChannel: result true/false</li>
 * <li>1500 setMotionDetect, 303 setCamOfflinePrompt, 4101 setWorkModeMode: result true/false</li>
 * </ul>
 */
public class ConfigManager {

    /** Starts an NVR's wireless pairing; cameras in range join its free channels. */
    public static void wirelessPairStart(String sn) {
        send(sn, request(4001, "wirelessPair.start", new JsonObject()));
    }

    public static void wirelessPairStop(String sn) {
        send(sn, request(4002, "wirelessPair.stop", new JsonObject()));
    }

    /** The NVR's paired cameras (4003) and its channel table (4004) in one reply, id 4000. */
    public static void getRemoteAndDeviceStatus(String sn) {
        JsonArray calls = new JsonArray();
        calls.add(request(4003, "remoteDevice.getStatus", new JsonObject()));
        calls.add(remoteDevice());
        send(sn, request(4000, "system.multicall", calls));
    }

    /** The NVR's channel table, reply id 4004. */
    public static void getRemoteDevice(String sn) {
        send(sn, remoteDevice());
    }

    /** Unpairs a camera from the NVR, reply id 4005. */
    public static void removeRemoteDeviceStatus(String sn, String device) {
        JsonObject params = new JsonObject();
        params.addProperty("device", device);
        send(sn, request(4005, "remoteDevice.remove", params));
    }

    /** Moves a paired camera to channel (0-based, as Cam_i in the table), reply id 4006. */
    public static void changeDeviceChannel(String sn, String device, int channel) {
        JsonObject params = new JsonObject();
        params.addProperty("device", device);
        params.addProperty("channel", channel);
        send(sn, request(4006, "remoteDevice.changeChannel", params));
    }

    /** Motion detection on or off (old protocol), reply id 1500. */
    public static void setMotionDetect(String sn, boolean enable) {
        send(sn, setConfig(1500, "MotionDetect[0].MotionDetect", new JsonPrimitive(enable)));
    }

    /** Whether the camera says so when it goes off line (old protocol), reply id 303. */
    public static void setCamOfflinePrompt(String sn, boolean enable) {
        send(sn, setConfig(303, "Sound.OfflinePrompt", new JsonPrimitive(enable)));
    }

    /** "AutoMode" or "LowMode" (low power), reply id 4101. */
    public static void setWorkModeMode(String sn, String mode) {
        send(sn, setConfig(4101, "WorkMode", new JsonPrimitive(mode)));
    }

    private static JsonObject remoteDevice() {
        JsonObject params = new JsonObject();
        params.addProperty("name", "RemoteDevice");
        return request(4004, "configManager.getConfig", params);
    }

    private static JsonObject setConfig(int id, String name, JsonElement table) {
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.add("table", table);
        params.addProperty("options", "");
        return request(id, "configManager.setConfig", params);
    }

    private static JsonObject request(int id, String method, JsonElement params) {
        JsonObject request = new JsonObject();
        request.addProperty("method", method);
        request.add("params", params);
        request.addProperty("id", id);
        return request;
    }

    private static void send(String sn, JsonObject request) {
        MNJni.RequestWithMsgTunnel(sn, request.toString());
    }
}
