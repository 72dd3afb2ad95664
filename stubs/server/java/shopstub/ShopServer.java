// A stand-in for the shop server, written from the app's callers: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers the app's form API at
// /eBooks/CallForDataOperations, the checkout /eBooks/mobileplaceorder.aspx (a billing stand-in:
// unpaid unless setPaymentsSucceed(true)), the invoices under /eBooks/Order/ and the book preview
// pages under /Preview/. Its catalogue comes from shop-data.json on the class path; all user state
// lives in memory, fresh for each server started.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {
    static final String COOKIE = "ShopSession";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();

    private ShopServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.shop = new Shop(ShopData.load("/shop-data.json"), baseAddress());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "shop-stand-in");
                t.setDaemon(true);
                return t;
            });
            ShopServer server = new ShopServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT": the app's base address (API under /eBooks/, previews under /Preview/). */
    public String baseAddress() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The checkout's billing: false (the default) leaves orders unpaid; true pays and places them. */
    public void setPaymentsSucceed(boolean succeed) { shop.paymentsSucceed = succeed; }

    /**
     * For tests: from now on the form API answers [action] with HTTP [status] and no JSON, as a failing
     * server does; a status of -1 drops the connection unanswered, as a network failure does.
     */
    public void failAction(String action, int status) { failing.put(action, status); }

    /** For tests: every action answered normally again. */
    public void healActions() { failing.clear(); }

    /** Messages users sent, for tests: "contact", "notify", "bookRequest" or "passwordReset". */
    public List<Map<String, String>> records(String kind) {
        synchronized (shop) { return new ArrayList<>(shop.records(kind)); }
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Shop stand-in listening on " + server.baseAddress()
                + " (base URL " + server.baseAddress() + "/eBooks/, previews " + server.baseAddress() + "/Preview/)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), lower = path.toLowerCase(Locale.ROOT);
        String note = "";
        int code;
        try {
            if (lower.equals("/ebooks/callfordataoperations") || lower.equals("/ebooks/getcity")) {
                Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
                p.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                note = " Action=" + p.getOrDefault("Action", "");
                Integer fail = failing.get(p.getOrDefault("Action", ""));
                if (fail != null && fail < 0) {
                    ex.close();
                    System.out.println("[shop] " + ex.getRequestMethod() + " " + path + note + " -> dropped");
                    return;
                }
                if (fail != null) {
                    code = send(ex, fail, "text/plain; charset=utf-8", "Server error");
                    System.out.println("[shop] " + ex.getRequestMethod() + " " + path + note + " -> " + code);
                    return;
                }
                Shop.Reply reply;
                synchronized (shop) {
                    reply = lower.endsWith("getcity")
                            ? new Shop.Reply(shop.cities(p.getOrDefault("countryId", p.get("CountryId")), p.get("StateId"), p.get("SearchText")), null)
                            : shop.call(p);
                }
                if (reply.cookie() != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie());
                note += " status=" + reply.body().get("status");
                code = send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply.body()));
            } else if (lower.equals("/ebooks/mobileplaceorder.aspx")) {
                Map<String, String> q = rawParams(ex.getRequestURI().getRawQuery(), "Username", "Password", "ShippingAddressId", "BillingAddressId", "DeviceType");
                q.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));   // the app posts the credentials
                String html;
                synchronized (shop) {
                    Shop.Checkout c = shop.checkout(user(ex, q.get("Username"), q.get("Password")), q.get("ShippingAddressId"), q.get("BillingAddressId"));
                    note = c.order() != null ? " order=" + c.order().id : " unpaid: " + c.problem();
                    html = Pages.checkout(shop.catalog, c);
                }
                code = send(ex, 200, "text/html; charset=utf-8", html);
            } else if (lower.equals("/ebooks/order/invoiceformobile") || lower.equals("/ebooks/order/proformainvoicemob")) {
                Map<String, String> q = rawParams(ex.getRequestURI().getRawQuery(), "id", "DeviceType", "UN", "PWD");
                q.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));   // the app posts the credentials
                boolean proforma = lower.endsWith("proformainvoicemob");
                String html;
                synchronized (shop) {
                    ShopData.User u = user(ex, q.get("UN"), q.get("PWD"));
                    ShopData.Order o = shop.order(u, q.get("id"), proforma);
                    html = o == null ? null : Pages.invoice(shop.catalog, u, o, shop.voucherPaid(u, o), proforma);
                }
                code = html == null ? send(ex, 404, "text/html; charset=utf-8", Pages.notFound("No such invoice for this account."))
                                    : send(ex, 200, "text/html; charset=utf-8", html);
            } else if (lower.startsWith("/preview/")) {
                String link = path.substring("/preview/".length());
                ShopData.Book b = shop.data.books.stream().filter(x -> x.synopsis.equalsIgnoreCase(link)).findFirst().orElse(null);
                code = b == null ? send(ex, 404, "text/html; charset=utf-8", Pages.notFound("No preview for " + link))
                                 : send(ex, 200, "text/html; charset=utf-8", Pages.preview(shop.catalog, b));
            } else {
                code = send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);   // images and anything else
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            note += " error: " + e;
            code = lower.startsWith("/ebooks/callfordataoperations")
                    ? send(ex, 200, "application/json; charset=utf-8", GSON.toJson(Catalog.obj("status", "false", "Message", "Server error")))
                    : send(ex, 500, "text/plain; charset=utf-8", "Server error");
        }
        System.out.println("[shop] " + ex.getRequestMethod() + " " + path + note + " -> " + code);
    }

    /** The caller of a WebView page: the credentials in its POST body or query, or else the session cookie set at login. */
    private ShopData.User user(HttpExchange ex, String username, String password) {
        ShopData.User u = shop.authenticate(username, password);
        if (u == null && password != null) u = shop.authenticate(decode(username), decode(password));
        return u != null ? u : shop.sessionUser(ex.getRequestHeaders().getFirst("Cookie"));
    }

    private static int send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        return code;
    }

    private static String decode(String s) {
        if (s == null) return null;
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** A form body or query string, decoded; a malformed escape is kept as it is. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    /**
     * A query the app builds without escaping its values, read by its known keys in order, so a
     * password containing '&' or '=' still arrives whole. Values stay raw; keys it lacks are read
     * the ordinary way.
     */
    static Map<String, String> rawParams(String raw, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        String q = raw == null ? "" : raw;
        int[] mark = new int[keys.length], value = new int[keys.length];   // where "&key=" starts, where its value starts
        int from = 0;
        for (int i = 0; i < keys.length; i++) {
            mark[i] = from == 0 && q.startsWith(keys[i] + "=") ? 0 : q.indexOf("&" + keys[i] + "=", from);
            if (mark[i] < 0) continue;
            value[i] = q.indexOf('=', mark[i]) + 1;
            from = value[i];
        }
        for (int i = 0; i < keys.length; i++) {
            if (mark[i] < 0) continue;
            int end = q.length();
            for (int j = i + 1; j < keys.length; j++) if (mark[j] >= 0) { end = mark[j]; break; }
            m.put(keys[i], q.substring(value[i], end));
        }
        for (Map.Entry<String, String> e : parseForm(q).entrySet()) m.putIfAbsent(e.getKey(), e.getValue());
        return m;
    }
}
