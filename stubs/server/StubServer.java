// Stand-ins, on 127.0.0.1, for the two servers the app talks to and that can't be reached here:
// - the tracks API: GET /tracks?q=&client_id= answers a JSON array of the catalogue's tracks
//   (catalogue.json) whose titles hold every word of q, in any case;
// - the update server: GET /package answers {"packageName": ...} with the package it is given.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StubServer {

    private static final Gson GSON = new Gson();

    private HttpServer server;

    private StubServer(int port, String path, HttpHandler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, handler);
        server.start();
    }

    /** The tracks API on the port given (0: any free one), filtering the catalogue file. */
    public static StubServer tracks(int port, String catalogueFile) throws IOException {
        final List<CatalogueTrack> catalogue = GSON.fromJson(
                new String(Files.readAllBytes(Paths.get(catalogueFile)), StandardCharsets.UTF_8),
                new TypeToken<List<CatalogueTrack>>() {}.getType());
        // The context takes every path under /tracks, so a stream address such as
        // /tracks/1004/stream gets this same JSON answer, not audio.
        return new StubServer(port, "/tracks", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String> words = new ArrayList<>();
                // Only q is read: client_id is never checked, so any key, or none, is accepted.
                for (String word : parameter(exchange, "q").toLowerCase(Locale.ROOT).split("[+\\s]+")) {
                    if (!word.isEmpty()) {
                        words.add(word);
                    }
                }
                List<CatalogueTrack> found = new ArrayList<>();
                for (CatalogueTrack track : catalogue) {
                    if (track.matches(words)) {
                        found.add(track);
                    }
                }
                answer(exchange, found);
            }
        });
    }

    /** The update server, naming the package given as the current one. */
    public static StubServer update(int port, final String packageName) throws IOException {
        return new StubServer(port, "/package", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, Collections.singletonMap("packageName", packageName));
            }
        });
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address in the encoded form that the app's tracks API setting takes. */
    public String encodedUrl() {
        return Base64.getEncoder().encodeToString(url().getBytes(StandardCharsets.UTF_8));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String parameter(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class CatalogueTrack {
        String title;
        String id;
        String artwork_url;
        int duration;
        long original_content_size;
        boolean downloadable;

        boolean matches(List<String> words) {
            String lower = title.toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (!lower.contains(word)) {
                    return false;
                }
            }
            return true;
        }
    }
}
