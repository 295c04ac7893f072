/*
 * Part of the cloud stand-in (see CloudServer): one call, its JSON body, query and headers.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public final JsonObject body;
    public final Map<String, String> query = new HashMap<>();
    private final HttpExchange exchange;
    private final Store store;

    Req(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        JsonObject parsed = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                parsed = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        body = parsed;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Adds a header to the answer (e.g. Set-Cookie). */
    public void setHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    /** A value from the JSON body, else the query, else a header; null when absent or JSON null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        return header(name);
    }

    public String need(String name) throws CloudServer.ApiError {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new CloudServer.ApiError(4000, "incorrect format: " + name + " missing");
        }
        return v;
    }

    /** The app key and secret must be the app's (3001). */
    public void app() throws CloudServer.ApiError {
        if (!APP_KEY.equals(str("app_key")) || !APP_SECRET.equals(str("app_secret"))) {
            throw new CloudServer.ApiError(3001, "invalid app_key or app_secret");
        }
    }

    /** The signed-in user of the access token (3000 when the token is unknown or expired). */
    public Store.User user() throws CloudServer.ApiError {
        app();
        Store.User user = store.userByToken(str("access_token"));
        if (user == null) {
            throw new CloudServer.ApiError(3000, "access_token invalid");
        }
        return user;
    }
}
