// Stand-in for the store's app pages server: a local HTTP server that answers
// POST /store/apps/details?id=PKG with an app page built from a JSON catalogue
// (system property "playstore.catalogue.file", default "stubs/data/playstore.json").
package playstore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class PlayStoreServer {

    public static final String CATALOGUE_PROPERTY = "playstore.catalogue.file";
    public static final String DEFAULT_CATALOGUE = "stubs/data/playstore.json";

    private static final String DETAILS_PATH = "/store/apps/details";

    private static HttpServer server;

    /**
     * One catalogue entry; the JSON keys match the field names.
     */
    static class App {
        String name;
        String author;
        String image;
        String url;
        String rating;
        String price;
    }

    public static String start() {
        return start(System.getProperty(CATALOGUE_PROPERTY, DEFAULT_CATALOGUE));
    }

    /**
     * Reads the catalogue, binds 127.0.0.1 on a free port and returns the base URL
     * "http://127.0.0.1:PORT/". A server already running is stopped first.
     */
    public static synchronized String start(String cataloguePath) {
        stop();
        try {
            final Map<String, App> catalogue = readCatalogue(cataloguePath);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        answer(exchange, catalogue);
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, App> readCatalogue(String path) throws IOException {
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)),
                StandardCharsets.UTF_8);
        try {
            return new Gson().fromJson(reader, new TypeToken<Map<String, App>>() {}.getType());
        } finally {
            reader.close();
        }
    }

    private static void answer(HttpExchange exchange, Map<String, App> catalogue)
            throws IOException {
        if (!DETAILS_PATH.equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        // Any method but POST gets 405 here, unlike the store's real app details pages, which
        // answer plain GET requests.
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            return;
        }
        String id = queryParam(exchange.getRequestURI().getRawQuery(), "id");
        App app = id == null || catalogue == null ? null : catalogue.get(id);
        if (app == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", page(app));
    }

    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, "UTF-8").equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /**
     * The author's span[itemprop=name] is the first one on the page, and the url meta is a
     * direct child of div.body-content.
     */
    private static String page(App app) {
        return "<!DOCTYPE html>\n"
                + "<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<title>" + escape(app.name) + "</title>\n"
                + "</head>\n<body>\n"
                + "<div class=\"body-content\">\n"
                + "<meta itemprop=\"url\" content=\"" + escape(app.url) + "\">\n"
                + "<div class=\"details-info\">\n"
                + "<img class=\"cover-image\" itemprop=\"image\" src=\"" + escape(app.image)
                + "\" alt=\"Cover art\">\n"
                + "<div class=\"id-app-title\">" + escape(app.name) + "</div>\n"
                + "<div class=\"document-subtitle\"><span itemprop=\"name\">"
                + escape(app.author) + "</span></div>\n"
                + "<div class=\"rating\"><meta itemprop=\"ratingValue\" content=\""
                + escape(app.rating) + "\"></div>\n"
                + "<meta itemprop=\"price\" content=\"" + escape(app.price) + "\">\n"
                + "</div>\n</div>\n</body>\n</html>\n";
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
