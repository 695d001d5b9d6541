package com.velravik.video.util;

public class FileUtils {
    /**
     * The thumbnail of a recording, as VideoControlManager writes it: ".../screenshot/<user>/x.mp4"
     * has its thumbnail at ".../videothumb/<user>/x.png".
     */
    public static String getRecordFileThumbPath(String userName, String recordFilePath, String suffix) {
        String path = recordFilePath.replace("screenshot", "videothumb");
        return path.substring(0, path.length() - suffix.length()) + ".png";
    }
}
