/*
 * Stand-in for the servers of the app's update files and of the web pages the browser opens, which
 * can't be had here: serves the files of a folder that the run fills, with their real lengths,
 * over HTTP or, given the stand-in key, HTTPS. Each request is printed as one line: method, path,
 * user agent and cookies.
 *
 * Usage: FolderServer <address> <port> <folder> [keystore.p12]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FolderServer {

    public static void main(String[] args) throws Exception {
        File folder = new File(args[2]);
        HttpServer server = create(args[0], Integer.parseInt(args[1]), args.length > 3 ? args[3] : null);
        server.createContext("/", exchange -> {
            log(exchange);
            sendFile(exchange, new File(folder, exchange.getRequestURI().getPath()));
        });
        server.start();
    }

    static HttpServer create(String address, int port, String keystore) throws Exception {
        InetSocketAddress at = new InetSocketAddress(address, port);
        if (keystore == null) {
            return HttpServer.create(at, 0);
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(at, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server;
    }

    static synchronized void log(HttpExchange exchange) {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " ua=" + exchange.getRequestHeaders().getFirst("User-Agent")
                + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
        System.out.flush();
    }

    static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }
}
