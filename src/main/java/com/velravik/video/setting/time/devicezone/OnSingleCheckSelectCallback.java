/*
 * Callback fired when one time-zone entry is picked, with its view and list position.
 */
package com.velravik.video.setting.time.devicezone;

import android.view.View;

public interface OnSingleCheckSelectCallback {

    void onSelect(View view, String timeZone, int position);
}
