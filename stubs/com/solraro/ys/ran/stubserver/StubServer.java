// A plain stand-in for the app's server: a MockWebServer answering from JSON files under stubs/server-data,
// and for the OSS store the app uploads images to (STS credentials, PutObject, reading the objects back).
package com.solraro.ys.ran.stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.utils.AESUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's server, played on a free loopback port. A request to "/&lt;group&gt;/&lt;method&gt;" is
 * answered with the file &lt;dataDir&gt;/&lt;group&gt;/&lt;method&gt;.json, which holds the whole envelope
 * {"status":..,"msg":..,"data":..} (so a file can also be a failure); an unknown path gets
 * {"status":-1,"msg":"no such path: ..","data":null}. In a file, ${BASE_URL} and ${SOCKET_URL} stand
 * for this server's addresses. Paths that need logic have handlers (see {@link #handle}); "user/login"
 * checks the account against &lt;dataDir&gt;/accounts.json. The socket path is upgraded to a WebSocket
 * that answers each text message with the same text (the app's ping and bind frames expect that)
 * and keeps it. Every request taken is kept in {@link #requests()}.
 * <p>
 * It also plays OSS for the Alibaba OSS SDK: "oss/sts" hands out temporary credentials as
 * OSSAuthCredentialsProvider reads them (valid for an hour from now), a PUT to "/&lt;bucket&gt;/&lt;key&gt;"
 * (the SDK's path-style form for an IP endpoint) signed with such credentials stores the body under
 * the key, and a GET of "/&lt;key&gt;" (the image prefix plus the key) answers the stored bytes.
 */
public class StubServer {
    public static final String DATA_DIR = "stubs/server-data";
    public static final String DEFAULT_SOCKET_PATH = "/socket";
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAIL = -1;
    public static final String LOGIN_FAILED = "账号或密码错误";

    private final File dataDir;
    private final String socketPath;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Function<RecordedRequest, String>> handlers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> socketMessages = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    /** Access key id to secret and security token of the OSS credentials handed out. */
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    /** Stored OSS objects by key: the bytes and their content type. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();

    public StubServer(File dataDir, String socketPath) {
        this.dataDir = dataDir;
        this.socketPath = socketPath;
        handlers.put("user/login", this::login);
        handlers.put("oss/sts", this::sts);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts a server on the data found from the working directory and the default socket path. */
    public static StubServer start() throws IOException {
        return start(findDataDir(), DEFAULT_SOCKET_PATH);
    }

    public static StubServer start(File dataDir, String socketPath) throws IOException {
        StubServer stub = new StubServer(dataDir, socketPath);
        stub.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return stub;
    }

    /** stubs/server-data in the working directory or the nearest parent that has it. */
    public static File findDataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, DATA_DIR);
            if (data.isDirectory()) return data;
        }
        throw new IllegalStateException(DATA_DIR + " not found from " + new File("").getAbsolutePath());
    }

    /** Base url of the api, ending with "/". */
    public String url() {
        return server.url("/").toString();
    }

    /** ws:// address of the socket path. */
    public String socketUrl() {
        HttpUrl http = server.url(socketPath);
        return "ws://" + http.host() + ":" + http.port() + http.encodedPath();
    }

    /** The requests taken so far, oldest first. */
    public List<RecordedRequest> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** Forgets the requests taken so far, so that a run reads only what comes after. */
    public void clearRequests() {
        requests.clear();
    }

    /** The text messages the socket received, oldest first. */
    public List<String> socketMessages() {
        return Collections.unmodifiableList(new ArrayList<>(socketMessages));
    }

    /** Sends a text message to every open socket (a push from the server). */
    public void push(String text) {
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }

    /** Answers path ("group/method") with the body the handler returns, instead of a data file; null removes it. */
    public void handle(String path, Function<RecordedRequest, String> handler) {
        if (handler == null) {
            handlers.remove(path);
        } else {
            handlers.put(path, handler);
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        requests.add(request);
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        if (path.equals(socketPath)) {
            return new MockResponse().withWebSocketUpgrade(new SocketListener());
        }
        String key = path.startsWith("/") ? path.substring(1) : path;
        if ("PUT".equals(request.getMethod())) {
            return putObject(request, key);
        }
        // A key that is not stored falls through to the api handlers and files and is answered
        // with status 200. OSS would answer 404 NoSuchKey.
        byte[] object = objects.get(key);
        if (object != null) {
            return new MockResponse().setHeader("Content-Type", objectTypes.get(key)).setBody(new Buffer().write(object));
        }
        Function<RecordedRequest, String> handler = handlers.get(key);
        String body = handler != null ? handler.apply(request) : readFile(key + ".json");
        if (body == null) {
            body = envelope(STATUS_FAIL, "no such path: " + key, JsonNull.INSTANCE);
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.replace("${BASE_URL}", url()).replace("${SOCKET_URL}", socketUrl()));
    }

    /** Content of a file under the data dir, or null when there is none. */
    private String readFile(String relative) {
        File file = new File(dataDir, relative);
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return new GsonBuilder().serializeNulls().create().toJson(o);
    }

    /**
     * A field of a form body (or of the query): the value sent, decoded; null when absent. The body
     * is read from a copy so the recorded request keeps it.
     */
    public static String field(RecordedRequest request, String name) {
        String form = request.getBody().clone().readUtf8();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        HttpUrl url = request.getRequestUrl();
        return url == null ? null : url.queryParameter(name);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * user/login: account and the AES-encrypted password against accounts.json, a list of
     * {"account":..,"password":..(plain),"data":{..the login data..}}.
     */
    private String login(RecordedRequest request) {
        String account = field(request, "account");
        String sent = field(request, "password");
        String password = sent == null ? null : AESUtil.desEncrypt(sent);
        String accounts = readFile("accounts.json");
        if (account != null && password != null && accounts != null) {
            JsonArray list = JsonParser.parseString(accounts).getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                if (account.equals(entry.get("account").getAsString())
                        && password.equals(entry.get("password").getAsString())) {
                    return envelope(STATUS_OK, "登录成功", entry.get("data"));
                }
            }
        }
        return envelope(STATUS_FAIL, LOGIN_FAILED, JsonNull.INSTANCE);
    }

    /**
     * oss/sts: new temporary credentials in the JSON that OSSAuthCredentialsProvider parses, expiring
     * an hour from now (UTC, as OSSFederationToken reads it).
     */
    private String sts(RecordedRequest request) {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        credentials.put(id, new String[]{secret, token});
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", id);
        o.addProperty("AccessKeySecret", secret);
        o.addProperty("SecurityToken", token);
        o.addProperty("Expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return o.toString();
    }

    /**
     * PutObject in path style, "/&lt;bucket&gt;/&lt;key&gt;": refused (403, OSS's error XML) unless it carries
     * the security token of credentials handed out and is signed with their secret (OSS signature V1,
     * "Authorization: OSS &lt;access key id&gt;:&lt;signature&gt;"); otherwise the body is stored under the key
     * and answered with its ETag (the MD5).
     */
    private MockResponse putObject(RecordedRequest request, String path) {
        String auth = String.valueOf(request.getHeader("Authorization"));
        int colon = auth.indexOf(':');
        // Credentials stay valid here after the Expiration handed out by sts, and the Date header
        // is never compared with the clock. OSS refuses expired tokens and requests more than 15
        // minutes off its time.
        String[] issued = auth.startsWith("OSS ") && colon > 4 ? credentials.get(auth.substring(4, colon)) : null;
        int slash = path.indexOf('/');
        if (issued == null || slash < 1 || !issued[1].equals(request.getHeader("x-oss-security-token"))
                || !auth.substring(colon + 1).equals(signV1(issued[0], request, "/" + path))) {
            return new MockResponse().setResponseCode(403).setHeader("Content-Type", "application/xml")
                    .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                            + "<Message>not signed with credentials handed out here</Message><RequestId>"
                            + UUID.randomUUID() + "</RequestId></Error>");
        }
        String key = path.substring(slash + 1);
        // Content-MD5 is part of the signature but is never compared with the body. OSS answers
        // InvalidDigest when the two differ.
        Buffer body = request.getBody().clone();
        String etag = body.md5().hex().toUpperCase(Locale.ROOT);
        objects.put(key, body.readByteArray());
        String type = request.getHeader("Content-Type");
        objectTypes.put(key, type == null ? "application/octet-stream" : type);
        return new MockResponse().setHeader("ETag", "\"" + etag + "\"")
                .setHeader("x-oss-request-id", UUID.randomUUID().toString());
    }

    /** OSS signature V1: Base64(HMAC-SHA1(secret, verb, Content-MD5, Content-Type, Date, x-oss-* headers, resource)). */
    private static String signV1(String secret, RecordedRequest request, String resource) {
        StringBuilder text = new StringBuilder(request.getMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = request.getHeader(name);
            text.append(value == null ? "" : value.trim()).append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        for (String name : request.getHeaders().names()) {
            if (name.toLowerCase(Locale.ROOT).startsWith("x-oss-")) {
                oss.put(name.toLowerCase(Locale.ROOT), request.getHeader(name).trim());
            }
        }
        oss.forEach((name, value) -> text.append(name).append(':').append(value).append('\n'));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.append(resource).toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps each text message and answers it with the same text. */
    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            socketMessages.add(text);
            webSocket.send(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    /** Starts the server (args: [dataDir [socketPath]]), prints its addresses and runs until killed. */
    public static void main(String[] args) throws Exception {
        File dataDir = args.length > 0 ? new File(args[0]) : findDataDir();
        String socketPath = args.length > 1 ? args[1] : DEFAULT_SOCKET_PATH;
        StubServer stub = start(dataDir, socketPath);
        System.out.println("api:    " + stub.url());
        System.out.println("socket: " + stub.socketUrl());
        System.out.println("data:   " + dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }
}
