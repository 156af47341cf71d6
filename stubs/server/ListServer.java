/*
 * Stand-in for the list and update server (www.mapsite.example, and the
 * www.lists-host.example list host), which can't be had here: a small HTTP file server
 * serving the folder stubs/server/files/ by the request's path. lists/SearchList.txt holds
 * the list version, lists/SearchList.xml the lists, scribe/version.txt the newest program
 * version.
 *
 * The program reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT),
 * so requests carry an absolute URI; only its path is used, whatever the host.
 *
 * Not part of the program. Run from the project's root: java stubs/server/ListServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ListServer {
    public static void main(String[] args) throws Exception {
        Path root = Path.of("stubs/server/files").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            Path f = root.resolve("." + ex.getRequestURI().getPath()).normalize();
            if (!f.startsWith(root) || !Files.isRegularFile(f)) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(f);
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
            ex.close();
        });
        server.start();
        System.out.println("ListServer serving " + root + " on 127.0.0.1:" + args[0]);
    }
}
