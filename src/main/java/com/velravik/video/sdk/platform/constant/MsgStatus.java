/*
 * Maps message handling states to codes 0 to 3, and back.
 */
package com.velravik.video.sdk.platform.constant;

public enum MsgStatus {

	/** 未处理*/
 	UNHANDLE(0),
	/** 同意*/
	AGREE(1),
	/** 拒绝*/
	REFUSED(2),
	/** 过期*/
	TIMEOUT(3);

	private int type;

	private MsgStatus(int type){
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Compares through getType against 0, 1, 2 and 3. Any other code, such as 4, returns null.
	 */
	public static MsgStatus getMsgStatus(int type){
		if(type == UNHANDLE.getType()){
			return UNHANDLE;
		}else if(type == AGREE.getType()){
			return AGREE;
		}else if(type == REFUSED.getType()){
			return REFUSED;
		}else if(type == TIMEOUT.getType()){
			return TIMEOUT;
		}else{
			return null;
		}
	}
	
	
}
