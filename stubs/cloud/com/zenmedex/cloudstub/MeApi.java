/*
 * Part of the cloud stand-in (see CloudServer): the Me tab. The profile (nickname, avatar, linking
 * a phone number or e-mail address with a code, moving the account to a new one), the arming
 * mode, linked QQ / WeChat accounts, feedback, service notices and their pages, the app's newest
 * release and its APK, adverts, and sharing a device: its users, invitations by account or QR
 * code (accepted with their code), rights, and its share history.
 *
 * Codes are "sent" through Store.sendCode with purposes "bind" (linking) and "move" (moving the
 * account). Kept per user in User.extra: "avatar_version", "pushenable", "sleepenable",
 * "sleep_time_range", "third_QQ" / "third_WeChat" (the linked identity, as AccountApi keeps it).
 * Kept per device in its record: "invites" [{id, code, phone, email, user_id, authority, time,
 * expire_time}] (account invitations carry phone or e-mail; QR ones neither), "share_history"
 * [{phone, email, avatar, time}] newest first, "share_limit" (users the plan allows, default 3),
 * "share_end_time" (ms, end of a bought sharing plan), and DeviceApi's "share_authority".
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeApi {

    static final int USED_EMAIL = 5001;
    static final int USED_PHONE = 5002;
    static final long INVITE_VALID = 24 * 3600 * 1000L;

    private final Store store;
    /** service notices: {id, alarm_type, sub_alarm_type, title, content, time, page (HTML or absent)} */
    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    /** feedback received: {user_id, content, time} */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** adverts by category code (app_loading, app_banner, app_servernotice) */
    public final Map<String, JsonArray> adverts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** the newest app release and its APK */
    public volatile String release = "2.1.0";
    /**
     * The download served at /files/app.apk is these few bytes of plain text, not an Android
     * package, which is a ZIP archive, so an installer handed it finds no valid APK.
     */
    public volatile byte[] apk = "stand-in APK of the newest release".getBytes(StandardCharsets.UTF_8);
    /** how often the APK was downloaded */
    public volatile int apkDownloads;
    /** while the service is being updated (GetServerStatusHelper) */
    public volatile boolean updating;
    private int nextNotice = 1;

    private MeApi(Store store) {
        this.store = store;
    }

    static MeApi register(CloudServer server) {
        MeApi api = new MeApi(server.store);
        server.route("/api/v3/users/info", api::info);
        server.route("/api/v3/users/info/modify", api::modify);
        server.route("/api/v3/users/bind", api::bind);
        server.route("/api/v3/users/avatar", api::avatar);
        server.file("/files/avatar", "image/jpeg", req -> {
            byte[] bytes = api.avatars.get(req.need("id"));
            if (bytes == null) {
                throw new CloudServer.ApiError(404, "no avatar");
            }
            return bytes;
        });
        server.route("/api/v3/users/move/code", api::moveCode);
        server.route("/api/v3/users/move", api::move);
        server.route("/api/v3/users/pushconfig/get", api::pushConfig);
        server.route("/api/v3/users/pushconfig/set", api::setPushConfig);
        server.route("/api/v3/users/third/types", api::thirdTypes);
        server.route("/api/v3/users/third/link", api::thirdLink);
        server.route("/api/v3/users/third/unlink", api::thirdUnlink);
        server.route("/api/v3/users/feedback", api::feedback);
        server.route("/api/v3/app/version", api::version);
        server.file("/files/app.apk", "application/vnd.android.package-archive", req -> {
            api.apkDownloads++;
            return api.apk;
        });
        server.route("/api/v3/notices", api::notices);
        server.route("/api/v3/notices/sub", api::noticesSub);
        server.page("/h5/notice", api::noticePage);
        server.route("/api/v3/adverts", req -> {
            req.app();
            JsonArray list = new JsonArray();
            JsonObject category = new JsonObject();
            JsonArray ads = api.adverts.get(req.need("category_codes"));
            category.add("adverts", ads == null ? new JsonArray() : ads.deepCopy());
            list.add(category);
            JsonObject o = CloudServer.ok();
            o.add("list", list);
            return o;
        });
        server.route("/api/v3/server/getstatus", req -> {
            req.app();
            JsonObject o = CloudServer.ok();
            o.addProperty("status", api.updating ? 1 : 0);
            return o;
        });
        server.route("/api/v3/server/cluster", req -> {
            req.user();
            JsonObject o = CloudServer.ok();
            o.addProperty("cluster", "current");
            o.addProperty("host", req.header("Host"));
            return o;
        });
        server.route("/api/v3/devices/share/users", api::shareUsers);
        server.route("/api/v3/devices/share/invite", api::invite);
        server.route("/api/v3/devices/share/accept", api::accept);
        server.route("/api/v3/devices/share/permission", api::permission);
        server.route("/api/v3/devices/share/history", api::history);
        return api;
    }

    private static String base(Req req) {
        return "http://" + req.header("Host");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /* ---- profile ---- */

    JsonObject info(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonObject u = new JsonObject();
        synchronized (store) {
            u.addProperty("nickname", user.nickname);
            u.addProperty("email", user.email);
            u.addProperty("phone", user.phone);
            if (user.extra.has("avatar_version")) {
                u.addProperty("avatar", base(req) + "/files/avatar?id=" + user.id + "&v=" + user.extra.get("avatar_version").getAsInt());
            }
        }
        JsonObject o = CloudServer.ok();
        o.add("user", u);
        return o;
    }

    /** A nickname is saved; a phone number or e-mail address is sent a "bind" code. */
    JsonObject modify(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String nickname = req.str("nickname");
        String phone = req.str("phone");
        String email = req.str("email");
        if (!empty(nickname)) {
            synchronized (store) {
                user.nickname = nickname;
            }
            return info(req);
        }
        String account = !empty(email) ? email : phone;
        if (empty(account)) {
            throw new CloudServer.ApiError(4000, "incorrect format: nothing to change");
        }
        notTaken(user, account);
        synchronized (store) {
            if (!empty(phone) && empty(email)) {
                user.extra.addProperty("bind_country_code", req.str("country_code"));
            }
        }
        store.sendCode(account, "bind");
        return CloudServer.ok();
    }

    /** 5001 when another account has the e-mail address, 5002 the phone number. */
    private void notTaken(Store.User user, String account) throws CloudServer.ApiError {
        Store.User other = store.findUser(account);
        if (other != null && other != user) {
            throw account.contains("@") ? new CloudServer.ApiError(USED_EMAIL, "e-mail already used")
                    : new CloudServer.ApiError(USED_PHONE, "phone already used");
        }
    }

    JsonObject bind(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String email = req.str("email");
        String account = !empty(email) ? email : req.need("phone");
        notTaken(user, account);
        if (!store.useCode(account, "bind", req.str("code"))) {
            throw new CloudServer.ApiError(5000, "verification code error");
        }
        synchronized (store) {
            if (account.equals(email)) {
                user.email = account;
            } else {
                user.phone = account;
                if (user.extra.has("bind_country_code") && !user.extra.get("bind_country_code").isJsonNull()) {
                    user.countryCode = user.extra.get("bind_country_code").getAsString();
                }
            }
        }
        return CloudServer.ok();
    }

    JsonObject avatar(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(req.need("avatar"));
        } catch (IllegalArgumentException e) {
            throw new CloudServer.ApiError(4000, "incorrect format: avatar");
        }
        avatars.put(user.id, bytes);
        synchronized (store) {
            JsonElement v = user.extra.get("avatar_version");
            user.extra.addProperty("avatar_version", v == null ? 1 : v.getAsInt() + 1);
        }
        return CloudServer.ok();
    }

    /** The picture uploaded last for the user, or null. */
    public byte[] avatarOf(Store.User user) {
        return avatars.get(user.id);
    }

    /** Moving the account: a "move" code to the new phone number or e-mail address. */
    JsonObject moveCode(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String account = moveTarget(req);
        notTaken(user, account);
        store.sendCode(account, "move");
        return CloudServer.ok();
    }

    /** 5001: wrong code; 5002: another account has it. */
    JsonObject move(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String account = moveTarget(req);
        if (store.findUser(account) != null && store.findUser(account) != user) {
            throw new CloudServer.ApiError(5002, "account already used");
        }
        if (!store.useCode(account, "move", req.str("code"))) {
            throw new CloudServer.ApiError(5001, "verification code error");
        }
        synchronized (store) {
            if (account.contains("@")) {
                user.email = account;
            } else {
                user.phone = account;
                user.countryCode = req.str("country_code");
            }
        }
        return CloudServer.ok();
    }

    private static String moveTarget(Req req) throws CloudServer.ApiError {
        String email = req.str("email");
        return !empty(email) ? email : req.need("phone");
    }

    /* ---- arming mode, linked accounts, feedback ---- */

    JsonObject pushConfig(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonObject config = new JsonObject();
        synchronized (store) {
            config.addProperty("pushenable", user.extra.has("pushenable") ? user.extra.get("pushenable").getAsInt() : 1);
            config.addProperty("sleepenable", user.extra.has("sleepenable") ? user.extra.get("sleepenable").getAsInt() : 0);
            config.add("sleep_time_range", user.extra.has("sleep_time_range") ? user.extra.get("sleep_time_range").deepCopy() : new JsonArray());
        }
        JsonObject o = CloudServer.ok();
        o.add("pushconfig", config);
        return o;
    }

    JsonObject setPushConfig(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        int pushenable = Integer.parseInt(req.need("pushenable"));
        if (pushenable != 0 && pushenable != 1) {
            throw new CloudServer.ApiError(4000, "incorrect format: pushenable");
        }
        synchronized (store) {
            user.extra.addProperty("pushenable", pushenable);
            user.extra.addProperty("sleepenable", req.str("sleepenable") == null ? 0 : Integer.parseInt(req.str("sleepenable")));
            JsonElement range = req.body.get("sleep_time_range");
            user.extra.add("sleep_time_range", range == null || range.isJsonNull() ? new JsonArray() : range);
        }
        return CloudServer.ok();
    }

    JsonObject thirdTypes(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String type : new String[]{"QQ", "WeChat"}) {
                if (user.extra.has("third_" + type)) {
                    data.add(type);
                }
            }
        }
        JsonObject o = CloudServer.ok();
        o.add("data", data);
        return o;
    }

    /** 3003 when the QQ / WeChat identity is linked to another account. */
    JsonObject thirdLink(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String key = "third_" + req.need("third_party_type");
        String identity = req.need("third_code");
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u != user && u.extra.has(key) && u.extra.get(key).getAsString().equals(identity)) {
                    throw new CloudServer.ApiError(3003, "already linked to another account");
                }
            }
            user.extra.addProperty(key, identity);
        }
        return CloudServer.ok();
    }

    JsonObject thirdUnlink(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            if (user.extra.remove("third_" + req.need("third_party_type")) == null) {
                throw new CloudServer.ApiError(5001, "not linked");
            }
        }
        return CloudServer.ok();
    }

    /** 4000 when the text is longer than 500 characters. */
    JsonObject feedback(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String content = req.need("content");
        if (content.length() > 500) {
            throw new CloudServer.ApiError(4000, "content too long");
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", user.id);
        f.addProperty("content", content);
        f.addProperty("time", System.currentTimeMillis());
        feedback.add(f);
        return CloudServer.ok();
    }

    /* ---- app release ---- */

    /** The newest release when it is newer than the asked version, else no "app". */
    JsonObject version(Req req) throws CloudServer.ApiError {
        req.app();
        JsonObject o = CloudServer.ok();
        if (compareVersions(release, req.need("version")) > 0) {
            JsonObject app = new JsonObject();
            app.addProperty("force_version", release);
            app.addProperty("url", base(req) + "/files/app.apk");
            o.add("app", app);
        }
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /* ---- service notices ---- */

    /** A new notice of a kind; page: its web page's HTML body, or null. */
    public synchronized JsonObject addNotice(int alarmType, int subAlarmType, String title, String content, String page) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextNotice++);
        n.addProperty("alarm_type", alarmType);
        n.addProperty("sub_alarm_type", subAlarmType);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("time", System.currentTimeMillis());
        if (page != null) {
            n.addProperty("page", page);
        }
        notices.add(0, n);
        return n;
    }

    /** Per kind, its newest notice; count: all notices. */
    JsonObject notices(Req req) throws CloudServer.ApiError {
        req.user();
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        for (JsonObject n : notices) {
            String kind = n.get("alarm_type").getAsInt() + "/" + n.get("sub_alarm_type").getAsInt();
            if (!kinds.containsKey(kind)) {
                JsonObject k = new JsonObject();
                for (String key : new String[]{"alarm_type", "sub_alarm_type", "title", "content", "time"}) {
                    k.add(key, n.get(key));
                }
                kinds.put(kind, k);
            }
        }
        JsonArray list = new JsonArray();
        kinds.values().forEach(list::add);
        JsonObject o = CloudServer.ok();
        o.addProperty("count", notices.size());
        o.add("system_news", list);
        return o;
    }

    /** Page page_start (from 0) of page_size notices of one kind, newest first. */
    JsonObject noticesSub(Req req) throws CloudServer.ApiError {
        req.user();
        int type = Integer.parseInt(req.need("alarm_type"));
        int sub = Integer.parseInt(req.need("sub_alarm_type"));
        int page = Integer.parseInt(req.need("page_start"));
        int size = Integer.parseInt(req.need("page_size"));
        List<JsonObject> ofKind = new ArrayList<>();
        for (JsonObject n : notices) {
            if (n.get("alarm_type").getAsInt() == type && n.get("sub_alarm_type").getAsInt() == sub) {
                ofKind.add(n);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(ofKind.size(), (page + 1) * size); i++) {
            JsonObject n = ofKind.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"title", "content", "time"}) {
                item.add(key, n.get(key));
            }
            if (n.has("page")) {
                item.addProperty("url", base(req) + "/h5/notice?id=" + n.get("id").getAsInt());
            }
            list.add(item);
        }
        JsonObject o = CloudServer.ok();
        o.add("system_news", list);
        return o;
    }

    String noticePage(Req req) throws CloudServer.ApiError {
        String id = req.need("id");
        for (JsonObject n : notices) {
            if (n.get("id").getAsString().equals(id) && n.has("page")) {
                return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>"
                        + escape(n.get("title").getAsString()) + "</h3>" + n.get("page").getAsString() + "</body></html>";
            }
        }
        throw new CloudServer.ApiError(404, "no such notice");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /* ---- sharing ---- */

    private Store.Device owned(Store.User user, String deviceId) throws CloudServer.ApiError {
        for (Store.Device d : store.devicesOf(user)) {
            if (d.id.equals(deviceId) || d.sn.equals(deviceId)) {
                if (!user.id.equals(d.ownerId)) {
                    throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "only the owner may do this");
                }
                return d;
            }
        }
        throw new CloudServer.ApiError(SharedApi.NO_DEVICE, "no such device on this account");
    }

    private static JsonArray array(JsonObject record, String key) {
        if (!record.has(key)) {
            record.add(key, new JsonArray());
        }
        return record.getAsJsonArray(key);
    }

    private static int limit(Store.Device d) {
        return d.record.has("share_limit") ? d.record.get("share_limit").getAsInt() : 3;
    }

    /** Account invitations still open (not expired). */
    private static List<JsonObject> openInvites(Store.Device d, boolean withAccount) {
        List<JsonObject> open = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : array(d.record, "invites")) {
            JsonObject i = e.getAsJsonObject();
            boolean account = i.has("user_id");
            if (i.get("expire_time").getAsLong() > now && (!withAccount || account)) {
                open.add(i);
            }
        }
        return open;
    }

    JsonObject shareUsers(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonArray users = new JsonArray();
        JsonObject o = CloudServer.ok();
        synchronized (store) {
            Store.Device d = owned(user, req.need("device_id"));
            JsonObject rights = d.record.has("share_authority") ? d.record.getAsJsonObject("share_authority") : new JsonObject();
            for (String id : d.sharedWith) {
                Store.User u = store.users.get(id);
                JsonObject s = new JsonObject();
                s.addProperty("id", id);
                s.addProperty("device_id", d.id);
                s.addProperty("phone", u.phone);
                s.addProperty("email", u.email);
                s.addProperty("avatar", avatars.containsKey(id) ? base(req) + "/files/avatar?id=" + id : null);
                s.addProperty("authority", rights.has(id) ? rights.get(id).getAsInt() : 1);
                s.addProperty("state", 1);
                s.addProperty("use_state", 1);
                users.add(s);
            }
            for (JsonObject i : openInvites(d, true)) {
                JsonObject s = new JsonObject();
                s.add("id", i.get("id"));
                s.addProperty("device_id", d.id);
                s.add("phone", i.get("phone"));
                s.add("email", i.get("email"));
                s.add("authority", i.get("authority"));
                s.addProperty("state", 0);
                s.addProperty("use_state", 1);
                users.add(s);
            }
            o.addProperty("limit", limit(d));
            long end = d.record.has("share_end_time") ? d.record.get("share_end_time").getAsLong() : 0;
            o.addProperty("remain_time", Math.max(0, end - System.currentTimeMillis()));
        }
        o.add("shareUserBeen", users);
        return o;
    }

    /**
     * An invitation: for the account (phone or e-mail) when given, else for a QR code. 5001 no such
     * account, 5004 it has the device already (or is invited), 5006 the plan's users are used up.
     */
    JsonObject invite(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String account = req.str("account");
        int authority = req.str("authority") == null ? 1 : Integer.parseInt(req.str("authority"));
        JsonObject invite = new JsonObject();
        synchronized (store) {
            Store.Device d = owned(user, req.need("device_id"));
            if (d.sharedWith.size() + openInvites(d, true).size() >= limit(d)) {
                throw new CloudServer.ApiError(5006, "sharing limit reached");
            }
            if (!empty(account)) {
                Store.User friend = store.findUser(account);
                if (friend == null) {
                    throw new CloudServer.ApiError(5001, "no such account");
                }
                boolean invited = false;
                for (JsonObject i : openInvites(d, true)) {
                    invited |= i.get("user_id").getAsString().equals(friend.id);
                }
                if (friend == user || d.sharedWith.contains(friend.id) || invited) {
                    throw new CloudServer.ApiError(5004, "already shared with this account");
                }
                invite.addProperty("user_id", friend.id);
                invite.addProperty(account.contains("@") ? "email" : "phone", account);
                remember(d, friend, account);
            }
            long now = System.currentTimeMillis();
            invite.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            invite.addProperty("code", String.format("%08d", Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L)));
            invite.addProperty("authority", authority);
            invite.addProperty("time", now);
            invite.addProperty("expire_time", now + INVITE_VALID);
            array(d.record, "invites").add(invite);
        }
        JsonObject o = CloudServer.ok();
        o.add("invite_code", invite.get("code"));
        o.add("expire_time", invite.get("expire_time"));
        return o;
    }

    /** The share history: the account newest first, once. */
    private void remember(Store.Device d, Store.User friend, String account) {
        JsonArray history = array(d.record, "share_history");
        JsonArray kept = new JsonArray();
        JsonObject h = new JsonObject();
        h.addProperty(account.contains("@") ? "email" : "phone", account);
        h.addProperty("avatar", avatars.containsKey(friend.id) ? "/files/avatar?id=" + friend.id : null);
        h.addProperty("time", System.currentTimeMillis());
        kept.add(h);
        for (JsonElement e : history) {
            JsonObject o = e.getAsJsonObject();
            if (!account.equals(o.has("email") ? o.get("email").getAsString() : o.get("phone").getAsString())) {
                kept.add(o);
            }
        }
        d.record.add("share_history", kept);
    }

    /** The signed-in user accepts an invitation by its code (from the QR code or typed). */
    JsonObject accept(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String code = req.need("invite_code");
        synchronized (store) {
            for (Store.Device d : store.devices.values()) {
                JsonArray invites = array(d.record, "invites");
                for (int i = 0; i < invites.size(); i++) {
                    JsonObject invite = invites.get(i).getAsJsonObject();
                    if (!invite.get("code").getAsString().equals(code)
                            || invite.get("expire_time").getAsLong() < System.currentTimeMillis()) {
                        continue;
                    }
                    if (invite.has("user_id") && !invite.get("user_id").getAsString().equals(user.id)
                            || user.id.equals(d.ownerId) || d.ownerId == null) {
                        throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "this invitation is not for this account");
                    }
                    invites.remove(i);
                    d.sharedWith.add(user.id);
                    if (!d.record.has("share_authority")) {
                        d.record.add("share_authority", new JsonObject());
                    }
                    d.record.getAsJsonObject("share_authority").add(user.id, invite.get("authority"));
                    return CloudServer.ok();
                }
            }
        }
        throw new CloudServer.ApiError(5001, "invalid or expired invitation code");
    }

    JsonObject permission(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String userId = req.need("user_id");
        int authority = Integer.parseInt(req.need("authority"));
        synchronized (store) {
            Store.Device d = owned(user, req.need("device_id"));
            if (!d.sharedWith.contains(userId)) {
                throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "not shared with this user");
            }
            if (!d.record.has("share_authority")) {
                d.record.add("share_authority", new JsonObject());
            }
            d.record.getAsJsonObject("share_authority").addProperty(userId, authority);
        }
        return CloudServer.ok();
    }

    JsonObject history(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        int size = req.str("size") == null ? 5 : Integer.parseInt(req.str("size"));
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonArray history = array(owned(user, req.need("sn")).record, "share_history");
            for (int i = 0; i < Math.min(size, history.size()); i++) {
                JsonObject h = history.get(i).getAsJsonObject().deepCopy();
                if (h.has("avatar") && !h.get("avatar").isJsonNull()) {
                    h.addProperty("avatar", base(req) + h.get("avatar").getAsString());
                }
                list.add(h);
            }
        }
        JsonObject o = CloudServer.ok();
        o.add("list", list);
        return o;
    }
}
