// Stands in for the payment service of the cloud plans: it listens on loopback, takes each order
// (POST /order, form fields device_id, service_type, subject, update), keeps it in memory and
// answers its payment notice, always unpaid (trade_status WAIT_BUYER_PAY): no plan is granted.
// GET /orders lists the orders taken, as JSON.
package standin.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code BillingServer.start(0)} (any free port; returns it and points
 * velravik.billing.url at it) or {@code java standin.billing.BillingServer [port]}.
 */
public class BillingServer implements HttpHandler {
    private static HttpServer server;
    private static final List<JSONObject> orders = new ArrayList<>();

    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new BillingServer());
            server.start();
        }
        int bound = server.getAddress().getPort();
        System.setProperty("velravik.billing.url", "http://127.0.0.1:" + bound);
        return bound;
    }

    /** Copies of the orders taken so far, oldest first (the platform lists them as the user's orders). */
    public static List<JSONObject> orders() throws org.json.JSONException {
        synchronized (orders) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject order : orders) copy.add(new JSONObject(order.toString()));
            return copy;
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/order")) {
                JSONObject order = new JSONObject();
                for (String pair : read(ex.getRequestBody()).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                synchronized (orders) {
                    order.put("out_trade_no", "ORD" + (orders.size() + 1) + "-" + System.currentTimeMillis());
                    order.put("total_fee", "30.00").put("currency", "USD").put("payment_fee", "0.00").put("seller_id", "standin")
                            .put("notify_time", String.valueOf(System.currentTimeMillis()))
                            .put("trade_status", "WAIT_BUYER_PAY");
                    orders.add(order);
                }
                reply = order.toString();
            } else if (path.equals("/orders")) {
                synchronized (orders) {
                    reply = new JSONArray(orders).toString();
                }
            } else {
                code = 404;
                reply = "{}";
            }
        } catch (Exception e) {
            code = 400;
            reply = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] body = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        System.out.println("billing stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8093));
    }
}
