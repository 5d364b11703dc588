// Stand-in for the SDK's servers (SDK REST, pay, account, collect, voice, update, policy, device caps): one plain
// HTTP server on loopback that the config's domains point at. Each part adds its endpoints with handle(path, ...).
package com.dratetor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** The port the config's domains name (localhost:PORT). */
    public static final int PORT = Integer.getInteger("standin.port", 18080);

    /** One received request. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and form-encoded body fields. */
        public Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            parse(query, out);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) parse(bodyText(), out);
            return out;
        }

        private static void parse(String text, Map<String, String> out) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** One answer: status, content type and body. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static StandInServer instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Every request received, for tests and the start example to read. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[server] stand-in server on localhost:" + port);
    }

    /** Starts the server once per process and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer(PORT);
            VoiceEndpoints.register(instance);
            UpdateEndpoints.register(instance);
            CollectEndpoints.register(instance);
            PayEndpoints.register(instance);
            SplashEndpoints.register(instance);
            ReactEndpoints.register(instance);
            SdkRestEndpoints.register(instance);
            DeviceCapsEndpoints.register(instance);
            BrowserEndpoints.register(instance);
            LogUploadEndpoints.register(instance);
            CodePushEndpoints.register(instance);
            AccountEndpoints.register(instance);
            SdkConfigEndpoints.register(instance);
        }
        return instance;
    }

    /** Answers every request whose path starts with pathPrefix (the longest prefix wins). */
    public void handle(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), String.join(",", v)));
        received.add(request);
        System.out.println("[server] " + request.method + " " + request.path);
        Handler best = null;
        int bestLength = -1;
        synchronized (handlers) {
            for (Map.Entry<String, Handler> e : handlers.entrySet()) {
                if (request.path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                    best = e.getValue();
                    bestLength = e.getKey().length();
                }
            }
        }
        Response response;
        try {
            response = best == null ? new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : best.handle(request);
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
