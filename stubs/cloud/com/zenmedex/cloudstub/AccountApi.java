/*
 * Part of the cloud stand-in (see CloudServer): accounts, sign-in and verification codes.
 *
 * Codes are "sent" through Store.sendCode, per purpose: "signup", "login" (SMS log-in), "reset"
 * (forgotten password) and "third" (QQ / WeChat binding). A QQ or WeChat authorisation
 * ("third_code") stands here for the third-party identity itself: the stand-in cannot ask Tencent
 * which user it belongs to.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

    private final Store store;
    /** sign-up sessions (the cookie a validated code gives): id -> {account, code} */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    /** sign-up statistics reported by the app */
    final List<JsonObject> registerPoints = new ArrayList<>();

    private AccountApi(Store store) {
        this.store = store;
    }

    static void register(CloudServer server) {
        AccountApi api = new AccountApi(server.store);
        server.route("/api/v3/users/signup/code", api::signupCode);
        server.route("/api/v3/users/signup/validate", api::validate);
        server.route("/api/v3/users/signup", api::signup);
        server.route("/api/v3/users/signin", api::signin);
        server.route("/api/v3/user/domain_area", api::domainArea);
        server.route("/api/v3/users/sms/code", api::smsCode);
        server.route("/api/v3/users/sms/signin", api::smsSignin);
        server.route("/api/v3/users/sms/refresh", api::refresh);
        server.route("/api/v3/users/signup/find_passwd", api::resetCode);
        server.route("/api/v3/users/reset_passwd", api::resetCodeBySession);
        server.route("/api/v3/users/signup/reset_passwd", api::resetPassword);
        server.route("/api/v3/users/change_passwd", api::changePassword);
        server.route("/api/v3/users/signout", api::signout);
        server.route("/api/v1/push/register", api::pushRegister);
        server.route("/api/v1/push/unregister", api::pushUnregister);
        server.route("/api/v3/users/third/account", api::thirdAccount);
        server.route("/api/v3/users/third/bind", api::thirdBind);
        server.route("/api/v3/users/third/signin", api::thirdSignin);
        server.route("/api/v3/points/register", api::registerPoint);
    }

    /** The e-mail address if one is given, else the phone number (4000 without either). */
    private static String account(Req req) throws CloudServer.ApiError {
        String email = req.str("email");
        return email != null && !email.isEmpty() ? email : req.need("phone");
    }

    /** 6 to 20 letters and digits, with at least one of each (else 4000). */
    private static String password(Req req) throws CloudServer.ApiError {
        String pwd = req.str("password");
        if (pwd == null || !pwd.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}")) {
            throw new CloudServer.ApiError(4000, "incorrect format: password");
        }
        return pwd;
    }

    private Store.User known(String account) throws CloudServer.ApiError {
        Store.User user = store.findUser(account);
        if (user == null) {
            throw new CloudServer.ApiError(5001, "not registered");
        }
        return user;
    }

    private static void notUsed(Store.User user, String account) throws CloudServer.ApiError {
        if (user != null) {
            throw account.contains("@") ? new CloudServer.ApiError(5002, "e-mail already used")
                    : new CloudServer.ApiError(5003, "phone already used");
        }
    }

    private static void code(boolean matches) throws CloudServer.ApiError {
        if (!matches) {
            throw new CloudServer.ApiError(5000, "verification code error");
        }
    }

    /** A new session for the user: access token, IDM token and user id. */
    private JsonObject session(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.newToken(user));
        o.addProperty("idm_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("user_id", user.id);
        return o;
    }

    /** A new refresh pair for logging in again without password; refreshId may be "". */
    private String newRefresh(Store.User user, String refreshId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (store) {
            user.extra.addProperty("refresh_code", code);
            user.extra.addProperty("refresh_id", refreshId);
        }
        return code;
    }

    private Store.User byExtra(String key, String value) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.extra.has(key) && u.extra.get(key).getAsString().equals(value)) {
                    return u;
                }
            }
        }
        return null;
    }

    private static JsonObject data(JsonObject data) {
        JsonObject o = CloudServer.ok();
        o.add("data", data);
        return o;
    }

    JsonObject signupCode(Req req) throws CloudServer.ApiError {
        req.app();
        String account = account(req);
        notUsed(store.findUser(account), account);
        store.sendCode(account, "signup");
        return CloudServer.ok();
    }

    /** A right sign-up code opens a session (cookie) for the password step; the code stays valid. */
    JsonObject validate(Req req) throws CloudServer.ApiError {
        req.app();
        String account = account(req);
        String code = req.need("code");
        code(code.equals(store.lastCode(account, "signup")));
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, new String[]{account, code});
        req.setHeader("Set-Cookie", "session=" + id + "; Path=/");
        return CloudServer.ok();
    }

    private String[] cookieSession(Req req) throws CloudServer.ApiError {
        String cookie = req.header("Cookie");
        String[] session = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("session=")) {
                    session = sessions.get(p.substring(8));
                }
            }
        }
        if (session == null) {
            throw new CloudServer.ApiError(6000, "verification failed: no sign-up session");
        }
        return session;
    }

    JsonObject signup(Req req) throws CloudServer.ApiError {
        req.app();
        String[] session = cookieSession(req);
        String account = account(req);
        if (!account.equals(session[0])) {
            throw new CloudServer.ApiError(6000, "verification failed: another account");
        }
        code(session[1].equals(req.str("active_code")));
        String pwd = password(req);
        notUsed(store.findUser(account), account);
        if (!store.useCode(account, "signup", session[1])) {
            throw new CloudServer.ApiError(6000, "verification failed: code used");
        }
        String email = req.str("email");
        boolean byEmail = email != null && !email.isEmpty();
        store.newUser(byEmail ? null : account, byEmail ? account : null, req.str("country_code"), pwd);
        sessions.values().removeIf(s -> s[0].equals(account));
        return CloudServer.ok();
    }

    JsonObject signin(Req req) throws CloudServer.ApiError {
        req.app();
        Store.User user = known(req.need("username"));
        if (!store.checkPassword(user, req.str("password"))) {
            throw new CloudServer.ApiError(5000, "wrong password");
        }
        JsonObject o = session(user);
        o.addProperty("code", 2000);
        return o;
    }

    /**
     * The domain of the account's region, like "cn.cloud.example": its first label (letters) names
     * the region to a camera being set up. Here "local." and the host this service is reached at.
     */
    JsonObject domainArea(Req req) throws CloudServer.ApiError {
        req.app();
        known(req.need("name"));
        String host = req.header("Host");
        JsonObject o = CloudServer.ok();
        o.addProperty("domain", "local." + (host == null ? "localhost" : host.replaceAll(":\\d+$", "")));
        return o;
    }

    JsonObject smsCode(Req req) throws CloudServer.ApiError {
        req.app();
        String phone = req.need("phone");
        known(phone);
        store.sendCode(phone, "login");
        return CloudServer.ok();
    }

    JsonObject smsSignin(Req req) throws CloudServer.ApiError {
        req.app();
        String phone = req.need("phone");
        Store.User user = known(phone);
        code(store.useCode(phone, "login", req.str("code")));
        JsonObject data = session(user);
        String refreshId = UUID.randomUUID().toString().replace("-", "");
        data.addProperty("refresh_code", newRefresh(user, refreshId));
        data.addProperty("refresh_id", refreshId);
        return data(data);
    }

    /** Log-in with a saved refresh code (and its refresh_id, when it was given one). */
    JsonObject refresh(Req req) throws CloudServer.ApiError {
        req.app();
        Store.User user = byExtra("refresh_code", req.need("code"));
        String id = req.str("refresh_id");
        code(user != null && user.extra.get("refresh_id").getAsString().equals(id == null ? "" : id));
        return data(session(user));
    }

    JsonObject resetCode(Req req) throws CloudServer.ApiError {
        req.app();
        String account = account(req);
        known(account);
        store.sendCode(account, "reset");
        return CloudServer.ok();
    }

    /** The older way to the reset code: after a validated sign-up-style session (cookie). */
    JsonObject resetCodeBySession(Req req) throws CloudServer.ApiError {
        req.app();
        cookieSession(req);
        return resetCode(req);
    }

    JsonObject resetPassword(Req req) throws CloudServer.ApiError {
        req.app();
        String account = req.need("username");
        Store.User user = known(account);
        String pwd = password(req);
        code(store.useCode(account, "reset", req.str("code")));
        store.setPassword(user, pwd);
        store.dropTokens(user);
        return CloudServer.ok();
    }

    JsonObject changePassword(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        if (!store.checkPassword(user, req.str("old_password"))) {
            throw new CloudServer.ApiError(5000, "wrong old password");
        }
        String pwd = req.str("new_password");
        if (pwd == null || !pwd.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}")) {
            throw new CloudServer.ApiError(4000, "incorrect format: new_password");
        }
        store.setPassword(user, pwd);
        return CloudServer.ok();
    }

    JsonObject signout(Req req) throws CloudServer.ApiError {
        store.dropTokens(req.user());
        return CloudServer.ok();
    }

    JsonObject pushRegister(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String token = req.need("push_token");
        synchronized (store) {
            user.extra.addProperty("push_token", token);
            user.extra.addProperty("push_type", req.str("push_type"));
        }
        return CloudServer.ok();
    }

    JsonObject pushUnregister(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            user.extra.remove("push_token");
            user.extra.remove("push_type");
        }
        return CloudServer.ok();
    }

    /** Third-party sign-in, step 1: sends a code; user_type 1 = no account yet, 2 = an account. */
    JsonObject thirdAccount(Req req) throws CloudServer.ApiError {
        req.app();
        String account = account(req);
        boolean exists = store.findUser(account) != null;
        store.sendCode(account, "third");
        JsonObject data = new JsonObject();
        data.addProperty("user_type", exists ? 2 : 1);
        return data(data);
    }

    /** Binds the QQ / WeChat identity to the account, making the account when it is new. */
    JsonObject thirdBind(Req req) throws CloudServer.ApiError {
        req.app();
        String key = "third_" + req.need("third_party_type");
        String identity = req.need("third_code");
        String account = account(req);
        if (byExtra(key, identity) != null) {
            throw new CloudServer.ApiError(3003, "already bound");
        }
        Store.User user = store.findUser(account);
        String pwd = user == null ? password(req) : null;
        code(store.useCode(account, "third", req.str("captcha")));
        if (user == null) {
            String email = req.str("email");
            boolean byEmail = email != null && !email.isEmpty();
            user = store.newUser(byEmail ? null : account, byEmail ? account : null, req.str("country_code"), pwd);
        }
        synchronized (store) {
            user.extra.addProperty(key, identity);
        }
        return CloudServer.ok();
    }

    JsonObject thirdSignin(Req req) throws CloudServer.ApiError {
        req.app();
        Store.User user = byExtra("third_" + req.need("third_party_type"), req.need("third_code"));
        if (user == null) {
            throw new CloudServer.ApiError(5001, "not bound to an account");
        }
        JsonObject data = session(user);
        data.addProperty("refresh_code", newRefresh(user, ""));
        return data(data);
    }

    JsonObject registerPoint(Req req) throws CloudServer.ApiError {
        req.app();
        synchronized (registerPoints) {
            registerPoints.add(req.body);
        }
        return CloudServer.ok();
    }
}
