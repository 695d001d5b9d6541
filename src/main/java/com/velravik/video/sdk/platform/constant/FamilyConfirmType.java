/*
 * Maps family membership confirmation states to codes 0 to 2, and back.
 */
package com.velravik.video.sdk.platform.constant;

public enum FamilyConfirmType {
	/**普通成员待确认*/
	MEMBER_CONFIRM(0),
	/**已确认*/
	IS_CONFIRMED(1),
	/**创建者待确认*/
	CREATER_CONFIRM(2);
	
	private int type;
	
	private FamilyConfirmType(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Checks 0, 1 and 2 in order and returns null for anything else, so an unknown code such as 3
	 * is never read as confirmed.
	 */
	public static FamilyConfirmType getFamilyConfirmType(int type){
		if(type == MEMBER_CONFIRM.type){
			return MEMBER_CONFIRM;
		}else if(type == IS_CONFIRMED.type){
			return IS_CONFIRMED;
		}else if(type == CREATER_CONFIRM.type){
			return CREATER_CONFIRM;
		}else{
			return null;
		}
	}
}
