/*
 * Stand-in for the school's API server (it cannot be had here). It serves the endpoints the app
 * calls, computing each answer from the request and from the small data files in stubs/data.
 * The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so the app's fake
 * ".example" hosts all end up here and only the path picks the endpoint.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ApiStandIn {
    private static final Gson GSON = new Gson();

    /** One request: its path, its query and form fields, and its headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The token comes as the Authorization header or, on some calls, as a field. */
        public String token() {
            String header = headers.get("authorization");
            return header != null && !header.isEmpty() ? header : params.get("Authorization");
        }
    }

    private final Path dataDir;
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
    private HttpServer server;
    /** the data files, read at start and changed by the calls that change data */
    final JsonObject data;

    public ApiStandIn(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        data = read("api.json");
        StudentRoutes.register(this);
        SettingRoutes.register(this);
        OrderRoutes.register(this);
        LiveRoutes.register(this);
    }

    JsonObject read(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    void route(String path, Function<Request, JsonObject> answer) {
        routes.put(path, answer);
    }

    /** A route for a student's own data: a token that names no student gets expired(). */
    void studentRoute(String path, BiFunction<Request, JsonObject, JsonObject> answer) {
        route(path, request -> {
            JsonObject student = student(request);
            return student == null ? expired() : answer.apply(request, student);
        });
    }

    /** Starts on a free port of this machine's loopback and returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request request = new Request(uri.getPath());
        parseFields(uri.getRawQuery(), request.params);
        try (InputStream body = exchange.getRequestBody()) {
            parseFields(new String(body.readAllBytes(), StandardCharsets.UTF_8), request.params);
        }
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        Function<Request, JsonObject> answer = routes.get(request.path);
        byte[] reply;
        int status = HttpURLConnection.HTTP_OK;
        if (answer == null) {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            reply = ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject json;
            synchronized (this) {
                json = answer.apply(request);
            }
            reply = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseFields(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The student whose token the request carries, or null. */
    JsonObject student(Request request) {
        String token = request.token();
        for (JsonElement student : data.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("token").getAsString().equals(token)) {
                return student.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject reply(int err, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", err);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The answer to a token that names no student: the app sends the user to log in again. */
    static JsonObject expired() {
        JsonObject reply = reply(1, "登录已过期，请重新登录");
        reply.addProperty("error_code", -1);
        return reply;
    }

    static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }
}
