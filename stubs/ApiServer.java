/*
 * Stand-in for the app's API server, which can't be had here: `java stubs/ApiServer.java [port]`, run
 * from the project folder, answers get_config.php and get_servers.php, whatever folder stands before
 * them, on 127.0.0.1 (port 8080 by default) from the data files in stubs/api/.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class ApiServer {

    private static final Path DATA = Paths.get("stubs", "api");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/get_config.php")) {
                send(exchange, new String(Files.readAllBytes(DATA.resolve("config.json")), StandardCharsets.UTF_8));
            } else if (path.endsWith("/get_servers.php")) {
                send(exchange, servers());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    /**
     * Each server's fields joined by "blackaz" (country, user or "0", password or "0", the config
     * file in Base64, flag), the servers joined by "erfanaz".
     */
    static String servers() throws IOException {
        List<String> servers = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve("servers.csv"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", -1);
            String config = Base64.getEncoder().encodeToString(Files.readAllBytes(DATA.resolve(f[3])));
            servers.add(String.join("blackaz", f[0], orZero(f[1]), orZero(f[2]), config, f[4]));
        }
        return String.join("erfanaz", servers);
    }

    private static String orZero(String value) {
        return value.isEmpty() ? "0" : value;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
