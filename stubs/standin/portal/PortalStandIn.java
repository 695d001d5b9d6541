// Stands in for the vendor's portal and update server (HTTP): it serves the update description
// (.../version.xml) and keeps what the app posts to a servlet, answering with what it holds there.
package standin.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Start with {@code PortalStandIn.start(0)} (returns the port) or
 * {@code java standin.portal.PortalStandIn [port]}. start sets the app's setting owon.portal to
 * http://127.0.0.1:PORT/. The offered versions are in {@link #versions}.
 */
public class PortalStandIn {
    /** version.xml fields by path prefix: the app's (version, name, url) and the gateway's firmware. */
    public static final Map<String, String> versions = new HashMap<String, String>();
    /** Bodies posted, per servlet path, oldest first. */
    public static final Map<String, List<String>> posts = new HashMap<String, List<String>>();
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        System.out.println("portal stand-in on http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0) + "/");
        Thread.currentThread().join();
    }

    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        versions.put("version", "1");
        versions.put("name", "app.apk");
        versions.put("filex3", "x3.bin");
        versions.put("filezb", "zb.bin");
        versions.put("filex3size", "1024");
        versions.put("filezbsize", "512");
        versions.put("verifyx3", "0");
        versions.put("verifyzb", "0");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        versions.put("url", base + "download/app.apk");
        versions.put("urlx3", base + "download/x3.bin");
        versions.put("urlzb", base + "download/zb.bin");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                String body = read(ex.getRequestBody());
                String type = "application/json";
                String answer;
                synchronized (posts) {
                    if (path.endsWith("version.xml")) {
                        type = "text/xml";
                        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><update>");
                        for (Map.Entry<String, String> e : versions.entrySet()) {
                            xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
                        }
                        answer = xml.append("</update>").toString();
                    } else if ("POST".equals(ex.getRequestMethod())) {
                        List<String> list = posts.get(path);
                        if (list == null) {
                            list = new ArrayList<String>();
                            posts.put(path, list);
                        }
                        list.add(body);
                        answer = "{\"result\":true,\"code\":0,\"count\":" + list.size() + ",\"data\":" + (body.startsWith("{") ? body : "{}") + "}";
                    } else if (path.startsWith("/download/")) {
                        type = "application/octet-stream";
                        answer = "";
                    } else {
                        answer = "{\"result\":true,\"code\":0}";
                    }
                }
                byte[] out = answer.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        System.setProperty("owon.portal", base);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
