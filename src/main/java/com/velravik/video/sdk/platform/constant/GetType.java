/*
 * Maps the kinds of device-list selection to codes 1 to 7, and back.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * GetType是用于获取设备列表的类型枚举类
 */
public enum GetType {

	/** 自己的设备*/
	MINE(1),
	/** 别人分享给自己的设备*/
	SHARE_WITH_ME(2),
	/** 公共的设备(暂无效)*/
	PUBLIC(3),
	/** 关注的设备*/
	ATTENTION(4),
	/** 分享给别人的设备*/
	SHARE_WITH_OTHERS(5),
	/** 家庭成员的设备*/
	FAMILY(6),
	/*** 自己的设备和别人分享给自己的设备*/
	MINE_AND_SHARE_WITH_ME(7);
	
	private int num;
	
	private GetType(int num){
		this.num = num;
	}
	
	public int getNum() {
		return num;
	}
	
	/**
	 * Walks the seven codes in order. Code 7 yields MINE_AND_SHARE_WITH_ME as a constant of its
	 * own, not as a mix of 1 and 2, and any code outside 1 to 7 returns null.
	 */
	public static GetType getGetType(int num){
		if(num == MINE.num){
			return MINE;
		}else if(num == SHARE_WITH_ME.num){
			return SHARE_WITH_ME;
		}else if(num == PUBLIC.num){
			return PUBLIC;
		}else if(num ==ATTENTION.num){
			return ATTENTION;
		}else if(num == SHARE_WITH_OTHERS.num){
			return SHARE_WITH_OTHERS;
		}else if(num == FAMILY.num){
			return FAMILY;
		}else if(num == MINE_AND_SHARE_WITH_ME.num){
			return MINE_AND_SHARE_WITH_ME;
		}else{
			return null;
		}
	}
}
