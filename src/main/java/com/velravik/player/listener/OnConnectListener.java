package com.velravik.player.listener;

/**
 * A window's device connection timed out, or is tried again (the window's index).
 */
public interface OnConnectListener {
    void onTimeout(int index);

    void onRetry(int index);
}
