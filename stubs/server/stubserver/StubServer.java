// Small local stand-in for the app's servers (messages, update, payment/licence): not the real ones; it never activates anything.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on the loopback address only. It serves the two JSON files from the data folder, gives
 * fixed plain-text answers to the buy, sands and active posts, and returns a static payment page.
 * Any other method or path gets 404, and every exchange is closed in a finally block after it is
 * answered.
 */
public class StubServer {
    private final HttpServer server;
    private final Path dataDir;

    private StubServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static StubServer start(int port, Path dataDir) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StubServer stub = new StubServer(httpServer, dataDir);
        httpServer.createContext("/", stub::handle);
        httpServer.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    // args: [port, default 80] [data dir, default stubs/server/data]
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("Stub server on port " + port + ", data in " + dir.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();

            if (method.equals("GET") && (path.equals("/playstore.json") || path.equals("/json_61.json"))) {
                // Read at each request, so the files can change while the server runs
                Path file = dataDir.resolve(path.substring(1));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
                } else {
                    sendText(exchange, 404, "Not found");
                }
            } else if (method.equals("POST") && path.equals("/android/buy.php")) {
                // Nothing is ever paid here: the app goes on to the payment page
                sendText(exchange, 200, "Pay");
            } else if (method.equals("POST") && path.equals("/android/sands.php")) {
                sendText(exchange, 200, sandsAnswer(readForm(exchange).get("act")));
            } else if (method.equals("POST") && path.equals("/android/active.php")) {
                sendText(exchange, 200, "Invalid");
            } else if (method.equals("GET") && path.equals("/android/pay.php")) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head>"
                        + "<body><p>Payment is not available on this local server.</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                sendText(exchange, 404, "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    // The answers hold no other code the app looks for
    private static String sandsAnswer(String act) {
        if ("1".equals(act)) {
            return "3"; // SMS code sent: the app asks for it
        } else if ("3".equals(act)) {
            return "8"; // invalid code
        } else if ("2".equals(act)) {
            return "9"; // invalid serial
        }
        return "Fail";
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
