/*
 * Part of the camera SDK stand-in (MNSDK): the camera's side of the message tunnel. A request is a
 * JSON-RPC object {"id":n,"method":..,"params":..}; the reply echoes the id:
 *   configManager.getConfig {name}          -> {"id","result":true,"params":{"table":<stored value>}}
 *                                              (unknown name: result false, error)
 *   configManager.setConfig {name,table}    -> stores table under name; {"id","result":true}
 *   system.multicall [req,..]               -> {"id","result":true,"params":["<reply json>",..]}
 *   magicBox.getProductDefinition {name}    -> {"params":{"definition":<ProductDefinition.name>}}
 *   magicBox.reboot                         -> result true; the camera is off line for REBOOT_MS
 *   storage.getNames, storage.factory.getCollect -> {"params":["/dev/mmc0"]} or params null without a card
 *   storage.getDevice {name}                -> {"result":<device pointer>} (0 without a card)
 *   devStorage.getDeviceInfo {pointer}      -> {"params":{"device":{"state":"Running"|"Error","partitions":
 *                                              [{"fileSystem":"zlfs","mountOn":"/mnt/sd","total":n}]}}}
 *   storage.getDirectory {path}             -> {"result":<directory pointer>} (0 on failure)
 *   workDirectory.getFreeSpace {pointer}    -> {"params":{"freeSpace":n}}
 *   devStorage.formatPartition              -> result true, card emptied
 *   mediaFileFind.findFile {channel,startTime,endTime} -> the card's recordings in the range:
 *                                              {"params":{"found":n,"infos":[{"channel","startTime",
 *                                              "endTime","type"}]}}; result false without a card
 *   workDirectory.releaseDirectory, devStorage.releaseDevice, global.keepAlive, magicBox.keepAlive
 *                                           -> result true
 *   netApp.redial                           -> result true; the camera is off line for REBOOT_MS
 *   upgrader.getState                       -> {"params":{"state":..,"progress":0..100}}
 *   upgrader.confirm                        -> result true; a finished upgrade's state is cleared
 *   devPower.getState, magicBox.getPowerState -> {"params":{"state":{"battery":[{"percent":n,"charging":b}]}}}
 * A recorder (channels > 1) also answers, from its channel table (Camera.ipcs):
 *   configManager.getConfig {name:"RemoteDevice"} -> {"params":{"table":{"Cam_<i>":{"Enable":b,"NetLogin":0|1}}}}
 *   wirelessPair.start                      -> result true, and cameras in range (Camera.nearby) join
 *                                              free channels shortly; no free channel: error code 401
 *   wirelessPair.stop                       -> result true
 *   remoteDevice.getStatus                  -> {"params":{"status":[{"device":id,"channel":i},..]}}
 *   remoteDevice.remove {device}            -> frees its channel; result false for an unknown device
 *   remoteDevice.changeChannel {device,channel} -> moves it to channel (0-based; swaps with a camera
 *                                              there); result false for an unknown device or channel
 *   faceLib.*                               -> the attendance camera's face library, see FaceLib
 * Names are paths into the settings store ("VideoInOptions[0].DayNightColor"); see Camera for the
 * names a fresh camera has. Not the vendor's code.
 */
