// Stand-in for magappx's backend server: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
// that answers the paths the app calls, by the last part of the path, with {success, code, msg, data}.
// What is sent is kept in memory and listed back; stored files are served under /files/.
package magapp.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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
    /** Posts, oldest first: {id, content, circle_id, user{user_id, name, head}, pics_arr, video_url, …}. */
    public final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    /** Circles by id: {id, name, icon, types, type_require, pay_config, user_publish_privacy}. */
    public final Map<String, JSONObject> circles = new ConcurrentHashMap<>();
    /** Goods that posts may show: {cover, title, price, linkurl}. */
    public final List<JSONObject> goods = new CopyOnWriteArrayList<>();
    /** Each user's aliases: {vest_id, name, head}. */
    public final Map<Integer, List<JSONObject>> vests = new ConcurrentHashMap<>();
    /** The users each user follows. */
    public final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** The names of the groups each user created. */
    public final Map<Integer, List<String>> groups = new ConcurrentHashMap<>();
    /** The users who liked each post. */
    public final Map<String, Set<Integer>> applauds = new ConcurrentHashMap<>();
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

    /** A circle where every composer tool is on; its fields may be changed after. */
    public JSONObject addCircle(String id, String name) {
        JSONObject circle = new JSONObject();
        circle.put("id", id);
        circle.put("name", name);
        circle.put("types", new JSONArray());
        circle.put("type_require", "0");
        circle.put("pay_config", JSONObject.parseObject("{\"is_open_pay\":-1,\"pay_num\":\"0\"}"));
        circle.put("user_publish_privacy", JSONObject.parseObject("{\"niming_config\":{\"is_open\":1},"
                + "\"voice_config\":{\"open_voice\":1,\"max_time\":60},\"attach_config\":{\"open_attach\":1,\"max_num\":9,\"open_pay\":1},"
                + "\"open_vote_txt\":1,\"open_link\":1,\"content_text_config\":{\"is_open\":1},\"open_goods\":1,"
                + "\"open_goods_recommend\":1,\"open_retweet\":1,\"can_pc_publish\":1,\"can_change_circle\":1}"));
        circles.put(id, circle);
        return circle;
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
                JSONObject user = user(ex.getRequestHeaders().getFirst("Cookie"));
                for (JSONObject a : attachments.values()) {
                    if ((base() + path).equals(a.getString("url")) && !canHave(a, user)) {
                        data = null;
                    }
                }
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
            if (name.equals("articlePublishPreview")) {
                JSONObject post = post(params.get("content_id"));
                String page = post == null ? "<html><body>内容不存在</body></html>"
                        : "<html><head><title>" + post.getString("title") + "</title></head><body><h1>" + post.getString("title")
                        + "</h1>" + html(post) + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("pcPosterArticle")) {
                String page = "<html><head><title>电脑发帖</title></head><body><h1>电脑发帖</h1><p>在电脑浏览器打开 " + base()
                        + " ，以" + (user == null ? "你的账号" : user.getString("name")) + "登录后写长文，发布后在手机上预览。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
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
            case "contentAdd":
            case "contentTextAdd":
                return addPost(p, user);
            case "editContent":
            case "editTextContent": {
                JSONObject post = ownPost(p.get("content_id"), user);
                if (post == null) {
                    return fail("无权编辑");
                }
                p.remove("content_id");
                post.putAll(p);
                post.put("pics_arr", pics(p.getOrDefault("pics", "")));
                prices(post, user);
                return posted(post);
            }
            case "editContentDetail":
            case "editLongTextDetail": {
                JSONObject post = post(p.get("content_id"));
                if (post == null) {
                    return fail("内容不存在");
                }
                JSONObject data = row(post, user);
                if (name.equals("editLongTextDetail")) {
                    data.put("content", paragraphs(post));
                    data.put("cover_arr", pics(post.getString("pics") == null ? "" : post.getString("pics")));
                }
                data.put("circle_name", circles.containsKey(post.getString("circle_id")) ? circles.get(post.getString("circle_id")).getString("name") : "");
                return ok(data);
            }
            case "circleList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject circle : circles.values()) {
                    JSONObject row = new JSONObject();
                    row.put("name", circle.getString("name"));
                    row.put("icon_tburl", circle.getString("icon"));
                    row.put("link", "circle?circleId=" + circle.getString("id") + "&fid=" + circle.getString("id"));
                    rows.add(row);
                }
                return page(rows, p);
            }
            case "circleTypeClass": {
                JSONObject circle = circles.get(p.getOrDefault("circle_id", ""));
                if (circle == null) {
                    return fail("版块不存在");
                }
                JSONObject answer = ok(new JSONObject());
                answer.put("list", circle.getJSONArray("types"));
                answer.put("type_require", circle.getString("type_require"));
                answer.put("pay_config", circle.getJSONObject("pay_config"));
                answer.put("user_publish_privacy", circle.getJSONObject("user_publish_privacy"));
                answer.put("publish_tips_text", "");
                return answer;
            }
            case "topicRecommend": {
                List<JSONObject> rows = topics(p.get("circle_id"), null);
                rows.forEach(t -> t.put("name", "#" + t.getString("id") + "#"));
                return page(rows, p);
            }
            case "followList":
            case "fansList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject u : users.values()) {
                    if (name.equals("followList") ? follows(user, u.getIntValue("user_id")) : user != null && follows(u, user.getIntValue("user_id"))) {
                        rows.add(u);
                    }
                }
                return page(rows, p);
            }
            case "checkCreateGroup": {
                if (user == null) {
                    return fail("请先登录");
                }
                JSONObject data = new JSONObject();
                data.put("createMax", "3");
                data.put("groupsCount", String.valueOf(groups.getOrDefault(user.getIntValue("user_id"), Collections.emptyList()).size()));
                return ok(data);
            }
            case "createGroup": {
                if (user == null) {
                    return fail("请先登录");
                }
                List<String> mine = groups.computeIfAbsent(user.getIntValue("user_id"), k -> new CopyOnWriteArrayList<>());
                if (mine.size() >= 3) {
                    return fail("最多可创建3个群");
                }
                mine.add(p.get("name"));
                return ok(new JSONObject());
            }
            case "vestList":
                return page(user == null ? new ArrayList<>() : vests.getOrDefault(user.getIntValue("user_id"), new ArrayList<>()), p);
            case "parse": {
                String url = p.getOrDefault("url", "");
                if (!url.matches("https?://\\S+")) {
                    return fail("请输入正确的链接");
                }
                JSONObject card = new JSONObject();
                card.put("url", url);
                card.put("title", url.replaceFirst("^https?://", ""));
                card.put("type", 1);
                return ok(card);
            }
            case "getRecommendGoods":
                return page(goods, p);
            case "goodsSearch": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject g : goods) {
                    if (g.getString("title").contains(p.getOrDefault("keywords", ""))) {
                        rows.add(g);
                    }
                }
                return page(rows, p);
            }
            case "articlePublishGet": {
                JSONObject post = post(p.get("content_id"));
                if (post == null) {
                    return fail("内容不存在");
                }
                JSONObject data = new JSONObject();
                data.put("title", post.getString("title"));
                JSONArray pics = post.getJSONArray("pics_arr");
                for (int i = 0; i < pics.size(); i++) {
                    pics.getJSONObject(i).put("pic_aid", pics.getJSONObject(i).getString("aid"));
                }
                data.put("pics_arr", pics);
                data.put("cover_arr", pics.isEmpty() ? new JSONArray() : new JSONArray(pics.subList(0, 1)));
                data.put("cover_type", pics.isEmpty() ? 0 : 1);
                data.put("des", post.getString("des"));
                data.put("has_video", post.containsKey("video"));
                return ok(data);
            }
            case "articlePublish": {
                JSONObject post = ownPost(p.get("content_id"), user);
                if (post == null) {
                    return fail("无权发布");
                }
                p.remove("content_id");
                post.putAll(p);
                post.put("published", true);
                return posted(post);
            }
            case "contentDetail": {
                JSONObject post = post(p.get("content_id"));
                if (post == null) {
                    return fail("内容不存在");
                }
                JSONObject data = row(post, user);
                JSONObject author = new JSONObject(new LinkedHashMap<>(post.getJSONObject("user")));
                author.put("is_fans", follows(user, author.getIntValue("user_id")));
                data.put("user", author);
                JSONObject circle = circles.get(post.getString("circle_id"));
                if (circle != null) {
                    JSONObject row = new JSONObject();
                    row.put("name", circle.getString("name"));
                    row.put("des", circle.getString("des"));
                    row.put("link", circleLink(circle));
                    data.put("circle", row);
                }
                post.put("click_count", post.getIntValue("click_count") + 1);
                data.put("click_count", post.getIntValue("click_count"));
                data.put("reward_types", JSONArray.parseArray("[{\"content_id\":\"" + post.getString("id") + "\",\"name\":\"1金币\",\"value\":1},"
                        + "{\"content_id\":\"" + post.getString("id") + "\",\"name\":\"5金币\",\"value\":5}]"));
                data.put("reason", "感谢支持");
                data.putIfAbsent("rewards", new JSONArray());
                if (post.getString("content") != null && post.getString("content").startsWith("[")) {
                    data.put("content", paragraphs(post).toJSONString());
                }
                data.put("comment_config", JSONObject.parseObject("{\"user_comment\":{\"can_comment\":\"1\"},"
                        + "\"voice_config\":{\"open_voice\":1,\"max_time\":60}}"));
                data.put("allow_type", "[1,2,3,4]");
                return ok(data);
            }
            case "commentAdd": {
                JSONObject post = post(p.get("content_id"));
                if (user == null) {
                    return fail("请先登录");
                }
                if (post == null) {
                    return fail("内容不存在");
                }
                String audio = p.getOrDefault("audio_aid", "");
                if (p.getOrDefault("content", "").trim().isEmpty() && p.getOrDefault("pics", "").isEmpty() && audio.isEmpty()) {
                    return fail("请输入回复内容");
                }
                JSONObject reply = new JSONObject();
                if (!audio.isEmpty()) {
                    JSONObject voice = new JSONObject();
                    voice.put("id", "reply" + audio);
                    voice.put("aid", audio);
                    voice.put("duration", (int) Float.parseFloat(p.getOrDefault("duration", "0")));
                    reply.put("voice", voice(voice));
                }
                reply.put("user_id", user.getIntValue("user_id"));
                reply.put("name", user.getString("name"));
                reply.put("content", p.get("content"));
                reply.put("pics_arr", pics(p.getOrDefault("pics", "")));
                reply.put("users", p.get("users"));
                post.computeIfAbsent("comments", k -> new JSONArray());
                post.getJSONArray("comments").add(reply);
                return ok(reply);
            }
            case "contentNew":
            case "contentVideo":
            case "contentFriend":
            case "localCircle":
            case "contentTopicNewv2":
            case "contentTopicApplaud":
                return list(name, p, user);
            case "contentAddApplaud":
            case "contentCancelApplaud": {
                if (user == null) {
                    return fail("请先登录");
                }
                Set<Integer> likes = applauds.computeIfAbsent(p.get("content_id"), k -> ConcurrentHashMap.newKeySet());
                if (name.equals("contentAddApplaud")) {
                    likes.add(user.getIntValue("user_id"));
                } else {
                    likes.remove(user.getIntValue("user_id"));
                }
                return ok(new JSONObject());
            }
            case "userInfo":
                return userInfo(p.get("user_id"), user);
            case "editUser":
            case "changePic":
                if (user == null) {
                    return fail("请先登录");
                }
                user.putAll(p);
                return ok(user);
            case "userDynamic":
            case "userShow":
            case "userPhoto":
            case "userVideo":
            case "friendDynamic":
                return list(name, p, user);
            case "fansAdd":
            case "removeRelation": {
                if (user == null) {
                    return fail("请先登录");
                }
                int me = user.getIntValue("user_id");
                int other = Integer.parseInt(p.get("user_id"));
                if (name.equals("fansAdd")) {
                    follows.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(other);
                } else {
                    follows.getOrDefault(me, Collections.emptySet()).remove(other);
                    if ("1".equals(p.get("remove_his"))) {
                        follows.getOrDefault(other, Collections.emptySet()).remove(me);
                    }
                }
                return ok(new JSONObject());
            }
            case "reward": {
                JSONObject post = post(p.get("content_id"));
                if (user == null) {
                    return fail("请先登录");
                }
                if (post == null) {
                    return fail("内容不存在");
                }
                int value = Integer.parseInt(p.get("value"));
                int me = user.getIntValue("user_id");
                if (value <= 0 || balances.getOrDefault(me, 0) < value) {
                    return fail("余额不足，无法打赏");
                }
                balances.merge(me, -value, Integer::sum);
                balances.merge(post.getJSONObject("user").getIntValue("user_id"), value, Integer::sum);
                JSONObject tip = new JSONObject();
                tip.put("user_id", me);
                tip.put("name", user.getString("name"));
                tip.put("reward_value", String.valueOf(value));
                tip.put("reward_type", 1);
                post.computeIfAbsent("rewards", k -> new JSONArray());
                post.getJSONArray("rewards").add(tip);
                return ok(new JSONObject());
            }
            case "activeUserList": {
                String topic = p.getOrDefault("topic_id", "");
                List<JSONObject> rows = ranking(p.getOrDefault("circle_id", ""), topic, user);
                JSONObject answer = page(rows, p);
                if (!topic.isEmpty() && !rows.isEmpty()) {
                    answer.put("initiator", rows.stream().filter(r -> r.getBooleanValue("initiator")).findFirst().orElse(null));
                }
                return answer;
            }
            case "recommendTopicPage":
                return page(topics(p.get("circle_ids"), null), p);
            case "topicList":
            case "topicSearch": {
                List<JSONObject> rows = topics(null, "1".equals(p.get("type")) ? p.getOrDefault("user_id", "") : null);
                rows.removeIf(t -> !t.getString("name").contains(p.getOrDefault("keyword", "")));
                return page(rows, p);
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
                try {
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
                    if (image != null) {
                        a.put("width", image.getWidth());
                        a.put("height", image.getHeight());
                    }
                } catch (IOException e) {
                    // not a picture
                }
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

    private JSONObject post(String id) {
        for (JSONObject post : posts) {
            if (post.getString("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** The post of the id when the user wrote it, else null. */
    private JSONObject ownPost(String id, JSONObject user) {
        JSONObject post = post(id);
        return post != null && user != null && post.getJSONObject("user").getIntValue("user_id") == user.getIntValue("user_id") ? post : null;
    }

    /** Stores a post from what was sent; its pictures are the uploads named in "pics" (ids, comma separated). */
    private JSONObject addPost(Map<String, String> p, JSONObject user) {
        if (user == null) {
            return fail("请先登录");
        }
        JSONObject circle = circles.get(p.getOrDefault("circle_id", ""));
        JSONObject pay = circle == null ? null : circle.getJSONObject("pay_config");
        if (pay != null && pay.getIntValue("is_open_pay") == 1) {
            int price = pay.getIntValue("pay_num");
            int uid = user.getIntValue("user_id");
            if (balances.getOrDefault(uid, 0) < price) {
                return fail("余额不足，无法发布");
            }
            balances.merge(uid, -price, Integer::sum);
        }
        JSONObject post = new JSONObject();
        post.putAll(p);
        String id = String.valueOf(ids.incrementAndGet());
        post.put("id", id);
        post.put("user", user);
        post.put("create_time", System.currentTimeMillis());
        post.put("pics_arr", pics(p.getOrDefault("pics", "")));
        if (p.containsKey("video")) {
            post.put("video_url", attachments.containsKey(p.get("video")) ? attachments.get(p.get("video")).getString("url") : null);
        }
        prices(post, user);
        posts.add(post);
        return posted(post);
    }

    /** The answer to a post sent: its id, link and what sharing it shows. */
    private JSONObject posted(JSONObject post) {
        String id = post.getString("id");
        JSONObject data = new JSONObject();
        data.put("id", id);
        JSONObject answer = ok(data);
        answer.put("msg", "发布成功");
        answer.put("link", "showView?id=" + id);
        JSONObject share = new JSONObject();
        share.put("title", post.getString("content"));
        share.put("url", base() + "/show/" + id);
        share.put("type_value", id);
        answer.put("sharedata", share);
        return answer;
    }

    /** A long article's paragraphs, each picture paragraph's list as the uploaded pictures {aid, url, pic_width, pic_height}. */
    private JSONArray paragraphs(JSONObject post) {
        JSONArray content = JSONArray.parseArray(post.getString("content"));
        for (int i = 0; i < content.size(); i++) {
            JSONObject item = content.getJSONObject(i);
            if ("img".equals(item.getString("type"))) {
                JSONArray list = new JSONArray();
                for (Object aid : item.getJSONArray("list")) {
                    JSONObject pic = pics(String.valueOf(aid)).getJSONObject(0);
                    pic.put("pic_width", pic.remove("width"));
                    pic.put("pic_height", pic.remove("height"));
                    list.add(pic);
                }
                item.put("list", list);
            }
        }
        return content;
    }

    /** The uploaded pictures named by their ids (comma separated). */
    private JSONArray pics(String aids) {
        JSONArray pics = new JSONArray();
        for (String aid : aids.split(",")) {
            JSONObject a = attachments.get(aid);
            if (a != null) {
                JSONObject pic = new JSONObject();
                pic.put("aid", aid);
                pic.put("url", a.getString("url"));
                pic.put("width", a.getIntValue("width"));
                pic.put("height", a.getIntValue("height"));
                pics.add(pic);
            }
        }
        return pics;
    }

    /** A clip ({aid, duration, pic}) with its url, its length as text and its cover's url. */
    private JSONObject voice(JSONObject voice) {
        JSONObject clip = attachments.getOrDefault(voice.getString("aid"), new JSONObject());
        voice.put("url", clip.getString("url"));
        voice.put("duration_str", voice.getIntValue("duration") + "s");
        JSONArray cover = pics(String.valueOf(voice.getString("pic")));
        voice.put("pic_url", cover.isEmpty() ? null : cover.getJSONObject(0).getString("url"));
        return voice;
    }

    /** A post as lists show it to the user asking. */
    private JSONObject row(JSONObject post, JSONObject user) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(post));
        Set<Integer> likes = applauds.getOrDefault(post.getString("id"), Collections.emptySet());
        row.put("applaud_count", likes.size());
        row.put("reply_count", replies(post));
        row.put("is_applaud", user != null && likes.contains(user.getIntValue("user_id")));
        long minutes = (System.currentTimeMillis() - post.getLongValue("create_time")) / 60000;
        row.put("create_time_str", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前");
        row.put("type", "show");
        row.put("link", "showView?id=" + post.getString("id"));
        JSONObject voice = JSONObject.parseObject(post.getString("voice"));
        if (voice != null) {
            row.put("voice", voice(voice));
        }
        JSONArray attachs = new JSONArray();
        for (Object info : JSONArray.parseArray(post.getOrDefault("attach_infos", "[]").toString())) {
            JSONObject a = attachments.get(((JSONObject) info).getString("aid"));
            if (a != null) {
                JSONObject file = new JSONObject(new LinkedHashMap<>(a));
                file.put("has_pay", user != null && purchases.contains(user.getIntValue("user_id") + ":" + a.getString("id")));
                if (!canHave(a, user)) {
                    file.remove("url");
                }
                attachs.add(file);
            }
        }
        row.put("attachs", attachs);
        row.put("is_attach", attachs.isEmpty() ? 0 : 1);
        return row;
    }

    /** The writers of a circle's or a topic's posts, most liked first, with the likes and replies their posts received. */
    private List<JSONObject> ranking(String circleId, String topic, JSONObject user) {
        Map<Integer, JSONObject> ranked = new LinkedHashMap<>();
        for (JSONObject post : posts) {
            if (topic.isEmpty() ? !circleId.equals(post.getString("circle_id")) : !String.valueOf(post.getString("content")).contains("#" + topic + "#")) {
                continue;
            }
            JSONObject author = post.getJSONObject("user");
            JSONObject item = ranked.get(author.getIntValue("user_id"));
            if (item == null) {
                item = new JSONObject();
                item.put("user_id", author.getIntValue("user_id"));
                item.put("name", author.getString("name"));
                item.put("head", author.getString("head"));
                item.put("is_fans", follows(user, author.getIntValue("user_id")));
                item.put("initiator", ranked.isEmpty());
                ranked.put(author.getIntValue("user_id"), item);
            }
            item.put("applaud_count", item.getIntValue("applaud_count") + applauds.getOrDefault(post.getString("id"), Collections.emptySet()).size());
            item.put("reply_count", item.getIntValue("reply_count") + replies(post));
        }
        List<JSONObject> rows = new ArrayList<>(ranked.values());
        rows.sort((a, b) -> b.getIntValue("applaud_count") - a.getIntValue("applaud_count"));
        return rows;
    }

    /** A circle's link: its video waterfall titled with its name, headed by its active users and rows that open its newest posts and its topics' most liked. */
    private String circleLink(JSONObject circle) {
        String id = circle.getString("id");
        JSONArray rows = new JSONArray();
        rows.add(JSONObject.parseObject("{\"title\":\"最新动态\",\"link\":\"showNewGridlist?circle_id=" + id + "&cat_id=1&style_type=normal&title="
                + encode(circle.getString("name")) + "\"}"));
        for (JSONObject topic : topics(id, null)) {
            rows.add(JSONObject.parseObject("{\"title\":\"#" + topic.getString("id") + "# 最热\",\"link\":\"showTopApplaudlist?topic_id="
                    + encode(topic.getString("id")) + "&title=" + encode("#" + topic.getString("id") + "#") + "\"}"));
        }
        JSONObject active = new JSONObject();
        active.put("list", ranking(id, "", null));
        return "showStaggeredVideolist?circle_id=" + id + "&title=" + encode(circle.getString("name")) + "&circle_index_assembly=" + encode(rows.toJSONString())
                + "&circle_index_config=" + encode("{\"active_list\":\"1\"}") + "&circle_active_list=" + encode(active.toJSONString());
    }

    /** The text encoded for a link's query. */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the user (signed in) follows the user of the id. */
    private boolean follows(JSONObject user, int id) {
        return user != null && follows.getOrDefault(user.getIntValue("user_id"), Collections.emptySet()).contains(id);
    }

    /** How many replies the post has. */
    private static int replies(JSONObject post) {
        return post.getJSONArray("comments") == null ? 0 : post.getJSONArray("comments").size();
    }

    /** Whether the user may have the attachment's file: it is free, theirs or bought. */
    private boolean canHave(JSONObject a, JSONObject user) {
        return a.getIntValue("price") <= 0 || user != null && (a.getIntValue("user_id") == user.getIntValue("user_id")
                || purchases.contains(user.getIntValue("user_id") + ":" + a.getString("id")));
    }

    /** Sets the prices the post's "attach_infos" give to the attachments that its writer uploaded. */
    private void prices(JSONObject post, JSONObject user) {
        JSONArray infos = JSONArray.parseArray(post.getOrDefault("attach_infos", "[]").toString());
        for (int i = 0; i < infos.size(); i++) {
            JSONObject a = attachments.get(infos.getJSONObject(i).getString("aid"));
            if (a != null && a.getIntValue("user_id") == user.getIntValue("user_id")) {
                a.put("price", infos.getJSONObject(i).getIntValue("price"));
            }
        }
    }

    /** An article's paragraphs and pictures as HTML. */
    private String html(JSONObject post) {
        StringBuilder html = new StringBuilder();
        for (Object o : paragraphs(post)) {
            JSONObject item = (JSONObject) o;
            if ("text".equals(item.getString("type"))) {
                html.append("<p>").append(item.getString("content")).append("</p>");
            } else if ("img".equals(item.getString("type"))) {
                for (Object pic : item.getJSONArray("list")) {
                    html.append("<img src=\"").append(((JSONObject) pic).getString("url")).append("\"/>");
                }
            }
        }
        return html.toString();
    }

    /** A user's home: the profile (counts computed from the relations), its tabs and cards. */
    private JSONObject userInfo(String userId, JSONObject me) {
        JSONObject u = null;
        for (JSONObject candidate : users.values()) {
            if (candidate.getString("user_id").equals(userId)) {
                u = candidate;
            }
        }
        if (u == null) {
            return fail("用户不存在");
        }
        int id = u.getIntValue("user_id");
        if (me != null && me.getIntValue("user_id") != id) {
            u.put("click", u.getIntValue("click") + 1);
        }
        JSONObject data = new JSONObject();
        data.putAll(u);
        data.put("privacy", u.containsKey("privacy") ? u.getString("privacy") : "0");
        data.put("follow_count", follows.getOrDefault(id, Collections.emptySet()).size());
        data.put("fans_count", follows.values().stream().filter(f -> f.contains(id)).count());
        data.put("click", u.getIntValue("click"));
        data.put("relation_status", follows(me, id) ? 1 : -1);
        JSONObject answer = ok(data);
        answer.put("tab_config", JSONArray.parseArray("[{\"name\":\"动态\",\"system\":1,\"config_id\":2},"
                + "{\"name\":\"主页\",\"system\":1,\"config_id\":1},{\"name\":\"相册\",\"system\":1,\"config_id\":5},"
                + "{\"name\":\"视频\",\"system\":1,\"config_id\":6}]"));
        answer.put("func_card", JSONArray.parseArray("[{\"type\":1,\"title\":\"好友动态\",\"desc\":\"关注的人在做什么\",\"link\":\"friendDynamic\",\"extra_data\":[]},"
                + "{\"type\":1,\"title\":\"附近\",\"desc\":\"身边的动态\",\"link\":\"nearBy\",\"extra_data\":[]},"
                + "{\"type\":1,\"title\":\"最新动态\",\"desc\":\"大家刚发的\",\"link\":\"newPostSquare\",\"extra_data\":[]},"
                + "{\"type\":4,\"title\":\"群聊\",\"desc\":\"" + String.join("、", groups.getOrDefault(id, Collections.emptyList())) + "\",\"has_data\":"
                + groups.containsKey(id) + ",\"extra_data\":[]}]"));
        answer.put("can_manage", me != null && me.getIntValue("user_id") == id);
        return answer;
    }

    /** The posts of a list, newest first (most liked first for contentTopicApplaud), ten a page. */
    private JSONObject list(String name, Map<String, String> p, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        String topic = p.containsKey("topic_id") ? "#" + p.get("topic_id") + "#" : null;
        for (JSONObject post : posts) {
            boolean in = p.get("circle_id") == null || p.get("circle_id").isEmpty() || p.get("circle_id").equals(post.getString("circle_id"));
            String author = post.getJSONObject("user").getString("user_id");
            if (name.startsWith("user")) {
                in = author.equals(p.get("user_id")) && (!name.equals("userVideo") || post.getString("video_url") != null)
                        && (!name.equals("userPhoto") || !post.getJSONArray("pics_arr").isEmpty());
            } else if (name.equals("contentVideo")) {
                in = in && post.getString("video_url") != null;
            } else if (name.equals("localCircle")) {
                in = in && post.getString("location") != null;
            } else if (name.equals("contentFriend") || name.equals("friendDynamic")) {
                in = follows(user, post.getJSONObject("user").getIntValue("user_id"));
            } else if (topic != null) {
                in = post.getString("content") != null && post.getString("content").contains(topic);
            }
            if (in) {
                JSONObject row = row(post, user);
                row.putIfAbsent("title", post.getString("content")); // a feed card shows a post's text as its title
                rows.add(0, row);
            }
        }
        if (name.equals("contentTopicApplaud")) {
            rows.sort((a, b) -> b.getIntValue("applaud_count") - a.getIntValue("applaud_count"));
        }
        if (p.get("content_id") != null && !p.get("content_id").isEmpty()) {
            List<String> wanted = Arrays.asList(p.get("content_id").split(","));
            rows.removeIf(r -> !wanted.contains(r.getString("id")));
            rows.sort(Comparator.comparingInt(r -> wanted.indexOf(r.getString("id"))));
            p.put("page", "1");
        }
        JSONObject answer = page(rows, p);
        JSONArray total = new JSONArray();
        rows.forEach(r -> total.add(r.getString("id")));
        answer.put("totalList", total);
        return answer;
    }

    /** The topics (#name#) of the posts in the circles given (all when none) and by the author given (any when null), each once. */
    private List<JSONObject> topics(String circleIds, String authorId) {
        Map<String, JSONObject> topics = new LinkedHashMap<>();
        for (JSONObject post : posts) {
            if (circleIds != null && !circleIds.isEmpty() && !Arrays.asList(circleIds.split(",")).contains(post.getString("circle_id"))
                    || authorId != null && !authorId.equals(post.getJSONObject("user").getString("user_id"))) {
                continue;
            }
            Matcher m = Pattern.compile("#([^#\\s]+)#").matcher(post.getString("content") == null ? "" : post.getString("content"));
            while (m.find()) {
                JSONObject t = new JSONObject();
                t.put("id", m.group(1));
                t.put("name", m.group(1));
                t.put("link", "showTopicNewlist?topic_id=" + encode(m.group(1)) + "&title=" + encode("#" + m.group(1) + "#"));
                topics.putIfAbsent(m.group(1), t);
            }
        }
        return new ArrayList<>(topics.values());
    }

    /** Page "page" (from 1) of "step" rows (default 10) as the top-level list. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int step = Integer.parseInt(p.getOrDefault("step", "10"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * step;
        JSONArray list = new JSONArray();
        list.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + step, rows.size())));
        JSONObject answer = ok(new JSONObject());
        answer.put("list", list);
        return answer;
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
                } catch (UnsupportedEncodingException e) {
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
