/*
 * Maps device service kinds to codes 1 to 5 and converts a code back to its constant.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * DeviceServiceType 是设备服务类型枚举类
 */
public enum DeviceServiceType {

	/**
	 * 设备号服务
	 */
	P2P(1),
	/**
	 * 转发服务
	 */
	RELAY(2),
	/**
	 * 云录像服务
	 */
	CLOUD_STORAGE(3),
	/**
	 * 推送服务
	 */
	PUSH(4),
	/**
	 * 暂无其他服务
	 */
	OTHERS(5);

	private int num;

	private DeviceServiceType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Codes 1 to 4 match their own constants. Every other value, including 5, 0 or a negative
	 * number, returns OTHERS, so the result is never null.
	 */
	public static DeviceServiceType getServiceType(int num) {
		if (num == P2P.getNum()) {
			return DeviceServiceType.P2P;
		} else if (num == RELAY.getNum()) {
			return DeviceServiceType.RELAY;
		} else if (num == CLOUD_STORAGE.getNum()) {
			return DeviceServiceType.CLOUD_STORAGE;
		} else if (num == PUSH.getNum()) {
			return DeviceServiceType.PUSH;
		} else {
			return DeviceServiceType.OTHERS;
		}
	}
}
