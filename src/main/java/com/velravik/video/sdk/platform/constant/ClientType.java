/*
 * Maps client device kinds to codes 1 to 5 and back.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * ClientType是客户端类型枚举类
 */
public enum ClientType {
	/**
	 * PC端*
	 */
	PC(1),
	/**
	 * 手机端(包括iphone和Android)
	 */
	PHONE(2),
	/**
	 * pad端
	 */
	PAD(3),
	/**
	 * tv端
	 */
	TV(4),
	/**
	 * 其他
	 */
	OTHERS(5);

	private int num;

	private ClientType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Checks PC, PHONE, PAD and TV in order. Every other code, such as 0 or 7, yields OTHERS
	 * rather than null, so an unknown client is never rejected here.
	 */
	public static ClientType getClientType(int num) {
		if (PC.num == num) {
			return PC;
		} else if (PHONE.num == num) {
			return PHONE;
		} else if (PAD.num == num) {
			return PAD;
		} else if (TV.num == num) {
			return TV;
		} else {
			return OTHERS;
		}
	}
}
