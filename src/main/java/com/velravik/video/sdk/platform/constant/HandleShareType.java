/*
 * Maps a share response to 1 for agree and 2 for refuse. getHandleShareType returns null for any
 * other code.
 */
package com.velravik.video.sdk.platform.constant;

public enum HandleShareType {
	/** 同意分享*/
	AGREE(1),
	/** 拒绝分享*/
	REFUSE(2);

	private int num;

	private HandleShareType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public static HandleShareType getHandleShareType(int type) {
		if (type == AGREE.num) {
			return AGREE;
		} else if (type == REFUSE.num) {
			return REFUSE;
		} else {
			return null;
		}
	}
}
