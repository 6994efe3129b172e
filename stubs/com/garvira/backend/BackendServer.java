package com.garvira.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stands in for the app's remote server, which cannot be had: the API host (https, port 443) and the
 * login and chat host (https, port 8060), both on 127.0.0.1 under the app's own host names (mapped by
 * a hosts file). Both serve the same endpoints from one in-memory Store seeded from seed.json. The
 * picture and file hosts (http, port 80) serve the files it holds by their path: the uploaded ones
 * and the seed's pictures, plain placeholders shipped under files/.
 * Replies are JSON {success, code, msg, data, token}; the log-in sets a SESSION cookie that later
 * calls carry (or send the session as their "token" parameter, or the logged-in member's id as
 * their Authorization header, as the chat calls do). Codes the server would send by text message
 * or mail are told by codeFor(account).
 *
 * Start it with BackendServer.start() (idempotent) or from a shell with
 * java -cp ... com.garvira.backend.BackendServer. The https sides need target/backend/keystore.p12
 * (made by scripts/backend-keys.sh; another path can be set by -Dbackend.keystore=...).
 */
public final class BackendServer {
    private static final String PASSWORD = "changeit";
    private static BackendServer running;

    private final Store store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpsServer https;
    private final HttpsServer chatHost;
    private final HttpServer web;

