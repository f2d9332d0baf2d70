package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.logging.Logger;

/**
 * Stand-in for the app's HTTP API server (there is no real one to run here).
 * It listens on 127.0.0.1 on a free port, keeps its state in memory seeded from seed.json, and
 * answers in the app's envelope: {"status":200,"info":"...","data":...}. Status 300 means a
 * missing or unknown token, 901 asks for SMS verification of the login.
 * Each area of the API is a {@link Api} listed in {@link #APIS}; it registers its paths here.
 */
public class StandInServer {

    private static final Logger LOG = Logger.getLogger("standin");

    /** Every area of the API; each adds its endpoints in register(). */
    private static final Api[] APIS = {
            new AccountApi(),
            new HomeApi(),
            new MineApi(),
            new HomeworkApi(),
            new LetterApi(),
            new NoticeApi(),
            new TemperatureApi(),
            new ClassApi(),
            new ScoreApi(),
            new EvaluateApi(),
            new CameraApi(),
            new PhotoApi(),
            new ConsumeApi(),
            new LectureApi(),
            new ContactApi(),
            new OaApi(),
            new AttendanceApi(),
            new LeaveApi(),
            new BusApi(),
    };

    public interface Api {
        void register(StandInServer server);
    }

    public interface Handler {
        Reply handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Object[]> blankRoutes = new ArrayList<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private HttpServer http;
    private final UploadServer upload = new UploadServer();

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (Api api : APIS) {
            api.register(this);
        }
    }

    /** Starts on a free loopback port and returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        upload.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        upload.stop();
    }

    /** The picture upload stand-in's host ("127.0.0.1:port"), for the app's pajx.upload.host. */
    public String uploadHost() {
        return upload.host();
    }

    /** The picture upload stand-in, started and stopped with this server. */
    public UploadServer upload() {
        return upload;
    }

    // ---- registration ----

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Calls posted to the bare base URL are told apart by their parameters: the first registered
     * test that matches the request wins.
     */
    public void blank(Predicate<Request> test, Handler handler) {
        blankRoutes.add(new Object[]{test, handler});
    }

    // ---- state ----

    /** The in-memory state, seeded from seed.json; handlers read and change it. */
    public JsonObject data() {
        return data;
    }

    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    public Gson gson() {
        return gson;
    }

    /** A new id, unique within this run. */
    public synchronized String newId() {
        int next = data.has("next_id") ? data.get("next_id").getAsInt() : 1000;
        data.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    // ---- sms codes and sessions ----

    /** There is no phone here: the code is made per request, kept, and written to the log. */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Only the last code issued for the phone is accepted, once. */
    public boolean checkCode(String phone, String code) {
        return phone != null && code != null && smsCodes.remove(phone, code);
    }

    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public String openSession(JsonObject role) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, role);
        return token;
    }

    /**
     * Signs one role of a seed account in, as a login does, and returns that role with its token
     * (for tests that start behind the login).
     */
    public JsonObject signIn(String account, int roleIndex) {
        return AccountApi.openRoles(this, AccountApi.account(this, account)).get(roleIndex).getAsJsonObject();
    }

    public void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    // ---- replies ----

    public static Reply ok(Object data) {
        return new Reply(200, "操作成功", data);
    }

    public static Reply ok(String info, Object data) {
        return new Reply(200, info, data);
    }

    public static Reply error(int status, String info) {
        return new Reply(status, info, null);
    }

    /** The handler for a signed-in role only: without a session the call is answered with 300. */
    public static Handler signedIn(Handler handler) {
        return request -> {
            if (request.role == null) {
                return error(300, "登录已失效，请重新登录");
            }
            return handler.handle(request);
        };
    }

    /** One page of a list in the shape the app's paging beans read. Pages start at 1. */
    public static JsonObject page(JsonArray all, int pageNumber, int pageSize) {
        int total = all.size();
        int totalPage = (total + pageSize - 1) / pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < Math.min(total, pageNumber * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", totalPage);
        page.addProperty("totalRow", total);
        page.addProperty("firstPage", pageNumber == 1);
        page.addProperty("lastPage", pageNumber >= totalPage);
        return page;
    }

    /** The items of one page alone, for the lists the app reads as a bare array. */
    public static JsonArray pageList(JsonArray all, int pageNumber, int pageSize) {
        return page(all, pageNumber, pageSize).getAsJsonArray("list");
    }

    public static class Reply {
        final int status;
        final String info;
        final Object data;

        Reply(int status, String info, Object data) {
            this.status = status;
            this.info = info;
            this.data = data;
        }
    }

    /** One request: its path, form/query/multipart text fields, uploaded files and session. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String token;
        /** The signed-in role of the token, or null. */
        public final JsonObject role;

        Request(String path, String token, JsonObject role) {
            this.path = path;
            this.token = token;
            this.role = role;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public boolean has(String... keys) {
            for (String key : keys) {
                if (!params.containsKey(key)) {
                    return false;
                }
            }
            return true;
        }

        public String roleField(String key) {
            JsonElement value = role == null ? null : role.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    // ---- transport ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String token = exchange.getRequestHeaders().getFirst("token");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        if (token == null) {
            token = params.get("token");
        }
        Request request = new Request(path, token, token == null ? null : sessions.get(token));
        request.params.putAll(params);
        request.files.putAll(files);

        Reply reply;
        Handler handler = path.isEmpty() ? blankHandler(request) : routes.get(path);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            reply = handler.handle(request);
        } catch (RuntimeException e) {
            LOG.warning(path + ": " + e);
            reply = error(500, "服务器错误");
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", reply.status);
        envelope.addProperty("info", reply.info);
        envelope.add("data", reply.data == null ? JsonNull.INSTANCE
                : reply.data instanceof JsonElement ? (JsonElement) reply.data : gson.toJsonTree(reply.data));
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private Handler blankHandler(Request request) {
        for (Object[] route : blankRoutes) {
            if (((Predicate<Request>) route[0]).test(request)) {
                return (Handler) route[1];
            }
        }
        return null;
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

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                files.put(name, bytes);
                // the sent file name, as the text field "<name>.filename" (PhotoApi reads it)
                fields.put(name + ".filename", attribute(headers, "filename"));
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** Wraps a string as a JSON value, for replies whose data is a bare string. */
    public static JsonPrimitive text(String value) {
        return new JsonPrimitive(value);
    }
}
