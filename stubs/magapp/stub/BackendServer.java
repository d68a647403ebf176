// Stand-in for magappx's backend server: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
// that answers the paths the app calls, by the last part of the path, with {success, code, msg, data}.
// What is sent is kept in memory and listed back; stored files are served under /files/.
package magapp.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** Stored files by name, served at /files/name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** How often each attachment id was downloaded (attachDownload). */
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    private final HttpServer http;

    /** Starts on 127.0.0.1 at port (0: any free port). */
    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return base() + "/files/" + name;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
                return;
            }
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String name = path.substring(path.lastIndexOf('/') + 1);
            JSONObject answer = answer(name, params);
            send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "attachDownload":
                downloads.merge(p.get("id"), 1, Integer::sum);
                return ok(new JSONObject());
            default:
                return fail("no such api: " + name);
        }
    }

    static JSONObject ok(Object data) {
        JSONObject jo = new JSONObject();
        jo.put("success", true);
        jo.put("code", 100);
        jo.put("msg", "");
        jo.put("data", data);
        return jo;
    }

    static JSONObject fail(String msg) {
        JSONObject jo = new JSONObject();
        jo.put("success", false);
        jo.put("code", 0);
        jo.put("msg", msg);
        return jo;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
