// Stands in for the home gateway (a device): it listens on loopback for the framed JSON commands
// CommandBuilder writes (TCP) and the discovery scan (UDP), keeps the gateway's state in memory and
// answers with the replies ResponseParser reads, so that what the app sets it reads back.
package standin.gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Start with {@code GatewayStandIn.start(0)} (any free port; returns the TCP port) or
 * {@code java standin.gateway.GatewayStandIn [port]}. start also sets the app's address settings
 * (system properties owon.host=127.0.0.1, owon.port and owon.udp.port). The kind of gateway it
 * says it is at log-in is the system property owon.gateway.kind (0 energy display only, 1 home
 * gateway without the energy display, 2 both; 1 unless set).
 * The account is {@link #USER} / {@link #PASSWORD}; the devices are listed in {@link #reset()}.
 */
public class GatewayStandIn {
    public static final String USER = "hubuser";
    public static final String PASSWORD = "123456";
    public static final String MAC = "00124B0001A2B3C4";

    private static final Object lock = new Object();
    private static ServerSocket server;
    private static DatagramSocket udp;
    private static final List<Socket> clients = new ArrayList<Socket>();

    // The gateway's state.
    static String password;
    /** Further accounts the gateway holds (user to password), as addAccount gives them. */
    static final Map<String, String> accounts = new HashMap<String, String>();
    static String session;
    static String version;
    static JSONObject zone;
    static List<JSONObject> devices;
    /** Devices that left the network (deleted) and look for one to join again, as a removed device does. */
    static List<JSONObject> leftDevices;
    /** The gateway's own security monitor, addressed as ieee FFFFFFFFFFFFFFFF. */
    static JSONObject monitor;
    /** Schedules of each device (key type/ieee/ep) and of the security monitor (key "monitor"). */
    static Map<String, List<JSONObject>> schedules;
    /** What was set through commands that name no device, per type (energy, priceTable, netConfig, ...). */
    static Map<String, JSONObject> settings;
    static List<JSONObject> scenes;
    static List<JSONObject> links;
    static List<JSONObject> cooperations;
    /** Group members (key gid/ieee/ep), price labels by labelID, and the meter's recent power readings. */
    static Map<String, JSONObject> groups;
    static Map<Integer, JSONObject> priceLabels;
    static List<JSONObject> powerCache;
    /** The energy display's messages from the utility (identity, startUTC, duration, content, unread),
     * and when its meter started counting. */
    static List<JSONObject> messages;
    static long meterStart;
    /** kg of CO2 per kWh the energy display counts. */
    static final double CO2_PER_KWH = 0.5;
    static int nextKey;
    /** The gateway counts its times in seconds from 2000-01-01 00:00:00 UTC, this many after 1970. */
    static final long EPOCH_2000 = 946684800L;
    /** Reports (type update) a change makes, and the devices' answers to a multi-device read, sent to every connection after the reply. */
    static final List<JSONObject> reports = new ArrayList<JSONObject>();

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 11500);
        System.out.println("gateway stand-in on 127.0.0.1:" + port + " (udp " + udpPort() + "), user " + USER + " / " + PASSWORD);
        Thread.currentThread().join();
    }

    /** Starts (once) on the given TCP port, 0 for any; returns the port. */
    public static int start(int port) throws IOException {
        synchronized (lock) {
            if (server != null) {
                return server.getLocalPort();
            }
            reset();
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
            try {
                udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), server.getLocalPort()));
            } catch (IOException e) {
                udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
            }
            System.setProperty("owon.host", "127.0.0.1");
            System.setProperty("owon.port", String.valueOf(server.getLocalPort()));
            System.setProperty("owon.udp.port", String.valueOf(udp.getLocalPort()));
            thread("standin-tcp", new Runnable() {
                public void run() {
                    accept();
                }
            });
            thread("standin-udp", new Runnable() {
                public void run() {
                    discovery();
                }
            });
            thread("standin-meter", new Runnable() {
                public void run() {
                    meter();
                }
            });
            return server.getLocalPort();
        }
    }

    public static int udpPort() {
        return udp.getLocalPort();
    }

    /** Closes every connection, as a gateway that went away; start listens again. */
    public static void stop() {
        synchronized (lock) {
            dropClients();
            try {
                if (server != null) server.close();
            } catch (IOException ignored) {
            }
            if (udp != null) udp.close();
            server = null;
            udp = null;
        }
    }

    /** Closes the open connections but keeps listening. */
    public static void dropClients() {
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    /** The gateway as it comes from the factory: the account, its clock zone and its devices. */
    public static void reset() {
        synchronized (lock) {
            password = PASSWORD;
            session = null;
            version = "3.2.0";
            zone = obj("timezone", 0, "dst", false, "area", "Europe/London");
            devices = new ArrayList<JSONObject>();
            leftDevices = new ArrayList<JSONObject>();
            devices.add(device("00124B000A000001", 1, 256, 0, "Living room light", "switchgear", "on", "level", 200, "colorTemp", 300));
            devices.add(device("00124B000A000002", 1, 9, 0, "Kitchen plug", "switchgear", "off", "activePower", 12.5, "summation", 3.25));
            devices.add(device("00124B000A000003", 1, 1026, 21, "Front door", "status", 0));
            devices.add(device("00124B000A000004", 1, 1026, 13, "Hall motion", "status", 0));
            devices.add(device("00124B000A000005", 1, 0x9302, 0, "Bedroom sensor", "temp", 2150, "humi", 4500));
            devices.add(device("00124B000A000006", 1, 769, 0, "Thermostat", "mode", "heat", "heatTemp", 20.0, "coolTemp", 26.0, "localTemp", 21.0,
                    "holdMode", "followSchedule", "fanMode", "auto", "running", "heat", "humidity", 45, "holdDuration", 0, "displayMode", 0));
            devices.add(device("00124B000A000007", 1, 49665, 0, "Air conditioner", "mode", "cool", "heatTemp", 22.0, "coolTemp", 24.0, "localTemp", 25.0));
            devices.add(device("00124B000A000008", 1, 1027, 0x225, "Siren", "option", 0, "duration", 0));
            // PCT503 (0xc301) and PCT502 (0xc302) thermostats: temperatures in hundredths of a degree,
            // system mode 4 heat, fan mode 5 auto; the week's schedule column names in byteArray.
            for (int t = 0; t < 2; t++) {
                devices.add(device(t == 0 ? "00124B000A000009" : "00124B000A00000A", 1, 0xc301 + t, 0,
                        t == 0 ? "Hall thermostat" : "Office thermostat", "mode", 4, "heatTemp", 2000, "coolTemp", 2600,
                        "localTemp", 2150, "humidity", 4500, "fanMode", 5, "running", 1, "hold", 0, "holdDuration", 0,
                        "occupancy", 1, "displayMode", 0, "runningMode", 4, "minHeat", 500, "maxHeat", 3000, "minCool", 1000,
                        "maxCool", 3500, "deadBand", 20, "ctrlSeqOfOper", 4, "sysTypeCfg", 16, "awayHeat", 1600,
                        "awayCool", 2800, "byteArray", "00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF"));
            }
            devices.add(device("00124B000A00000B", 1, 257, 0, "Dining room dimmer", "switchgear", "on", "level", 150));
            monitor = obj("ieee", "FFFFFFFFFFFFFFFF", "ep", 0xff, "switchgear", "off");
            schedules = new HashMap<String, List<JSONObject>>();
            settings = new HashMap<String, JSONObject>();
            scenes = new ArrayList<JSONObject>();
            links = new ArrayList<JSONObject>();
            cooperations = new ArrayList<JSONObject>();
            groups = new HashMap<String, JSONObject>();
            priceLabels = new java.util.TreeMap<Integer, JSONObject>();
            powerCache = new ArrayList<JSONObject>();
            meterStart = System.currentTimeMillis() / 1000;
            messages = new ArrayList<JSONObject>();
            messages.add(obj("identity", 1, "startUTC", meterStart - EPOCH_2000, "duration", 7 * 24 * 60, "unread", true,
                    "content", "Your tariff changes next month."));
            nextKey = 1;
        }
    }

    /** The stored state of one device, or null. */
    public static JSONObject device(String ieee, int ep) {
        synchronized (lock) {
            for (JSONObject d : devices) {
                if (d.optString("ieee").equalsIgnoreCase(ieee) && d.optInt("ep") == ep) {
                    return d;
                }
            }
            return null;
        }
    }

    /** The gateway holds one more account (as a gateway set up for a screen that logs in with its own). */
    public static void addAccount(String user, String password) {
        synchronized (lock) {
            accounts.put(user, password);
        }
    }

    /** What commands that name no device set for this type (wifiConfig, netConfig, ...), or null. */
    public static JSONObject setting(String type) {
        synchronized (lock) {
            return settings.get(type);
        }
    }

    /** The stored member of a group, or null. */
    public static JSONObject groupMember(int gid, String ieee, int ep) {
        synchronized (lock) {
            return groups.get(gid + "/" + ieee + "/" + ep);
        }
    }

    // ------------------------------------------------------------------ transport

    private static void accept() {
        ServerSocket s = server;
        while (s != null && !s.isClosed()) {
            try {
                final Socket client = s.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                thread("standin-client", new Runnable() {
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            boolean inFrame = false;
            while ((b = in.read()) != -1) {
                if (b == 2) {
                    frame.reset();
                    inFrame = true;
                } else if (b == 3 && inFrame) {
                    inFrame = false;
                    String reply = answer(new String(frame.toByteArray(), "UTF-8"));
                    if (reply != null) {
                        synchronized (out) {
                            out.write(reply.getBytes("UTF-8"));
                            out.flush();
                        }
                    }
                    report();
                } else if (inFrame) {
                    frame.write(b);
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends the queued reports to every open connection. */
    private static void report() {
        List<JSONObject> queued;
        synchronized (lock) {
            queued = new ArrayList<JSONObject>(reports);
            reports.clear();
        }
        synchronized (clients) {
            for (JSONObject r : queued) {
                for (Socket s : clients) {
                    try {
                        OutputStream out = s.getOutputStream();
                        synchronized (out) {
                            out.write(("\u0002" + r + "\u0003").getBytes("UTF-8"));
                            out.flush();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /** Every second: each plug reports its power (type update, command energy), and the meter keeps the
     * total of the switched-on devices in its power cache (the last 60 readings). */
    private static void meter() {
        ServerSocket mine = server;
        while (mine != null && server == mine) {
            try {
                Thread.sleep(1000);
                synchronized (lock) {
                    double total = 0;
                    for (JSONObject d : devices) {
                        double power = "on".equals(d.optString("switchgear")) ? d.optDouble("activePower", 0) : 0;
                        total += power;
                        if (d.has("activePower")) {
                            reports.add(obj("type", "update", "command", "energy", "argument", obj("ieee", d.optString("ieee"),
                                    "ep", d.optInt("ep"), "activePower", power, "summation", d.optDouble("summation", 0), "divisor", 1000)));
                        }
                    }
                    powerCache.add(obj("utc0", now2000(), "power", total / 1000));
                    if (powerCache.size() > 60) powerCache.remove(0);
                }
                report();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void discovery() {
        DatagramSocket s = udp;
        byte[] buf = new byte[6 * 1024];
        while (s != null && !s.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), "UTF-8");
                String reply = answer(text.replace("\u0002", "").replace("\u0003", ""));
                if (reply != null) {
                    byte[] out = reply.getBytes("UTF-8");
                    s.send(new DatagramPacket(out, out.length, p.getAddress(), p.getPort()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ commands

    /** One request (JSON without its frame) to one framed reply; null for a request it cannot read. */
    static String answer(String text) {
        try {
            JSONObject reply = handle(new JSONObject(text));
            return reply == null ? null : "\u0002" + reply + "\u0003";
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject handle(JSONObject req) throws JSONException {
        synchronized (lock) {
            String type = req.optString("type");
            String cmd = req.optString("command");
            JSONObject arg = req.optJSONObject("argument");
            if (arg == null) {
                arg = new JSONObject();
            }
            JSONObject reply = new JSONObject();
            JSONObject resp = new JSONObject();
            reply.put("type", type);
            if (cmd.length() > 0) reply.put("command", cmd);
            if (req.has("sequence")) reply.put("sequence", req.optInt("sequence"));
            reply.put("result", true);
            reply.put("description", "success");
            reply.put("response", resp);
            if (type.equals("scan")) {
                reply.put("description", "scan success");
                resp.put("mac", MAC).put("name", "Gateway").put("version", version).put("netMode", "wlan");
            } else if (type.equals("login")) {
                if ((USER.equals(arg.optString("username")) && password.equals(arg.optString("password")))
                        || arg.optString("password").equals(accounts.get(arg.optString("username")))) {
                    session = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    reply.put("description", "login success");
                    resp.put("session", session).put("mac", MAC).put("version", version).put("versionnum", 320)
                            .put("deviceType", Integer.getInteger("owon.gateway.kind", 1)).put("chiptype", "x3").put("wifitype", 1)
                            .put("utc0", System.currentTimeMillis() / 1000).put("timezone", zone.opt("timezone"))
                            .put("dst", zone.optBoolean("dst")).put("area", zone.optString("area")).put("devModel", "X3");
                } else {
                    fail(reply, "login failed");
                }
            } else if (type.equals("heart") || type.equals("server")) {
                reply.remove("response");
                if (type.equals("server")) {
                    reply.put("response", obj("username", USER, "password", password, "mac", MAC));
                }
            } else if (req.has("session") && (session == null || !session.equals(req.optString("session")))) {
                fail(reply, "session invalid");
            } else if (type.equals("logout")) {
                session = null;
            } else {
                String ieee = arg.has("ieee") ? arg.optString("ieee") : req.optString("ieee", null);
                int ep = arg.has("ep") ? arg.optInt("ep") : req.optInt("ep");
                if (ieee != null && ieee.length() > 0 && !type.equals("scene") && !type.equals("group")) {
                    JSONObject d = "FFFFFFFFFFFFFFFF".equalsIgnoreCase(ieee) ? monitor : device(ieee, ep);
                    reply.put("ieee", ieee).put("ep", ep);
                    if (d == null) {
                        fail(reply, "device not found");
                    } else {
                        deviceCommand(d, type, cmd, arg, reply, resp);
                    }
                } else {
                    gatewayCommand(type, cmd, arg, reply, resp);
                }
            }
            return reply;
        }
    }

    private static void fail(JSONObject reply, String why) throws JSONException {
        reply.put("result", false);
        reply.put("description", why);
        reply.remove("response");
    }

    private static void deviceCommand(JSONObject d, String type, String cmd, JSONObject arg, JSONObject reply, JSONObject resp)
            throws JSONException {
        String key = (type.equals("monitor") ? "monitor" : type + "/" + d.optString("ieee") + "/" + d.optInt("ep"));
        if (cmd.equals("delete")) {
            devices.remove(d);
            leftDevices.add(d);
        } else if (cmd.equals("rename")) {
            d.put("name", arg.optString("name"));
        } else if (type.startsWith("pct50") && thermostat(d, type, cmd, arg, reply, resp)) {
            return;
        } else if (cmd.toLowerCase().contains("schedule")) {
            schedule(key, cmd, arg, reply, resp);
            return;
        } else if (cmd.equals("clrEnergy")) {
            d.put("summation", 0.0);
        } else if (type.equals("wa201") && infrared(d, cmd, arg, reply)) {
            return;
        } else if (!isQuery(cmd)) {
            if (d == monitor && arg.has("switchgear")) {
                // Arming and disarming go to the security log the gateway uploads (astatus 1 arming).
                synchronized (standin.portal.PortalStandIn.posts) {
                    standin.portal.PortalStandIn.securityActions.add(obj("utc", now2000(), "active", 1,
                            "astatus", "on".equals(arg.optString("switchgear")) ? 1 : 0));
                }
            }
            if (arg.has("switchgear") && type.equals("monitor")) {
                // the security monitor reports its new arming state (on armed, off disarmed)
                reports.add(obj("type", "update", "command", "defence", "argument", obj("status", arg.optString("switchgear"))));
            } else if (arg.has("switchgear") && !arg.optString("switchgear").equals(d.optString("switchgear"))) {
                reports.add(obj("type", "update", "command", "switchgear", "argument",
                        obj("ieee", d.optString("ieee"), "ep", d.optInt("ep"), "switchgear", arg.optString("switchgear"))));
            }
            Iterator<String> keys = arg.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!k.equals("ieee") && !k.equals("ep")) {
                    d.put(k, arg.get(k));
                }
            }
        }
        // Replies carry the device's state in response; the numbers also at the top, with the
        // switch there as 1 or 0.
        Iterator<String> keys = d.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = d.get(k);
            resp.put(k, v);
            if (v instanceof Number) {
                reply.put(k, v);
            }
        }
        reply.put("switchgear", "on".equals(d.optString("switchgear")) ? 1 : 0);
        reply.put("cache", 0);
        if (type.equals("monitor")) resp.put("status", d.optString("switchgear"));
    }

    /** The IR air conditioner: its pair code (set, found by a scan of a brand's codes, 65535 clears it),
     * up to four keys learnt from a remote, each with a name, that it can send again, and the keys of its own
     * remote table (codes from 0x64) that it sends as they are. Its status
     * holds bit 4 while paired and bits 0-3 for the learnt keys. */
    private static boolean infrared(JSONObject d, String cmd, JSONObject arg, JSONObject reply) throws JSONException {
        JSONObject keys = d.optJSONObject("learnt");
        if (keys == null) d.put("learnt", keys = new JSONObject());
        int status = d.optInt("status");
        if (cmd.equals("setCode")) {
            int code = arg.optInt("setcode");
            d.put("pairCode", code == 65535 ? 0 : code).put("status", code == 65535 ? status & 0x0f : status | 0x10);
        } else if (cmd.equals("searchCode") && arg.optInt("searchcode") < 61440) {
            d.put("scanCode", arg.optInt("searchcode"));
            reports.add(obj("type", "update", "command", "wa201Scan", "argument", obj("ieee", d.optString("ieee"), "ep", d.optInt("ep"), "status", 2)));
        } else if (cmd.equals("searchCode")) {
            // 1 pause, 2 previous code, 3 go on, 4 next code, 5 keep the code found, 6 end.
            int step = arg.optInt("searchcode") - 61439;
            int code = d.optInt("scanCode") + (step == 2 ? -1 : step == 4 ? 1 : 0);
            d.put("scanCode", code);
            if (step == 5) d.put("pairCode", code).put("status", status | 0x10);
            reports.add(obj("type", "update", "command", "wa201Scan", "argument", obj("ieee", d.optString("ieee"), "ep", d.optInt("ep"),
                    "status", step == 3 ? 2 : step == 6 || step == 5 ? 0 : 3)));
        } else if (cmd.equals("setTemp")) {
            // the set points (whole degrees) kept and answered where the app reads them, as hTemp / cTemp
            d.put("heatTemp", arg.optDouble("heatTemp")).put("coolTemp", arg.optDouble("coolTemp"));
            reply.put("hTemp", d.optInt("heatTemp")).put("cTemp", d.optInt("coolTemp"));
        } else if (cmd.equals("learn") && arg.optInt("learn") >= 1 && arg.optInt("learn") <= 4) {
            // The key pressed on the remote is learnt at once.
            int group = arg.optInt("learn");
            keys.put(String.valueOf(group), keys.optString(String.valueOf(group), "N/A"));
            d.put("status", status | 1 << group - 1);
            reports.add(obj("type", "update", "command", "wa201Learn", "argument", obj("ieee", d.optString("ieee"), "ep", d.optInt("ep"),
                    "group", group, "status", 0)));
        } else if (cmd.equals("learnEmit")) {
            // 1-4 send a learnt key; from 0x64 (100) on, the key codes of the device's own remote table.
            if (arg.optInt("learnEmit") < 0x64 && !keys.has(String.valueOf(arg.optInt("learnEmit")))) fail(reply, "key not learnt");
            else d.put("sent", arg.optInt("learnEmit"));
        } else if (cmd.equals("delStudyGroup")) {
            keys.remove(String.valueOf(arg.optInt("group")));
            d.put("status", status & ~(1 << arg.optInt("group") - 1));
        } else if (cmd.equals("getStudyGroup")) {
            reply.put("group", arg.optInt("group")).put("name", keys.optString(String.valueOf(arg.optInt("group")), "N/A"));
        } else if (cmd.equals("writeStduyGroupName")) {
            if (keys.has(String.valueOf(arg.optInt("group")))) keys.put(String.valueOf(arg.optInt("group")), arg.optString("name"));
        } else {
            return cmd.equals("learn"); // 255 ends learning
        }
        return true;
    }

    /** The thermostats' week schedule per day bit (PCT501/502/503; four periods from the factory) and the
     * PCT502/503 commands whose names differ from the state they set or read (sysMode is mode,
     * setTemp's heat/cool are heatTemp/coolTemp and answer as hTemp/cTemp, the away set points and the
     * schedule bytes); false for the rest, which the common path keeps. */
    private static boolean thermostat(JSONObject d, String type, String cmd, JSONObject arg, JSONObject reply, JSONObject resp)
            throws JSONException {
        boolean pct501 = type.equals("pct501");
        if (cmd.equals("setSchedule")) {
            d.put("week" + arg.optInt("week"), arg.optJSONArray("mode"));
        } else if (cmd.equals("getSchedule")) {
            JSONArray mode = d.optJSONArray("week" + arg.optInt("week"));
            if (mode == null) {
                mode = new JSONArray();
                int[][] day = {{360, 21, 25}, {480, 16, 28}, {1080, 21, 25}, {1320, 16, 28}};
                for (int[] p : day) {
                    mode.put(obj("startTime", p[0], "heatTemp", pct501 ? p[1] : p[1] * 100, "coolTemp", pct501 ? p[2] : p[2] * 100));
                }
            }
            resp.put("week", arg.optInt("week")).put("mode", mode);
        } else if (pct501 && (cmd.equals("setTemp") || cmd.equals("holdMode") || cmd.equals("mode") || cmd.equals("fanMode"))) {
            // The PCT501 keeps what is set under the names it was sent and reports its state; the
            // reply carries the new value where the app reads it: set points as hTemp / cTemp, the
            // hold mode (holdMode command) as mode, the system mode (mode command) as holdMode.
            Iterator<String> keys = arg.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!k.equals("ieee") && !k.equals("ep")) d.put(k, arg.get(k));
            }
            reply.put("hTemp", d.optDouble("heatTemp")).put("cTemp", d.optDouble("coolTemp")).put("mode", d.optString("holdMode"))
                    .put("holdMode", d.optString("mode")).put("fanMode", d.optString("fanMode"));
            reports.add(obj("type", "update", "command", "pct501", "argument", new JSONObject(d.toString())));
            report(); // the report comes before the reply: the screen reads the device back on the reply
        } else if (pct501) {
            return false;
        } else if (cmd.equals("sysMode")) {
            d.put("mode", arg.optInt("sysMode"));
            reply.put("mode", d.optInt("mode"));
        } else if (cmd.equals("setTemp")) {
            d.put("heatTemp", arg.optInt("heat", d.optInt("heatTemp"))).put("coolTemp", arg.optInt("cool", d.optInt("coolTemp")));
            reply.put("hTemp", d.optInt("heatTemp")).put("cTemp", d.optInt("coolTemp"));
        } else if (cmd.equals("holdMode") || cmd.equals("setFan")) {
            Iterator<String> keys = arg.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                d.put(k, arg.get(k));
                reply.put(k, arg.get(k));
            }
        } else if (cmd.equals("setAwayTemp")) {
            d.put("awayHeat", arg.optInt("heatTemp")).put("awayCool", arg.optInt("coolTemp"));
        } else if (cmd.equals("awaySetting")) {
            resp.put("heatTemp", d.optInt("awayHeat")).put("coolTemp", d.optInt("awayCool")).put("occupancy", d.optInt("occupancy"));
        } else if (cmd.equals("setScheByte")) {
            d.put("byteArray", arg.optString("byte"));
        } else if (cmd.equals("getScheByte")) {
            resp.put("byteArray", d.optString("byteArray"));
        } else if (cmd.equals("clrSchedule") || cmd.equals("clrScheByte")) {
            for (int week = 1; week <= 64; week <<= 1) d.remove("week" + week);
            if (cmd.equals("clrScheByte")) d.put("byteArray", "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        } else {
            return false;
        }
        if (!pct501 && (cmd.equals("sysMode") || cmd.equals("setTemp") || cmd.equals("holdMode") || cmd.equals("setFan"))) {
            // the thermostat reports its new state
            reports.add(obj("type", "update", "command", "pct503", "argument", new JSONObject(d.toString())));
        }
        return true;
    }

    /** Now, in the gateway's count of seconds from 2000. */
    static long now2000() {
        return System.currentTimeMillis() / 1000 - EPOCH_2000;
    }

    /** A sensor of the gateway goes off (its zone status 1): the gateway reports it to the app and
     * uploads the alarm to the security log. */
    public static void alarm(String ieee, int ep) {
        synchronized (lock) {
            JSONObject d = device(ieee, ep);
            if (d == null) return;
            try {
                d.put("status", 1);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            reports.add(obj("type", "update", "command", "sensor", "argument", obj("ieee", ieee, "ep", ep,
                    "zoneType", d.optInt("IASZoneType"), "status", 1)));
            synchronized (standin.portal.PortalStandIn.posts) {
                standin.portal.PortalStandIn.securityRecords.add(obj("ieee", ieee, "ep", ep, "name", d.optString("name"),
                        "zoneType", d.optInt("IASZoneType"), "utc", now2000(), "status", 1, "alarm", 1,
                        "astatus", "on".equals(monitor.optString("switchgear")) ? 1 : 0));
            }
        }
        report();
    }

    private static boolean isQuery(String cmd) {
        String c = cmd.toLowerCase();
        return c.startsWith("get") || c.startsWith("query") || c.startsWith("read") || c.equals("realtime")
                || c.endsWith("cfg") || c.equals("splimit") || c.equals("awaysetting") || c.equals("identify");
    }

    /** setup adds, del removes, enable and change edit (matched by week and workTime), query reads. */
    private static void schedule(String key, String cmd, JSONObject arg, JSONObject reply, JSONObject resp) throws JSONException {
        List<JSONObject> list = schedules.get(key);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            schedules.put(key, list);
        }
        if (cmd.equals("setupSchedule")) {
            for (JSONObject e : items(arg, "schedule")) {
                list.add(new JSONObject(e.toString()));
            }
        } else if (cmd.equals("delSchedule")) {
            for (JSONObject e : items(arg, "delete")) {
                JSONObject s = find(list, e);
                if (s == null) fail(reply, "schedule not found"); else list.remove(s);
            }
        } else if (cmd.equals("enableSchedule")) {
            for (JSONObject e : items(arg, "enable")) {
                JSONObject s = find(list, e);
                if (s == null) fail(reply, "schedule not found"); else s.put("enable", e.opt("enable"));
            }
        } else if (cmd.equals("changeSchedule")) {
            JSONObject src = new JSONObject();
            JSONObject des = new JSONObject();
            Iterator<String> keys = arg.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k.startsWith("src")) src.put(Character.toLowerCase(k.charAt(3)) + k.substring(4), arg.get(k));
                if (k.startsWith("des")) des.put(Character.toLowerCase(k.charAt(3)) + k.substring(4), arg.get(k));
            }
            JSONObject s = find(list, src);
            if (s == null) fail(reply, "schedule not found"); else list.set(list.indexOf(s), des);
        } else if (cmd.equals("queryScheduleNum")) {
            reply.put("count", list.size());
            resp.put("count", list.size());
        } else {
            int start = arg.optInt("startNum");
            int count = arg.has("count") ? arg.optInt("count") : list.size();
            JSONArray page = new JSONArray();
            for (int i = start; i < list.size() && i < start + count; i++) {
                page.put(list.get(i));
            }
            resp.put("schedule", page);
            reply.put("startNum", start).put("count", page.length());
        }
    }

    /** A schedule argument is one object or an array of them. */
    private static List<JSONObject> items(JSONObject arg, String key) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray array = arg.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optJSONObject(i));
        }
        if (arg.optJSONObject(key) != null) {
            out.add(arg.optJSONObject(key));
        }
        return out;
    }

    private static JSONObject find(List<JSONObject> list, JSONObject which) {
        for (JSONObject s : list) {
            if (which != null && s.optInt("week") == which.optInt("week") && s.optInt("workTime") == which.optInt("workTime")) {
                return s;
            }
        }
        return null;
    }

    private static void gatewayCommand(String type, String cmd, JSONObject arg, JSONObject reply, JSONObject resp)
            throws JSONException {
        if (type.equals("zigbeeConfig") && cmd.equals("epList")) {
            JSONArray list = new JSONArray();
            for (JSONObject d : devices) {
                list.put(d);
            }
            resp.put("epList", list).put("total", list.length()).put("start", 0).put("count", list.length());
        } else if (type.equals("state") && cmd.equals("multidev")) {
            // Each device listed answers on its own, under the sequence the list gives it (1171 the
            // temperature and humidity sensor: temp and humi in hundredths).
            JSONArray list = arg.optJSONArray("deviceList");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject d = device(list.getJSONObject(i).optString("ieee"), list.getJSONObject(i).optInt("ep"));
                if (d != null) reports.add(obj("type", type, "command", cmd, "sequence", list.getJSONObject(i).optInt("sequence"), "result", true,
                        "description", "success", "ieee", d.optString("ieee"), "ep", d.optInt("ep"), "response", new JSONObject(d.toString())));
            }
        } else if (type.equals("zigbeeConfig") && cmd.equals("permitJoin")) {
            // While joining is permitted, the devices that left join again; the gateway reports its new list.
            if (arg.optString("switchgear").equals("on") && arg.optInt("second") > 0 && !leftDevices.isEmpty()) {
                devices.addAll(leftDevices);
                reports.add(obj("type", "update", "command", "epList", "argument", obj("epList", new JSONArray(leftDevices),
                        "total", leftDevices.size(), "start", 0, "count", leftDevices.size())));
                leftDevices.clear();
            }
        } else if (type.equals("zigbeeConfig") && cmd.equals("netStatus")) {
            resp.put("status", true).put("panID", 0x1A2B).put("radioChannel", 15).put("txPower", 8).put("ePID", MAC);
        } else if (type.equals("system") && cmd.equals("getTime")) {
            resp.put("utc", System.currentTimeMillis() / 1000);
        } else if (type.equals("system") && cmd.equals("setTimeZone")) {
            zone = obj("timezone", arg.opt("timezone"), "dst", arg.optBoolean("dst"), "area", arg.optString("area"));
        } else if (type.equals("system") && cmd.equals("getTimeZone")) {
            resp.put("timezone", zone.opt("timezone")).put("dst", zone.opt("dst")).put("area", zone.opt("area"));
        } else if (type.equals("system") && cmd.equals("version")) {
            resp.put("mac", MAC).put("version", version);
        } else if (type.equals("system") && cmd.equals("modify")) {
            if (password.equals(arg.optString("oldPassword"))) {
                password = arg.optString("newPassword");
                resp.put("errType", 0);
            } else {
                reply.put("result", false).put("description", "password error");
                resp.put("errType", 1);
            }
        } else if (type.equals("netConfig") && cmd.equals("getRegister")) {
            resp.put("username", USER).put("password", password);
        } else if (type.equals("link")) {
            table(links, "key", cmd, arg, reply, resp);
        } else if (type.equals("cooperate")) {
            table(cooperations, "id", cmd, arg, reply, resp);
        } else if (type.equals("scene")) {
            scene(cmd, arg, resp);
        } else if (type.equals("group")) {
            groups.put(arg.optInt("gid") + "/" + arg.optString("ieee") + "/" + arg.optInt("ep"), arg);
            resp.put("gid", arg.optInt("gid")).put("status", 0);
        } else if (type.equals("energy") && energyDisplay(cmd, arg, reply, resp)) {
            return;
        } else if (type.equals("energy") && cmd.equals("priceLabel")) {
            JSONArray set = arg.optJSONArray("priceLabels");
            JSONArray del = arg.optJSONArray("delPriceLabels");
            for (int i = 0; set != null && i < set.length(); i++) {
                priceLabels.put(set.getJSONObject(i).optInt("labelID"), set.getJSONObject(i));
            }
            for (int i = 0; del != null && i < del.length(); i++) {
                priceLabels.remove(del.optInt(i));
            }
            resp.put("priceLabels", new JSONArray(priceLabels.values()));
        } else if (type.equals("energy") && cmd.equals("priceTable") && arg.optString("rateType").equals("tou")) {
            // Time-of-use day profiles by title: list (and delete), config saves one or reads it.
            JSONObject tou = settings.get("tou");
            if (tou == null) settings.put("tou", tou = new JSONObject());
            String title = arg.optString("title");
            if (arg.optString("touControl").equals("list")) {
                if (arg.has("delete")) tou.remove(arg.optString("delete"));
                resp.put("titles", tou.names() == null ? new JSONArray() : tou.names());
            } else if (arg.has("day")) {
                tou.put(title, obj("title", title, "week", arg.opt("week"), "month", arg.opt("month"), "special", arg.opt("special"), "day", arg.opt("day")));
            } else if (tou.has(title)) {
                reply.put("response", tou.getJSONObject(title));
            } else {
                fail(reply, "no such day profile");
            }
        } else if (type.equals("energy") && cmd.equals("powerCache")) {
            resp.put("powerCache", new JSONArray(powerCache));
        } else {
            // Everything else (energy, priceTable, netConfig, wifiConfig,
            // upgrade, ...) keeps what is set per type and reads it back.
            JSONObject s = settings.get(type);
            if (s == null) {
                s = new JSONObject();
                settings.put(type, s);
            }
            if (!isQuery(cmd) && !cmd.equals("realtime")) {
                Iterator<String> keys = arg.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    s.put(k, arg.get(k));
                }
            }
            Iterator<String> keys = s.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                resp.put(k, s.get(k));
            }
            if (cmd.equals("priceTable") && !resp.has("blocks")) resp.put("blocks", new JSONArray());
        }
    }

    /** The energy display's readings: the energy the devices used (their summation, kWh, all of it in
     * this run, so in this day, month and year), its cost at the flat price and its CO2, the power now,
     * and the messages (reading one marks it read). Budget queries and other commands go on to the
     * settings. */
    private static boolean energyDisplay(String cmd, JSONObject arg, JSONObject reply, JSONObject resp) throws JSONException {
        double kwh = 0;
        for (JSONObject d : devices) kwh += d.optDouble("summation", 0);
        JSONObject energy = settings.get("energy");
        double price = energy == null || energy.optJSONObject("flat") == null ? 0 : energy.optJSONObject("flat").optDouble("price", 0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR);
        if (cmd.equals("realtime")) {
            resp.put("power", powerCache.isEmpty() ? 0 : powerCache.get(powerCache.size() - 1).optDouble("power"))
                    .put("periodUsage", kwh).put("co2", kwh * CO2_PER_KWH).put("sumPrice", kwh * price).put("utc0", now2000());
        } else if (cmd.equals("usage")) {
            reply.put("description", "usage success");
            JSONObject sum = obj("sumElect", kwh, "sumPrice", kwh * price, "co2", kwh * CO2_PER_KWH);
            resp.put("year", sum).put("month", sum).put("day", sum);
        } else if (cmd.equals("budget") && arg.length() == 0) {
            reply.put("description", "budget success");
            return false;
        } else if (cmd.equals("historyRange")) {
            resp.put("startUTC", meterStart - EPOCH_2000).put("endUTC", now2000());
        } else if (cmd.equals("countMonth") || cmd.equals("countYear") || cmd.startsWith("compare")) {
            // One count a month of the year asked (countMonth), a year (countYear), or last year's and
            // this year's (compare); only this month of this year has used energy.
            JSONArray counts = new JSONArray();
            int asked = arg.optInt("year", year);
            for (int i = cmd.equals("countMonth") ? 1 : 0; i <= (cmd.equals("countMonth") ? 12 : cmd.equals("countYear") ? 0 : 1); i++) {
                int y = cmd.startsWith("compare") ? year - 1 + i : asked;
                int month = now.get(java.util.Calendar.MONTH) + 1;
                boolean used = y == year && (!cmd.equals("countMonth") || i == month) && (!cmd.equals("compareMonth")
                        || arg.optInt("month") == month) && (!cmd.equals("compareQuarter") || arg.optInt("quarter") == (month + 2) / 3);
                counts.put(obj("year", y, "sumElect", used ? kwh : 0, "sumPrice", used ? kwh * price : 0, "co2", used ? kwh * CO2_PER_KWH : 0));
            }
            resp.put(cmd.startsWith("compare") ? "compares" : "counts", counts);
        } else if (cmd.equals("message") && arg.optString("message").equals("content")) {
            JSONObject m = null;
            for (JSONObject x : messages) if (x.optInt("identity") == arg.optInt("identity")) m = x;
            if (m == null) {
                fail(reply, "no such message");
            } else {
                m.put("unread", false);
                resp.put("content", m.optString("content")).put("duration", m.optInt("duration")).put("startUTC", m.optLong("startUTC"));
            }
        } else if (cmd.equals("message")) {
            resp.put("messages", new JSONArray(messages));
        } else {
            return false;
        }
        return true;
    }

    /** Linkage rules and cooperations: add, modify, enable, delete, total, get (start, cnt). */
    private static void table(List<JSONObject> list, String id, String cmd, JSONObject arg, JSONObject reply, JSONObject resp)
            throws JSONException {
        if (cmd.equals("add")) {
            JSONObject e = new JSONObject(arg.toString()).put(id, nextKey++);
            list.add(e);
            resp.put(id, e.optInt(id));
        } else if (cmd.equals("modify") || cmd.equals("enable") || cmd.equals("delete")) {
            JSONObject e = null;
            for (JSONObject x : list) {
                if (arg.has(id) ? x.optLong(id) == arg.optLong(id) : x.optString("action").equals(arg.optString("action"))
                        && x.optInt("startTime") == arg.optInt("startTime")) {
                    e = x;
                }
            }
            if (e == null) {
                fail(reply, "not found");
            } else if (cmd.equals("delete")) {
                list.remove(e);
            } else {
                Iterator<String> keys = arg.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    e.put(k, arg.get(k));
                }
            }
        } else if (cmd.equals("total")) {
            resp.put("total", list.size());
        } else {
            int start = arg.optInt("start");
            int cnt = arg.has("cnt") ? arg.optInt("cnt") : list.size();
            JSONArray page = new JSONArray();
            for (int i = start; i < list.size() && i < start + cnt; i++) {
                page.put(list.get(i));
            }
            resp.put("table", page);
            reply.put("start", start).put("cnt", page.length());
        }
    }

    private static void scene(String cmd, JSONObject arg, JSONObject resp) throws JSONException {
        JSONObject found = null;
        for (JSONObject s : scenes) {
            if (s.optInt("gid") == arg.optInt("gid") && s.optInt("sid") == arg.optInt("sid")) {
                found = s;
            }
        }
        resp.put("gid", arg.optInt("gid")).put("sid", arg.optInt("sid")).put("status", 0);
        if (cmd.equals("add") && found == null) {
            found = obj("gid", arg.optInt("gid"), "sid", arg.optInt("sid"), "list", new JSONArray());
            scenes.add(found);
        }
        if (cmd.equals("add") || cmd.equals("remove") && found != null && arg.has("ieee")) {
            // A scene holds each device's commands (list items with its ieee and ep); add replaces
            // the device's items, remove drops them.
            JSONArray kept = new JSONArray();
            JSONArray old = found.getJSONArray("list");
            for (int i = 0; i < old.length(); i++) {
                JSONObject item = old.getJSONObject(i);
                if (!item.optString("ieee").equals(arg.optString("ieee")) || item.optInt("ep") != arg.optInt("ep")) kept.put(item);
            }
            JSONArray items = cmd.equals("add") ? arg.optJSONArray("list") : null;
            for (int i = 0; items != null && i < items.length(); i++) {
                kept.put(new JSONObject(items.getJSONObject(i).toString()).put("ieee", arg.optString("ieee")).put("ep", arg.optInt("ep")));
            }
            found.put("list", kept);
            if (cmd.equals("add")) found.put("name", arg.optString("name"));
        } else if (cmd.equals("remove") && found != null) {
            scenes.remove(found);
        } else if (cmd.equals("recall") && found != null) {
            JSONArray items = found.getJSONArray("list");
            for (int i = 0; i < items.length(); i++) {
                recall(items.getJSONObject(i));
            }
        } else if (cmd.equals("table")) {
            JSONArray t = new JSONArray();
            for (JSONObject s : scenes) {
                t.put(obj("gid", s.opt("gid"), "sid", s.opt("sid"), "name", s.opt("name")));
            }
            resp.put("table", t);
        } else {
            resp.put("name", found == null ? "" : found.optString("name")).put("list", found == null ? new JSONArray() : found.get("list"));
        }
    }

    /** Carries out one item of a recalled scene on its device (cluster cid, attribute aid, value):
     * on/off (6/0), level (8/0), a thermostat's system mode, heat and cool set points in hundredths
     * (513/28, 18, 17), fan mode (514/0) and the monitor's arming (1281/61441); and reports the change. */
    private static void recall(JSONObject item) throws JSONException {
        String ieee = item.optString("ieee");
        JSONObject d = "FFFFFFFFFFFFFFFF".equalsIgnoreCase(ieee) ? monitor : device(ieee, item.optInt("ep"));
        if (d == null) return;
        int cid = item.optInt("cid"), aid = item.optInt("aid"), value = item.optInt("value");
        boolean pct501 = d.optInt("deviceType") == 769;
        String[] modes = {"off", "auto", "", "cool", "heat"};
        if (cid == 6 && aid == 0 || cid == 1281 && aid == 61441) {
            String on = value != 0 ? "on" : "off";
            if (d == monitor && !on.equals(d.optString("switchgear"))) {
                synchronized (standin.portal.PortalStandIn.posts) {
                    standin.portal.PortalStandIn.securityActions.add(obj("utc", now2000(), "active", 1, "astatus", value != 0 ? 1 : 0));
                }
            }
            d.put("switchgear", on);
            reports.add(obj("type", "update", "command", "switchgear", "argument", obj("ieee", ieee, "ep", d.optInt("ep"), "switchgear", on)));
            return;
        } else if (cid == 8 && aid == 0) {
            d.put("level", value);
            return;
        } else if (cid == 513 && aid == 28) {
            d.put("mode", pct501 ? (value >= 0 && value < modes.length ? modes[value] : "off") : value);
        } else if (cid == 513 && (aid == 18 || aid == 17)) {
            d.put(aid == 18 ? "heatTemp" : "coolTemp", pct501 ? value / 100.0 : value);
        } else if (cid == 514 && aid == 0) {
            d.put("fanMode", pct501 ? (value == 4 ? "on" : "auto") : value);
        } else {
            return;
        }
        reports.add(obj("type", "update", "command", pct501 ? "pct501" : "pct503", "argument", new JSONObject(d.toString())));
    }

    private static JSONObject device(String ieee, int ep, int type, int zone, String name, Object... state) {
        JSONObject d = obj("ieee", ieee, "ep", ep, "netDeviceType", 2, "linkStatus", true, "deviceType", type,
                "name", name, "IASZoneType", zone, "ProfileId", 260);
        try {
            for (int i = 0; i < state.length; i += 2) {
                d.put((String) state[i], state[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return d;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
