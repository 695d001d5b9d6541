/*
 * Reports player taps: single taps carry an id, double taps none.
 */
package com.velravik.video.device.listener;

public interface OnPlayerClickListener {
    void onSingleClick(String uuid);

    void onDoubleClick();
}
