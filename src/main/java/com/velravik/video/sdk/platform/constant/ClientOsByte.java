/*
 * Converts between the 32-bit and 64-bit client constants and their codes 1 and 2. getClientOsByte
 * returns null for any other code.
 */
package com.velravik.video.sdk.platform.constant;

public enum ClientOsByte {
	_32(1),
	_64(2);

	private int num;

	private ClientOsByte(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public static ClientOsByte getClientOsByte(int num) {
		if (_32.num ==num) {
			return _32;
		} else if (_64.num == num) {
			return _64;
		} else {
			return null;
		}
	}
}
