/*
 * STAND-IN, not the real thing: one small local HTTP server that stands in for everything the app
 * reaches over the network and that can't be had here -- the app's own server (AppApi), the search
 * sites its ENGINES config names, the Douban now-playing page and the images/APKs these show
 * (Sites). It binds to the loopback address on the port it is given (0 = a free one) and builds
 * every address it hands out from its own base URL. State lives in memory only.
 *
 * In-process:  StubServer s = StubServer.start(0); s.baseUrl(); ... s.stop();
 * Alone:       java -cp gson-2.8.5.jar:classes stubs.server.StubServer 8080
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

  private final HttpServer http;
  private final ExecutorService pool;
  private final String baseUrl;
  final long startedAt = System.currentTimeMillis();
  private final Map<String, String> settings = new HashMap<>();
  private final Deque<String[]> failures = new ArrayDeque<>();
  final AppApi api;
  final Sites sites;

  private StubServer(int port) throws IOException {
    String[] defaults = {"version.code", "1000", "version.summary", "Stand-in release notes: faster search.",
        "free.device", "3", "free.email", "3", "site.pages", "3", "site.perPage", "10", "home.pages", "2",
        "douban.count", "6", "promote.rate", "3"};
    for (int i = 0; i < defaults.length; i += 2) settings.put(defaults[i], defaults[i + 1]);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    sites = new Sites(this);
    api = new AppApi(this);
    pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
  }

  // ---- public Java API (for tests and the app's start-up) ----

  /** Starts a stand-in on the given port of 127.0.0.1; 0 picks a free port. */
  public static StubServer start(int port) throws IOException {
    StubServer s = new StubServer(port);
    s.http.start();
    return s;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  /** e.g. "http://127.0.0.1:PORT/" (ends with a slash). */
  public String baseUrl() { return baseUrl; }

  public int port() { return http.getAddress().getPort(); }

  /** Stand-in for https://movie.douban.com/ : pages cinema/nowplaying/{city}/ and subject/{id}/ below it. */
  public String doubanUrl() { return baseUrl + "douban/"; }

  /** The last reset code mailed to this email, or null. */
  public String mailbox(String email) { return api.mailbox(email); }

  /** Billing stand-in: only a test marks an order paid; extends the owner's VIP by the package's days. */
  public void markPaid(String orderNo) { api.setOrderStatus(orderNo, 1); }

  /** Order number of the last order created through app/pay/pay, or null. */
  public String lastOrderNo() { return api.lastOrderNo(); }

  /**
   * The next request whose path (no leading slash) starts with {@code path} fails once:
   * an app/ endpoint answers HTTP 200 with {code, msg}; any other path answers HTTP status {@code code}.
   */
  public synchronized void failNext(String path, int code, String msg) {
    failures.add(new String[]{strip(path), String.valueOf(code), msg == null ? "" : msg});
  }

  /** Settings (see README): version.code, version.name, version.summary, free.device, free.email,
   * site.pages, site.perPage, home.pages, douban.count, promote.rate. */
  public synchronized void set(String key, String value) {
    if (value == null) settings.remove(key); else settings.put(key, value);
  }

  public synchronized String setting(String key) { return settings.get(key); }

  /** The newest version app/version/get reports. */
  public void setVersionCode(int code) { set("version.code", String.valueOf(code)); }

  /** Overrides (or with null removes) one config row that userInfo / sys/config/list hand out. */
  public void setConfig(String key, String value) { api.setConfig(key, value); }

  /** Sets the free download count of the account with this email or device id. */
  public void setFreeCount(String emailOrDeviceId, int count) { api.setFreeCount(emailOrDeviceId, count); }

  /** Free download count of the account with this email or device id (-1 when unknown). */
  public int freeCount(String emailOrDeviceId) { return api.freeCount(emailOrDeviceId); }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    StubServer s = start(port);
    System.out.println("[stub-server] stand-in listening on " + s.baseUrl() + "  (Douban: " + s.doubanUrl() + ")");
  }

  // ---- internals ----

  int intSetting(String key, int dflt) {
    String v = setting(key);
    try { return v == null ? dflt : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return dflt; }
  }

  static void log(String s) { System.out.println("[stub-server] " + s); }

  private static String strip(String p) { return p.startsWith("/") ? p.substring(1) : p; }

  private synchronized String[] takeFailure(String path) {
    for (String[] f : failures) {
      if (path.startsWith(f[0])) { failures.remove(f); return f; }
    }
    return null;
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = strip(ex.getRequestURI().getPath());
      String[] fail = takeFailure(path);
      if (path.startsWith("app/")) {
        if (fail != null) {
          send(ex, 200, "application/json;charset=UTF-8",
              AppApi.envelope(Integer.parseInt(fail[1]), fail[2], null).getBytes(StandardCharsets.UTF_8));
        } else if (!"POST".equals(ex.getRequestMethod())) {
          send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
        } else {
          String reply = api.handle(path.substring(4), readBody(ex), ex.getRequestHeaders());
          send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        }
      } else if (fail != null) {
        send(ex, Integer.parseInt(fail[1]), "text/plain;charset=UTF-8", fail[2].getBytes(StandardCharsets.UTF_8));
      } else {
        sites.handle(ex, path);
      }
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  static String readBody(HttpExchange ex) throws IOException {
    InputStream in = ex.getRequestBody();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(body); }
  }

  /** Decodes a query string or an x-www-form-urlencoded body. */
  static Map<String, String> form(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    if (s == null || s.isEmpty()) return m;
    for (String pair : s.split("&")) {
      int i = pair.indexOf('=');
      try {
        m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
      } catch (Exception ignored) { }
    }
    return m;
  }
}
