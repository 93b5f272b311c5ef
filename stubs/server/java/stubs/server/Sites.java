/*
 * STAND-IN, not the real thing: the web sites the app reads with jsoup -- two search sites
 * (stub-a: GET, paged result list, detail pages carrying a magnet link; stub-b: POST form, rows
 * that carry magnet links directly), a home list site (stub-home) whose posts carry html and a
 * magnet, the Douban now-playing page and its movie pages, plain solid-colour PNG placeholders,
 * small APK files, and the policy/help/promote/pay pages the config links to. All pages are
 * computed from the request (keyword, page, ids); every link is built from the server's own base.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class Sites {

  private static final String[] RES = {"1080p", "720p", "4K", "BluRay"};
  private static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};
  private static final int SUBJECT0 = 30000000;
  private final StubServer s;
  private final String base;
  private final byte[][] pngs = new byte[COLOURS.length][];
  private final byte[] apk;

  Sites(StubServer s) throws IOException {
    this.s = s;
    this.base = s.baseUrl();
    System.setProperty("java.awt.headless", "true");
    for (int i = 0; i < COLOURS.length; i++) {
      BufferedImage img = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
      int[] px = new int[96 * 128];
      java.util.Arrays.fill(px, COLOURS[i]);
      img.setRGB(0, 0, 96, 128, px, 0, 96);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      pngs[i] = out.toByteArray();
    }
    apk = "PK stand-in APK: placeholder bytes, not an installable app\n".getBytes(StandardCharsets.UTF_8);
  }

  // ---- the ENGINES config describing these sites ----

  /** A list of KeyValuePair {key, value}. */
  private static JsonArray pairs(String... kv) {
    JsonArray arr = new JsonArray();
    for (int i = 0; i < kv.length; i += 2) arr.add(AppApi.obj("key", kv[i], "value", kv[i + 1]));
    return arr;
  }

  private JsonObject engine(String type, String name, String id, int index, String listRoot, String detailRoot,
               String dir, String tpl, int firstPage) {
    return AppApi.obj("engineType", type, "name", name, "id", id, "index", index, "listRoot", listRoot,
        "detailRoot", detailRoot, "urlBase", base + dir, "urlTpl", base + dir + tpl, "firstPageIndex", firstPage,
        "encode", false, "json", false, "jsonLocalParse", false, "mobile", true, "keywordEncode", true,
        "listHeaders", pairs(), "detailHeaders", pairs(), "postList", false, "postDetail", false);
  }

  /** The ENGINES config row: {homeEngines, searchEngines} pointing at the sites below. */
  String enginesJson() {
    JsonObject a = engine("SEARCH", "Stand-in A", "stub-a", 0, "ul.results", "div.detail", "site/a/", "search?q={keyword}&p={page}", 1);
    a.add("listHeaders", pairs("X-Stub-Site", "a"));
    a.add("detailHeaders", pairs("Referer", base + "site/a/"));
    JsonObject b = engine("SEARCH", "Stand-in B", "stub-b", 1, "table.torrents > tbody", "div.detail", "site/b/", "search", 0);
    b.addProperty("mobile", false);
    b.addProperty("postList", true);
    b.addProperty("postListKeywordParam", "kw");
    b.addProperty("postListPageParam", "page");
    b.add("postListOtherParams", pairs("sort", "time"));
    JsonObject h = engine("HOME", "Stand-in Hot", "stub-home", 0, "ul.results", "div.post", "site/home/", "list?p={page}", 1);
    JsonArray home = new JsonArray(), search = new JsonArray();
    home.add(h);
    search.add(a);
    search.add(b);
    return AppApi.GSON.toJson(AppApi.obj("homeEngines", home, "searchEngines", search));
  }

  // ---- request routing ----

  void handle(HttpExchange ex, String path) throws IOException {
    Map<String, String> q = StubServer.form(ex.getRequestURI().getRawQuery());
    if (path.isEmpty()) {
      html(ex, 200, page("BT Go stand-in", "<p>Stand-in for the app's server, search sites and Douban page.</p>"));
    } else if (path.equals("site/a/search")) {
      siteA(ex, q);
    } else if (path.equals("site/a/detail")) {
      detailA(ex, q);
    } else if (path.equals("site/b/search")) {
      siteB(ex);
    } else if (path.equals("site/home/list")) {
      homeList(ex, q);
    } else if (path.startsWith("site/home/post/")) {
      homePost(ex, num(path.substring(15), -1));
    } else if (path.startsWith("douban/cinema/nowplaying/")) {
      douban(ex, path.substring(25).replace("/", ""));
    } else if (path.startsWith("douban/subject/")) {
      movie(ex, num(path.substring(15).replace("/", ""), -1) - SUBJECT0);
    } else if (path.startsWith("img/") && path.endsWith(".png")) {
      StubServer.send(ex, 200, "image/png", pngs[(path.hashCode() & 0x7fffffff) % pngs.length]);
    } else if (path.startsWith("apk/") && path.endsWith(".apk")) {
      StubServer.send(ex, 200, "application/vnd.android.package-archive", apk);
    } else if (path.startsWith("page/")) {
      staticPage(ex, path.substring(5));
    } else if (path.startsWith("pay/qr/")) {
      payPage(ex, path.substring(7));
    } else if (path.startsWith("promote/")) {
      promote(ex, path.substring(8));
    } else if (path.equals("_stub/mailbox")) {
      String email = q.get("email"), code = email == null ? null : s.mailbox(email);
      StubServer.send(ex, 200, "application/json;charset=UTF-8",
          AppApi.GSON.toJson(AppApi.obj("email", email, "code", code)).getBytes(StandardCharsets.UTF_8));
    } else {
      text(ex, 404, "Not found on the stand-in: /" + path);
    }
  }

  // ---- search sites ----

  /** Keyword "error" makes a site answer HTTP 500; "broken" gives a page without the list root. */
  private boolean special(HttpExchange ex, String kw) throws IOException {
    if ("error".equalsIgnoreCase(kw)) text(ex, 500, "Site failed (keyword \"error\")");
    else if ("broken".equalsIgnoreCase(kw)) html(ex, 200, page("Broken", "<p>No result list here (keyword \"broken\").</p>"));
    else return false;
    return true;
  }

  private static String item(String link, String title, String sub, String img) {
    return "<li class=\"item\"><a class=\"title\" href=\"" + esc(link) + "\">" + esc(title) + "</a><span class=\"sub\">"
        + sub + "</span><img src=\"" + img + "\"></li>";
  }

  private static String detail(String cls, String title, String info, String img, String magnet, String more) {
    return "<div class=\"" + cls + "\"><h1 class=\"title\">" + esc(title) + "</h1><p class=\"info\">" + info + "</p><img src=\""
        + img + "\">" + more + "<p><a class=\"magnet\" href=\"" + magnet + "\">Magnet link</a></p></div>";
  }

  /** Result numbers (1-based) on page index idx (0-based), or none past the last page. */
  private int[] numbers(int idx, String pagesKey) {
    int per = s.intSetting("site.perPage", 10), pages = s.intSetting(pagesKey, 3);
    if (idx < 0 || idx >= pages) return new int[0];
    int[] r = new int[per];
    for (int i = 0; i < per; i++) r[i] = idx * per + i + 1;
    return r;
  }

  private void siteA(HttpExchange ex, Map<String, String> q) throws IOException {
    if (!"a".equals(ex.getRequestHeaders().getFirst("X-Stub-Site"))) {
      text(ex, 403, "Forbidden: missing the X-Stub-Site header that the engine's listHeaders name");
      return;
    }
    String kw = q.containsKey("q") ? q.get("q").trim() : "";
    if (special(ex, kw)) return;
    StringBuilder sb = new StringBuilder("<ul class=\"results\">");
    for (int n : kw.isEmpty() ? new int[0] : numbers(num(q.get("p"), 0) - 1, "site.pages")) {
      sb.append(item(base + "site/a/detail?q=" + enc(kw) + "&n=" + n, titleA(kw, n), size(n) + " · " + date(n),
          base + "img/poster/a-" + n + ".png"));
    }
    html(ex, 200, page("Site A: " + esc(kw), sb.append("</ul>").toString()));
  }

  private static String titleA(String kw, int n) { return kw + " #" + n + " [" + RES[n % 4] + "]"; }

  private void detailA(HttpExchange ex, Map<String, String> q) throws IOException {
    String kw = q.containsKey("q") ? q.get("q").trim() : "";
    int n = num(q.get("n"), -1);
    if (kw.isEmpty() || n < 1 || n > s.intSetting("site.pages", 3) * s.intSetting("site.perPage", 10)) {
      text(ex, 404, "No such item");
      return;
    }
    String t = titleA(kw, n);
    html(ex, 200, page(esc(t), detail("detail", t, size(n) + " · " + (n % 3 + 1) + " files · " + date(n),
        base + "img/poster/a-" + n + ".png", magnet("a|" + kw + "|" + n), "<ul class=\"files\"><li>" + esc(t) + ".mkv</li></ul>")));
  }

  private void siteB(HttpExchange ex) throws IOException {
    if (!"POST".equals(ex.getRequestMethod())) {
      text(ex, 405, "Site B takes its search as a POST form");
      return;
    }
    Map<String, String> f = StubServer.form(StubServer.readBody(ex));
    if (!f.containsKey("kw") || !f.containsKey("page") || !"time".equals(f.get("sort"))) {
      text(ex, 400, "Site B needs the form fields kw, page and sort=time");
      return;
    }
    String kw = f.get("kw").trim();
    if (special(ex, kw)) return;
    StringBuilder sb = new StringBuilder("<table class=\"torrents\"><thead><tr><th>Name</th><th>Size</th><th>Date</th></tr></thead><tbody>");
    for (int n : kw.isEmpty() ? new int[0] : numbers(num(f.get("page"), -1), "site.pages")) {
      sb.append("<tr class=\"row\"><td class=\"name\"><a href=\"").append(magnet("b|" + kw + "|" + n)).append("\">")
          .append(esc(kw + " (B) part " + n)).append("</a></td><td class=\"size\">").append(size(n + 7))
          .append("</td><td class=\"date\">").append(date(n)).append("</td></tr>");
    }
    html(ex, 200, page("Site B: " + esc(kw), sb.append("</tbody></table>").toString()));
  }

  private void homeList(HttpExchange ex, Map<String, String> q) throws IOException {
    StringBuilder sb = new StringBuilder("<ul class=\"results\">");
    for (int n : numbers(num(q.get("p"), 0) - 1, "home.pages")) {
      sb.append(item(base + "site/home/post/" + n, "Stand-in pick #" + n, "Updated " + date(n), base + "img/poster/home-" + n + ".png"));
    }
    html(ex, 200, page("Home picks", sb.append("</ul>").toString()));
  }

  private void homePost(HttpExchange ex, int n) throws IOException {
    if (n < 1 || n > s.intSetting("home.pages", 2) * s.intSetting("site.perPage", 10)) {
      text(ex, 404, "No such post");
      return;
    }
    html(ex, 200, page("Pick " + n, detail("post", "Stand-in pick #" + n, size(n) + " · " + date(n), base + "img/poster/home-" + n
        + ".png", magnet("home|" + n), "<p>Post number " + n + " of the stand-in home list.</p>")));
  }

  // ---- Douban ----

  private String movieTitle(int n) { return "Stand-in Movie " + n; }

  private void douban(HttpExchange ex, String city) throws IOException {
    StringBuilder sb = new StringBuilder("<div id=\"nowplaying\"><div class=\"mod-hd\"><h2>Now playing in ")
        .append(esc(city)).append("</h2></div><div class=\"mod-bd\"><ul class=\"lists\">");
    for (int n = 1; n <= s.intSetting("douban.count", 6); n++) {
      int id = SUBJECT0 + n;
      String t = movieTitle(n), link = base + "douban/subject/" + id + "/?from=playing_poster";
      sb.append("<li id=\"").append(id).append("\" class=\"list-item\" data-title=\"").append(t)
          .append("\" data-score=\"").append(6 + n % 4).append('.').append(n * 3 % 10)
          .append("\" data-star=\"").append(30 + n % 3 * 5).append("\" data-release=\"2024\" data-duration=\"")
          .append(90 + n * 7).append(" min\" data-region=\"Stand-in Land\" data-director=\"Director ").append(n)
          .append("\" data-actors=\"Actor ").append(n).append(" / Actor ").append(n + 1)
          .append("\" data-category=\"nowplaying\" data-enough=\"True\" data-showed=\"True\" data-votecount=\"")
          .append(1000 * n + 17).append("\" data-subject=\"").append(id).append("\"><ul><li class=\"poster\"><a href=\"")
          .append(link).append("\"><img src=\"").append(base).append("img/poster/douban-").append(id).append(".png\" alt=\"")
          .append(t).append("\"></a></li><li class=\"stitle\"><a href=\"").append(link).append("\">").append(t)
          .append("</a></li></ul></li>");
    }
    html(ex, 200, page("Now playing (stand-in Douban)", sb.append("</ul></div></div>").toString()));
  }

  private void movie(HttpExchange ex, int n) throws IOException {
    if (n < 1 || n > s.intSetting("douban.count", 6)) {
      text(ex, 404, "No such movie");
      return;
    }
    html(ex, 200, page(movieTitle(n), "<h1>" + movieTitle(n) + "</h1><img src=\"" + base + "img/poster/douban-" + (SUBJECT0 + n)
        + ".png\"><p>Director " + n + ". A stand-in movie page.</p>"));
  }

  // ---- other pages ----

  private void staticPage(HttpExchange ex, String name) throws IOException {
    String t = name.equals("policy") ? "User policy" : name.equals("privacy") ? "Privacy policy"
        : name.equals("help/alipay") ? "How to pay with Alipay" : name.equals("help/wxpay") ? "How to pay with WeChat"
        : name.startsWith("ad/") ? "Ad page " + esc(name.substring(3)) : null;
    if (t == null) text(ex, 404, "No such page");
    else html(ex, 200, page(t, "<h1>" + t + " (stand-in)</h1><p>A stand-in page, not the real one.</p>"));
  }

  private void payPage(HttpExchange ex, String orderNo) throws IOException {
    AppApi.Order o = s.api.order(orderNo);
    if (o == null) {
      text(ex, 404, "No such order");
      return;
    }
    html(ex, 200, page("Order " + esc(orderNo), "<h1>Order " + esc(orderNo) + "</h1><p>Price: " + o.price + " fen, status "
        + o.status + ".</p><p>This is a billing stand-in: nothing can be paid here.</p>"));
  }

  /** promote/{code}: the invite page PROMOTE_LINK + "/" + promoteCode leads to. */
  private void promote(HttpExchange ex, String code) throws IOException {
    html(ex, 200, page("BT Go invite", "<h1>You are invited to BT Go (stand-in) by " + esc(code) + "</h1><p><a href=\""
        + base + "apk/btgo.apk\">Download the app</a></p>"));
  }

  // ---- helpers ----

  private static int num(String v, int dflt) {
    try { return v == null ? dflt : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return dflt; }
  }

  static String esc(String v) {
    return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String enc(String v) {
    try { return URLEncoder.encode(v, "UTF-8"); } catch (Exception e) { throw new IllegalStateException(e); }
  }

  private static String size(int n) { return (n * 37 % 90 + 10) / 10.0 + " GB"; }

  private String date(int n) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.startedAt - n * 86400000L));
  }

  /** A magnet link whose info hash is the SHA-1 of the seed. */
  static String magnet(String seed) {
    try {
      // The info hash is only the SHA-1 of a seed such as a|kw|n, so the same site, keyword and
      // number always yield the same magnet link.
      byte[] d = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
      return "magnet:?xt=urn:btih:" + String.format("%040x", new java.math.BigInteger(1, d));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String page(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
  }

  private static void html(HttpExchange ex, int status, String html) throws IOException {
    StubServer.send(ex, status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
  }

  private static void text(HttpExchange ex, int status, String msg) throws IOException {
    StubServer.send(ex, status, "text/plain;charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
  }
}
