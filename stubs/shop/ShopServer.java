/*
 * Stand-in for the shop's web server (http://shop.example), which can't be had here: a small
 * server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. It answers
 * mobile/m_requests.php from the catalogue in catalogue.tsv beside this file, in the shop's
 * format "<code>#<type>@<json>", and serves the thumbnails that the catalogue names from
 * thumb.png. The app's URLs stay as they are: useAsProxy() points the JVM's HTTP proxy at this
 * server, which then routes on the path and query of the absolute URI that it is sent.
 */
package shop;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private static final Path DIR = Paths.get("stubs", "shop");
    private final HttpServer server;
    /** The rows of each table of the catalogue, each row as column name to value. */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    public ShopServer() throws IOException {
        String[] columns = null;
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (line.startsWith("#")) {
                columns = cells;
                tables.put(cells[0].substring(1), new ArrayList<>());
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 1; i < cells.length; i++)
                row.put(columns[i], cells[i]);
            tables.get(cells[0]).add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sends the JVM's plain HTTP requests, the app's among them, to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String thumb = path.replaceFirst("^/images/products/thumb/", "");
        byte[] body = null;
        if (path.equals("/mobile/m_requests.php"))
            body = answer(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
        else if (!thumb.equals(path) && tables.get("products").stream().anyMatch(p -> p.get("photo").equals(thumb)))
            body = Files.readAllBytes(DIR.resolve("thumb.png"));
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null)
                out.write(body);
        }
    }

    /** The answer to a request: rows f to f+e of a table, as a JSON array; code 0 when unknown. */
    private String answer(String query) {
        if (query == null)
            return "";
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&"))
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        String t = params.get("t");
        List<Map<String, String>> rows = new ArrayList<>();
        if ("categories".equals(t))
            rows = tables.get(t);
        else if ("products".equals(t) && tables.get("categories").stream().anyMatch(c -> c.get("id").equals(params.get("cid"))))
            tables.get(t).stream().filter(p -> p.get("cid").equals(params.get("cid"))).forEach(rows::add);
        else
            return "0#" + t + "@[]";
        int from = Math.min(Integer.parseInt(params.get("f")), rows.size());
        int to = Math.min(from + Integer.parseInt(params.get("e")), rows.size());
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows.subList(from, to)) {
            json.append(json.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> cell : row.entrySet()) {
                String value = cell.getValue();
                json.append(separator).append('"').append(cell.getKey()).append("\":")
                        .append(value.startsWith("[") ? value : "\"" + value + "\"");
                separator = ",";
            }
            json.append('}');
        }
        return "1#" + t + "@" + json.append(']');
    }
}
