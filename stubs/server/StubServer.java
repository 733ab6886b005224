// Stand-in server for the app's outside hosts, on 127.0.0.1: a GET returns the more-apps list
// (a JSON file); a POST with a form field `token` is the token store. The JVM's http.proxyHost /
// http.proxyPort point the app's host names at it.
// Run: java stubs/server/StubServer.java PORT [apps.json]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * port() gives the bound port, which the system picks when 0 is passed. A POST without a token
 * field gets 400; otherwise the decoded token is added to tokens under its lock and echoed with
 * the new count. Other requests get the list file, or 404 with [] when it isn't a regular file.
 */
public class StubServer {
    public final List<String> tokens = new ArrayList<>();
    private final HttpServer http;
    private final Path appList;

    public StubServer(int port, Path appList) throws IOException {
        this.appList = appList;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = null;
            for (String field : body.split("&")) {
                if (field.startsWith("token=")) {
                    token = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
                }
            }
            if (token == null) {
                send(exchange, 400, "{\"success\":false,\"error\":\"no token\"}");
                return;
            }
            int count;
            synchronized (tokens) {
                tokens.add(token);
                count = tokens.size();
            }
            send(exchange, 200, "{\"success\":true,\"token\":\"" + token.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"stored\":" + count + "}");
        } else if (appList != null && Files.isRegularFile(appList)) {
            send(exchange, 200, Files.readString(appList));
        } else {
            send(exchange, 404, "[]");
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("listening on 127.0.0.1:" + server.port());
    }
}
