/*
 * Part of the cloud stand-in (see CloudServer): adding devices. The product catalogue and the
 * devices the factory made (serial number, verification code, already online) come from the data
 * file products.json beside this class; a serial number belongs to the product whose sn_prefix
 * it starts with.
 *   /api/v3/products/list            the products the app can add
 *   /api/v3/products/by_sn {sn}      the product of a serial number and whose the device is
 *                                    (bind_state 0 nobody's, 1 the caller's, 2 another account's,
 *                                    with bind_user); 5000 for a serial number the factory did not make
 *   /api/v3/devices/bind {sn, vn}    binds it to the caller: 5000 unknown, 5003 wrong code, 5001
 *                                    bound to another account; binding one's own again is fine
 *   /api/v3/devices/bind/report      what a camera said when it asked to be bound (kept)
 *   /api/v3/devices/info {sn}        one device of the caller's, as in the device list
 *   /api/v3/points/bind              add-device statistics (kept)
 *   /appv2/index.html                the help and feedback web page (DevHelpActivity): the app calls
 *                                    its $_feedback... functions; it opens prilalix:/// addresses for
 *                                    the app (scan a code, take a photo, close) and sends the form to
 *   /api/v3/feedback/h5              (kept)
 * Kept in the user's extra: "bind_reports", "bind_points", "h5_feedback".
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

class AdddevApi {

    static final int INVALID = 5000, BOUND_ELSEWHERE = 5001, WRONG_CODE = 5003;
    private static final JsonObject CATALOGUE = load();

    static void register(CloudServer server) {
        Store store = server.store;
        server.route("/api/v3/products/list", req -> {
            req.user();
            JsonArray data = new JsonArray();
            for (JsonElement p : CATALOGUE.getAsJsonArray("products")) {
                data.add(product(p.getAsJsonObject()));
            }
            JsonObject answer = CloudServer.ok();
            answer.add("data", data);
            return answer;
        });
        server.route("/api/v3/products/by_sn", req -> bySn(store, req.user(), req.need("sn")));
        server.route("/api/v3/devices/bind", req -> bind(store, req.user(), req.need("sn"), req.str("vn")));
        server.route("/api/v3/devices/bind/report", req -> keep(store, req, "bind_reports"));
        server.route("/api/v3/points/bind", req -> keep(store, req, "bind_points"));
        server.route("/api/v3/feedback/h5", req -> keep(store, req, "h5_feedback"));
        server.page("/appv2/index.html", req -> HELP_PAGE);
        server.route("/api/v3/devices/info", req -> {
            Store.User user = req.user();
            synchronized (store) {
                Store.Device d = store.devices.get(req.need("sn"));
                if (d == null || !store.devicesOf(user).contains(d)) {
                    throw new CloudServer.ApiError(SharedApi.NO_DEVICE, "no such device on this account");
                }
                JsonObject device = d.record.deepCopy();
                device.addProperty("id", d.id);
                device.addProperty("authority", user.id.equals(d.ownerId) ? 0 : 1);
                JsonObject answer = CloudServer.ok();
                answer.add("device", device);
                return answer;
            }
        });
    }

    private static JsonObject bySn(Store store, Store.User user, String sn) throws CloudServer.ApiError {
        JsonObject made = made(sn);
        JsonObject answer = product(productOf(sn));
        answer.addProperty("code", 2000);
        answer.addProperty("msg", "ok");
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            if (d == null) {
                answer.addProperty("bind_state", 0);
                answer.addProperty("online", made.has("online") ? made.get("online").getAsInt() : 0);
            } else {
                boolean mine = user.id.equals(d.ownerId);
                answer.addProperty("bind_state", mine ? 1 : 2);
                answer.addProperty("online", d.record.has("online") ? d.record.get("online").getAsInt() : 0);
                if (!mine) {
                    Store.User owner = store.users.get(d.ownerId);
                    JsonObject bindUser = new JsonObject();
                    bindUser.addProperty("phone", owner.phone);
                    bindUser.addProperty("email", owner.email);
                    answer.add("bind_user", bindUser);
                }
            }
        }
        return answer;
    }

    private static JsonObject bind(Store store, Store.User user, String sn, String vn) throws CloudServer.ApiError {
        JsonObject made = made(sn);
        if (!made.get("vn").getAsString().equalsIgnoreCase(vn == null ? "" : vn)) {
            throw new CloudServer.ApiError(WRONG_CODE, "vn error");
        }
        JsonObject config = productOf(sn).getAsJsonObject("product_config");
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            if (d != null && !user.id.equals(d.ownerId)) {
                throw new CloudServer.ApiError(BOUND_ELSEWHERE, "the device is bound to another account");
            }
            if (d == null) {
                int type = config.get("product_type").getAsInt();
                d = store.addDevice(user, sn, config.get("dev_default_name").getAsString(), type);
                d.record.addProperty("online", 1);
                d.record.addProperty("channels", type == 4 ? 4 : 1);
                d.record.add("support_ability", config.get("product_ability").deepCopy());
            }
        }
        return CloudServer.ok();
    }

    /** The factory's record of a serial number (5000 when it made none). */
    private static JsonObject made(String sn) throws CloudServer.ApiError {
        for (JsonElement e : CATALOGUE.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("sn").getAsString().equalsIgnoreCase(sn)) {
                return e.getAsJsonObject();
            }
        }
        throw new CloudServer.ApiError(INVALID, "invalid sn");
    }

    private static JsonObject productOf(String sn) throws CloudServer.ApiError {
        for (JsonElement e : CATALOGUE.getAsJsonArray("products")) {
            String prefix = e.getAsJsonObject().get("sn_prefix").getAsString();
            if (!prefix.isEmpty() && sn.toUpperCase().startsWith(prefix)) {
                return e.getAsJsonObject();
            }
        }
        throw new CloudServer.ApiError(INVALID, "invalid sn");
    }

    /** A product as the app reads it (its own ability is also the device's). */
    private static JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("sn_prefix");
        o.remove("id");
        o.add("device_ability", p.getAsJsonObject("product_config").get("product_ability"));
        return o;
    }

    /** Keeps the report under the user's key. */
    private static JsonObject keep(Store store, Req req, String key) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            if (!user.extra.has(key)) {
                user.extra.add(key, new JsonArray());
            }
            user.extra.getAsJsonArray(key).add(req.body.deepCopy());
        }
        return CloudServer.ok();
    }

    /** The help page: a feedback form, or (devTip 2) an unbind request with two photos. */
    private static final String HELP_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
            + "<meta name='viewport' content='width=device-width'><title>Help</title><style>"
            + "body{font-family:sans-serif;margin:16px;color:#222}input,textarea{width:100%;box-sizing:border-box;"
            + "font-size:15px;margin:6px 0}a{color:#1E6FD9}img{width:64px;height:64px;margin:4px}.off{display:none}"
            + "</style></head><body><h3 id='title'>Help and feedback</h3><p id='offline' class='off'>The device"
            + " cannot reach the network: check its power and cable or Wi-Fi, restart it, then add it again.</p>"
            + "<form id='form' onsubmit='send();return false'><label>Serial number</label><input id='sn'>"
            + "<a href='prilalix:///activateCamera///QRCode'>Scan the device's QR code</a>"
            + "<div id='untie' class='off'><p>Ask for this device to be removed from the other account."
            + " Add a photo of your ID and one of the device's label.</p>"
            + "<a href='prilalix:///activateCamera///idCardImage'>ID photo</a> <img id='idImg' class='off'> "
            + "<a href='prilalix:///activateCamera///deviceImage'>Label photo</a> <img id='devImg' class='off'></div>"
            + "<label>What happened?</label><textarea id='content' rows='5'></textarea>"
            + "<a href='prilalix:///activateCamera///description'>Add a picture</a><div id='pics'></div>"
            + "<input type='submit' value='Send'></form><p id='sent' class='off'>Thank you, we have received it."
            + " <a href='prilalix:///closeWebView'>Close</a></p><script>"
            + "var auth={},kind='feedback',images=[];if(!location.hash)location.hash='/';"
            + "function $(id){return document.getElementById(id)}"
            + "function creds(k,s,t){if(k){auth={app_key:k,app_secret:s,access_token:t}}}"
            + "function $_feedback(k,s,t,scanned,sn){creds(k,s,t);if(scanned)$('sn').value=scanned;if(sn)$('sn').value=sn}"
            + "function $_feedback_own(text){var m={};text.split(',').forEach(function(p){var i=p.indexOf(':');"
            + "m[p.substring(0,i)]=p.substring(i+1)});creds(m.appKey,m.appSecret,m.accessToken)}"
            + "function pic(id,src){$(id).src=src;$(id).className='';images.push(src)}"
            + "function $_feedback_untie(a,b,k,s,t,sn){if(k){creds(k,s,t);kind='unbind';$('sn').value=sn;"
            + "$('untie').className='';$('title').textContent='Unbind request';return}if(a)pic('idImg',a);if(b)pic('devImg',b)}"
            + "function $_feedback_desc(list){list.forEach(function(src){var i=document.createElement('img');"
            + "i.src=src;$('pics').appendChild(i);images.push(src)})}"
            + "function $_mnDispatch(what,k,s,t){creds(k,s,t);$('offline').className=''}"
            + "function send(){var body=Object.assign({kind:kind,sn:$('sn').value,content:$('content').value,"
            + "images:images},auth);fetch('/api/v3/feedback/h5',{method:'POST',headers:{'Content-Type':"
            + "'application/json'},body:JSON.stringify(body)}).then(function(r){return r.json()}).then(function(a){"
            + "if(a.code==2000){$('form').className='off';$('sent').className=''}else{alert(a.msg)}})}"
            + "</script></body></html>";

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(AdddevApi.class.getResourceAsStream("products.json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("products.json", e);
        }
    }
}
