// Stands in for the OSS object storage the cloud files go to: it listens on loopback and keeps
// the objects in memory. PUT /<key> (as the SDK sends it to an IP endpoint; a Host header
// "bucket.host" puts the bucket before the key) stores the body, GET serves it back (a Range header gives 206 and the part),
// HEAD gives its length, DELETE removes it. Requests must carry an OSS Authorization header.
package standin.storage;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@code StorageServer.start(0)} (any free port; returns it and sets velravik.oss.scheme to
 * http://, so the endpoint "127.0.0.1:port" reaches it) or
 * {@code java standin.storage.StorageServer [port]}.
 */
public class StorageServer implements HttpHandler {
    private static HttpServer server;
    /** Objects by key ("bucket/key" when the Host header names the bucket). */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new StorageServer());
            server.start();
        }
        System.setProperty("velravik.oss.scheme", "http://");
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Headers out = ex.getResponseHeaders();
        out.set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        String method = ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ")) {
            send(ex, 403, error("AccessDenied", "no signature"));
            return;
        }
        String path = URLDecoder.decode(ex.getRequestURI().toString().replaceFirst("[?].*", ""), "UTF-8").replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && !Character.isDigit(host.charAt(0)) && host.indexOf('.') > 0) {
            path = host.substring(0, host.indexOf('.')) + "/" + path;
        }
        byte[] data = objects.get(path);
        if ("PUT".equals(method)) {
            byte[] body = read(ex.getRequestBody());
            objects.put(path, body);
            out.set("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, new byte[0]);
        } else if (data == null) {
            send(ex, 404, "HEAD".equals(method) ? null : error("NoSuchKey", path));
        } else if ("DELETE".equals(method)) {
            objects.remove(path);
            send(ex, 204, null);
        } else {
            out.set("ETag", "\"" + md5(data) + "\"");
            out.set("Content-Type", "application/octet-stream");
            out.set("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT");
            String range = ex.getRequestHeaders().getFirst("Range");
            if ("HEAD".equals(method)) {
                // Named as OSS names it: the OSS library finds the length under "Content-Length" only (or all
                // lower case), and Headers.set writes "Content-length"; Java 17's putAll keeps the name as given.
                out.putAll(Collections.singletonMap("Content-Length", Collections.singletonList(String.valueOf(data.length))));
                ex.sendResponseHeaders(200, -1);
                ex.close();
            } else if (range != null && range.startsWith("bytes=")) {
                String[] se = range.substring(6).split("-", -1);
                int start = Integer.parseInt(se[0]);
                int end = se[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(se[1]), data.length - 1);
                out.set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                send(ex, 206, Arrays.copyOfRange(data, start, end + 1));
            } else {
                send(ex, 200, data);
            }
        }
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId><HostId>standin</HostId></Error>").getBytes();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            if (body.length > 0 && body[0] == '<') ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("storage stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8094));
    }
}
