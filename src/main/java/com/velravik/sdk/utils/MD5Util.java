/*
 * Hashes text and file contents with the Java MD5 digest and writes the digest as lower-case hex.
 * Both file methods share one streaming reader.
 */
package com.velravik.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings (request signatures) and files (firmware checks), as lower-case hex.
 */
public class MD5Util {

    public static String MD5Hash(String text) {
        MessageDigest digest = newDigest();
        // String.valueOf turns a null text into "null", so a null input hashes those four letters
        // instead of failing.
        return toHex(digest.digest(String.valueOf(text).getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * "" when the file cannot be read.
     */
    public static String calculateMD5(File file) {
        try {
            return md5Of(file);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean checkMD5(String md5, File file) throws IOException {
        // A null expected hash gives false without reading the file. Case is ignored, so
        // upper-case hex also matches. Unlike calculateMD5, this method throws read errors.
        return md5 != null && md5.equalsIgnoreCase(md5Of(file));
    }

    private static String md5Of(File file) throws IOException {
        MessageDigest digest = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // Reads 8 KB chunks until read returns -1 at end of file, and feeds only the bytes
            // actually read into the digest.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte positive, so -1 prints as ff. Each byte
            // gives two digits, 32 in all for an MD5.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
