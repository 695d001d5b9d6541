/*
 * Holds a fixed set of DNS query server URLs, one per region constant; getAllServers collects them
 * into a list in declaration order: SZ, HK, US, EU.
 */
package com.velravik.sdk.dns;

import java.util.ArrayList;
import java.util.List;

public enum VelravikDns {
    SZ("http://203.0.113.1:443/query"),
    HK("http://203.0.113.2:443/query"),
    US("http://203.0.113.3:443/query"),
    EU("http://203.0.113.4:443/query");

    private String server;

    VelravikDns(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting the enum or
     * other callers.
     */
    public static List<String> getAllServers() {
        List<String> list = new ArrayList<>();
        for (VelravikDns dns : VelravikDns.values()) {
            list.add(dns.getServer());
        }
        return list;
    }
}
