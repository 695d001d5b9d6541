/*
 * Loads a device's alias and renames the device, both by device id.
 */
package com.velravik.video.setting.rename.presenter;

public interface RenamePresenter {
    void loadData(String deviceId);

    void reName(String deviceId, String alias);
}
