package com.velravik.video.jni;

import java.util.List;

/**
 * Java side of the device library's sessions with cameras: setup, the connections it keeps and
 * the search for cameras on the local network.
 */
public final class DanaDevSession {

    static {
        System.loadLibrary("DanaDevSession");
    }

    /** A camera found on the local network. */
    public static class LocalDeviceInfo {
        public String deviceId;
    }

    /** A boundary (line crossing) region a camera reports. */
    public static class BcInfo {
    }

    public static native int init();

    public static native int uninit();

    public static native int setIdentifier(String identifier);

    public static native int disConnectNotBestConnections();

    public static native int getConnectCount();

    public static native int destoryAllConnect();

    /** Searches the local network for the given time (ms); the cameras that answered. */
    public static native List<LocalDeviceInfo> searchLanDeviceInTime(int type, int timeoutMs);
}
