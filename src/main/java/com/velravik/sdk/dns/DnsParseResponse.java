package com.velravik.sdk.dns;

import java.util.List;

/**
 * A DNS server's answer: each platform host name with its address.
 */
public class DnsParseResponse {
    public int code;
    public List<HostIp> hosts;

    public static class HostIp {
        public String host;
        public String ip;
    }
}
