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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** Stored files by name, served at /files/name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** How often each attachment id was downloaded (attachDownload). */
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    /** Users by name: {user_id, name}. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Each user's balance of the site's currency; 0 until credited. */
    public final Map<Integer, Integer> balances = new ConcurrentHashMap<>();
    /** Uploaded files by id: {id, name, file_type, size, url, user_id, price}. */
    public final Map<String, JSONObject> attachments = new ConcurrentHashMap<>();
    /** "userId:attachmentId" of every attachment bought. */
    public final Set<String> purchases = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger();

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

    /** Adds to a user's balance: only a test's own call does this. */
    public void credit(int userId, int amount) {
        balances.merge(userId, amount, Integer::sum);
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
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> uploads = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), params, uploads);
            } else {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            JSONObject user = user(ex.getRequestHeaders().getFirst("Cookie"));
            JSONObject answer = answer(name, params, uploads, user, ex);
            send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The signed-in user of the request's cookie "token", or null. */
    private JSONObject user(String cookie) {
        if (cookie != null) {
            for (String c : cookie.split(";\\s*")) {
                for (JSONObject u : users.values()) {
                    if (c.equals("token=" + u.getString("user_id"))) {
                        return u;
                    }
                }
            }
        }
        return null;
    }

    private JSONObject answer(String name, Map<String, String> p, Map<String, byte[]> uploads, JSONObject user, HttpExchange ex) {
        switch (name) {
            case "login": {
                JSONObject u = users.computeIfAbsent(p.get("name"), n -> {
                    JSONObject jo = new JSONObject();
                    jo.put("user_id", ids.incrementAndGet());
                    jo.put("name", n);
                    return jo;
                });
                ex.getResponseHeaders().add("Set-Cookie", "token=" + u.getString("user_id") + "; Path=/");
                return ok(u);
            }
            case "attachDownload":
                downloads.merge(p.get("id"), 1, Integer::sum);
                return ok(new JSONObject());
            case "upload": {
                if (user == null) {
                    return fail("请先登录");
                }
                String file = p.get("file");
                byte[] data = uploads.get("file");
                JSONObject a = new JSONObject();
                String id = String.valueOf(ids.incrementAndGet());
                a.put("id", id);
                a.put("name", file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file);
                a.put("file_type", file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "");
                a.put("size", data.length);
                a.put("url", putFile(id + "_" + file, data));
                a.put("user_id", user.getIntValue("user_id"));
                a.put("price", 0);
                attachments.put(id, a);
                return ok(a);
            }
            case "buyAttach": {
                JSONObject a = attachments.get(p.get("id"));
                if (user == null) {
                    return fail("请先登录");
                }
                if (a == null) {
                    return fail("附件不存在");
                }
                int uid = user.getIntValue("user_id");
                int price = a.getIntValue("price");
                String key = uid + ":" + a.getString("id");
                if (price > 0 && uid != a.getIntValue("user_id") && !purchases.contains(key)) {
                    if (balances.getOrDefault(uid, 0) < price) {
                        return fail("余额不足，无法购买");
                    }
                    balances.merge(uid, -price, Integer::sum);
                    balances.merge(a.getIntValue("user_id"), price, Integer::sum);
                    purchases.add(key);
                }
                JSONObject data = new JSONObject();
                data.put("url", a.getString("url"));
                return ok(data);
            }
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

    /** Splits a multipart body: text parts go to params, file parts to uploads (their file name to params). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            Matcher field = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!field.find()) {
                continue;
            }
            if (file.find()) {
                params.put(field.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                uploads.put(field.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(field.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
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
