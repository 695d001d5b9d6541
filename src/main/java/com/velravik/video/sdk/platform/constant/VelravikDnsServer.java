/*
 * Declares no constants, only a server field with a getter.
 */
package com.velravik.video.sdk.platform.constant;

public enum VelravikDnsServer {
    ;

    private String server;

    public String getServer() {
        return server;
    }
}
