package owon.sdk.core;

import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.listener.SdkListener;

/**
 * The gateway session shared by the whole app, and the constants of its protocol.
 */
public class DeviceSdk {
    /** The one connection to the gateway; created by the first login screen that needs it. */
    public static DeviceSdkImpl DeviceConfig;
    public static SdkListener listener;
    /** Frames of the gateway protocol start with 0x02 and end with 0x03. */
    public static final byte[] startMarker = new byte[]{0x02};
    public static final byte[] endMarker = new byte[]{0x03};
    /** Schedules and linkages are read from the gateway this many at a time. */
    public static int pageSize = 10;
    public static int MAX_QUERY_COUNT = 10;
    /** Which camera brands the menu offers: 0 the first, 1 the second, 3 none, any other value both. */
    public static int videoType = 2;
    public static boolean skipToStep3 = false;
    public static boolean directLogin = false;

    /**
     * The one setting for the fixed addresses the code names (gateway 192.168.1.1, discovery group
     * 231.0.1.1, cloud hosts): system property owon.host replaces each of them, and
     * owon.port the gateway's TCP port 11500 and owon.udp.port its discovery port 21555. Unset, the
     * code's own address is used, as on a phone.
     */
    public static String host(String host) {
        return System.getProperty("owon.host", host);
    }

    /** System property owon.portal (as http://127.0.0.1:PORT/) replaces the scheme and host of portal and update addresses. */
    public static String url(String url) {
        String portal = System.getProperty("owon.portal");
        return portal == null ? url : url.replaceFirst("^https?://[^/]+/", portal);
    }

    public static int port(int port) {
        return Integer.getInteger(port == 21555 ? "owon.udp.port" : "owon.port", port);
    }
}
