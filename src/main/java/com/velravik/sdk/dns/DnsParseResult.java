/*
 * Turns a DNS answer into a host name to address map, leaving the map empty when the answer or its
 * host list is null.
 */
package com.velravik.sdk.dns;

import java.util.HashMap;
import java.util.Map;

/**
 * A DNS answer as a host name to address map.
 */
public class DnsParseResult {
    private Map<String, String> dnsResult = new HashMap<>();

    public DnsParseResult(DnsParseResponse response) {
        if (response != null && response.hosts != null) {
            for (DnsParseResponse.HostIp hostIp : response.hosts) {
                // A host name listed twice keeps its last address, because put replaces the
                // earlier entry.
                dnsResult.put(hostIp.host, hostIp.ip);
            }
        }
    }

    public Map<String, String> getDnsResult() {
        return dnsResult;
    }

    @Override
    public String toString() {
        return "DnsParseResult" + dnsResult;
    }
}
