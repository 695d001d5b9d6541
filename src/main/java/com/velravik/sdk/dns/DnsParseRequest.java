package com.velravik.sdk.dns;

/**
 * Asks a DNS server for the addresses of the platform hosts; type 0 asks for all of them.
 */
public class DnsParseRequest {
    public int type;

    public DnsParseRequest(int type) {
        this.type = type;
    }
}
