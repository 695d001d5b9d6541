/*
 * Keeps one process-wide main directory in a static field and classifies file names by their
 * suffix, ignoring case.
 */
package com.velravik.cloud.utils;

import java.io.File;
import java.util.Locale;

/**
 * Where the cloud module keeps its files, and what kind of file a name stands for.
 */
public class FileUtils {
    private static String mMainDir;

    public static void setMainDir(String mainDir) {
        mMainDir = mainDir;
        // mkdirs also creates missing parent directories. The path is stored even if they could
        // not be made, and a null path clears the setting without touching the disk.
        if (mainDir != null) new File(mainDir).mkdirs();
    }

    public static String getMainDir() {
        return mMainDir;
    }

    public static boolean fileIsImageByName(String name) {
        return hasSuffix(name, ".jpg", ".jpeg", ".png", ".bmp", ".gif");
    }

    public static boolean fileIsVideoByName(String name) {
        return hasSuffix(name, ".mp4", ".3gp", ".avi", ".mkv", ".h264");
    }

    private static boolean hasSuffix(String name, String... suffixes) {
        if (name == null) return false;
        // Locale.US keeps lower-casing stable on locales such as Turkish, so "PHOTO.JPG" becomes
        // "photo.jpg" and matches ".jpg".
        String lower = name.toLowerCase(Locale.US);
        // Matching needs the dot: "clip.MP4" matches, while a name ending in "mp4" without a dot
        // does not; the first matching suffix ends the loop.
        for (String s : suffixes) if (lower.endsWith(s)) return true;
        return false;
    }
}
