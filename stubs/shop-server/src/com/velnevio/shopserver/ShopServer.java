/*
 * Stand-in for the shop's server (stubs/shop-server): a small HTTP server on the loopback address
 * (the JDK's com.sun.net.httpserver) that answers the app's shop calls. The host and directories of
 * a request are ignored: the file name picks the endpoint (create_api_logs.php,
 * getStateAndCity_api.php, or any other *.php with an "action"), read from the query, a form body
 * or a JSON body. The app is pointed at it by the system property shop.server = baseUrl().
 * State lives in memory and is fresh for each start.
 */
package com.velnevio.shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {

    /**
     * The billing service's answer: false (the default) declines every card. Only tests set it to
     * true, so that a payment is approved and places the order.
     */
    public static volatile boolean approvePayments = false;

    private final HttpServer server;
    private final ExecutorService executor;

    private ShopServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server with fresh state on the loopback address; port 0 takes a free port. */
    public static ShopServer start(int port) {
        Shop shop = new Shop(new Catalog());
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", exchange -> serve(shop, exchange));
            server.start();
            return new ShopServer(server, executor);
        } catch (IOException e) {
            throw new IllegalStateException("The shop server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void serve(Shop shop, HttpExchange exchange) throws IOException {
        Shop.Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new HashMap<>();
            decodeForm(exchange.getRequestURI().getRawQuery(), params);
            String body = read(exchange.getRequestBody());
            JsonObject json = null;
            if (body.trim().startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet())
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            } else {
                decodeForm(body, params);
            }
            reply = file.endsWith(".php") ? shop.handle(file, params, json)
                    : path.contains("/SwatchSmall/") ? shop.swatch(path)
                    : new Shop.Reply(404, "text/plain; charset=utf-8", ("No such page: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("message", "Server error: " + e);
            reply = new Shop.Reply(500, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.code, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Starts the server on the port given as first argument (default 8123) and keeps it running. */
    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Shop server running at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
