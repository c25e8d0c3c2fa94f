// Stand-in for the SDK server (login check, pay orders, event reports), which is not rebuilt here:
// a small HTTP server on this machine at the address that the SDK config asset names. It prints
// each request it receives and answers {"code", "msg", "data"} as the SDK's requests read it.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class SdkServer {
    private static final String CONFIG = "src/main/assets/SResources/sdk_config.json";
    private static HttpServer server;
    private static int orders;

    public static synchronized void start() throws Exception {
        URI base = URI.create(new JSONObject(Files.readString(Paths.get(CONFIG))).getString("baseUrl"));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        System.out.println("SDK server <- " + path + " " + fields);
        byte[] reply;
        try {
            reply = answer(path, fields).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject answer(String path, Map<String, String> fields) throws Exception {
        String uid = fields.getOrDefault("uid", "");
        JSONObject data = new JSONObject();
        if (path.equals("login")) {
            if (uid.isEmpty()) {
                return reply(1001, "账号为空", data);
            }
            data.put("userId", "u" + uid);
            data.put("puid", uid);
            data.put("token", sha256(uid + "|" + fields.get("logintime") + "|" + fields.get("sign")).substring(0, 32));
            data.put("antiAddictionMode", 1);
        } else if (path.equals("pay")) {
            String amount = fields.getOrDefault("amount", "");
            if (uid.isEmpty() || amount.isEmpty() || amount.equals("0")) {
                return reply(1002, "订单缺少账号或金额", data);
            }
            synchronized (SdkServer.class) {
                orders++;
                data.put("orderId", "SO" + orders + "-" + sha256(uid + "|" + amount + "|" + fields.get("extinfo")).substring(0, 12));
            }
        }
        return reply(0, "ok", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
