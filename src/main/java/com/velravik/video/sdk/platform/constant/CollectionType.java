/*
 * Maps the favourite flag to 0 and 1. getCollectionType returns null for any other value, such as
 * -1.
 */
package com.velravik.video.sdk.platform.constant;

public enum CollectionType {
	NOT_COLLECT(0),	//未收藏
	COLLECT(1);	//已收藏

	private int num;

	private CollectionType(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public static CollectionType getCollectionType(int num) {
		if (NOT_COLLECT.num == num) {
			return NOT_COLLECT;
		} else if (COLLECT.num == num) {
			return COLLECT;
		} else {
			return null;
		}
	}
}
