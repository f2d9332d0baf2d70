package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Qiniu picture upload service that the app reaches through the served Qiniu SDK
 * (there is no real one to call here). It listens on 127.0.0.1 on a free port of its own and does
 * what a Qiniu form upload does: a multipart POST to "/" with the fields token, key and file stores
 * the file under the key and answers {"hash":...,"key":...} as application/json with an X-Reqid
 * header (the SDK's ResponseInfo.isOK() needs status 200, no "error" and a request id or a JSON
 * body). Tokens are Qiniu-shaped ("ak:sign:policy", policy = base64url of {"scope","deadline"},
 * sign = HMAC-SHA1 of the encoded policy) and are made by {@link #issueToken()}. Files stay in
 * memory and are served back by GET /key, whatever host the request names (the console makes this
 * server the HTTP proxy for the app's picture host), so the returned picture URLs load.
 */
public class UploadServer {

    private static final String ACCESS_KEY = "standin";
    private static final String BUCKET = "pajx";

    private final byte[] secret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public UploadServer() {
        random.nextBytes(secret);
    }

    /** Starts on a free loopback port and returns its host, "127.0.0.1:port". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return host();
    }

    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** An upload token for the bucket, valid for an hour. */
    public String issueToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encodedPolicy = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encodedPolicy) + ":" + encodedPolicy;
    }

    /** The uploaded file under the key, or null. */
    public byte[] file(String key) {
        return key == null ? null : files.get(key);
    }

    /** Puts a file under the key without an upload, as files the seed names are. */
    public void store(String key, byte[] file) {
        files.put(key, file);
    }

    /** The address the uploaded file under the key is served at. */
    public String url(String key) {
        return "http://" + host() + "/" + key;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(exchange.getRequestURI().getPath().replaceFirst("^/", ""));
            if (file == null) {
                reply(exchange, 612, error("no such file or directory"));
            } else {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data")) {
            reply(exchange, 400, error("invalid multipart format"));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        StandInServer.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields, parts);
        byte[] file = parts.get("file");
        if (!validToken(fields.get("token"))) {
            reply(exchange, 401, error("bad token"));
            return;
        }
        if (file == null) {
            reply(exchange, 400, error("file is empty"));
            return;
        }
        // The SDK sends the file's CRC32; a file damaged on the way is refused.
        CRC32 crc = new CRC32();
        crc.update(file);
        if (fields.containsKey("crc32") && !fields.get("crc32").equals(String.valueOf(crc.getValue()))) {
            reply(exchange, 406, error("crc32 not match"));
            return;
        }
        // The hash is base64url of the bare SHA-1, while Qiniu's etag for a file of up to 4 MB
        // puts a 0x16 byte before the SHA-1, so hashes from this stub never equal Qiniu's.
        String hash = base64(sha1(file));
        // Without a key the file is stored under its hash, as Qiniu does.
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        // The token's scope is the bucket alone, which only inserts: a different file under a key
        // already taken is refused, the same file again succeeds.
        byte[] old = files.putIfAbsent(key, file);
        if (old != null && !Arrays.equals(old, file)) {
            reply(exchange, 614, error("file exists"));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("hash", hash);
        result.addProperty("key", key);
        reply(exchange, 200, result);
    }

    private boolean validToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return false;
        }
        try {
            JsonObject policy = com.google.gson.JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only a scope that is exactly the bucket passes in this stub, whereas Qiniu also
            // accepts a "bucket:key" scope, which permits overwriting that key.
            return BUCKET.equals(policy.get("scope").getAsString())
                    && policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        exchange.getResponseHeaders().set("X-Log", "standin");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
