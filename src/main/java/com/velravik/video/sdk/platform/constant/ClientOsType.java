/*
 * Maps client operating system constants to codes 1 to 5 and back.
 */
package com.velravik.video.sdk.platform.constant;

public enum ClientOsType {
	WINDOWS(1),
	IOS(2),
	ANDROID(3),
	MAC(4),
	OTHER(5);//其他

	private int num;

	private ClientOsType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Never returns null: any unmatched code, including 5 and values like 0 or 9, falls through to
	 * OTHER.
	 */
	public static ClientOsType getClientOsType(int num) {
		if (WINDOWS.num == num) {
			return WINDOWS;
		} else if (IOS.num == num) {
			return IOS;
		} else if (ANDROID.num == num) {
			return ANDROID;
		} else if (MAC.num == num) {
			return MAC;
		} else {
			return OTHER;
		}
	}
}
