// Stands in for the app's backend at BuildConfig.API_HOST, which can't be had here: a small working HTTP server on
// the loopback that answers every ApiService call from stubs/backend/data.json and its own state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} runs one per class loader on a free port of 127.0.0.1 and points the app at
 * it (System property "api.host"). Answers are the envelope {"code":200,"msg":"ok","data":...}; a refusal has another
 * code, a Chinese msg and null data. The public instance methods are test hooks, never reachable over HTTP.
 * It stands in for the SMS gateway (codes go to stdout) and for billing (orders stay unpaid).
 */
public final class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static final String AGREEMENT = "/agreement.html";
    private static final String PRIVACY = "/privacy.html";
    private static BackendServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final BackendData data;
    private final byte[] adPng;
    private final HttpServer http;

    // State, guarded by this.
    private final Map<String, String> liveCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int adTaps;
    private String refused;

    /** An order made by /api/v1/pay; nothing here ever pays it. */
    public static final class Order {
        /** payType is "wechat" or "alipay"; amount the tier's price for it, as the data file writes it. */
        public final String orderNo, payType, amount;
        /** days: the VIP days the tier buys (what billing would grant through makeVip). */
        public final int userId, tierId, days;
        public final boolean paid = false;

        Order(String orderNo, int userId, int tierId, String payType, String amount, int days) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.tierId = tierId;
            this.payType = payType;
            this.amount = amount;
            this.days = days;
        }
    }

    private static final class User {
        final int id;
        String username, avatar;
        /** VIP due time in seconds; 0 when never VIP. */
        long vipDue;

        User(int id, String username, String avatar) {
            this.id = id;
            this.username = username;
            this.avatar = avatar;
        }
    }

    /** A refusal: its code and message become the envelope. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server (once per class loader) and sets "api.host" to its address. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(new File("stubs/backend"));
            } catch (IOException e) {
                throw new IllegalStateException("Backend stand-in failed to start", e);
            }
        }
        System.setProperty("api.host", running.address());
        return running;
    }

    private BackendServer(File dir) throws IOException {
        data = BackendData.load(new File(dir, "data.json"));
        adPng = Files.readAllBytes(new File(dir, "ad.png").toPath());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
    }

    /** "http://127.0.0.1:<port>". */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- Test hooks ----

    /** The last code made for that mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Taps counted by advertising-statistical. */
    public synchronized int adTaps() {
        return adTaps;
    }

    /** The orders made so far, oldest first. */
    public synchronized List<Order> orders() {
        return Collections.unmodifiableList(new ArrayList<>(orders));
    }

    /** Makes the user VIP until now + days: the only way anyone becomes VIP. */
    public synchronized void makeVip(int userId, int days) {
        if (userId < 1 || userId > users.size()) {
            throw new IllegalArgumentException("No user " + userId);
        }
        users.get(userId - 1).vipDue = now() + days * 86400L;
    }

    /** Refuses the next call of that route, such as "POST /api/v1/video-list", as a busy server does. */
    public synchronized void refuseNext(String route) {
        refused = route;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + http.getAddress().getPort();
            }
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && path.equals("/ad.png")) {
                send(ex, 200, "image/png", adPng);
            } else if (get && data.pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", data.pages.get(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> envelope = new LinkedHashMap<>();
                int status = 200;
                try {
                    Object answer;
                    synchronized (this) {
                        answer = api(ex.getRequestMethod() + " " + path, form(ex), ex, host);
                    }
                    envelope.put("code", 200);
                    envelope.put("msg", "ok");
                    envelope.put("data", answer);
                } catch (Refusal r) {
                    status = r.code == 404 ? 404 : 200;
                    envelope.put("code", r.code);
                    envelope.put("msg", r.getMessage());
                    envelope.put("data", null);
                }
                send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String route, Map<String, String> f, HttpExchange ex, String host) {
        if (route.equals(refused)) {
            refused = null;
            throw new Refusal(503, "服务器繁忙");
        }
        switch (route) {
            case "POST /api/v1/list": {
                List<Object> list = new ArrayList<>();
                int pid = number(f, "pid");
                for (BackendData.Category c : data.categories) {
                    if (c.pid == pid) {
                        list.add(map("id", c.id, "name", c.name));
                    }
                }
                return map("data", list);
            }
            case "POST /api/v1/video-list": {
                List<Object> list = new ArrayList<>();
                int classId = number(f, "class_id");
                for (BackendData.Article a : data.articles) {
                    if (a.class_id == classId) {
                        list.add(map("id", a.id, "title", a.title, "content", a.content));
                    }
                }
                return map("info", page(list, number(f, "page")));
            }
            case "POST /api/v1/course-list": {
                List<Object> list = new ArrayList<>();
                int pid = number(f, "pid");
                if (pid == 0) {
                    for (BackendData.Category c : data.course_categories) {
                        list.add(map("id", c.id, "name", c.name, "content", "", "count", coursesOf(c.id).size(), "image", ""));
                    }
                } else {
                    for (BackendData.Course c : coursesOf(pid)) {
                        list.add(map("id", c.id, "name", c.name, "content", c.content, "count", c.videos.size(),
                                "image", url(host, c.image)));
                    }
                }
                return map("info", page(list, number(f, "page")));
            }
            case "POST /api/v1/course-video-list": {
                List<Object> list = new ArrayList<>();
                int classId = number(f, "class_id");
                for (BackendData.Course c : data.courses) {
                    for (int i = 0; c.id == classId && i < c.videos.size(); i++) {
                        list.add(map("title", c.videos.get(i), "url", url(host, "/video/" + c.id + "-" + (i + 1) + ".mp4")));
                    }
                }
                return map("info", page(list, number(f, "page")));
            }
            case "POST /api/v1/sms": {
                String mobile = f.get("mobile");
                if (mobile == null || !mobile.matches("\\d{11}")) {
                    throw new Refusal(400, "请输入正确的手机号");
                }
                String code = String.format("%04d", random.nextInt(10000));
                liveCodes.put(mobile, code);
                lastCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return new ArrayList<>();
            }
            case "POST /api/v1/mobile-login": {
                String mobile = f.get("mobile"), code = f.get("code");
                if (code == null || code.isEmpty()) {
                    throw new Refusal(400, "请输入验证码");
                }
                if (mobile == null || !code.equals(liveCodes.get(mobile))) {
                    throw new Refusal(400, "验证码错误");
                }
                liveCodes.remove(mobile);
                return login(user("mobile:" + mobile, "用户" + mobile.substring(mobile.length() - 4), data.default_avatar));
            }
            case "POST /api/v1/wx-login": {
                String code = f.get("code");
                if (code == null || code.isEmpty()) {
                    throw new Refusal(400, "微信授权失败");
                }
                return login(user("wx:" + code, "微信用户" + (users.size() + 1), data.default_avatar));
            }
            case "POST /api/v1/qq-login": {
                String openid = f.get("openid");
                if (openid == null || openid.isEmpty()) {
                    throw new Refusal(400, "QQ授权失败");
                }
                String name = f.get("username");
                User u = user("qq:" + openid, "QQ用户", data.default_avatar);
                if (name != null && !name.isEmpty()) {
                    u.username = name;
                }
                if (f.get("avatar") != null && !f.get("avatar").isEmpty()) {
                    u.avatar = f.get("avatar");
                }
                return login(u);
            }
            case "GET /api/v1/user-info": {
                User u = loggedIn(ex);
                boolean vip = u.vipDue > now();
                return map("username", u.username, "avatar", url(host, u.avatar), "is_vip", vip ? 1 : 0,
                        "vip_due_time", u.vipDue,
                        "vip_due_time_text", vip ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipDue * 1000)) : "",
                        "customer_service", data.customer_service);
            }
            case "GET /api/v1/get-agreement":
                return map("user_agreement", url(host, AGREEMENT), "privacy_policy", url(host, PRIVACY));
            case "GET /api/v1/get-customer-service":
                return map("info", data.customer_service);
            case "GET /api/v1/advertising": {
                BackendData.Ad ad = data.ad;
                return map("info", map("image", url(host, ad.image), "image_banner", url(host, ad.image_banner),
                        "image_home", url(host, ad.image_home), "type", ad.type, "url", url(host, ad.url)));
            }
            case "POST /api/v1/advertising-statistical":
                adTaps++;
                return new ArrayList<>();
            case "GET /api/v1/get-pay-config": {
                List<Object> list = new ArrayList<>();
                for (BackendData.Tier t : data.tiers) {
                    list.add(map("id", t.id, "name", t.name, "wechat_amount", t.wechat_amount,
                            "alipay_amount", t.alipay_amount, "show", t.show));
                }
                return map("info", list);
            }
            case "GET /api/v1/get-pay-type":
                return data.pay_types;
            case "POST /api/v1/pay":
                return pay(loggedIn(ex), f);
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    /** Makes an unpaid order and answers what the pay type's client needs, signed with the data file's key. */
    private Object pay(User u, Map<String, String> f) {
        BackendData.Tier tier = null;
        int tierId = number(f, "vip");
        for (BackendData.Tier t : data.tiers) {
            if (t.id == tierId) {
                tier = t;
            }
        }
        if (tier == null) {
            throw new Refusal(400, "会员类型不存在");
        }
        String type = f.get("pay_type");
        if (!"wechat".equals(type) && !"alipay".equals(type)) {
            throw new Refusal(400, "不支持的支付方式");
        }
        String price = type.equals("wechat") ? tier.wechat_amount : tier.alipay_amount;
        try {
            if (new BigDecimal(f.get("amount")).compareTo(new BigDecimal(price)) != 0) {
                throw new Refusal(400, "支付金额错误");
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refusal(400, "支付金额错误");
        }
        String orderNo = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", new Date(), orders.size() + 1);
        orders.add(new Order(orderNo, u.id, tier.id, type, price, tier.days));
        Map<String, Object> fields = new TreeMap<>();
        if (type.equals("wechat")) {
            fields.put("appid", data.pay.wechat_appid);
            fields.put("partnerid", data.pay.wechat_partnerid);
            // A real WeChat Pay prepay id comes from WeChat's unified-order API, but this stub
            // makes one locally as "wx" plus the order number, without contacting WeChat.
            fields.put("prepayid", "wx" + orderNo);
            fields.put("package_value", "Sign=WXPay");
            fields.put("noncestr", token().substring(0, 16));
            fields.put("timestamp", String.valueOf(now()));
            fields.put("sign", sign(fields));
            return fields;
        }
        fields.put("out_trade_no", orderNo);
        fields.put("total_amount", price);
        fields.put("subject", tier.name);
        // Alipay's app-payment order strings are signed with the merchant's RSA private key, but
        // this stub signs with the same MD5-and-shared-key scheme it uses for WeChat and sends
        // only three fields.
        return map("order_info", join(fields) + "&sign=" + sign(fields));
    }

    // ---- Helpers ----

    /** Finds or makes the user under that key. */
    private User user(String key, String username, String avatar) {
        User u = usersByKey.get(key);
        if (u == null) {
            u = new User(users.size() + 1, username, avatar);
            users.add(u);
            usersByKey.put(key, u);
        }
        return u;
    }

    private Object login(User u) {
        String token = token();
        usersByToken.put(token, u);
        return map("access_token", token, "client", map("id", u.id, "is_vip", u.vipDue > now() ? 1 : 0));
    }

    /** The user of the "Authorization: Bearer <token>" header, else a 401 refusal. */
    private User loggedIn(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User u = auth != null && auth.startsWith("Bearer ") ? usersByToken.get(auth.substring(7).trim()) : null;
        if (u == null) {
            throw new Refusal(401, "请先登录");
        }
        return u;
    }

    private List<BackendData.Course> coursesOf(int categoryId) {
        List<BackendData.Course> list = new ArrayList<>();
        for (BackendData.Course c : data.courses) {
            if (c.pid == categoryId) {
                list.add(c);
            }
        }
        return list;
    }

    /** {data: that page of the list, current_page, last_page}, PAGE_SIZE items a page. */
    private static Map<String, Object> page(List<Object> all, int page) {
        int current = Math.max(1, page);
        int from = Math.min(all.size(), (current - 1) * PAGE_SIZE);
        return map("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))),
                "current_page", current, "last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A path of this server as "http://<host><path>"; other addresses as they are. */
    private static String url(String host, String address) {
        if (address == null) {
            return "";
        }
        return address.startsWith("/") ? "http://" + host + address : address;
    }

    private static int number(Map<String, String> f, String name) {
        try {
            return Integer.parseInt(f.get(name).trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refusal(400, "参数错误：" + name);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 32 random lower-case hex digits. */
    private String token() {
        return String.format("%032x", new BigInteger(128, random));
    }

    private static String join(Map<String, Object> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** MD5, upper-case hex, of the fields sorted as k=v&... plus "&key=<key>". */
    private String sign(Map<String, Object> sorted) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((join(sorted) + "&key=" + data.pay.key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form fields of the body (x-www-form-urlencoded, UTF-8) and of the query. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> f = new HashMap<>();
        for (String pair : (new String(body.toByteArray(), StandardCharsets.UTF_8) + "&" + (query == null ? "" : query)).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
