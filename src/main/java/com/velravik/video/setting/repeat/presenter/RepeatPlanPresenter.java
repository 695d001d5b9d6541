/*
 * Declares the action that asks for the repeat-plan list to load.
 */
package com.velravik.video.setting.repeat.presenter;

public interface RepeatPlanPresenter {
    void loadList();
}
