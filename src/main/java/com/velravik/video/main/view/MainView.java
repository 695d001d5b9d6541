/*
 * Callbacks the presenter uses to drive the main screen: loading state, device list, empty or
 * error pages, and the logout result.
 */
package com.velravik.video.main.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface MainView {

    void showLoading();

    void hideLoading();

    void showDeviceListPage(List<Device> list);

    void showEmptyPage();

    void showErrorPage();

    void showError(String errorDes);

    /**
     * 退出登录
     */
    void notifyLogoutState(String state);
}
