/*
 * Represents a device service as closed (0) or open (1). getDeviceServiceState returns null for
 * any other code, such as 2.
 */
package com.velravik.video.sdk.platform.constant;

public enum DeviceServiceState {
	CLOSE(0),
	OPEN(1);

	private int num;

	private DeviceServiceState(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public static DeviceServiceState getDeviceServiceState(int num) {
		if (num == CLOSE.getNum()) {
			return DeviceServiceState.CLOSE;
		} else if (num == OPEN.getNum()) {
			return DeviceServiceState.OPEN;
		} else {
			return null;
		}
	}
}
