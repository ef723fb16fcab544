/*
 * A stand-in for the app's PHP backend (http://<host>/index.php/Controller/action), NOT the real one.
 * It answers every endpoint the app calls from tables it keeps in memory, seeded from seed.json
 * beside this class, in the reply form api/InterfaceDisposeUtils reads: {status: ok|empty|error,
 * msg, data}. Images (seed and uploaded) and the update package are served from this server
 * too. It never calls out: the SMS code of User/sendSMS is printed (and kept for tests,
 * lastSmsCode) instead of being texted.
 * Only the JDK's HTTP server and fastjson. Binds 127.0.0.1.
 *
 * Alone: java -cp <classes>:<resources>:fastjson-1.2.83.jar com.brirevo.automobile.backend.BackendStub 8080
 * In tests: BackendStub.shared() before the app starts (it sets the system property automobile.baseurl).
 */
package com.brirevo.automobile.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendStub {

    public static final String PROPERTY = "automobile.baseurl";

    private static BackendStub shared;

    private final HttpServer server;
    private final String root;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final JSONObject sys;
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random rnd = new Random();

    /** A reply other than plain "ok with data": error, empty, or ok with a msg. */
    private static class Reply extends RuntimeException {
        final String status;
        final Object data;

        Reply(String status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(readAll(BackendStub.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(text.replace("\"@/", "\"" + root));
        sys = (JSONObject) seed.remove("sys");
        for (String table : seed.keySet()) {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : seed.getJSONArray(table)) {
                JSONObject r = (JSONObject) o;
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    if (e.getValue() instanceof Number) e.setValue(e.getValue().toString());
                }
                rows.add(r);
            }
            tables.put(table, rows);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "backend-stub");
            th.setDaemon(true);
            return th;
        }));
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks a free one. */
    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The one stand-in of this JVM, started on first use and named in the system property
     * automobile.baseurl (on the port that property already names, if it names 127.0.0.1), so that
     * ApiConstants, loaded after it, points at it.
     */
    public static synchronized BackendStub shared() {
        if (shared == null) {
            String url = System.getProperty(PROPERTY, "");
            Matcher m = Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/").matcher(url);
            shared = start(m.find() ? Integer.parseInt(m.group(1)) : 0);
            System.setProperty(PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    /** The value for ApiConstants.BASEURL: the paths "Controller/action" are appended to it. */
    public String baseUrl() {
        return root + "index.php/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued for a phone number (null if none). */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + stub.baseUrl() + " (run the app with -D" + PROPERTY + "=" + stub.baseUrl() + ")");
    }

    // ------------------------------------------------------------------ http

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/index.php/")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> f = new HashMap<>();
                parse(ex, p, f);
                String[] seg = path.substring(11).split("/");
                for (int i = 2; i + 1 < seg.length; i += 2) p.put(seg[i], seg[i + 1]);
                String name = seg[0] + "/" + (seg.length > 1 ? seg[1] : "");
                if (name.equals("Sys/download") || name.equals("Shangjia/share_info")) {
                    send(ex, 200, "text/html; charset=utf-8", htmlPage(name, p).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject reply = new JSONObject(new LinkedHashMap<>());
                synchronized (this) {
                    try {
                        Object data = call(name, p, f);
                        boolean none = data == null || data instanceof List && ((List<?>) data).isEmpty();
                        reply.put("status", none ? "empty" : "ok");
                        reply.put("msg", none ? "暂无数据" : "");
                        reply.put("data", none ? "暂无数据" : data);
                    } catch (Reply r) {
                        reply.put("status", r.status);
                        reply.put("msg", r.getMessage());
                        reply.put("data", r.data == null ? (r.status.equals("empty") ? r.getMessage() : "") : r.data);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path);
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", b);
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(HttpExchange ex, Map<String, String> p, Map<String, byte[]> f) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) f.put(m.group(1), bytes);
                else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The update package of Sys/apkVersion: a zip holding one note, not an installable app. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Update package stand-in served at " + path + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A seed image: a plain block whose colour comes from its name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private synchronized String htmlPage(String name, Map<String, String> p) {
        if (name.equals("Sys/download")) return "<html><body>" + sys.getString("download") + "</body></html>";
        JSONObject s = byId("shangjia", p.get("id"));
        if (s == null) return "<html><body><p>商家不存在</p></body></html>";
        return "<html><body><h3>" + s.getString("name") + "</h3><img src=\"" + s.getString("icon") + "\"/><p>"
                + s.getString("addr") + "</p><p>" + s.getString("zhuying") + "</p><p>" + s.getString("xiangqing") + "</p></body></html>";
    }

    // ------------------------------------------------------------------ tables

    private List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static String key(String table) {
        return table.equals("user") ? "uid" : "id";
    }

    private JSONObject byId(String table, String id) {
        for (JSONObject r : table(table)) if (r.getString(key(table)).equals(id)) return r;
        return null;
    }

    private List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    private static Predicate<JSONObject> is(String field, String value) {
        return r -> String.valueOf(value).equals(r.getString(field));
    }

    private JSONObject add(String table, Object... kv) {
        int max = 0;
        for (JSONObject r : table(table)) max = Math.max(max, Integer.parseInt(r.getString(key(table))));
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put(key(table), String.valueOf(max + 1));
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
        r.put("time", now());
        table(table).add(r);
        return r;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        List<JSONObject> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    /** One page by num and page (1-based); all rows when num is not given. */
    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int num = toInt(p.get("num"), 0);
        if (num <= 0) return l;
        int from = (Math.max(toInt(p.get("page"), 1), 1) - 1) * num;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + num)));
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A row as replied: without the fields kept for the stand-in itself (leading "_", password, key). */
    private static JSONObject out(JSONObject r) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("passwd") && !e.getKey().equals("loginkey")) o.put(e.getKey(), e.getValue());
        }
        return o;
    }

    private static Reply err(String msg) {
        return new Reply("error", msg, null);
    }

    private static Reply empty(String msg) {
        return new Reply("empty", msg, null);
    }

    private static String need(Map<String, String> p, String name, String what) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw err("请填写" + what);
        return v.trim();
    }

    private String saveFile(byte[] b) {
        if (b == null || b.length == 0) throw err("请选择图片");
        String path = "/upload/" + (files.size() + 1) + ".jpg";
        files.put(path, b);
        return root + path.substring(1);
    }

    // ------------------------------------------------------------------ users

    private JSONObject userByPhone(String phone) {
        List<JSONObject> l = rows("user", is("phone", phone));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The calling user: uid and its latest loginkey. */
    private JSONObject me(Map<String, String> p) {
        JSONObject u = byId("user", p.get("uid"));
        if (u == null) throw err("请先登录");
        if (!String.valueOf(p.get("loginkey")).equals(u.getString("loginkey"))) throw err("relogin: 您的账号已在其他地方登录，请重新登录");
        return u;
    }

    private void jifen(JSONObject u, int n, String what) {
        u.put("jifen", String.valueOf(toInt(u.getString("jifen"), 0) + n));
        add("jifenlog", "uid", u.getString("uid"), "jifen", (n > 0 ? "+" : "") + n, "type_format", what);
    }

    private void checkCode(Map<String, String> p) {
        String code = sms.get(need(p, "phone", "手机号"));
        if (code == null || !code.equals(p.get("code"))) throw err("验证码错误");
    }

    // ------------------------------------------------------------------ merchants and posts

    private JSONObject shangjiaOut(JSONObject s, JSONObject viewer) {
        JSONObject o = out(s);
        String id = s.getString("id");
        o.put("shangjia_lunbotu", rows("sj_lunbotu", is("shangjia_id", id)).stream().map(BackendStub::out).collect(Collectors.toList()));
        o.put("shangjia_chanpin_img", rows("chanpin", is("shangjia_id", id)).stream().map(BackendStub::out).collect(Collectors.toList()));
        List<JSONObject> fav = viewer == null ? new ArrayList<>() : rows("shoucang", is("shangjia_id", id).and(is("uid", viewer.getString("uid"))));
        o.put("is_shoucang", fav.isEmpty() ? "0" : "1");
        o.put("shoucang_id", fav.isEmpty() ? "" : fav.get(0).getString("id"));
        return o;
    }

    private List<JSONObject> merchants(Map<String, String> p) {
        String city = p.getOrDefault("city", "").trim();
        String type = p.getOrDefault("type", "").trim();
        List<JSONObject> l = rows("shangjia", s -> (city.isEmpty() || s.getString("city").startsWith(city) || city.startsWith(s.getString("city")))
                && (type.isEmpty() || type.equals(s.getString("type"))));
        l.sort(Comparator.comparingInt(s -> toInt(s.getString("sort"), 0)));
        return l;
    }

    private List<JSONObject> merchantList(List<JSONObject> l, Map<String, String> p) {
        return page(l, p).stream().map(BackendStub::out).collect(Collectors.toList());
    }

    private JSONObject mine(Map<String, String> p) {
        JSONObject u = me(p);
        JSONObject s = byId("shangjia", p.get("shangjiaId"));
        if (s == null || !(u.getString("uid").equals(s.getString("uid")) || s.getString("id").equals(u.getString("shangjia_id")))) throw err("不是您的店铺");
        return s;
    }

    private JSONObject userOut(String uid) {
        JSONObject u = byId("user", uid);
        return u == null ? obj("uid", uid, "name", "", "headurl", "", "phone", "", "shangjia_id", "0") : out(u);
    }

    private JSONObject postOut(JSONObject h, String viewer) {
        String id = h.getString("id");
        JSONObject o = out(h);
        o.put("user_info", userOut(h.getString("uid")));
        List<JSONObject> zan = rows("zan", is("hudong_id", id));
        List<JSONObject> fav = rows("hd_shoucang", is("hudong_id", id));
        o.put("is_zan", zan.stream().anyMatch(is("uid", viewer)) ? "1" : "0");
        o.put("is_shoucang", fav.stream().anyMatch(is("uid", viewer)) ? "1" : "0");
        o.put("shoucang_times", String.valueOf(fav.size()));
        o.put("zan", zan.stream().map(z -> obj("uid", z.getString("uid"), "name", userOut(z.getString("uid")).getString("name"))).collect(Collectors.toList()));
        o.put("pinglun", rows("pinglun", is("hudong_id", id)).stream().map(c -> {
            JSONObject r = out(c);
            r.put("from_name", userOut(c.getString("from_uid")).getString("name"));
            r.put("to_name", c.getString("to_uid").equals("0") ? "" : userOut(c.getString("to_uid")).getString("name"));
            return r;
        }).collect(Collectors.toList()));
        o.put("imgs", rows("hudong_img", is("hudong_id", id)).stream().map(i -> obj("imgurl", i.getString("imgurl"))).collect(Collectors.toList()));
        return o;
    }

    private List<JSONObject> posts(List<JSONObject> l, Map<String, String> p, String viewer) {
        return page(newestFirst(l), p).stream().map(h -> postOut(h, viewer)).collect(Collectors.toList());
    }

    /** Rows (replies, favourites) that name a post: the post with id = row id and hudong_id = post id. */
    private List<JSONObject> postRows(List<JSONObject> l, Map<String, String> p, String viewer) {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject r : page(newestFirst(l), p)) {
            JSONObject h = byId("hudong", r.getString("hudong_id"));
            if (h == null) continue;
            JSONObject o = postOut(h, viewer);
            o.put("id", r.getString("id"));
            o.put("hudong_id", h.getString("id"));
            res.add(o);
        }
        return res;
    }

    private JSONObject ownPost(Map<String, String> p, JSONObject u) {
        JSONObject h = byId("hudong", p.get("id"));
        if (h == null || !h.getString("uid").equals(u.getString("uid"))) throw err("帖子不存在");
        return h;
    }

    private JSONObject post(Map<String, String> p) {
        JSONObject h = byId("hudong", p.get("id"));
        if (h == null) throw err("帖子不存在");
        return h;
    }

    private boolean friends(String a, String b) {
        return !rows("pengyou", is("uid", a).and(is("pengyou_uid", b))).isEmpty();
    }

    private static JSONObject chatOut(JSONObject m) {
        return obj("id", m.getString("id"), "uid", m.getString("uid"), "to_uid", m.getString("to_uid"), "msg", m.getString("msg"), "time", m.getString("time"));
    }

    private JSONObject html(String key) {
        return obj("html", sys.getString(key));
    }

    // ------------------------------------------------------------------ endpoints

    private Object call(String name, Map<String, String> p, Map<String, byte[]> f) {
        JSONObject u;
        JSONObject r;
        switch (name) {
            // ---- User
            case "User/sendSMS": {
                String phone = need(p, "mobile", "手机号");
                boolean known = userByPhone(phone) != null;
                if ("1".equals(p.get("type")) && known) throw err("该手机号已注册");
                if ("2".equals(p.get("type")) && !known) throw err("该手机号未注册");
                String code = String.valueOf(100000 + rnd.nextInt(900000));
                sms.put(phone, code);
                System.out.println("[BackendStub] SMS code for " + phone + ": " + code);
                return obj("mobile", phone);
            }
            case "User/reg": {
                checkCode(p);
                String phone = p.get("phone");
                if (userByPhone(phone) != null) throw err("该手机号已注册");
                String shop = p.getOrDefault("qixiuchang", "");
                u = add("user", "phone", phone, "passwd", need(p, "passwd", "密码"), "name", shop.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : shop,
                        "headurl", "", "jifen", "0", "shengshiqu", p.get("shengshiqu"), "xiangxidizhi", p.get("xiangxidizhi"), "city", p.get("city"),
                        "qixiuchang", shop, "qixiu_type", p.get("qixiuType"), "shangjia_id", "0", "enable_yonghuliang", "0",
                        "look_call_log_switch", "0", "look_call_times_switch", "0", "look_guanliyuan_switch", "0");
                sms.remove(phone);
                return obj("uid", u.getString("uid"));
            }
            case "User/login": {
                u = userByPhone(p.get("phone"));
                if (u == null || !u.getString("passwd").equals(p.get("passwd"))) throw err("手机号或密码错误");
                u.put("loginkey", UUID.randomUUID().toString().replace("-", ""));
                u.put("_lastlogin", String.valueOf(System.nanoTime()));
                JSONObject o = out(u);
                o.put("loginkey", u.getString("loginkey"));
                return o;
            }
            case "User/resetPwd": {
                checkCode(p);
                u = userByPhone(p.get("phone"));
                if (u == null) throw err("该手机号未注册");
                u.put("passwd", need(p, "passwd", "密码"));
                u.remove("loginkey");
                sms.remove(p.get("phone"));
                return obj("uid", u.getString("uid"));
            }
            case "User/getUserInfo":
                return out(me(p));
            case "User/editName":
                u = me(p);
                u.put("name", need(p, "name", "昵称"));
                return out(u);
            case "User/editHeadurl":
                u = me(p);
                u.put("headurl", saveFile(f.get("img")));
                return obj("headurl", u.getString("headurl"));
            case "User/fankui":
                u = me(p);
                return add("fankui", "uid", u.getString("uid"), "msg", need(p, "msg", "反馈内容"));
            case "User/getLastLoginUsers":
                return rows("user", x -> x.containsKey("_lastlogin")).stream()
                        .sorted(Comparator.comparing((JSONObject x) -> Long.parseLong(x.getString("_lastlogin"))).reversed())
                        .limit(10).map(BackendStub::out).collect(Collectors.toList());
            case "User/userList": {
                String kw = p.getOrDefault("keyword", "");
                List<JSONObject> l = rows("user", x -> x.getString("name").contains(kw) || x.getString("phone").contains(kw));
                return obj("count", String.valueOf(l.size()), "data", page(l, p).stream().map(BackendStub::out).collect(Collectors.toList()));
            }
            case "User/getAddr": {
                u = me(p);
                List<JSONObject> l = rows("addr", is("uid", u.getString("uid")));
                l.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("is_default"))));
                return l.stream().map(BackendStub::out).collect(Collectors.toList());
            }
            case "User/addAddr":
            case "User/editAddr": {
                u = me(p);
                String uid = u.getString("uid");
                if (name.equals("User/addAddr")) {
                    r = add("addr", "uid", uid);
                } else {
                    r = byId("addr", p.get("id"));
                    if (r == null || !r.getString("uid").equals(uid)) throw err("地址不存在");
                }
                r.put("name", need(p, "name", "收货人"));
                r.put("phone", need(p, "phone", "手机号"));
                r.put("shengshiqu", need(p, "shengshiqu", "所在地区"));
                r.put("xiangxidizhi", need(p, "xiangxidizhi", "详细地址"));
                boolean def = "1".equals(p.get("default")) || rows("addr", is("uid", uid)).size() == 1;
                if (def) for (JSONObject a : rows("addr", is("uid", uid))) a.put("is_default", "0");
                r.put("is_default", def ? "1" : "0");
                return out(r);
            }
            case "User/delAddr":
                u = me(p);
                r = byId("addr", p.get("id"));
                if (r == null || !r.getString("uid").equals(u.getString("uid"))) throw err("地址不存在");
                table("addr").remove(r);
                return out(r);
            case "User/qiandao":
                u = me(p);
                if (today().equals(u.getString("_qiandao"))) throw err("今天已经签到过了");
                u.put("_qiandao", today());
                jifen(u, 5, "每日签到");
                return out(u);
            case "User/isQiandao":
                u = me(p);
                throw new Reply("ok", today().equals(u.getString("_qiandao")) ? "y" : "n", obj("jifen", u.getString("jifen")));
            case "User/firstLoginGetJifen":
                u = me(p);
                if (today().equals(u.getString("_firstlogin"))) throw err("今天已经领取过登录积分");
                u.put("_firstlogin", today());
                jifen(u, 2, "每日首次登录");
                return out(u);
            case "User/shareGetJifen":
                u = me(p);
                if (today().equals(u.getString("_share"))) throw err("今天已经领取过分享积分");
                u.put("_share", today());
                jifen(u, 3, "分享");
                return out(u);
            case "User/getJifenLog":
                u = me(p);
                return page(newestFirst(rows("jifenlog", is("uid", u.getString("uid")))), p);
            case "User/addCallLog": {
                u = me(p);
                JSONObject s = byId("shangjia", p.get("shangjiaId"));
                if (s != null) s.put("call_times", String.valueOf(toInt(s.getString("call_times"), 0) + 1));
                return add("calllog", "uid", u.getString("uid"), "shangjia_id", need(p, "shangjiaId", "商家"), "phone", need(p, "phone", "电话"));
            }
            case "User/getCallLog":
                u = me(p);
                return page(newestFirst(rows("calllog", is("uid", u.getString("uid")))), p).stream().map(c -> {
                    JSONObject s = byId("shangjia", c.getString("shangjia_id"));
                    JSONObject o = out(c);
                    o.put("shangjia_info", s == null ? obj("id", c.getString("shangjia_id"), "name", "", "icon", "") : out(s));
                    return o;
                }).collect(Collectors.toList());
            // ---- Shangjia
            case "Shangjia/getCallLog":
                return page(newestFirst(rows("calllog", is("shangjia_id", p.get("id")))), p).stream()
                        .map(c -> obj("id", c.getString("id"), "time", c.getString("time"), "shangjia_phone", c.getString("phone"), "user_info", userOut(c.getString("uid"))))
                        .collect(Collectors.toList());
            case "Shangjia/getHostCity":
                return obj("hostcity", sys.getString("hostcity"));
            case "Shangjia/getGuanggaoyinshua":
                return html("guanggaoyinshua");
            case "Shangjia/getShangjiaLunbotu": {
                String city = p.getOrDefault("city", "");
                return rows("lunbotu", b -> (city.isEmpty() || b.getString("city").startsWith(city) || city.startsWith(b.getString("city")))
                        && (p.getOrDefault("type", "").isEmpty() || b.getString("type").equals(p.get("type"))))
                        .stream().map(b -> obj("id", b.getString("id"), "imgurl", b.getString("imgurl"), "shangjia_id", b.getString("shangjia_id"), "url", b.getString("url")))
                        .collect(Collectors.toList());
            }
            case "Shangjia/getTuijianShangjia":
                if (!p.containsKey("num")) p.put("num", "10");
                return merchantList(merchants(p).stream().filter(is("is_tuijian", "1")).collect(Collectors.toList()), p);
            case "Shangjia/getTuijianShangjiaList":
                return merchantList(merchants(p).stream().filter(is("is_tuijian_list", "1")).collect(Collectors.toList()), p);
            case "Shangjia/shangjiaList": {
                String fl = p.getOrDefault("fenleiName", "");
                return merchantList(merchants(p).stream().filter(s -> fl.isEmpty() || fl.equals(s.getString("fenlei"))
                        || s.getString("zhuying").contains(fl) || s.getString("jianying").contains(fl)).collect(Collectors.toList()), p);
            }
            case "Shangjia/shangjiaSearch": {
                String kw = p.getOrDefault("keyword", "");
                return merchantList(merchants(p).stream().filter(s -> s.getString("name").contains(kw) || s.getString("zhuying").contains(kw)
                        || s.getString("jianying").contains(kw) || s.getString("addr").contains(kw) || s.getString("fenlei").contains(kw)).collect(Collectors.toList()), p);
            }
            case "Shangjia/getFenlei":
                return rows("fenlei", is("type", p.get("type")).and(is("parent_id", "0"))).stream()
                        .sorted(Comparator.comparing((JSONObject c) -> c.getString("shouzimu"))).map(c -> {
                            JSONObject o = out(c);
                            o.put("c_nodes", rows("fenlei", is("parent_id", c.getString("id"))).stream().map(BackendStub::out).collect(Collectors.toList()));
                            return o;
                        }).collect(Collectors.toList());
            case "Shangjia/getShangjiaInfo": {
                JSONObject s = byId("shangjia", p.get("id"));
                if (s == null) throw empty("商家不存在");
                s.put("open_times", String.valueOf(toInt(s.getString("open_times"), 0) + 1));
                return shangjiaOut(s, byId("user", p.get("uid")));
            }
            case "Shangjia/editShangjiaInfo": {
                JSONObject s = mine(p);
                for (String k : new String[]{"name", "phone", "addr", "zhuying", "jianying", "xiangqing", "type"}) {
                    if (p.get(k) != null) s.put(k, p.get(k));
                }
                return shangjiaOut(s, me(p));
            }
            case "Shangjia/uploadShangjiaLunbotu":
                return add("sj_lunbotu", "shangjia_id", mine(p).getString("id"), "imgurl", saveFile(f.get("img")));
            case "Shangjia/uploadShangjiaChanpinImg":
                return add("chanpin", "shangjia_id", mine(p).getString("id"), "title", p.getOrDefault("title", ""), "imgurl", saveFile(f.get("img")));
            case "Shangjia/delShangjiaLunbotu":
            case "Shangjia/delShangjiaChanpinImg": {
                String table = name.endsWith("Lunbotu") ? "sj_lunbotu" : "chanpin";
                r = byId(table, p.get("id"));
                if (r == null || !r.getString("shangjia_id").equals(mine(p).getString("id"))) throw err("图片不存在");
                table(table).remove(r);
                return out(r);
            }
            // ---- Shoucang
            case "Shoucang/addShangjiaShoucang": {
                u = me(p);
                JSONObject s = byId("shangjia", p.get("shangjiaId"));
                if (s == null) throw err("商家不存在");
                List<JSONObject> had = rows("shoucang", is("uid", u.getString("uid")).and(is("shangjia_id", s.getString("id"))));
                return had.isEmpty() ? add("shoucang", "uid", u.getString("uid"), "shangjia_id", s.getString("id"), "shangji_id", s.getString("id"),
                        "type", p.getOrDefault("type", s.getString("type"))) : had.get(0);
            }
            case "Shoucang/delShangjiaShoucang":
                u = me(p);
                r = byId("shoucang", p.get("id"));
                if (r == null || !r.getString("uid").equals(u.getString("uid"))) throw err("收藏不存在");
                table("shoucang").remove(r);
                return out(r);
            case "Shoucang/getShangjiaShoucang": {
                u = me(p);
                String type = p.getOrDefault("type", "");
                return page(newestFirst(rows("shoucang", is("uid", u.getString("uid")).and(c -> type.isEmpty() || type.equals(c.getString("type"))))), p)
                        .stream().map(c -> obj("id", c.getString("id"), "shangji_id", c.getString("shangji_id"),
                                "shangjia_info", out(byId("shangjia", c.getString("shangjia_id"))))).collect(Collectors.toList());
            }
            // ---- Gonggao, Xiaoxi, Sys
            case "Gonggao/getGonggaoList":
                return page(newestFirst(table("gonggao")), p).stream().map(g -> obj("id", g.getString("id"), "title", g.getString("title"), "time", g.getString("time"))).collect(Collectors.toList());
            case "Gonggao/getGonggaoInfo":
            case "Xiaoxi/getXiaoxiInfo":
                r = byId(name.startsWith("Gonggao") ? "gonggao" : "xiaoxi", p.get("id"));
                if (r == null) throw empty("内容不存在");
                return out(r);
            case "Xiaoxi/getXiaoxiList":
                return page(newestFirst(table("xiaoxi")), p).stream().map(x -> {
                    JSONObject o = out(x);
                    o.remove("html");
                    return o;
                }).collect(Collectors.toList());
            case "Sys/apkVersion":
                return sys.getJSONObject("version");
            case "Sys/getGuanyuwomen":
                return html("guanyuwomen");
            case "Sys/getYonghuxieyi":
                return html("yonghuxieyi");
            case "Sys/shareQrcode":
                return obj("imgurl", sys.getString("qrcode"));
            case "Search/getHotKeryword": {
                String kw = p.getOrDefault("keyword", "");
                List<String> names = new ArrayList<>();
                for (JSONObject x : table("fenlei")) if (x.getString("name").contains(kw) && !names.contains(x.getString("name"))) names.add(x.getString("name"));
                for (JSONObject x : table("shangjia")) if (x.getString("name").contains(kw)) names.add(x.getString("name"));
                return page(names, p).stream().map(n -> obj("name", n)).collect(Collectors.toList());
            }
            // ---- Duihuan
            case "Duihuan/getJifenguize":
                return html("jifenguize");
            case "Duihuan/shangpinList":
                return page(table("shangpin"), p).stream().map(BackendStub::out).collect(Collectors.toList());
            case "Duihuan/getShangpinInfo":
                r = byId("shangpin", p.get("id"));
                if (r == null) throw empty("商品不存在");
                return out(r);
            case "Duihuan/duihuanShangpin": {
                u = me(p);
                JSONObject sp = byId("shangpin", p.get("shangpinId"));
                if (sp == null) throw err("商品不存在");
                JSONObject addr = byId("addr", p.get("addrId"));
                if (addr == null || !addr.getString("uid").equals(u.getString("uid"))) throw err("请选择收货地址");
                int price = toInt(sp.getString("jifen"), 0);
                if (toInt(u.getString("jifen"), 0) < price) throw err("积分不足");
                jifen(u, -price, "兑换" + sp.getString("name"));
                return add("duihuan", "uid", u.getString("uid"), "shangpin_id", sp.getString("id"), "user_addr_id", addr.getString("id"),
                        "state", "1", "jifen", String.valueOf(price), "wuliu_num", "", "wuliu_name", "");
            }
            case "Duihuan/duihuanLog":
                u = me(p);
                return page(newestFirst(rows("duihuan", is("uid", u.getString("uid")))), p).stream().map(d -> {
                    JSONObject o = out(d);
                    JSONObject sp = byId("shangpin", d.getString("shangpin_id"));
                    JSONObject addr = byId("addr", d.getString("user_addr_id"));
                    o.put("shangpin_info", sp == null ? obj() : out(sp));
                    o.put("addr_info", addr == null ? obj() : out(addr));
                    return o;
                }).collect(Collectors.toList());
            // ---- Wuliu
            case "Wuliu/getShengfen":
                return table("shengfen").stream().map(BackendStub::out).collect(Collectors.toList());
            case "Wuliu/getShiqu":
                return rows("shiqu", is("shengfen_id", p.get("id"))).stream().map(BackendStub::out).collect(Collectors.toList());
            case "Wuliu/wuliuList":
                return page(rows("wuliu", is("shiqu_id", p.get("id"))), p).stream().map(BackendStub::out).collect(Collectors.toList());
            case "Wuliu/getWuliuInfo":
                r = byId("wuliu", p.get("id"));
                if (r == null) throw empty("物流公司不存在");
                return out(r);
            case "Wuliu/pinglunList":
                return page(newestFirst(rows("wuliu_pinglun", is("wuliu_id", p.get("id")))), p).stream().map(c -> {
                    JSONObject o = out(c);
                    o.put("user_info", userOut(c.getString("uid")));
                    return o;
                }).collect(Collectors.toList());
            case "Wuliu/Addpinglun":
                u = me(p);
                if (byId("wuliu", p.get("id")) == null) throw err("物流公司不存在");
                return add("wuliu_pinglun", "wuliu_id", p.get("id"), "uid", u.getString("uid"), "msg", need(p, "msg", "评论内容"));
            // ---- Hudong
            case "Hudong/getList":
                return posts(table("hudong"), p, p.getOrDefault("uid", ""));
            case "Hudong/getWodehudong":
                return posts(rows("hudong", is("uid", p.get("uid"))), p, p.getOrDefault("uid", ""));
            case "Hudong/getHuifuList": {
                u = me(p);
                String uid = u.getString("uid");
                return postRows(rows("pinglun", c -> !c.getString("from_uid").equals(uid) && (c.getString("to_uid").equals(uid)
                        || byId("hudong", c.getString("hudong_id")).getString("uid").equals(uid))), p, uid);
            }
            case "Hudong/getShoucangList":
                u = me(p);
                return postRows(rows("hd_shoucang", is("uid", u.getString("uid"))), p, u.getString("uid"));
            case "Hudong/getTopImg":
                return table("hudong_topimg").stream().map(BackendStub::out).collect(Collectors.toList());
            case "Hudong/add":
                u = me(p);
                return obj("insertid", add("hudong", "uid", u.getString("uid"), "msg", p.getOrDefault("msg", "")).getString("id"));
            case "Hudong/addImg":
                u = me(p);
                return add("hudong_img", "hudong_id", ownPost(p, u).getString("id"), "imgurl", saveFile(f.get("img")));
            case "Hudong/del": {
                u = me(p);
                JSONObject h = ownPost(p, u);
                table("hudong").remove(h);
                for (String k : new String[]{"hudong_img", "zan", "hd_shoucang", "pinglun"}) table(k).removeIf(is("hudong_id", h.getString("id")));
                return out(h);
            }
            case "Hudong/zanHudong":
            case "Hudong/shoucangHudong": {
                u = me(p);
                String table = name.equals("Hudong/zanHudong") ? "zan" : "hd_shoucang";
                String id = post(p).getString("id");
                if (!rows(table, is("hudong_id", id).and(is("uid", u.getString("uid")))).isEmpty()) throw empty("已经操作过了");
                return add(table, "hudong_id", id, "uid", u.getString("uid"));
            }
            case "Hudong/quxiaoZanHudong":
            case "Hudong/quxiaoShoucangHudong": {
                u = me(p);
                String table = name.equals("Hudong/quxiaoZanHudong") ? "zan" : "hd_shoucang";
                String id = post(p).getString("id");
                List<JSONObject> l = rows(table, is("hudong_id", id).and(is("uid", u.getString("uid"))));
                if (l.isEmpty()) throw empty("还没有操作过");
                table(table).removeAll(l);
                return out(l.get(0));
            }
            case "Hudong/pinglun":
                u = me(p);
                return add("pinglun", "hudong_id", post(p).getString("id"), "from_uid", u.getString("uid"),
                        "to_uid", p.getOrDefault("toUid", "0").isEmpty() ? "0" : p.getOrDefault("toUid", "0"), "msg", need(p, "msg", "评论内容"));
            case "Hudong/jubao":
                u = me(p);
                return add("jubao", "hudong_id", post(p).getString("id"), "uid", u.getString("uid"), "msg", p.getOrDefault("msg", ""));
            // ---- Pengyou
            case "Pengyou/addPengyou": {
                u = me(p);
                JSONObject other = userByPhone(p.get("phone"));
                if (other == null) throw err("该用户不存在");
                if (other == u) throw err("不能添加自己为好友");
                if (friends(u.getString("uid"), other.getString("uid"))) throw err("你们已经是好友了");
                List<JSONObject> pending = rows("yanzheng", is("from_uid", u.getString("uid")).and(is("to_uid", other.getString("uid"))).and(is("res", "0")));
                return pending.isEmpty() ? add("yanzheng", "from_uid", u.getString("uid"), "to_uid", other.getString("uid"), "res", "0") : pending.get(0);
            }
            case "Pengyou/getYanzhengList":
                u = me(p);
                return page(newestFirst(rows("yanzheng", is("to_uid", u.getString("uid")))), p).stream().map(y -> {
                    JSONObject o = out(y);
                    o.put("user_info", userOut(y.getString("from_uid")));
                    return o;
                }).collect(Collectors.toList());
            case "Pengyou/setYanzheng": {
                u = me(p);
                r = byId("yanzheng", p.get("id"));
                if (r == null || !r.getString("to_uid").equals(u.getString("uid"))) throw err("请求不存在");
                String res = p.get("res");
                if (!"1".equals(res) && !"2".equals(res)) throw err("参数错误");
                r.put("res", res);
                String a = r.getString("from_uid");
                String b = r.getString("to_uid");
                if (res.equals("1") && !friends(a, b)) {
                    add("pengyou", "uid", a, "pengyou_uid", b);
                    add("pengyou", "uid", b, "pengyou_uid", a);
                }
                return out(r);
            }
            case "Pengyou/getPengyouList":
                u = me(p);
                return rows("pengyou", is("uid", u.getString("uid"))).stream()
                        .map(x -> obj("id", x.getString("id"), "pengyou_info", userOut(x.getString("pengyou_uid")))).collect(Collectors.toList());
            case "Pengyou/delPengyou": {
                u = me(p);
                String uid = u.getString("uid");
                JSONObject row = byId("pengyou", p.get("id"));
                String other = row != null && row.getString("uid").equals(uid) ? row.getString("pengyou_uid") : p.getOrDefault("pengyouUid", p.get("toUid"));
                if (other == null || !friends(uid, other)) throw err("你们还不是好友");
                table("pengyou").removeIf(x -> x.getString("uid").equals(uid) && x.getString("pengyou_uid").equals(other)
                        || x.getString("uid").equals(other) && x.getString("pengyou_uid").equals(uid));
                return obj("uid", other);
            }
            case "Pengyou/sendMsg":
                u = me(p);
                if (byId("user", p.get("toUid")) == null) throw err("对方不存在");
                return chatOut(add("msg", "uid", u.getString("uid"), "to_uid", p.get("toUid"), "msg", need(p, "msg", "消息"), "is_read", "0"));
            case "Pengyou/getHistoryMsg": {
                u = me(p);
                String a = u.getString("uid");
                String b = p.get("fromUid");
                int offset = Math.max(toInt(p.get("offset"), 0), 0);
                List<JSONObject> l = rows("msg", m -> m.getString("uid").equals(a) && m.getString("to_uid").equals(b)
                        || m.getString("uid").equals(b) && m.getString("to_uid").equals(a));
                int end = l.size() - offset * 10;
                if (end <= 0) throw empty("没有更多消息了");
                List<JSONObject> sub = l.subList(Math.max(0, end - 10), end);
                for (JSONObject m : sub) if (m.getString("to_uid").equals(a)) m.put("is_read", "1");
                return obj("offset", String.valueOf(offset), "data", sub.stream().map(BackendStub::chatOut).collect(Collectors.toList()));
            }
            case "Pengyou/getNotReadMsg": {
                u = me(p);
                Map<String, List<JSONObject>> bySender = new LinkedHashMap<>();
                for (JSONObject m : rows("msg", is("to_uid", u.getString("uid")).and(is("is_read", "0")))) {
                    bySender.computeIfAbsent(m.getString("uid"), k -> new ArrayList<>()).add(chatOut(m));
                }
                List<JSONObject> l = new ArrayList<>();
                for (Map.Entry<String, List<JSONObject>> e : bySender.entrySet()) l.add(obj("user_info", userOut(e.getKey()), "msgs", e.getValue(), "offset", "0"));
                return l;
            }
            default:
                throw err("no such api: " + name);
        }
    }
}
