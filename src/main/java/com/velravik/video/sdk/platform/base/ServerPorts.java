/*
 * Holds the port lists for the CMS, log-upload and cloud servers, and picks a default port from
 * them when the class is initialised. Each default is the first element of its array, and
 * isPortsUnreachV2 chooses which CMS array supplies the default.
 */
package com.velravik.video.sdk.platform.base;

public class ServerPorts {
    public static final String[] CMS_SERVER_PORTS_ARRAY = {"8080", "8090", "53", "443", "80", "110", "25"};
    public static final String[] CMS_SERVER_PORTS_ARRAY_HTTP = {"80", "9080", "9051", "109", "110", "25", "993"};
    public static final String[] CMS_SERVER_PORTS_ARRAY_HTTPS = {
            "443", "8080", "8090", "8051", "53", "995", "465", "143"
    };
    public static final String[] LOG_PUT_SERVER_HTTPS_PORTS_ARRAY = {
            "443", "8090"
    };
    public static final String[] LOG_PUT_SERVER_HTTP_PORTS_ARRAY = {
            "80", "8091"
    };
    public static boolean isPortsUnreachV2 = true;
    private static String CMS_SERVER_PORT_V1 = CMS_SERVER_PORTS_ARRAY[0];
    private static String CMS_SERVER_PORT_V2 = CMS_SERVER_PORTS_ARRAY_HTTPS[0];

    /**
     * This is worked out once, when the class loads. With the flag true it is "443", and setting
     * isPortsUnreachV2 later does not change it.
     */
    public static String CMS_SERVER_PORT = isPortsUnreachV2 ? CMS_SERVER_PORT_V2 : CMS_SERVER_PORT_V1;
    // http默认80端口
    public static String LOG_PUT_HTTP_PORT = LOG_PUT_SERVER_HTTP_PORTS_ARRAY[0];
    // https默认443端口
    public static String LOG_PUT_HTTPS_PORT = LOG_PUT_SERVER_HTTPS_PORTS_ARRAY[0];

    public static String CLOUD_SERVER_PORT = "8081";
}
