package owon.sdk.listener;

/**
 * Listener of the gateway session; the wizard reads the one set in DeviceSdk.listener.
 */
public interface SdkListener {
}
