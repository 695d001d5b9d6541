package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.VelravikDns;

/**
 * Where DnsManager sends its queries: the main host, then the alternatives, then the fixed IPs.
 * <p>
 * The one address setting of the platform SDK: the system property velravik.platform.server
 * (host:port, e.g. 127.0.0.1:8090). When it is set, every DNS query goes to
 * https://host:port/query and NetPortManager uses that port for the platform; unset (a real phone),
 * the addresses below are used.
 */
public enum VelravikDnsHost {
    MAIN_HOST(VelravikDns.SZ.getServer()),
    ALERTNATIVE_SZ_HOST(VelravikDns.SZ.getServer()),
    ALERTNATIVE_HK_HOST(VelravikDns.HK.getServer()),
    ALERTNATIVE_US_HOST(VelravikDns.US.getServer()),
    ALERTNATIVE_EU_HOST(VelravikDns.EU.getServer()),
    FINAL_SZ_IP(VelravikDns.SZ.getServer()),
    FINAL_HK_IP(VelravikDns.HK.getServer()),
    FINAL_US_IP(VelravikDns.US.getServer());

    public static final String PLATFORM_SERVER_PROPERTY = "velravik.platform.server";

    private String host;

    VelravikDnsHost(String host) {
        this.host = host;
    }

    public String getHost() {
        String server = getPlatformServer();
        return server == null ? host : "https://" + server + "/query";
    }

    /**
     * host:port of the platform server set by velravik.platform.server, or null.
     */
    public static String getPlatformServer() {
        return System.getProperty(PLATFORM_SERVER_PROPERTY);
    }
}
