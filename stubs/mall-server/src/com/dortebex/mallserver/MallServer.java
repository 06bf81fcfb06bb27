package com.dortebex.mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the mall's back end, which cannot be had: the main API (SERVER_URL), the Java service
 * (SERVER_URL_JAVA = /mall), the H5 pages (SERVER_URL_H5 = /h5), the live service's anchor check (/live), the
 * Aliyun OSS picture storage, the app update check and APK download, and the SMS gateway (a device: the code it
 * "sends" is printed here and readable through {@link #lastSmsCode}). It keeps the mall's state in memory, seeded
 * from seed.txt, and computes every answer from that state (see MallRoutes for the rules).
 * Run on its own: {@code java -cp target/mall-server com.dortebex.mallserver.MallServer 8080 [seed file]}.
 */
public class MallServer {

    private final String seedFile;
    private HttpServer http;
    private ExecutorService executor;
    private MallRoutes mall;
    private boolean upgrading;
    private int currVersion, forceVersion;

    public MallServer() {
        this(System.getProperty("mall.seed", "stubs/mall-server/seed.txt"));
    }

    public MallServer(String seedFile) {
        this.seedFile = seedFile;
    }

    public static void main(String[] args) throws IOException {
        MallServer server = args.length > 1 ? new MallServer(args[1]) : new MallServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[mall-server] listening on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), loads the seed, and answers the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        mall = new MallRoutes(load(seedFile, base), base);
        for (List<MallRoutes.Row> table : mall.db.values())
            for (MallRoutes.Row r : table)
                for (Object v : r.values())
                    if (v.toString().startsWith(base + "/img/")) mall.objects.put(v.toString().substring(base.length()), png(v.toString()));
        currVersion = Integer.parseInt(mall.cfg.get("curr_version"));
        forceVersion = Integer.parseInt(mall.cfg.get("force_version"));
        http.createContext("/", this::serve);
        http.setExecutor(executor = Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdown();
        }
        http = null;
    }

    /** The last SMS code the gateway sent to a phone or email, or null. */
    public synchronized String lastSmsCode(String phoneOrEmail) {
        return mall.lastSms.get(phoneOrEmail);
    }

    /** While on, every API call answers 888 with the upgrade notice (title and content from the seed's config). */
    public synchronized void setUpgrading(boolean on) {
        upgrading = on;
    }

    /** The version codes the update check answers: the current one and the highest one that must update. */
    public synchronized void setAppVersion(int current, int forced) {
        currVersion = current;
        forceVersion = forced;
    }

    /** The offered version's name: each version code is a release after 1.0.0 (code 1). */
    private String versionName() {
        return "1.0." + (currVersion - 1);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                if (method.equals("PUT")) {
                    mall.objects.put(path, body);
                    ex.getResponseHeaders().set("ETag", "\"" + MallRoutes.md5Bytes(body).toUpperCase() + "\"");
                    ex.getResponseHeaders().set("x-oss-request-id", MallRoutes.token());
                    send(ex, 200, "text/plain", new byte[0]);
                } else if (mall.objects.containsKey(path)) {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", mall.objects.get(path));
                } else if (path.startsWith("/h5/") && path.endsWith(".html")) {
                    String page = page(path.substring(4, path.length() - 5), params);
                    send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "Not Found" : page).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/live/check_anchor")) {
                    MallRoutes.Row u = mall.byId("user", params.get("user_id"));
                    json(ex, MallRoutes.obj("code", 0, "message", "ok", "data", u == null ? 0 : u.i("is_anchor")));
                } else if (path.equals("/app_version")) {
                    json(ex, MallRoutes.obj("code", 200, "msg", "成功", "datas", MallRoutes.obj("curr_version", String.valueOf(currVersion),
                            "force_version", String.valueOf(forceVersion), "update_context", mall.cfg.get("update_context").replace("\\n", "\n"),
                            "app_name", versionName(), "app_url", mall.base + "/download/mall.apk")));
                } else if (path.equals("/download/mall.apk")) {
                    // Unlike a real app download, the body is only the text "mall " plus the
                    // version name, not an Android package archive, so an installer would not
                    // accept it.
                    send(ex, 200, "application/vnd.android.package-archive", ("mall " + versionName()).getBytes(StandardCharsets.UTF_8));
                } else if (mall.routes.containsKey(path)) {
                    MallRoutes.Res res;
                    if (upgrading) {
                        res = MallRoutes.ok(MallRoutes.obj("title", mall.cfg.get("upgrade_title"), "content", mall.cfg.get("upgrade_content")));
                        res.code = 888;
                        res.msg = mall.cfg.get("upgrade_title");
                    } else {
                        res = mall.call(mall.routes.get(path), new MallRoutes.Req(params));
                    }
                    json(ex, envelope(res));
                } else {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> envelope(MallRoutes.Res res) {
        int total = res.total >= 0 ? res.total : res.data instanceof Collection ? ((Collection<?>) res.data).size() : 0;
        int pages = res.total >= 0 ? (total + res.pageSize - 1) / res.pageSize : total > 0 ? 1 : 0;
        return MallRoutes.obj("code", res.code, "msg", res.msg, "data", res.data, "pagination", MallRoutes.obj("maxPageNumber", pages,
                "totalCount", total), "subCode", res.subCode, "subMsg", res.msg);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(sb, e.getKey().toString());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            for (Object o : (Collection<?>) v) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number && !(v instanceof BigDecimal) || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads the seed: "[table]" starts a table, its first line names the columns, each further line is a row;
     * fields are separated by "|"; blank lines and lines starting with "#" are skipped. Values starting with
     * "/h5/" or "/img/" are pages and pictures of this server and get its base URL.
     */
    static Map<String, List<MallRoutes.Row>> load(String file, String base) throws IOException {
        Map<String, List<MallRoutes.Row>> db = new HashMap<>();
        List<MallRoutes.Row> table = null;
        String[] cols = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                db.put(line.substring(1, line.indexOf(']')), table = new ArrayList<>());
                cols = null;
            } else if (cols == null) {
                cols = line.split("\\|", -1);
            } else {
                String[] vals = line.split("\\|", -1);
                MallRoutes.Row r = new MallRoutes.Row();
                for (int n = 0; n < cols.length; n++) {
                    String v = n < vals.length ? vals[n].trim() : "";
                    r.put(cols[n].trim(), v.startsWith("/h5/") || v.startsWith("/img/") ? base + v : v);
                }
                table.add(r);
            }
        }
        return db;
    }

    // ---------------------------------------------------------------- pages and pictures

    /**
     * The H5 pages: the goods' detail page (with the spec choice the app's JS bridge expects), the team performance of the
     * user whose referral code is given, the data wall of today's paid orders, and the seed's plain pages.
     */
    private String page(String name, Map<String, String> params) {
        if (name.equals("product")) {
            MallRoutes.Row g = mall.byId("goods", params.get("product_id"));
            if (g == null) return null;
            MallRoutes.Row u = mall.byId("user", params.get("user_id"));
            if (u != null && !u.s("token").equals(params.get("token"))) u = null;
            StringBuilder specs = new StringBuilder();
            write(specs, mall.specs(g, u));
            StringBuilder buttons = new StringBuilder();
            List<Object> list = mall.specs(g, u);
            for (int n = 0; n < list.size(); n++)
                buttons.append("<button onclick='pick(").append(n).append(")'>").append(((Map<?, ?>) list.get(n)).get("spec_text")).append("</button> ");
            return html(g.s("title"), "<img src='" + g.s("logo_url") + "' width='100%'><p>¥" + g.s("retail_price") + "</p>"
                    + "<p>" + g.s("intro") + "</p><div id='spec' style='display:none'><p>选择规格</p>" + buttons
                    + "<p><button onclick=\"go('ag_10')\">加入购物车</button> <button onclick=\"go('ag_7')\">立即购买</button></p></div>"
                    + "<script>var specs=" + specs + ",sel=-1;"
                    + "function send(m){if(window.native)window.native.sendMsgToNative(m);}"
                    + "function nativeOpenSpec(){document.getElementById('spec').style.display='block';send('ag_5<data>');}"
                    + "function pick(i){sel=i;send('ag_6<data>'+JSON.stringify(specs[i]));}"
                    + "function go(t){if(sel<0){send('ag_8<data>');return;}send(t+'<data>'+JSON.stringify(specs[sel]));}</script>");
        }
        if (name.equals("myuser_team_performance")) {
            MallRoutes.Row u = mall.find("user", "invitation_code", params.get("code"));
            if (u == null) return null;
            List<MallRoutes.Row> team = mall.below(u);
            BigDecimal bought = BigDecimal.ZERO;
            for (MallRoutes.Row m : team) bought = bought.add(m.m("paid_total"));
            return html("团队业绩", "<p>团队成员 " + team.size() + " 人</p><p>团队消费 ¥" + MallRoutes.money(bought) + "</p><p>我的佣金 ¥"
                    + MallRoutes.money(mall.earned(u, null)) + "</p>");
        }
        if (name.equals("wall")) {
            String today = MallRoutes.fmt(MallRoutes.now()).substring(0, 10);
            int n = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (MallRoutes.Row o : mall.t("order")) if (o.s("payment_time").startsWith(today)) {
                n++;
                sum = sum.add(o.m("bill_price"));
            }
            return html("数据墙", "<p>今日成交 " + n + " 单，金额 ¥" + MallRoutes.money(sum) + "</p>");
        }
        MallRoutes.Row p = mall.find("h5", "name", name);
        return p == null ? null : html(p.s("title"), "<p>" + p.s("body").replace("\\n", "</p><p>") + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A small one-colour PNG (colour from the name) standing in for a picture of the seed. */
    static byte[] png(String name) {
        try {
            int w = 64, rgb = name.hashCode() | 0x404040;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < w; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
