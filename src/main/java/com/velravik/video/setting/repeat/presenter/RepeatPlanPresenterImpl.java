/*
 * Holds the repeat-plan view passed to its constructor and implements the list-loading action.
 */
package com.velravik.video.setting.repeat.presenter;

import com.velravik.video.setting.repeat.RepeatPlanView;

public class RepeatPlanPresenterImpl implements RepeatPlanPresenter {
    RepeatPlanView view;

    public RepeatPlanPresenterImpl(RepeatPlanView view) {
        this.view = view;
    }

    @Override
    public void loadList() {
    }
}
