/*
 * STAND-IN, not the real thing: the app's own server (every endpoint of network/MyApi.kt, all POST
 * with a JSON body, replying {code, msg, data}: 0 ok, 401 login needed, 601 recharge needed, any
 * other code an error with its message). Accounts, tokens, reset codes, orders, free counts and ad
 * rewards live in memory; list/detail parsing reads the stand-in sites' own markup (see Sites).
 * Billing is a stand-in too: an order stays unpaid unless a test calls StubServer.markPaid.
 */
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AppApi {

  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final String FROM_SETTING = "\u0000promote.rate";
  private static final long DAY = 24L * 3600 * 1000;
  private final SecureRandom random = new SecureRandom();
  private final StubServer s;
  private final String base;

  private final Map<Long, Account> accounts = new HashMap<>();
  private final Map<String, Account> byEmail = new HashMap<>();
  private final Map<String, Account> byDevice = new HashMap<>();
  private final Map<String, Account> byToken = new HashMap<>();
  private final Map<String, String> mailbox = new HashMap<>();
  private final Map<String, Order> orders = new LinkedHashMap<>();
  private final Map<String, String> config = new LinkedHashMap<>();
  private long nextUserId = 10001;
  private int orderSeq;
  private String lastOrderNo;

  /** VIP packages: id, name, price (fen), days. */
  private static final Object[][] PACKAGES = {
      {1L, "VIP 30 days", 1500, 30}, {2L, "VIP 90 days", 3800, 90}, {3L, "VIP 365 days", 12800, 365}};
  /** Ads: id, name, summary, point, appId (null = plain link). */
  private static final Object[][] ADS = {
      {1L, "Stand-in Cleaner", "A stand-in app to install", 1, "com.stub.cleaner"},
      {2L, "Stand-in Reader", "Another stand-in app to install", 2, "com.stub.reader"},
      {3L, "Stand-in Web Game", "A stand-in web page", 1, null}};

  static final class Account {
    long id, created, vipExpire;
    String email, password, deviceId, promoteCode;
    int freeCount, promoteTotal, promoteExchanged;
    final Set<Long> rewardedAds = new HashSet<>();
  }

  static final class Order {
    String orderNo;
    long userId, packageId;
    int payType, price, status;
  }

  static final class Fail extends RuntimeException {
    final int code;
    Fail(int code, String msg) { super(msg); this.code = code; }
  }

  AppApi(StubServer s) {
    this.s = s;
    this.base = s.baseUrl();
    config.put("ENGINES", s.sites.enginesJson());
    config.put("POLICY_LINK", base + "page/policy");
    config.put("PRIVACY_LINK", base + "page/privacy");
    config.put("PROMOTE_LINK", base + "promote");
    config.put("PROMOTE_TEXT", "BT Go (stand-in): search and download anything. Install through my link:");
    config.put("PROMOTE_EXCHANGE_RATE", FROM_SETTING); // the promote.rate setting
    config.put("FOREVER_DOMAIN", base);
    config.put("DOWNLOAD_PRO", GSON.toJson(obj("enable", true, "appName", "BT Go Pro (stand-in)", "packageName",
        "com.stub.btgo.pro", "activityName", "com.stub.btgo.pro.MainActivity", "downloadLink", base + "apk/btgo-pro.apk")));
    config.put("ALIPAY_HELP_LINK", base + "page/help/alipay");
    config.put("WXPAY_HELP_LINK", base + "page/help/wxpay");
  }

  /** A JSON object from key/value pairs; null values are left out. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      String k = (String) kv[i];
      if (v instanceof JsonElement) o.add(k, (JsonElement) v);
      else if (v instanceof Number) o.addProperty(k, (Number) v);
      else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
      else if (v != null) o.addProperty(k, v.toString());
    }
    return o;
  }

  static String envelope(int code, String msg, JsonElement data) {
    return GSON.toJson(obj("code", code, "msg", msg, "data", data));
  }

  synchronized String handle(String ep, String body, Headers h) {
    try {
      JsonObject b = GSON.fromJson(body, JsonObject.class);
      return dispatch(ep, b == null ? new JsonObject() : b, h);
    } catch (Fail f) {
      return envelope(f.code, f.getMessage(), null);
    } catch (RuntimeException e) {
      return envelope(400, "Bad request: " + e.getMessage(), null);
    }
  }

  private String dispatch(String ep, JsonObject b, Headers h) {
    switch (ep) {
      case "sys/config/list": return ok("ok", configList());
      case "auth/userInfo": return userInfo(b, h);
      case "auth/registerByEmail": return register(b);
      case "auth/login": return login(b);
      case "auth/sendResetPasswordEmail": return sendReset(b);
      case "auth/resetPasswordByEmail": return reset(b);
      case "vip/packages": return packages();
      case "pay/pay": return pay(b, h);
      case "pay/orderStatus": return orderStatus(b, h);
      case "parse/preDownload": return preDownload(b, h);
      case "parse/list": return ok("ok", parseList(b));
      case "parse/detail": return ok("ok", parseDetail(b));
      case "ad/list": return adList(h);
      case "ad/add": return adAdd(b, h);
      case "version/get": return version();
      default: throw new Fail(404, "No such endpoint: app/" + ep);
    }
  }

  private static String ok(String msg, JsonElement data) { return envelope(0, msg, data); }

  private static String str(JsonObject b, String key) {
    JsonElement e = b.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString().trim();
  }

  // ---- accounts ----

  private Account signedIn(Headers h) {
    String t = h.getFirst("token");
    return t == null ? null : byToken.get(t.trim());
  }

  private Account requireSignedIn(Headers h) {
    Account a = signedIn(h);
    if (a == null) throw new Fail(401, "Please log in first");
    return a;
  }

  private Account newAccount() {
    Account a = new Account();
    a.id = nextUserId++;
    a.created = System.currentTimeMillis();
    a.promoteCode = Long.toString(a.id * 7919L + 1000003L, 36);
    accounts.put(a.id, a);
    return a;
  }

  private Account deviceAccount(String deviceId) {
    Account a = byDevice.get(deviceId);
    if (a == null) {
      a = newAccount();
      a.deviceId = deviceId;
      a.freeCount = s.intSetting("free.device", 3);
      byDevice.put(deviceId, a);
    }
    return a;
  }

  private Account accountFor(String emailOrDeviceId) {
    Account a = byEmail.get(emailOrDeviceId.trim().toLowerCase());
    return a != null ? a : byDevice.get(emailOrDeviceId);
  }

  private String newToken(Account a) {
    String t = new java.math.BigInteger(128, random).toString(36);
    byToken.put(t, a);
    return t;
  }

  private static String iso(long ms) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(new Date(ms));
  }

  private static String mask(String v, int keep) {
    if (v.length() <= keep) return v + "***";
    return v.substring(0, keep) + "***" + (v.length() > keep * 2 ? v.substring(v.length() - keep) : "");
  }

  private JsonObject userJson(Account a) {
    int at = a.email == null ? -1 : a.email.indexOf('@');
    // vipExpire: ISO 8601, which Gson's default Date adapter (the app's) parses as its fallback format.
    return obj("userId", a.id, "status", 1, "username", at < 0 ? "device-" + a.id : a.email.substring(0, at),
        "avatar", base + "img/avatar/" + a.id + ".png", "freeCount", a.freeCount, "promoteTotalCount", a.promoteTotal,
        "promoteExchangedCount", a.promoteExchanged, "promoteCode", a.promoteCode,
        "vipExpire", a.vipExpire > 0 ? iso(a.vipExpire) : null, "timestamp", a.created,
        "emailMask", at < 0 ? null : mask(a.email.substring(0, at), 2) + a.email.substring(at),
        "deviceIdMask", a.deviceId == null || a.deviceId.isEmpty() ? null : mask(a.deviceId, 4));
  }

  private JsonArray configList() {
    JsonArray arr = new JsonArray();
    for (Map.Entry<String, String> e : config.entrySet()) {
      String v = FROM_SETTING.equals(e.getValue()) ? String.valueOf(s.intSetting("promote.rate", 3)) : e.getValue();
      if (v != null) arr.add(obj("paramKey", e.getKey(), "paramValue", v));
    }
    return arr;
  }

  private JsonObject userInfoJson(Account a, JsonObject loginResponse) {
    return obj("user", userJson(a), "configList", configList(), "loginResponse", loginResponse);
  }

  private JsonObject loginResponse(Account a) {
    return obj("token", newToken(a), "userInfo", userInfoJson(a, null));
  }

  private String userInfo(JsonObject b, Headers h) {
    Account a = signedIn(h);
    if (a != null) return ok("ok", userInfoJson(a, null));
    String dev = str(b, "deviceId");
    if (dev == null || dev.isEmpty()) dev = h.getFirst("deviceid");
    if (dev == null || dev.isEmpty()) throw new Fail(400, "deviceId is required");
    a = deviceAccount(dev);
    // A device session: hand the device account a token so later calls carry it.
    return ok("ok", userInfoJson(a, loginResponse(a)));
  }

  private static String checkEmail(String email) {
    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid email address");
    return email.toLowerCase();
  }

  private static String checkPassword(String pw) {
    if (pw == null || pw.length() < 6) throw new Fail(400, "The password needs at least 6 characters");
    return pw;
  }

  private String register(JsonObject b) {
    String email = checkEmail(str(b, "email"));
    String pw = checkPassword(str(b, "password"));
    if (byEmail.containsKey(email)) throw new Fail(400, "This email is already registered");
    Account a = newAccount();
    a.email = email;
    a.password = pw;
    a.deviceId = str(b, "deviceId");
    a.freeCount = s.intSetting("free.email", 3);
    byEmail.put(email, a);
    return ok("Registered", loginResponse(a));
  }

  private String login(JsonObject b) {
    String email = str(b, "email");
    Account a = email == null ? null : byEmail.get(email.toLowerCase());
    if (a == null) throw new Fail(400, "This email is not registered");
    if (!a.password.equals(str(b, "password"))) throw new Fail(400, "Wrong password");
    return ok("Logged in", loginResponse(a));
  }

  private String sendReset(JsonObject b) {
    String email = checkEmail(str(b, "email"));
    if (!byEmail.containsKey(email)) throw new Fail(400, "This email is not registered");
    String code = String.format("%06d", random.nextInt(1000000));
    mailbox.put(email, code);
    StubServer.log("mail to " + email + ": your reset code is " + code);
    return ok("The code was sent to " + email, null);
  }

  private String reset(JsonObject b) {
    String email = checkEmail(str(b, "email"));
    Account a = byEmail.get(email);
    if (a == null) throw new Fail(400, "This email is not registered");
    String code = mailbox.get(email);
    if (code == null || !code.equals(str(b, "code"))) throw new Fail(400, "Wrong or expired code");
    a.password = checkPassword(str(b, "password"));
    mailbox.remove(email);
    byToken.values().removeIf(x -> x == a);
    return ok("Password reset", null);
  }

  // ---- VIP, orders, downloads ----

  private static Object[] pkg(long id) {
    for (Object[] p : PACKAGES) if ((Long) p[0] == id) return p;
    return null;
  }

  private String packages() {
    JsonArray arr = new JsonArray();
    for (Object[] p : PACKAGES) arr.add(obj("id", p[0], "name", p[1], "price", p[2], "days", p[3]));
    return ok("ok", arr);
  }

  private String pay(JsonObject b, Headers h) {
    Account a = requireSignedIn(h);
    if (a.email == null) throw new Fail(401, "Please register or log in with email before paying");
    int payType = b.has("payType") ? b.get("payType").getAsInt() : 0;
    if (payType != 1 && payType != 2) throw new Fail(400, "Unsupported pay type");
    Object[] p = b.has("packageId") ? pkg(b.get("packageId").getAsLong()) : null;
    if (p == null) throw new Fail(400, "No such package");
    Order o = new Order();
    o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
    o.userId = a.id;
    o.packageId = (Long) p[0];
    o.payType = payType;
    o.price = (Integer) p[2];
    orders.put(o.orderNo, o);
    lastOrderNo = o.orderNo;
    StubServer.log("order " + o.orderNo + " created for user " + a.id + " (" + p[1] + ", " + o.price + " fen), unpaid");
    return ok("ok", obj("orderNo", o.orderNo, "qrcode", base + "pay/qr/" + o.orderNo, "price", o.price, "payType", o.payType));
  }

  private String orderStatus(JsonObject b, Headers h) {
    Account a = requireSignedIn(h);
    Order o = orders.get(str(b, "orderNo"));
    if (o == null || o.userId != a.id) throw new Fail(400, "No such order");
    return ok("ok", obj("orderNo", o.orderNo, "status", o.status));
  }

  synchronized void setOrderStatus(String orderNo, int status) {
    Order o = orders.get(orderNo);
    if (o == null) throw new IllegalArgumentException("no such order: " + orderNo);
    if (o.status == 1) return;
    o.status = status;
    if (status == 1) extendVip(accounts.get(o.userId), (Integer) pkg(o.packageId)[3]);
  }

  private static void extendVip(Account a, int days) {
    a.vipExpire = Math.max(a.vipExpire, System.currentTimeMillis()) + days * DAY;
  }

  synchronized String lastOrderNo() { return lastOrderNo; }

  synchronized Order order(String orderNo) { return orders.get(orderNo); }

  private String preDownload(JsonObject b, Headers h) {
    Account a = signedIn(h);
    String dev = h.getFirst("deviceid");
    if (a == null && dev != null && !dev.isEmpty()) a = deviceAccount(dev);
    if (a == null) throw new Fail(401, "Please log in first");
    int type = b.has("actionType") ? b.get("actionType").getAsInt() : 0;
    if (type < 1 || type > 3) throw new Fail(400, "Unknown action type");
    boolean vip = a.vipExpire > System.currentTimeMillis();
    boolean allowed = vip || a.freeCount > 0;
    if (allowed && !vip) a.freeCount--;
    return ok("ok", obj("actionType", type, "needRecharge", !allowed, "freeCount", a.freeCount, "msg", vip ? "VIP"
        : allowed ? a.freeCount + " free downloads left" : "No free downloads left: become a VIP to keep downloading"));
  }

  // ---- parse the stand-in sites' markup ----

  private static final int F = Pattern.DOTALL | Pattern.CASE_INSENSITIVE;
  private static final Pattern ITEM = Pattern.compile("<li class=\"item\"[^>]*>(.*?)</li>", F);
  private static final Pattern ROW = Pattern.compile("<tr class=\"row\"[^>]*>(.*?)</tr>", F);
  private static final Pattern LINK = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", F);
  private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]*)\"", F);
  private static final Pattern H1 = Pattern.compile("<h1[^>]*>(.*?)</h1>", F);
  private static final Pattern MAGNET = Pattern.compile("href=\"(magnet:[^\"]*)\"", F);

  private static String find(Pattern p, String s, int group) {
    Matcher m = p.matcher(s);
    return m.find() ? m.group(group) : null;
  }

  /** Inner HTML of the first {@code <tag class="cls">} in s, or null. */
  private static String find(String tag, String cls, String s) {
    return find(Pattern.compile("<" + tag + " class=\"" + cls + "\"[^>]*>(.*?)</" + tag + ">", F), s, 1);
  }

  /** Text of an HTML fragment: tags dropped, entities undone, whitespace collapsed. */
  static String text(String html) {
    if (html == null) return null;
    return unescape(html.replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
  }

  static String unescape(String s) {
    return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
  }

  private static String engineId(JsonObject b) {
    JsonElement e = b.get("engine");
    if (e == null || !e.isJsonObject()) throw new Fail(400, "engine is required");
    String id = str(e.getAsJsonObject(), "id");
    if (!"stub-a".equals(id) && !"stub-b".equals(id) && !"stub-home".equals(id))
      throw new Fail(400, "Unsupported engine: " + id);
    return id;
  }

  private static String doc(JsonObject b) {
    String doc = str(b, "doc");
    if (doc == null) throw new Fail(400, "doc is required");
    return doc;
  }

  private JsonArray parseList(JsonObject b) {
    String id = engineId(b);
    String doc = doc(b);
    JsonArray arr = new JsonArray();
    Matcher m = ("stub-b".equals(id) ? ROW : ITEM).matcher(doc);
    while (m.find()) {
      String part = m.group(1);
      Matcher a = LINK.matcher(part);
      if (!a.find()) continue;
      boolean rows = "stub-b".equals(id);
      arr.add(obj("title", text(a.group(2)), "link", unescape(a.group(1)), "subTitle", rows
          ? text(find("td", "size", part)) + " · " + text(find("td", "date", part)) : text(find("span", "sub", part)),
          "image", unescape(find(IMG, part, 1))));
    }
    return arr;
  }

  private JsonObject parseDetail(JsonObject b) {
    engineId(b);
    String doc = doc(b);
    String magnet = find(MAGNET, doc, 1);
    if (magnet == null) throw new Fail(400, "No magnet link found on this page");
    return obj("title", text(find(H1, doc, 1)), "subTitle", text(find("p", "info", doc)), "link", unescape(magnet),
        "image", unescape(find(IMG, doc, 1)), "html", "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
            + "content=\"width=device-width\"></head><body>" + doc + "</body></html>");
  }

  // ---- ads, version, promote, config ----

  private String adList(Headers h) {
    Account a = signedIn(h);
    JsonArray arr = new JsonArray();
    for (Object[] ad : ADS) {
      long id = (Long) ad[0];
      arr.add(obj("id", id, "sort", id, "point", ad[3], "name", ad[1], "summary", ad[2], "extra", "stand-in ad " + id,
          "appId", ad[4], "icon", base + "img/icon/ad-" + id + ".png", "downloadLink", ad[4] != null
              ? base + "apk/ad-" + id + ".apk" : base + "page/ad/" + id, "createTime", iso(s.startedAt),
          "installed", a != null && a.rewardedAds.contains(id)));
    }
    return ok("ok", arr);
  }

  private String adAdd(JsonObject b, Headers h) {
    Account a = requireSignedIn(h);
    long id = b.has("id") && !b.get("id").isJsonNull() ? b.get("id").getAsLong() : 0;
    Object[] ad = null;
    for (Object[] x : ADS) if ((Long) x[0] == id) ad = x;
    if (ad == null) throw new Fail(400, "No such ad");
    String msg;
    if (a.rewardedAds.add(id)) {
      a.freeCount += (Integer) ad[3];
      msg = "Thanks for installing " + ad[1] + ": you got " + ad[3] + " more free download(s)";
    } else {
      msg = "You already got the reward for " + ad[1];
    }
    return ok(msg, new JsonPrimitive(msg));
  }

  private String version() {
    int code = s.intSetting("version.code", 1000);
    String name = s.setting("version.name");
    if (name == null) name = (code / 1000) + "." + (code / 100 % 10) + "." + (code % 100);
    return ok("ok", obj("versionCode", code, "versionName", name, "downloadLink", base + "apk/btgo-" + code + ".apk",
        "summary", s.setting("version.summary")));
  }

  synchronized void setConfig(String key, String value) {
    if (key.equals("PROMOTE_EXCHANGE_RATE") && value != null) {
      s.set("promote.rate", value);
      value = FROM_SETTING;
    }
    config.put(key, value);
  }

  synchronized String mailbox(String email) { return mailbox.get(email.trim().toLowerCase()); }

  synchronized void setFreeCount(String who, int n) {
    Account a = accountFor(who);
    if (a == null) throw new IllegalArgumentException("no account for " + who);
    a.freeCount = n;
  }

  synchronized int freeCount(String who) {
    Account a = accountFor(who);
    return a == null ? -1 : a.freeCount;
  }
}
