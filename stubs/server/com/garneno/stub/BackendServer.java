package com.garneno.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (main API under /api/..., doctor service under /api/newLine|doctorList|queuestate/...,
 * chat service under /hyb/..., /sub_info.json ...): routes on the request path to the handlers the areas register,
 * with state in memory seeded from seed.json on the class path.
 */
public final class BackendServer {

    /** The areas answering requests; adding an area is one line here. */
    static Area[] areas() {
        return new Area[]{
                new BaseApi(),
                new CartApi(),
                new AddressApi(), new CardApi(),
                new GoodsApi(),
                new HomeApi(),
                new HealthApi(),
                new AccountApi(),
                new ChatApi(),
                new MerchantApi(),
                new DoctorApi(),
                new OrderApi(),
        };
    }

    public final State state;
    /** The request answered last, for tests that check what the app sent. */
    public volatile Req lastRequest;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Area> areaList = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    public BackendServer() {
        state = new State(loadSeed());
        for (Area a : areas()) {
            areaList.add(a);
            a.register(this);
        }
    }

    /** Answers path (query string apart) with handler; a path ending in "*" matches every path with that prefix. */
    public void on(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** The registered instance of an area class (for tests reading its state). */
    public <T extends Area> T area(Class<T> type) {
        for (Area a : areaList) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new IllegalArgumentException("no area " + type.getName());
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        String best = null;
        if (h == null) {
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
        }
        return best == null ? h : routes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        String path = ex.getRequestURI().getPath();
        try {
            Req req = new Req(ex);
            lastRequest = req;
            Handler h = route(req.path);
            Object result;
            if (h == null) {
                code = 404;
                result = Reply.fail("no stand-in answer for " + req.path);
            } else {
                try {
                    result = h.handle(req);
                } catch (Reply.HttpError e) {
                    code = e.code;
                    result = Reply.fail(e.getMessage());
                }
            }
            if (result instanceof Reply.Raw) {
                Reply.Raw raw = (Reply.Raw) result;
                code = raw.code;
                type = raw.contentType;
                body = raw.body;
            } else {
                body = Reply.tree(result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = Reply.fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/seed.json"));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonElement e = JsonParser.parseReader(r);
                return e.getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /** Starts on the port in args[0] (default 0 = a free port) and prints the URL. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + s.getUrl());
        Thread.currentThread().join();
    }
}
