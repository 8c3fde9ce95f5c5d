// Stand-in for the vendor's server that Controller.showRequest talks to (the region/price list
// update and the subscription licence request), which cannot be had here. It runs on the host, on
// loopback: GET /pricelist answers the price list from a data file (tab-separated lines, each
// ending in \n, as GameConfig.parsePriceList reads them); GET /license always answers "404" (no
// licence found), which GameConfig.handleSubscriptionResponse reads as refused. The suite finds it
// through the JAD property Hotdog-Server. run.sh and the tests start it. Not part of the suite JAR.
//   java -cp target/classes vendor.VendorServer [port [price list file]]
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VendorServer {
    private VendorServer() {
    }

    /** Starts the server on loopback (port 0: any free port; see getAddress().getPort()). */
    public static HttpServer start(int port, final String priceList) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = exchange.getRequestURI().getPath().equals("/pricelist")
                        ? Files.readAllBytes(Paths.get(priceList)) : "404 No license found\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8043, args.length > 1 ? args[1] : "stubs/vendor/pricelist.txt");
    }
}
