/*
 * Stand-in for the library's ad server, register server and geo lookup, which can't be had here.
 * It serves /getConfig, /getNextSource, /trackAdAction, /trackRegister and /json on 127.0.0.1 from
 * a data folder that holds one <appId>.json config per app and geo.tsv (address prefix, city and
 * country, tab-separated), and prints each request it gets.
 *
 * Run: java stubs/src/main/java/adserver/AdServer.java PORT DATA_FOLDER
 */
package adserver;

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
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdServer {

    /** Each request as printed: method, path and query, then the body. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final Path data;
    private final HttpServer server;

    public AdServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Ad server stand-in on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
        System.out.println("ad server: " + request);
        requests.add(request);

        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/getConfig":
                reply = config(parameter(exchange.getRequestURI().getRawQuery(), "appId"));
                break;
            case "/getNextSource":
                String config = config(field(body, "\"appId\"\\s*:\\s*\"([^\"]*)\""));
                reply = config == null ? "{\"succsess\":false}"
                        : "{\"succsess\":true,\"source\":" + field(config, "\"source\"\\s*:\\s*(-?\\d+)") + "}";
                break;
            case "/trackAdAction":
                reply = "{\"succsess\":" + (config(field(body, "\"appId\"\\s*:\\s*\"([^\"]*)\"")) != null) + "}";
                break;
            case "/trackRegister":
                reply = "{\"succsess\":true}";
                break;
            case "/json":
                reply = geo(exchange.getRemoteAddress().getAddress().getHostAddress());
                break;
            default:
                reply = null;
        }

        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's config, or null for an app id with no config file. */
    private String config(String appId) throws IOException {
        if (appId == null || !appId.matches("[\\w-]+")) return null;
        Path file = data.resolve(appId + ".json");
        return Files.exists(file) ? Files.readString(file) : null;
    }

    /** City and country from the first row of geo.tsv whose prefix the address starts with. */
    private String geo(String address) throws IOException {
        for (String row : Files.readAllLines(data.resolve("geo.tsv"))) {
            String[] cells = row.split("\t");
            if (cells.length == 3 && address.startsWith(cells[0])) {
                return "{\"query\":\"" + address + "\",\"city\":\"" + cells[1] + "\",\"country\":\"" + cells[2] + "\"}";
            }
        }
        return "{\"query\":\"" + address + "\"}";
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String field(String json, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }
}
