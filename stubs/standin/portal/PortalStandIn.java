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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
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
    /** Camera accounts saved per portal account (OwonCamareMapperServlet: save_account, get_account). */
    public static final Map<String, JSONObject> cameraAccounts = new HashMap<String, JSONObject>();
    /** The security log the gateway uploads (GatewayStandIn adds to it as things happen): alarm records
     * (ieee, ep, name, zoneType, utc, status, alarm, astatus) and its arming and disarming (utc, active,
     * astatus 1 arming, 0 disarming), newest last; utc counts seconds from 2000 as the gateway does. */
    public static final List<JSONObject> securityRecords = new ArrayList<JSONObject>();
    public static final List<JSONObject> securityActions = new ArrayList<JSONObject>();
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
                    } else if (path.endsWith("EnergyServlet") || path.endsWith("OwonCamareMapperServlet")
                            || path.endsWith("SecurityRecordServlet")) {
                        try {
                            JSONObject req = new JSONObject(body);
                            JSONObject arg = req.optJSONObject("argument");
                            answer = (path.endsWith("EnergyServlet") ? energy(req.optString("command"), arg)
                                    : path.endsWith("SecurityRecordServlet") ? security(req.optString("command"), arg)
                                    : camera(req.optString("command"), arg)).toString();
                        } catch (JSONException e) {
                            answer = "{\"result\":false,\"description\":\"bad request\"}";
                        }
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
        // each exchange on a thread of its own: a client slow to send its request holds up no other
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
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

    /** The meter's energy in kWh over one hour starting at utc (seconds): 0.2 from 7 to 23 h local, else 0.05. */
    static double hourEnergy(long utc, double zone) {
        long hour = ((utc + (long) (zone * 3600)) / 3600) % 24;
        return hour >= 7 && hour < 23 ? 0.2 : 0.05;
    }

    /** Sums the hours in [from, to) (local time, as a calendar of the given zone), up to now. */
    static double sum(Calendar from, Calendar to, double zone) {
        double kwh = 0;
        long now = System.currentTimeMillis() / 1000;
        for (long t = from.getTimeInMillis() / 1000; t < to.getTimeInMillis() / 1000 && t < now; t += 3600) {
            kwh += hourEnergy(t, zone);
        }
        return Math.round(kwh * 1000) / 1000.0;
    }

    /** energylog (mode year, month, day or hour) and active_energy_log (start, end) of the device. */
    static JSONObject energy(String command, JSONObject arg) throws JSONException {
        double zone = arg.optDouble("timezone", 0);
        JSONArray list = new JSONArray();
        if (command.contains("active_energy_log")) {
            for (long t = arg.optLong("start"); t <= arg.optLong("end"); t += 120) {
                list.put(new JSONObject().put("utc0", t).put("active", hourEnergy(t, zone)));
            }
        } else {
            String mode = arg.optString("mode");
            Calendar c = Calendar.getInstance(new SimpleTimeZone((int) (zone * 3600000), "zone"));
            int field = mode.equals("year") ? Calendar.YEAR : mode.equals("month") ? Calendar.MONTH
                    : mode.equals("day") ? Calendar.DAY_OF_MONTH : Calendar.HOUR_OF_DAY;
            int year = c.get(Calendar.YEAR);
            c.clear();
            if (mode.equals("year")) {
                c.set(year - 1, 0, 1);
            } else {
                c.set(arg.optInt("year"), Math.max(arg.optInt("month", 1) - 1, 0), Math.max(arg.optInt("day", 1), 1));
            }
            int parent = mode.equals("month") ? Calendar.YEAR : mode.equals("day") ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
            int first = c.get(parent);
            while (mode.equals("year") ? c.get(Calendar.YEAR) <= year : c.get(parent) == first) {
                Calendar next = (Calendar) c.clone();
                next.add(field, 1);
                list.put(new JSONObject().put(mode, c.get(field) + (field == Calendar.MONTH ? 1 : 0)).put("data", sum(c, next, zone)));
                c = next;
            }
        }
        return new JSONObject().put("result", true).put("response", new JSONObject().put("energy", list));
    }

    static JSONObject camera(String command, JSONObject arg) throws JSONException {
        String owner = arg.optString("oAccount");
        if (command.equals("save_account")) {
            cameraAccounts.put(owner, new JSONObject().put("cAccount", arg.optString("cAccount")).put("cPassword", arg.optString("cPassword")));
        }
        JSONObject saved = cameraAccounts.get(owner);
        return saved == null ? new JSONObject().put("result", false).put("description", "no account")
                : new JSONObject().put("result", true).put("response", saved);
    }

    /** rieees: the devices of the log; rsearch: one page of records (rtype 1, filtered by rcon's time,
     * devices and alarm) or of actions (rtype 2, by time). */
    static JSONObject security(String command, JSONObject arg) throws JSONException {
        JSONObject reply = new JSONObject().put("result", true);
        if (command.equals("rieees")) {
            Map<String, JSONObject> devices = new java.util.LinkedHashMap<String, JSONObject>();
            for (JSONObject r : securityRecords) {
                devices.put(r.optString("ieee") + "/" + r.optInt("ep"), new JSONObject().put("ieee", r.optString("ieee"))
                        .put("ep", r.optInt("ep")).put("name", r.optString("name")).put("iasZone", r.optInt("zoneType")));
            }
            return reply.put("logdevices", new JSONArray(devices.values()));
        }
        JSONObject con = arg.optJSONObject("rcon");
        boolean records = arg.optInt("rtype") == 1;
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject r : records ? securityRecords : securityActions) {
            boolean device = !records || con.optJSONArray("ieees") == null || con.optJSONArray("ieees").length() == 0;
            for (int i = 0; !device && i < con.optJSONArray("ieees").length(); i++) {
                JSONObject d = con.optJSONArray("ieees").getJSONObject(i);
                device = d.optString("ieee").equals(r.optString("ieee")) && d.optInt("ep") == r.optInt("ep");
            }
            if (device && r.optLong("utc") >= con.optLong("sutc") && (con.optLong("eutc") <= 0 || r.optLong("utc") <= con.optLong("eutc"))
                    && (!records || con.optInt("alarm", -1) < 0 || r.optInt("alarm") == con.optInt("alarm"))) {
                found.add(r);
            }
        }
        int size = Math.max(arg.optInt("rpagecount"), 1);
        int page = Math.max(arg.optInt("rpage"), 1);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            rows.put(found.get(found.size() - 1 - i));
        }
        return reply.put("rcount", found.size()).put("rpage", page).put("rpagecount", size)
                .put(records ? "listLogInfoBeans" : "actionInfo", rows);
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
