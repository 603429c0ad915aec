/* Stand-in for the ad server, which is not rebuilt here: a single-file Java program that serves a
 * JSON file (by default stubs/ad-server/ads.json) at http://localhost:<port>/ads.json, the address
 * that the app's setting ad_server_url points at. Run from the project folder:
 *     java stubs/ad-server/AdServer.java [port, default 8089] [json file]
 * It is not part of the app: the Maven build leaves it out. */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path json = Path.of(args.length > 1 ? args[1] : "stubs/ad-server/ads.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ads.json", exchange -> {
            byte[] body = Files.readAllBytes(json);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Ad server stand-in: http://localhost:" + port + "/ads.json serves " + json);
    }
}
