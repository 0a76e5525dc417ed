/*
 * Stand-in for the app's API server, which can't be had here. It is no part of the app: only the
 * start command and the tests load it. It serves on a loopback port, keeps its data in memory
 * from seed.json, checks each request's signature with the app's key and computes its answers
 * from its data. Each area's paths are in a Routes class of its own, registered below. GET
 * requests fetch the small files beside the seed (seed/files: pictures, the patch).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One path's answer to a signed request. */
    public interface Route {
        JsonObject answer(Request request);
    }

    /** A signed request: its business fields and the signed-in user (null when none). */
    public static class Request {
        public final JsonObject body;
        public final JsonObject user;

        Request(JsonObject body, JsonObject user) {
            this.body = body;
            this.user = user;
        }

        public String get(String field) {
            JsonElement value = body.get(field);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    private static final String[] SIGN_FIELDS = {"signture", "timestamp", "nonce", "rawString"};

    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public Backend() {
        InputStream seed = Backend.class.getResourceAsStream("/seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        BaseRoutes.register(this);
        PayRoutes.register(this);
        PersonRoutes.register(this);
        TopicRoutes.register(this);
        ShopRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free one. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address, ending with "/", as the app's APP_URL takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The row of table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** An answer that is the file at name under seed/files instead of JSON. */
    public static JsonObject file(String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty("file", name);
        return answer;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject answer = answer(1, "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if ("GET".equals(exchange.getRequestMethod())) {
            sendFile(exchange, path);
            return;
        }
        JsonObject reply;
        try {
            Route route = routes.get(path);
            JsonObject body = new JsonParser().parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (route == null) {
                reply = answer(404, "no such path: " + path);
            } else if (!signatureHolds(body)) {
                reply = answer(-1, "签名错误");
            } else {
                String token = exchange.getRequestHeaders().getFirst("token");
                JsonObject user = token == null || token.isEmpty() ? null : find("users", "token", token);
                synchronized (this) {
                    reply = route.answer(new Request(body, user));
                }
            }
        } catch (RuntimeException e) {
            reply = answer(0, "bad request: " + e);
        }
        if (reply.has("file")) {
            sendFile(exchange, reply.get("file").getAsString());
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        InputStream file = Backend.class.getResourceAsStream("/files/" + name);
        if (file == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(name));
        try (InputStream in = file) {
            send(exchange, 200, read(in));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Recomputes the signed text from the body's own fields and compares the HMAC. */
    boolean signatureHolds(JsonObject body) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!java.util.Arrays.asList(SIGN_FIELDS).contains(entry.getKey())) {
                JsonElement value = entry.getValue();
                fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        StringBuilder raw = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            raw.append(raw.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // With no fields, some callers sign "rawString=&nonce=..." and others "nonce=...".
        String signed = "nonce=" + text(body, "nonce") + "&timestamp=" + text(body, "timestamp");
        String sign = text(body, "signture");
        return hmac("rawString=" + raw + "&" + signed).equals(sign) || raw.length() == 0 && hmac(signed).equals(sign);
    }

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(data.get("sign_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null ? "" : value.getAsString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
