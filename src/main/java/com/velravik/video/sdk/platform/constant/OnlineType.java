/*
 * Maps device online states to codes 0 to 3.
 */
package com.velravik.video.sdk.platform.constant;

public enum OnlineType {
	/** 离线*/
	OFFLINE(0),
	/**在线*/
	ONLINE(1),
	/**其他*/
	OTHER(2),
	/**挂起*/
	SUSPEND(3);

	private int num;

	private OnlineType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Checks ONLINE, OFFLINE and SUSPEND. Every other code, including 2 and values such as 9,
	 * becomes OTHER, never null.
	 */
	public static OnlineType getOnlineType(int num) {
		if (ONLINE.num == num) {
			return ONLINE;
		} else if (OFFLINE.num == num) {
			return OFFLINE;
		} else if (SUSPEND.num == num) {
			return SUSPEND;
		}
		else {
			return OTHER;
		}
	}
}
