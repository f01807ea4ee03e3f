// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the product's REST server, which cannot be had here: the app's /api/... paths
 * served from an in-memory store that starts with the staff-entered content of seed.json.
 */
public class BackendServer {

    private final HttpServer server;
    public final Store store = new Store();

    private BackendServer(int port) throws IOException {
        loadSeed(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        Router router = new Router(store);
        AccountsApi.register(router, store);
        DashboardApi.register(router, store);
        ProjectsApi.register(router, store);
        ProfileApi.register(router, store);
        MessagesApi.register(router, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", router);
        server.createContext("/uploads/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
                byte[] file = store.files.get(name);
                if (file == null) {
                    Router.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    Router.send(exchange, 200, type == null ? "application/octet-stream" : type, file);
                }
            }
        });
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** seed.json: {"files": {name: text}, table: [row, ...], ...}. */
    @SuppressWarnings("unchecked")
    private void loadSeed(String path) throws IOException {
        Map<String, Object> seed;
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Map.class);
        }
        for (Map.Entry<String, Object> table : seed.entrySet()) {
            if (table.getKey().equals("files")) {
                for (Map.Entry<String, Object> file : ((Map<String, Object>) table.getValue()).entrySet()) {
                    store.files.put(file.getKey(), String.valueOf(file.getValue()).getBytes(StandardCharsets.UTF_8));
                }
                continue;
            }
            for (Map<String, Object> row : (List<Map<String, Object>>) table.getValue()) {
                // Gson reads every JSON number as a double; whole ones become ints again.
                for (Map.Entry<String, Object> value : row.entrySet()) {
                    if (value.getValue() instanceof Double && (Double) value.getValue() % 1 == 0) {
                        value.setValue(((Double) value.getValue()).intValue());
                    }
                }
                store.insert(table.getKey(), row);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(Integer.getInteger("backend.port", 8080));
        System.out.println("Backend on http://127.0.0.1:" + backend.port() + "/");
        Thread.currentThread().join();
    }
}
