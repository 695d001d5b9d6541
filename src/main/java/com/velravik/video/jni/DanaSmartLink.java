package com.velravik.video.jni;

/**
 * Java side of the device library's search for cameras being set up: the library calls the
 * listener with each camera id it hears, or with the failure.
 */
public final class DanaSmartLink {

    static {
        System.loadLibrary("DanaSmartLink");
    }

    public interface SearchCallbackListener {
        void onSearchCallback(String deviceId);

        void onSearchError();
    }

    private static final DanaSmartLink INSTANCE = new DanaSmartLink();

    private SearchCallbackListener listener;

    public static DanaSmartLink getInstance() {
        return INSTANCE;
    }

    /** Starts the search; returns the library's code (0 is success). */
    public synchronized int startSearchDevices(SearchCallbackListener listener) {
        this.listener = listener;
        int code = nativeStartSearch();
        if (code != 0) {
            listener.onSearchError();
        }
        return code;
    }

    public synchronized void stopSearchDevices() {
        nativeStopSearch();
        listener = null;
    }

    /** Called by native code with each camera id it hears. */
    private void nativeOnDeviceSearched(String deviceId) {
        SearchCallbackListener l = listener;
        if (l != null) {
            l.onSearchCallback(deviceId);
        }
    }

    private native int nativeStartSearch();

    private native void nativeStopSearch();
}
