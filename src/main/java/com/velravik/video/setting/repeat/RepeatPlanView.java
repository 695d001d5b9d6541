/*
 * Receives the list of repeat-plan strings loaded for display.
 */
package com.velravik.video.setting.repeat;

import java.util.List;

public interface RepeatPlanView {
    void onGetPlanList(List<String> data);
}
