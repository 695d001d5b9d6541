/*
 * Actions the main screen asks of its presenter: load devices and log out.
 */
package com.velravik.video.main.presenter;

public interface MainPresenter {

    void loadDevicesRemote();

    void logout();

}