    private BackendServer(int httpsPort, int chatPort, int webPort) throws Exception {
        InputStream seed = BackendServer.class.getResourceAsStream("seed.json");
        store = new Store(seed != null ? seed : new FileInputStream("stubs/com/garvira/backend/seed.json"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/keystore.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its curves once, with the first engine, from the first provider
        // of EC parameters; one put ahead of the JDK's (as Robolectric puts Conscrypt) fails on
        // some of them, so that first engine is made with none ahead of the JDK's SunEC.
        Provider[] providers = Security.getProviders();
        for (Provider p : providers) {
            if (p.getName().equals("SunEC"))
                break;
            if (!p.getName().regionMatches(true, 0, "Sun", 0, 3))
                Security.removeProvider(p.getName());
        }
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < providers.length; i++)
                if (Security.getProvider(providers[i].getName()) == null)
                    Security.insertProviderAt(providers[i], i + 1);
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        // TLS 1.2: under Robolectric, Conscrypt stands ahead of the JDK's providers and cannot
        // make the RSA-PSS signatures a TLS 1.3 handshake needs with this key.
        https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters tls = getSSLContext().getDefaultSSLParameters();
                tls.setProtocols(new String[]{"TLSv1.2"});
                params.setSSLParameters(tls);
            }
        });
        try {
            chatHost = HttpsServer.create(new InetSocketAddress("127.0.0.1", chatPort), 0);
            chatHost.setHttpsConfigurator(https.getHttpsConfigurator());
        } catch (IOException e) {
            https.stop(0);
            throw e;
        }
        try {
            web = HttpServer.create(new InetSocketAddress("127.0.0.1", webPort), 0);
        } catch (IOException e) {
            https.stop(0);
            chatHost.stop(0);
            throw e;
        }
        for (HttpServer s : new HttpServer[]{https, chatHost, web}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /** Starts the server on 127.0.0.1:443 and 127.0.0.1:8060 (https) and 127.0.0.1:80 (http) unless it runs already. */
    public static synchronized void start() throws Exception {
        start(443, 8060, 80);
    }

    /**
     * Starts the server on the given ports unless it runs already. Where a port is taken, the
     * server is taken to run in another class loader of this JVM (as each Robolectric sandbox has
     * its own) and is left to serve alone.
     */
    public static synchronized void start(int httpsPort, int chatPort, int webPort) throws Exception {
        if (running == null)
            try {
                running = new BackendServer(httpsPort, chatPort, webPort);
            } catch (BindException e) {
                System.err.println("backend: port " + httpsPort + ", " + chatPort + " or " + webPort + " is taken; leaving it to the server there");
            }
    }

    /** Stops the server; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.chatHost.stop(0);
            running.web.stop(0);
            running = null;
        }
    }

    /** The last code the server sent for an account (phone or e-mail), as its text message or mail would show it. */
    public static synchronized String codeFor(String account) {
        return running == null ? null : running.store.codeFor(account);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443, args.length > 1 ? Integer.parseInt(args[1]) : 8060, args.length > 2 ? Integer.parseInt(args[2]) : 80);
        if (running == null)
            System.exit(1);
        System.out.println("backend serving on 127.0.0.1: https " + running.https.getAddress().getPort() + " and " + running.chatHost.getAddress().getPort() + ", http " + running.web.getAddress().getPort());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, List<String>> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8), params);
            String token = Store.first(params, "token");
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null)
                for (String c : cookie.split(";\\s*"))
                    if (c.startsWith("SESSION="))
                        token = c.substring(8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (store.member(token) == null && auth != null)
                token = store.member(auth) != null ? auth : store.sessionOf(auth);
            params.remove("token");

            String file = path.equals("/common/download") ? Store.first(params, "file") : path.startsWith("/image/") ? path.substring(7) : ex.getHttpContext().getServer() == web ? path.substring(1) : null;
            if (file != null) {
                byte[] bytes = files.get(file);
                if (bytes == null)
                    try (InputStream in = BackendServer.class.getResourceAsStream("files/" + file)) {
                        bytes = in != null ? in.readAllBytes() : null;
                    }
                send(ex, bytes != null ? 200 : 404, "application/octet-stream", bytes != null ? bytes : new byte[0], null);
                return;
            }
            if (path.equals("/auth/getPicBeforeSendMessage")) {
                store.call("/code/add", params, null);
                send(ex, 200, "image/png", captcha(store.codeFor(Store.first(params, "account"))), null);
                return;
            }
            Map<String, Object> reply;
            String setCookie = null;
            if (path.matches("/(auth/)?logout(\\.json)?")) {
                store.logout(token);
                reply = Store.reply(true, Store.OK, "Logged out");
                setCookie = "SESSION=; Path=/; Max-Age=0";
            } else if (path.equals("/common/upload.json") || path.equals("/chat/uploadImgBase64") || path.equals("/file/upload.json")) {
                reply = store.member(token) == null ? Store.fail(Store.NOT_LOGGED_IN, "Please log in first") : upload(params, path.startsWith("/chat/"));
            } else {
                reply = store.call(path, params, token);
                if (reply.get("token") != null)
                    setCookie = "SESSION=" + reply.get("token") + "; Path=/";
            }
            send(ex, 200, "application/json;charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8), setCookie);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /**
     * Keeps a file sent in base64 ("content", or "base64" as a video goes up; the file type in "ext" or else "type"; URL-encoded
     * once more where it holds a "%", as the app's gallery uploads send it) and answers its
     * url: the file name for chat images (served at /image/<name>), else the download path
     * common/download?file=<name> the app's media urls are built from; the record signed for the upload ("sign") takes as its video
     * the whole address the app builds from that path, as its players take a video's address as it comes.
     */
    private Map<String, Object> upload(Map<String, List<String>> params, boolean chat) {
        String data = Store.first(params, params.containsKey("base64") ? "base64" : "content");
        String ext = Store.first(params, params.containsKey("ext") ? "ext" : "type");
        if (data == null)
            return Store.fail(Store.MISSING_FIELD, "Missing file");
        String name = Long.toHexString(System.nanoTime()) + "." + (ext != null && ext.matches("\\w{1,5}") ? ext : "png");
        if (data.contains("%"))
            data = URLDecoder.decode(data, StandardCharsets.UTF_8);
        try {
            files.put(name, Base64.getMimeDecoder().decode(data.replaceAll("^data:[^,]*,", "")));
        } catch (IllegalArgumentException e) {
            return Store.fail(Store.MISSING_FIELD, "The file is not base64");
        }
        String url = "common/download?file=" + name, sign = Store.first(params, "sign");
        if (sign != null)
            store.uploaded(sign, "https://www.appserver.example/" + url);
        return Store.reply(true, Store.OK, Map.of("url", chat ? name : url));
    }

    private static void parse(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null)
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG showing the digits of code in a 5x7 dot font, scaled up. */
    private static byte[] captcha(String code) throws IOException {
        String[] font = {"7555557", "2622227", "7117447", "7113117", "5557111", "7447117", "7447557", "7111111", "7557557", "7557117"};
        int scale = 4, w = code.length() * 4 * scale + scale, h = 9 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                img.setRGB(x, y, 0xffffff);
        for (int i = 0; i < code.length(); i++) {
            String glyph = font[code.charAt(i) - '0'];
            for (int row = 0; row < 7; row++)
                for (int col = 0; col < 3; col++)
                    if (((glyph.charAt(row) - '0') & (4 >> col)) != 0)
                        for (int dx = 0; dx < scale; dx++)
                            for (int dy = 0; dy < scale; dy++)
                                img.setRGB(scale + (i * 4 + col) * scale + dx, scale + row * scale + dy, 0x202020);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
