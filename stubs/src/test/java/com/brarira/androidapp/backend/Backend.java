package com.brarira.androidapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the platform's backend, which can't be had: one server for every host the app
 * names (stubs/hosts points them at 127.0.0.1), http on port 80 and https on 443 with the
 * keystore that stubs/keystore makes. It answers by the action name in the request headers,
 * whatever the path, from its seed data (stubs/seed.json) and its state; a code or mail that it
 * "sends" is printed on its output and kept in the outbox, as a phone or mailbox would get it.
 * A GET of /qrCode (no action) answers the QR code image of its idValue.
 */
public class Backend {
    /** One action: the reply to a request. */
    interface Action {
        Object answer(Request request) throws IOException;
    }

    /** A request as the actions see it. */
    static class Request {
        final JsonObject body;
        final String token;
        final String query;
        /** The place of the phone, from the x (longitude) and y (latitude) headers; 0 without them. */
        final double x, y;

        Request(JsonObject body, Headers headers, String query) {
            this.body = body;
            this.token = headers.getFirst("token");
            this.query = query;
            this.x = Double.parseDouble(headers.containsKey("x") ? headers.getFirst("x") : "0");
            this.y = Double.parseDouble(headers.containsKey("y") ? headers.getFirst("y") : "0");
        }

        String get(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    private static Backend sInstance;

    final Map<String, Action> mActions = new HashMap<>();
    final Random mRandom = new Random();
    /** What the server has sent to phones and mailboxes, the newest last. */
    public final List<String> outbox = new ArrayList<>();
    JsonObject mData;
    final Map<String, String> mSessions = new HashMap<>();
    final Map<String, String[]> mCodes = new HashMap<>();
    /** Actions that fail (an error status) until the next reset: a test's way to fail a request. */
    private final Set<String> mDown = ConcurrentHashMap.newKeySet();

    private Backend() {
        Accounts.register(this);
        Shops.register(this);
        Orders.register(this);
        Club.register(this);
        Places.register(this);
    }

    /** Starts the server once in this JVM (the tests and the console host call it). */
    public static synchronized Backend start() {
        if (sInstance == null) {
            Backend backend = new Backend();
            backend.reset();
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                http.createContext("/", backend::handle);
                http.start();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", backend::handle);
                https.start();
            } catch (IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("the backend stand-in can't start", e);
            }
            sInstance = backend;
        }
        return sInstance;
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "backend").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/backend.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Back to the seed data: no sessions, no codes, nothing sent. */
    public synchronized Backend reset() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/seed.json"), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no seed data", e);
        }
        mSessions.clear();
        mCodes.clear();
        outbox.clear();
        mDown.clear();
        return this;
    }

    /** Makes the action fail until the next reset. */
    public Backend down(String action) {
        mDown.add(action);
        return this;
    }

    /** The newest message sent. */
    public synchronized String lastSent() {
        return outbox.isEmpty() ? null : outbox.get(outbox.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String action = exchange.getRequestHeaders().getFirst("action");
            Action handler = action == null || mDown.contains(action) ? null : mActions.get(action);
            if (handler == null && "/qrCode".equals(exchange.getRequestURI().getPath())) {
                reply = Club.qrCode(exchange.getRequestURI().getRawQuery());
                status = reply.length == 0 ? 404 : 200;
                type = "image/png";
            } else if (handler == null) {
                status = 404;
                reply = new byte[0];
            } else {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                Object answer;
                synchronized (this) {
                    answer = handler.answer(new Request(body, exchange.getRequestHeaders(), exchange.getRequestURI().getQuery()));
                }
                reply = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends a text to a phone or mailbox: printed, and kept in the outbox. */
    void send(String to, String text) {
        String message = "[to " + to + "] " + text;
        outbox.add(message);
        System.out.println("backend sends " + message);
    }

    public JsonArray list(String name) {
        return mData.getAsJsonArray(name);
    }

    /** The first object of a seed list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonElement v = element.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The logged-in user of the request's token, or null. */
    JsonObject user(Request request) {
        String userId = request.token == null ? null : mSessions.get(request.token);
        return userId == null ? null : find("users", "userId", userId);
    }

    static JsonObject success(String message) {
        JsonObject reply = Backend.reply("success", message);
        reply.addProperty("errorCode", "0");
        return reply;
    }

    static JsonObject fail(String errorCode, String message) {
        JsonObject reply = Backend.reply("fail", message);
        reply.addProperty("errorCode", errorCode);
        return reply;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    static JsonObject reply(String result, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("message", message);
        return reply;
    }
}
