/*
 * MD5Hash answers null for any input text.
 */
package com.velravik.video.sdk.utils;

public class MD5Util {

    public static String MD5Hash(String text) {
        return null;
    }
}
