/*
 * getUrlStringWithPath as written returns null for any path and keeps no server address.
 */
package com.velravik.sdk.platform.entity.cloud;

public class PayWebServer {

    public String getUrlStringWithPath(String arg0) {
        return null;
    }
}
