/*
 * Maps how a device was added to the integer codes 0, 1 and 2, and back.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * AddType是设备添加类型枚举类
 */
public enum AddType {

	/** 未添加进设备*/
	NO_ADDED(0),
	/** 自己添加进设备*/
	ADDED_BY_ME(1),
	/** 别人分享添加进设备*/
	ADDED_BY_OTHER(2);

	private int num;

	private AddType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Compares status with each constant's code in turn. Any other value, such as 3, gives null,
	 * so callers must check for it.
	 */
	public static AddType getAddType(int status) {
		if (status == AddType.NO_ADDED.num) {
			return AddType.NO_ADDED;
		} else if (status == AddType.ADDED_BY_ME.num) {
			return AddType.ADDED_BY_ME;
		} else if (status == AddType.ADDED_BY_OTHER.num) {
			return AddType.ADDED_BY_OTHER;
		} else {
			return null;
		}
	}
}
