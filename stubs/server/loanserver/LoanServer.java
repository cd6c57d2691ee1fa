/*
 * Stand-in for the app's servers, reached through the JVM proxy settings (http.proxyHost/Port):
 * - the loan platform API at http://m.loanplatform.example (every call of ApiService, replies are
 *   the JSON of the app's beans: retCode "00" on success, otherwise an error retCode and retMsg;
 *   "40001" for a userToken this server did not issue),
 * - the app download http://m.loanplatform.example/download/app-release.apk (APK_SIZE bytes),
 * - the OSS image bucket http://demo-bucket.example/<key> (PUT stores, GET serves),
 * - the SMS gateway: verification codes are written to this server's log and kept for lastCode.
 * State lives in memory, seeded from loanserver/seed.json beside this file.
 *
 * Seed users (seed.json keeps only EncryptUtil's MD5 form of the password):
 *   account zhangwei,  mobile 13800000001, password abc123   (示例融资服务有限公司)
 *   account lina,      mobile 13800000002, password lina2024 (示例融资服务有限公司)
 *   account wangqiang, mobile 13900000003, password qwe789   (北辰信贷咨询有限公司, no photo)
 */
package loanserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class LoanServer implements HttpHandler {

    public static final String API_HOST = "m.loanplatform.example";
    public static final String BUCKET_HOST = "demo-bucket.example";
    public static final String BUCKET_URL = "http://" + BUCKET_HOST + "/";
    public static final String APK_PATH = "/download/app-release.apk";
    public static final int APK_SIZE = 256 * 1024;
    public static final String SESSION_EXPIRED = "40001";
    static final String FAILED = "10001";
    static final int PAGE_SIZE = 10;

    /** Loan-intent forms saved by saveCorporateCustomer, in order (the request's parameters). */
    public final List<Map<String, String>> loanIntents = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Feedbacks saved by insertFeedback: account, remark, isAnonymous and the filePathN sent. */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** orderNo -> account that grabbed it. */
    public final Map<String, String> grabbed = new ConcurrentHashMap<>();
    /** The image store: object key -> bytes. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The configured latest app version (version, name, remarks, wetherupdate, url); tests may change it. */
    public final JsonObject appVersion;
    /** The home banners (image, url) and the product list, as seeded; tests may change them. */
    public final JsonArray banners;
    public final JsonArray products;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> loanCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Set<String> resetChecked = new HashSet<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    /** The package served at APK_PATH; a test may put a larger one here. */
    public byte[] apk = new byte[APK_SIZE];
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public LoanServer() {
        this(0);
    }

    public LoanServer(int port) {
        requestedPort = port;
        try (InputStream in = LoanServer.class.getResourceAsStream("/loanserver/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
            for (JsonElement e : seed.getAsJsonArray("users")) {
                users.put(str(e.getAsJsonObject(), "account"), e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("images")) {
                JsonObject i = e.getAsJsonObject();
                objects.put(str(i, "key"), png(i.get("w").getAsInt(), i.get("h").getAsInt(), str(i, "rgb")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        appVersion = seed.getAsJsonObject("appVersion");
        banners = seed.getAsJsonArray("banners");
        products = seed.getAsJsonArray("products");
        // The package body is filler computed from each byte's index, not a real APK, which is a
        // ZIP archive. It serves only downloads that check size or bytes, and an installer would
        // reject it.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + (i >> 8));
        }
    }

    public static void main(String[] args) {
        LoanServer server = new LoanServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("LoanServer on 127.0.0.1:" + server.port() + " (use it as the HTTP proxy)");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to mobile (loan or reset), or null. */
    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public synchronized String photo(String account) {
        return str(users.get(account), "photo");
    }

    public synchronized String passwordHash(String account) {
        return str(users.get(account), "password");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestURI().getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (BUCKET_HOST.equals(host)) {
                bucket(ex, path.substring(1));
            } else if (API_HOST.equals(host) && APK_PATH.equals(path)) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                JsonObject reply = null;
                if (API_HOST.equals(host)) {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    synchronized (this) {
                        reply = api(path, q);
                    }
                }
                send(ex, reply == null ? 404 : 200, "application/json;charset=UTF-8",
                        gson.toJson(reply == null ? fail("404", "接口不存在") : reply).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", gson.toJson(fail("500", "服务器错误")).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private void bucket(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            // A PUT is stored under the path key without checking the request's Authorization
            // signature, unlike OSS, which rejects a bad signature with 403 SignatureDoesNotMatch.
            // The request's Content-Type and other metadata are dropped; only the bytes are kept.
            objects.put(key, body);
            // HttpServer writes header names as "Etag" and "X-oss-request-id", but the OSS SDK looks
            // them up in a map that matches only the exact name or its lower case. So both lines
            // ride in the value of one header: Headers.get gives the live list, written unchecked.
            Headers headers = ex.getResponseHeaders();
            headers.set("Server", "LoanServer");
            headers.get("Server").set(0, "LoanServer\r\nETag: \"" + hex(md5(body)).toUpperCase()
                    + "\"\r\nx-oss-request-id: " + randomHex(12).toUpperCase());
            send(ex, 200, null, new byte[0]);
        } else {
            byte[] body = objects.get(key);
            if (body == null) {
                // OSS's NoSuchKey error body also carries Message, RequestId, HostId and Key
                // elements. This one has only Code.
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes("UTF-8"));
            } else {
                // The type is guessed from the first two bytes, PNG or JPEG, else octet-stream.
                // OSS instead returns the Content-Type stored at upload. Any Range header is
                // ignored, so the whole object always comes back with 200, where OSS would answer
                // 206 with the requested slice.
                boolean isPng = body.length > 1 && body[0] == (byte) 0x89 && body[1] == 'P';
                boolean isJpeg = body.length > 1 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8;
                send(ex, 200, isPng ? "image/png" : isJpeg ? "image/jpeg" : "application/octet-stream", body);
            }
        }
    }

    /** One API call; null for an unknown path. Runs under this server's lock. */
    private JsonObject api(String path, Map<String, String> q) {
        switch (path) {
            case "/spring_security_check":
                return login(q.get("username"), q.get("password"));
            case "/api/apploan/getProductTypeList": {
                JsonObject r = ok("");
                r.addProperty("productTypeList", gson.toJson(seed.get("productTypes")));
                return r;
            }
            case "/bump/loan/loanVerifyCode":
                return sendCode(q.get("mobile"), loanCodes);
            case "/bump/loan/saveCorporateCustomer":
                return saveLoanIntent(q);
            case "/user/userReset/getVerifyCode":
                if (userByMobile(q.get("mobile")) == null) {
                    return fail(FAILED, "该手机号未注册");
                }
                resetChecked.remove(q.get("mobile"));
                return sendCode(q.get("mobile"), resetCodes);
            case "/user/userReset/checkVerifyCode": {
                String mobile = q.get("mobile");
                String code = resetCodes.get(mobile);
                if (code == null) {
                    return fail(FAILED, "请先获取验证码");
                }
                if (!code.equals(q.get("verifyCode"))) {
                    return fail(FAILED, "验证码错误");
                }
                resetCodes.remove(mobile);
                resetChecked.add(mobile);
                return ok("验证通过");
            }
            case "/user/userReset/userResetSave": {
                String mobile = q.get("mobile");
                if (!resetChecked.contains(mobile)) {
                    return fail(FAILED, "请先验证手机号");
                }
                if (!isHash(q.get("newPassword"))) {
                    return fail(FAILED, "新密码格式错误");
                }
                userByMobile(mobile).addProperty("password", q.get("newPassword"));
                resetChecked.remove(mobile);
                return ok("密码重置成功");
            }
            case "/api/appUpdateVersion/appVersionUpdate": {
                if (!"1".equals(q.get("appType"))) {
                    return fail(FAILED, "不支持的应用类型");
                }
                JsonObject r = ok("");
                for (Map.Entry<String, JsonElement> e : appVersion.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return r;
            }
            case "/api/personalCenter/queryUser":
            case "/user/updateUser":
            case "/api/personalCenter/personalCenter":
            case "/api/userShare/share":
            case "/api/index/index":
            case "/user/userPasswordSave":
            case "/api/feedback/insertFeedback":
            case "/api/productInfo/getProductInfo":
            case "/api/saleOrder/appGetSaleOrderListPage":
            case "/bump/saleOrder/grabOrder": {
                String token = q.get("userToken");
                JsonObject user = token == null ? null : users.get(sessions.get(token));
                return user == null ? fail(SESSION_EXPIRED, "登录已失效，请重新登录") : userApi(path, q, user);
            }
            default:
                return null;
        }
    }

    private JsonObject userApi(String path, Map<String, String> q, JsonObject user) {
        String account = str(user, "account");
        switch (path) {
            case "/api/personalCenter/queryUser": {
                JsonObject r = ok("");
                for (String f : new String[]{"cityName", "companyName", "mobile", "photo", "staffName", "unionId"}) {
                    r.addProperty(f, str(user, f));
                }
                return r;
            }
            case "/user/updateUser": {
                String photo = q.get("photo");
                if (photo == null || !photo.startsWith("http")) {
                    return fail(FAILED, "头像地址无效");
                }
                user.addProperty("photo", photo);
                return ok("头像修改成功");
            }
            case "/api/personalCenter/personalCenter": {
                JsonObject r = ok("");
                r.addProperty("scoreTotal", user.get("score").getAsInt());
                r.addProperty("saleOrderCount", Collections.frequency(grabbed.values(), account));
                r.addProperty("mobile", str(user, "mobile"));
                r.addProperty("photo", str(user, "photo"));
                return r;
            }
            case "/api/userShare/share": {
                JsonObject s = seed.getAsJsonObject("share");
                JsonObject r = ok("");
                r.addProperty("share", String.format(str(s, "link"), str(user, "unionId")));
                r.addProperty("shareRecord", String.format(str(s, "record"), str(user, "unionId")));
                r.addProperty("title", str(s, "title"));
                r.addProperty("desc", str(s, "desc"));
                r.addProperty("picShare", BUCKET_URL + str(s, "picShare"));
                r.addProperty("pic", BUCKET_URL + str(s, "pic"));
                r.addProperty("shareCount", user.get("shareCount").getAsInt());
                return r;
            }
            case "/api/index/index":
                return home(user);
            case "/user/userPasswordSave":
                if (!str(user, "password").equals(q.get("password"))) {
                    return fail(FAILED, "原密码错误");
                }
                if (!isHash(q.get("newPassword"))) {
                    return fail(FAILED, "新密码格式错误");
                }
                user.addProperty("password", q.get("newPassword"));
                return ok("密码修改成功");
            case "/api/feedback/insertFeedback": {
                String remark = q.get("remark");
                if (remark == null || remark.trim().isEmpty()) {
                    return fail(FAILED, "请输入反馈内容");
                }
                if (remark.length() > 300) {
                    return fail(FAILED, "反馈内容不能超过300字");
                }
                Map<String, String> f = new LinkedHashMap<>();
                f.put("account", account);
                f.put("remark", remark);
                f.put("isAnonymous", "1".equals(q.get("isAnonymous")) ? "1" : "0");
                for (int i = 1; i <= 4; i++) {
                    String p = q.get("filePath" + i);
                    if (p != null && !p.isEmpty()) {
                        f.put("filePath" + i, p);
                    }
                }
                feedbacks.add(f);
                return ok("提交成功");
            }
            case "/api/productInfo/getProductInfo": {
                JsonArray all = products;
                int pageIndex = pageIndex(q);
                JsonArray list = new JsonArray();
                for (JsonElement e : page(all, pageIndex)) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("productTypeName", typeName(str(p, "type")));
                    p.remove("type");
                    list.add(p);
                }
                JsonObject r = ok("");
                r.add("queryList", list);
                r.addProperty("pageCount", pageCount(all.size()));
                return r;
            }
            case "/api/saleOrder/appGetSaleOrderListPage":
                return saleOrders(pageIndex(q));
            case "/bump/saleOrder/grabOrder": {
                String orderNo = q.get("orderNo");
                if (order(orderNo) == null) {
                    return fail(FAILED, "订单不存在");
                }
                if (grabbed.containsKey(orderNo)) {
                    return fail(FAILED, account.equals(grabbed.get(orderNo)) ? "您已抢过该订单" : "该订单已被抢");
                }
                grabbed.put(orderNo, account);
                return ok("抢单成功");
            }
            default:
                return null;
        }
    }

    private JsonObject login(String username, String password) {
        JsonObject user = users.get(username);
        if (user == null) {
            user = userByMobile(username);
        }
        if (user == null) {
            return fail(FAILED, "账号不存在");
        }
        if (!str(user, "password").equals(password)) {
            return fail(FAILED, "密码错误");
        }
        String token = randomHex(16);
        sessions.put(token, str(user, "account"));
        JsonObject r = ok("登录成功");
        r.addProperty("userToken", token);
        r.addProperty("phone", str(user, "mobile"));
        return r;
    }

    private JsonObject sendCode(String mobile, Map<String, String> codes) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(FAILED, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        // Each code is printed to this server's standard output and kept in lastCodes instead of
        // being delivered to the phone as a text message. A caller must read it through
        // lastCode(mobile) or the log.
        System.out.println("[LoanServer] SMS to " + mobile + ": verification code " + code);
        return ok("验证码已发送");
    }

    private JsonObject saveLoanIntent(Map<String, String> q) {
        String mobile = q.get("mobile");
        String code = loanCodes.get(mobile);
        if (code == null) {
            return fail(FAILED, "请先获取验证码");
        }
        if (!code.equals(q.get("verifyCode"))) {
            return fail(FAILED, "验证码错误");
        }
        if (isEmpty(q.get("provinceNo")) || isEmpty(q.get("cityNo"))) {
            return fail(FAILED, "请选择所在城市");
        }
        if (typeName(q.get("loanType")) == null) {
            return fail(FAILED, "请选择贷款类型");
        }
        loanCodes.remove(mobile);
        Map<String, String> intent = new LinkedHashMap<>();
        for (String f : new String[]{"mobile", "provinceNo", "provinceName", "cityNo", "cityName", "loanType", "loanName"}) {
            intent.put(f, q.get(f));
        }
        loanIntents.add(intent);
        return ok("提交成功");
    }

    private JsonObject home(JsonObject user) {
        JsonObject r = ok("");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("entries").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : this.banners) {
            JsonObject b = new JsonObject();
            b.addProperty("banneUrl", BUCKET_URL + str(e.getAsJsonObject(), "image"));
            b.addProperty("url", str(e.getAsJsonObject(), "url"));
            banners.add(b);
        }
        r.add("banner", banners);
        r.addProperty("lgCompanyName", str(user, "companyName"));
        for (JsonElement e : seed.getAsJsonArray("saleOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!grabbed.containsKey(str(o, "orderNo"))) {
                r.addProperty("orderNo", str(o, "orderNo"));
                r.addProperty("productTypeName", typeName(str(o, "type")));
                r.addProperty("cityName", str(o, "cityName"));
                r.add("loanAmount", o.get("loanAmount"));
                r.addProperty("time", str(o, "time"));
                break;
            }
        }
        return r;
    }

    private JsonObject saleOrders(int pageIndex) {
        JsonArray all = seed.getAsJsonArray("saleOrders");
        JsonArray list = new JsonArray();
        for (JsonElement e : page(all, pageIndex)) {
            JsonObject src = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"orderNo", "title1", "title2", "childType", "childStatus", "cityName", "loanAmount"}) {
                o.add(f, src.get(f));
            }
            o.addProperty("productTypeName", typeName(str(src, "type")));
            o.addProperty("field1", str(src, "time"));
            o.addProperty("field2", grabbed.containsKey(str(src, "orderNo")) ? "1" : "0");
            list.add(o);
        }
        int first = (pageIndex - 1) * PAGE_SIZE;
        int pageCount = pageCount(all.size());
        JsonObject p = new JsonObject();
        p.addProperty("pageIndex", pageIndex);
        p.addProperty("pageSize", PAGE_SIZE);
        p.addProperty("maxResult", PAGE_SIZE);
        p.addProperty("totalCount", all.size());
        p.addProperty("pageCount", pageCount);
        p.addProperty("firstResult", first);
        p.addProperty("startNum", list.size() == 0 ? 0 : first + 1);
        p.addProperty("endNum", first + list.size());
        p.addProperty("pageStartIndex", 1);
        p.addProperty("pageEndIndex", pageCount);
        p.add("resultList", list);
        JsonObject r = ok("");
        r.add("saleOrderPage", p);
        return r;
    }

    private static List<JsonElement> page(JsonArray all, int pageIndex) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = (pageIndex - 1) * PAGE_SIZE; i < all.size() && i < pageIndex * PAGE_SIZE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int pageCount(int total) {
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static int pageIndex(Map<String, String> q) {
        try {
            return Math.max(1, Integer.parseInt(q.get("pageIndex")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String typeName(String id) {
        for (JsonElement e : seed.getAsJsonArray("productTypes")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "value");
            }
        }
        return null;
    }

    private JsonObject order(String orderNo) {
        for (JsonElement e : seed.getAsJsonArray("saleOrders")) {
            if (str(e.getAsJsonObject(), "orderNo").equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", "00");
        r.addProperty("retMsg", msg);
        r.addProperty("success", true);
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", code);
        r.addProperty("retMsg", msg);
        r.addProperty("success", false);
        return r;
    }

    private static String str(JsonObject o, String field) {
        return o == null || o.get(field) == null ? null : o.get(field).getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isHash(String s) {
        return s != null && s.matches("[0-9a-f]{32}");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** A solid-colour PNG of w x h in colour rgb ("rrggbb"). */
    private static byte[] png(int w, int h, String rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Integer.parseInt(rgb, 16));
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
