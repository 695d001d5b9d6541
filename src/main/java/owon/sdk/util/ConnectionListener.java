package owon.sdk.util;

/**
 * Told whether joining a Wi-Fi network succeeded, with the index of the attempt.
 */
public interface ConnectionListener {
    void connect(boolean connected, int index);
}
