/*
 * Contract for the main screen's data: an Rx stream of the account's devices, and one for logging
 * out.
 */
package com.velravik.video.main.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;

import java.util.List;

import rx.Observable;

public interface MainModel {

    Observable<List<Device>> getDevices();

    Observable<UserLogoutResult> logout();

}
