/*
 * Stand-in for the app's own servers: the core API (mobile.api.example), the log and event hosts
 * (log.api.example, event.sc.example), the feedback platform (feedback.api.example), the web pages
 * under /happ and the acceleration node /acc names (Nodes). They can't be had here, so this small
 * HTTPS server answers for all of them on this machine; a hosts file (-Djdk.net.hosts.file) and a
 * trust store (-Djavax.net.ssl.trustStore) point the app at it, without any change to the app's code.
 *
 * It speaks the app's v3 protocol: the body is AES/ECB/PKCS7 over gzip, base64 coded, keyed by the
 * DeviceId header as BoostStateListener.deriveAesKey does; every request carries Seed and Sign
 * (SHA-256 over the sorted query, the seed and the body, as the divider2 stand-in makes it) and,
 * after /auth, the SID and JWT that /auth issued. /v4 paths answer as /v3 ones under the v4 key (see
 * V4_KEY); the config it serves turns v4 off, so after it the app asks on v3.
 *
 * Start: java -cp <test classes>:<gson jar> apiserver.ApiServer [--port 443] [--data stubs/server/data]
 *        [--state target/api-server] [--keystore target/api-server.p12] [--password changeit]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    /** The hosts this server answers for; the build writes them into the hosts file and certificate. */
    public static final String[] HOSTS = {
            "mobile.api.example", "nosni-mobile.service.example", "log.api.example", "event.sc.example",
            "feedback.api.example"
    };
    /** A seed older or newer than this is refused, so a captured request can't be replayed later. */
    static final long SEED_WINDOW_SECONDS = 300;
    /**
     * The key source of v4 bodies: ApiUrls.getBaseHost builds it from two code lists, which this code leaves
     * empty, so it is the empty string (keyed, as any short input, by its MD5). /config and /host are always
     * asked on v4; the config served turns v4 off for the rest.
     */
    static final String V4_KEY = "";
    /** The UDP echo port of the speed-test and ping targets that the data names; the node (Nodes) listens on its TCP side. */
    static final int ECHO_PORT = 9909;
    /** The UDP port the app pings a node's ping server on (AccTestCoroutine); it echoes too. */
    static final int NODE_PING_PORT = 9999;

    final Gson gson = new Gson();
    final Sessions sessions;
    final Store store;
    final Catalogue catalogue;
    final JsonObject content;
    final Routes routes;
    private final HttpsServer server;
    private final DatagramSocket echo;
    private final DatagramSocket nodePing;
    private final Nodes nodes;

    private ApiServer(InetSocketAddress address, Path dataDir, Path stateDir, SSLContext ssl) throws IOException {
        catalogue = new Catalogue(JsonParser.parseString(Files.readString(dataDir.resolve("games.json"))).getAsJsonObject());
        content = JsonParser.parseString(Files.readString(dataDir.resolve("content.json"))).getAsJsonObject();
        store = new Store(stateDir);
        sessions = new Sessions(stateDir);
        routes = new Routes(this);
        server = HttpsServer.create(address, 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        echo = new DatagramSocket(new InetSocketAddress(address.getAddress(), ECHO_PORT));
        nodePing = new DatagramSocket(new InetSocketAddress(address.getAddress(), NODE_PING_PORT));
        nodes = new Nodes(new InetSocketAddress(address.getAddress(), ECHO_PORT), sessions);
        for (DatagramSocket socket : new DatagramSocket[]{echo, nodePing}) {
            Thread echoThread = new Thread(() -> echoLoop(socket), "api-server-echo");
            echoThread.setDaemon(true);
            echoThread.start();
        }
    }

    /** The echo server that speed tests and node pings measure against: each datagram goes back as it came. */
    private static void echoLoop(DatagramSocket echo) {
        byte[] buffer = new byte[2048];
        while (!echo.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                echo.receive(packet);
                echo.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                if (!echo.isClosed()) {
                    System.err.println("echo: " + e);
                }
            }
        }
    }

    /** Starts a server on host:port with the certificate in keyStore (PKCS12). */
    public static ApiServer start(String host, int port, Path dataDir, Path stateDir, Path keyStore, char[] password)
            throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        ApiServer apiServer = new ApiServer(new InetSocketAddress(host, port), dataDir, stateDir, ssl);
        apiServer.server.start();
        return apiServer;
    }

    /**
     * Starts the server as the build lays it out, from the project's root: 127.0.0.1:443, data from
     * stubs/server/data, state in target/api-server, the certificate the build made. Tests and the
     * start command use this.
     */
    public static ApiServer startDefault() throws IOException, GeneralSecurityException {
        return start("127.0.0.1", 443, Paths.get("stubs/server/data"), Paths.get("target/api-server"),
                Paths.get("target/api-server.p12"), "changeit".toCharArray());
    }

    /** The feedback platform token that the core API's /feedback/token hands this device. */
    public String feedbackToken(String deviceId) throws GeneralSecurityException {
        return routes.feedbackToken(deviceId, Routes.FEEDBACK_TOKEN_SECONDS);
    }

    public void stop() {
        server.stop(0);
        echo.close();
        nodePing.close();
        nodes.close();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        int port = Integer.parseInt(options.getOrDefault("--port", "443"));
        start("127.0.0.1", port,
                Paths.get(options.getOrDefault("--data", "stubs/server/data")),
                Paths.get(options.getOrDefault("--state", "target/api-server")),
                Paths.get(options.getOrDefault("--keystore", "target/api-server.p12")),
                options.getOrDefault("--password", "changeit").toCharArray());
        System.out.println("API server on https://127.0.0.1:" + port);
    }

    /** One request as the app sent it: query, headers, and the body once decrypted. */
    static final class Call {
        final HttpExchange exchange;
        final String host;
        final String path;
        final Map<String, String> query;
        final byte[] rawBody;
        String body;
        Sessions.Session session;

        Call(HttpExchange exchange, String path, Map<String, String> query, byte[] rawBody) {
            this.exchange = exchange;
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            this.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            this.path = path;
            this.query = query;
            this.rawBody = rawBody;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return query.get(name);
        }

        JsonObject json() {
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            JsonElement parsed = JsonParser.parseString(body);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            Call call = new Call(exchange, path, query, raw);
            if (!routes.servePlain(call)) {
                serveApi(call);
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            sendPlain(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The encrypted, signed JSON API of the core host. */
    private void serveApi(Call call) throws IOException, GeneralSecurityException {
        String path = call.path;
        String deviceId = call.header("DeviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            sendPlain(call.exchange, 400, "text/plain", "no DeviceId".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // v3 bodies are keyed by the device id; v4 ones by the app's v4 key (ApiUrls.getBaseHost).
        String keySource = path.startsWith("/v4/") ? V4_KEY : deviceId;
        if (path.startsWith("/v3/") || path.startsWith("/v4/")) {
            path = path.substring(3);
        }
        if (call.rawBody.length > 0) {
            call.body = new String(decrypt(call.rawBody, keySource), StandardCharsets.UTF_8);
        }
        JsonObject answer;
        if (!signatureValid(call)) {
            answer = Routes.status("invalid sign");
        } else if (!Routes.OPEN_PATHS.contains(path) && (call.session = sessions.check(call.header("SID"), call.header("JWT"), deviceId)) == null) {
            answer = Routes.status(call.header("SID") == null || call.header("SID").isEmpty() ? "auth required" : "auth invalid");
        } else {
            answer = routes.answer(call, path);
        }
        if (answer == null) {
            sendPlain(call.exchange, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] out = encrypt(gson.toJson(answer).getBytes(StandardCharsets.UTF_8), keySource);
        call.exchange.getResponseHeaders().add("Gub-Trace-Id", UUID.randomUUID().toString());
        sendPlain(call.exchange, 200, "text/plain; charset=utf-8", out);
    }

    /** Recomputes the app's signature: SHA-256 of "sorted query\nseed\nencoded body". */
    boolean signatureValid(Call call) throws GeneralSecurityException {
        String seed = call.header("Seed");
        String sign = call.header("Sign");
        if (seed == null || sign == null) {
            return false;
        }
        try {
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(seed)) > SEED_WINDOW_SECONDS) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        String body = call.body == null ? "" : URLEncoder.encode(call.body, StandardCharsets.UTF_8);
        return sign.equals(signature(signSource(call.query), seed, body));
    }

    /** Query parameters sorted by name, joined with '&' as name=value, each part URL-encoded. */
    static String signSource(Map<String, String> query) {
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
            if (source.length() > 0) {
                source.append('&');
            }
            source.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8));
            if (entry.getValue() != null) {
                source.append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        return source.toString();
    }

    static String signature(String source, String seed, String body) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((source + "\n" + seed + "\n" + body).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The app's key rule: 16 bytes or more are cut to 16, shorter input is replaced by its MD5. */
    static SecretKeySpec key(String input) throws GeneralSecurityException {
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[16];
        if (bytes.length >= 16) {
            System.arraycopy(bytes, 0, key, 0, 16);
        } else {
            System.arraycopy(MessageDigest.getInstance("MD5").digest(bytes), 0, key, 0, 16);
        }
        return new SecretKeySpec(key, "AES");
    }

    static byte[] encrypt(byte[] plain, String keySource) throws GeneralSecurityException, IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(plain);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(keySource));
        return Base64.getEncoder().encode(cipher.doFinal(zipped.toByteArray()));
    }

    static byte[] decrypt(byte[] base64, String keySource) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(keySource));
        byte[] zipped = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return in.readAllBytes();
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String part : rawQuery.split("&")) {
            int equals = part.indexOf('=');
            if (equals < 0) {
                query.put(URLDecoder.decode(part, StandardCharsets.UTF_8), null);
            } else {
                query.put(URLDecoder.decode(part.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void sendPlain(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Splits a path such as /game/123 into its parts: ["game", "123"]. */
    static List<String> segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
