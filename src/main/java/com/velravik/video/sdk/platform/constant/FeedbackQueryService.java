/*
 * Maps feedback sources to codes 1 to 3.
 */
package com.velravik.video.sdk.platform.constant;

public enum FeedbackQueryService {
	CLIENT(1),//客户端
	THIRD_PARTY(2),//第三方
	VELRAVIK(3);
	
	private int num;
	
	private FeedbackQueryService(int num){
		this.num = num;
	}
	
	public int getNum() {
		return num;
	}
	
	/**
	 * An instance method, so it is called on any constant. The result depends only on num, and
	 * codes outside 1 to 3 give null.
	 */
	public FeedbackQueryService getFeedbackQueryService(int num){
		if(num == CLIENT.num){
			return CLIENT;
		}else if(num == THIRD_PARTY.num){
			return THIRD_PARTY;
		}else if(num == VELRAVIK.num){
			return VELRAVIK;
		}else{
			return null;
		}
	}
}
