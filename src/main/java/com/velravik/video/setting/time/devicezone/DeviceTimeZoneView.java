/*
 * Callback that receives the list of time-zone labels to display.
 */
package com.velravik.video.setting.time.devicezone;

import java.util.List;

public interface DeviceTimeZoneView {

    void onGetTimeZones(List<String> timeZone);
}