package MNSDK.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Tunnel {

    private static final long DEVICE_POINTER = 0x2f61a4c8L, DIR_POINTER = 0x2f61b010L;

    /** The camera's reply to one request (a JSON text), computed from its current state. */
    public static String call(String sn, String request) {
        JsonObject req;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return "{\"result\":false,\"error\":{\"code\":-32700,\"message\":\"Parse error\"}}";
        }
        return answer(Camera.of(sn), req).toString();
    }

    static JsonObject answer(Camera cam, JsonObject req) {
        JsonObject reply = new JsonObject();
        if (req.has("id")) {
            reply.add("id", req.get("id"));
        }
        String method = req.has("method") ? req.get("method").getAsString() : "";
        JsonElement params = req.has("params") ? req.get("params") : JsonNull.INSTANCE;
        JsonObject p = params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
        if (method.startsWith("faceLib.")) {
            reply.addProperty("result", true);
            reply.add("params", FaceLib.answer(cam, method, p));
            return reply;
        }
        JsonObject out = new JsonObject();
        boolean ok = true;
        String error = method + " failed";
        int code = 268959743;
        switch (method) {
            case "configManager.getConfig": {
                String name = p.get("name").getAsString();
                JsonElement value = cam.channels > 1 && "RemoteDevice".equals(name) ? cam.remoteTable() : cam.get(name);
                ok = value != null;
                if (ok) {
                    out.add("table", value);
                } else {
                    error = "No such config: " + p.get("name").getAsString();
                }
                break;
            }
            case "configManager.setConfig":
                cam.set(p.get("name").getAsString(), p.has("table") ? p.get("table") : JsonNull.INSTANCE);
                out = null;
                break;
            case "system.multicall": {
                JsonArray replies = new JsonArray();
                for (JsonElement one : params.getAsJsonArray()) {
                    replies.add(answer(cam, one.getAsJsonObject()).toString());
                }
                reply.addProperty("result", true);
                reply.add("params", replies);
                return reply;
            }
            case "magicBox.getProductDefinition": {
                JsonElement def = cam.get("ProductDefinition." + p.get("name").getAsString());
                out.add("definition", def == null ? new com.google.gson.JsonPrimitive(false) : def);
                break;
            }
            case "magicBox.reboot":
            case "netApp.redial":
                cam.online = false;
                cam.link = Camera.UNEXIST;
                Dispatcher.later(Camera.REBOOT_MS, () -> cam.setOnline(true));
                out = null;
                break;
            case "storage.getNames":
            case "storage.factory.getCollect":
                reply.addProperty("result", true);
                reply.add("params", cam.tfCard ? JsonParser.parseString("[\"/dev/mmc0\"]") : JsonNull.INSTANCE);
                return reply;
            case "storage.getDevice":
                reply.addProperty("result", cam.tfCard ? DEVICE_POINTER : 0);
                return reply;
            case "storage.getDirectory":
                reply.addProperty("result", cam.tfCard ? DIR_POINTER : 0);
                return reply;
            case "devStorage.getDeviceInfo": {
                ok = cam.tfCard;
                JsonObject part = new JsonObject();
                part.addProperty("fileSystem", "zlfs");
                part.addProperty("mountOn", "/mnt/sd");
                part.addProperty("total", cam.tfTotal);
                JsonArray parts = new JsonArray();
                parts.add(part);
                JsonObject device = new JsonObject();
                device.addProperty("state", "NeedFormat".equals(cam.tfState) ? "Error" : "Running");
                device.add("partitions", parts);
                out.add("device", device);
                break;
            }
            case "workDirectory.getFreeSpace":
                ok = cam.tfCard;
                out.addProperty("freeSpace", cam.tfFree);
                break;
            case "devStorage.formatPartition":
                ok = cam.tfCard;
                cam.tfFree = cam.tfTotal;
                cam.tfState = cam.tfCard ? "Normal" : cam.tfState;
                cam.tfRecords.clear();
                out = null;
                break;
            case "mediaFileFind.findFile": {
                ok = cam.tfCard && "Normal".equals(cam.tfState);
                JsonArray infos = cam.findRecords(p.get("channel").getAsInt(), Task.time(p.get("startTime").getAsString()),
                        Task.time(p.get("endTime").getAsString()) + 1000);
                out.addProperty("found", infos.size());
                out.add("infos", infos);
                break;
            }
            case "workDirectory.releaseDirectory":
            case "devStorage.releaseDevice":
            case "global.keepAlive":
            case "magicBox.keepAlive":
                out = null;
                break;
            case "upgrader.confirm":
                if ("Succeeded".equals(cam.upgradeState)) {
                    cam.upgradeState = "";
                }
                out = null;
                break;
            case "upgrader.getState":
                out.addProperty("state", cam.upgradeState);
                out.addProperty("progress", cam.upgradeProgress);
                break;
            case "devPower.getState":
            case "magicBox.getPowerState":
                out = JsonParser.parseString("{\"state\":{\"battery\":[{\"percent\":" + cam.battery
                        + ",\"charging\":false}]}}").getAsJsonObject();
                break;
            case "wirelessPair.start":
                ok = cam.channels > 1 && cam.freeChannel() >= 0;
                if (ok) {
                    cam.pairing = true;
                    Dispatcher.later(500, cam::pairNearby);
                } else {
                    code = 401;
                    error = "No free channel";
                }
                out = null;
                break;
            case "wirelessPair.stop":
                cam.pairing = false;
                out = null;
                break;
            case "remoteDevice.getStatus":
                ok = cam.channels > 1;
                out.add("status", cam.remoteStatus());
                break;
            case "remoteDevice.remove":
                ok = cam.ipcs.values().remove(p.get("device").getAsString());
                out = null;
                break;
            case "remoteDevice.changeChannel":
                ok = cam.moveIpc(p.get("device").getAsString(), p.get("channel").getAsInt());
                out = null;
                break;
            default:
                ok = false;
                error = "Unsupported: " + method;
        }
        reply.addProperty("result", ok);
        if (!ok) {
            JsonObject fault = new JsonObject();
            fault.addProperty("code", code);
            fault.addProperty("message", error);
            reply.add("error", fault);
        } else if (out != null) {
            reply.add("params", out);
        }
        return reply;
    }
}
