/*
 * Player tap callbacks: a single tap passes a uuid, and a double tap passes nothing.
 */
package com.velravik.video.device.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IPlayerGestureView extends IBaseView {
    void onSingleClick(String uuid);

    void onDoubleClick();
}
