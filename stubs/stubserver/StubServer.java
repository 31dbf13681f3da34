// Stand-in for the app's HTTP servers (the file server, the scores, match feed and score board
// APIs, the store listing): serves the files of a data folder on 127.0.0.1. A request with a
// query k=v serves <folder>/<path>/<v>, one without a query serves <folder>/<path>; anything else
// is 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class StubServer {

    private final HttpServer server;
    private final File folder;

    private StubServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    // Port 0 takes any free port; port() tells which.
    public static StubServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(server, folder.getCanonicalFile());
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            File file = find(exchange);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private File find(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            return null;
        }
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String query = uri.getQuery();
        if (query != null) {
            String[] pair = query.split("=", -1);
            if (pair.length != 2 || pair[0].isEmpty() || pair[1].isEmpty() || query.contains("&")) {
                return null;
            }
            path = path + "/" + pair[1];
        }
        File file = new File(folder, path).getCanonicalFile();
        if (!file.toPath().startsWith(folder.toPath()) || !file.isFile()) {
            return null;
        }
        return file;
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "json":
                return "application/json; charset=utf-8";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            default:
                return "text/plain; charset=utf-8";
        }
    }

    // Usage: StubServer <port> <folder>
    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + stub.folder + " on http://127.0.0.1:" + stub.port() + "/");
    }
}
