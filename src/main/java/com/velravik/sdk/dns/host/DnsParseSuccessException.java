package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseResult;

/**
 * Ends the DNS chain early: one of the servers answered.
 */
public class DnsParseSuccessException extends RuntimeException {
    private DnsParseResult result;

    public DnsParseSuccessException(String message, DnsParseResult result) {
        super(message);
        this.result = result;
    }

    public DnsParseResult getResult() {
        return result;
    }
}
