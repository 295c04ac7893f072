/*
 * Stand-in for the camera vendor's cloud service: a small real HTTP server on loopback that keeps
 * its state in memory (accounts, tokens, verification codes, devices and their sharing, ...) and
 * answers the app's REST calls from that state. Not the vendor's code.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=com.zenmedex.cloudstub.CloudServer [-Dexec.args=PORT]
 * Verification codes are "sent" by writing them to <cloud.dir>/codes.txt (default target/cloud).
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudServer {

    /** Answers one call; throws ApiError for a coded failure. */
    public interface Handler {
        JsonObject handle(Req req) throws ApiError;
    }

    /** Answers one call with an HTML page (the web pages the app shows in a WebView). */
    public interface PageHandler {
        String handle(Req req) throws ApiError;
    }

    /** Answers one call with a file's bytes (a picture, the app's APK); an ApiError gives 404. */
    public interface FileHandler {
        byte[] handle(Req req) throws ApiError;
    }

    /** A failure answered as {"code": code, "msg": msg}. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Store store = new Store();
    /** files served as they are (pictures the service keeps), by path */
    public final Map<String, byte[]> pictures = new java.util.concurrent.ConcurrentHashMap<>();
    /** the Me tab's state (notices, app release, avatars, feedback) */
    public final MeApi me;
    /** the alarms, recordings and time-lapse tasks the cameras reported (AlarmApi) */
    public final AlarmApi alarms;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, PageHandler> pages = new LinkedHashMap<>();
    private final Map<String, FileHandler> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private HttpServer http;

    public CloudServer() {
        AccountApi.register(this);
        DeviceApi.register(this);
        SharedApi.register(this);
        AdddevApi.register(this);
        LiveApi.register(this);
        DevSetApi.register(this);
        FaceApi.register(this);
        me = MeApi.register(this);
        alarms = AlarmApi.register(this);
    }

    /** A path segment written {name} matches any segment; the handler reads it as str("name"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void page(String path, PageHandler handler) {
        pages.put(path, handler);
    }

    public void file(String path, String contentType, FileHandler handler) {
        files.put(path, handler);
        fileTypes.put(path, contentType);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        CloudServer server = new CloudServer().start(port);
        System.out.println("cloud stand-in on http://127.0.0.1:" + server.port()
                + ", codes in " + server.store.codesFile());
        Thread.currentThread().join();
    }

    public CloudServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if (pictures.containsKey(path)) {
            byte[] file = pictures.get(path);
            exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (pages.containsKey(path)) {
            servePage(exchange, pages.get(path));
            return;
        }
        if (files.containsKey(path)) {
            serveFile(exchange, files.get(path), fileTypes.get(path));
            return;
        }
        Map<String, String> vars = new HashMap<>();
        Handler handler = find(path, vars);
        JsonObject answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = error(404, "no such endpoint: " + path);
        } else {
            try {
                Req req = new Req(exchange, store);
                req.query.putAll(vars);
                answer = handler.handle(req);
                if (!answer.has("code")) {
                    answer.addProperty("code", 2000);
                }
            } catch (ApiError e) {
                answer = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                answer = error(4000, "bad request: " + e);
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The exact route, else the first {name} route that matches (its values go into vars). */
    private Handler find(String path, Map<String, String> vars) {
        if (routes.containsKey(path)) {
            return routes.get(path);
        }
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (!route.getKey().contains("{") || pattern.length != parts.length) {
                continue;
            }
            vars.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                return route.getValue();
            }
        }
        return null;
    }

    private void servePage(HttpExchange exchange, PageHandler page) throws IOException {
        String html;
        try {
            html = page.handle(new Req(exchange, store));
        } catch (ApiError e) {
            html = "<html><body><p>" + e.getMessage() + "</p></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange, FileHandler file, String type) throws IOException {
        byte[] bytes;
        int status = 200;
        try {
            bytes = file.handle(new Req(exchange, store));
        } catch (ApiError e) {
            bytes = e.getMessage().getBytes(StandardCharsets.UTF_8);
            status = 404;
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 2000);
        o.addProperty("msg", "ok");
        return o;
    }
}
