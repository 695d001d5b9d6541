/*
 * Records how a family member joined, as code 1 or 2.
 */
package com.velravik.video.sdk.platform.constant;

public enum FamilyMemberSource {
	/**创建者邀请*/
	CREATER_INVITE(1),
	/**普通成员加入*/
	MEMBER_JOIN(2);
	
	private int type;
	
	private FamilyMemberSource(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public static FamilyMemberSource getFamilyMemberSource(int type){
		if(CREATER_INVITE.type == type){
			return CREATER_INVITE;
		}else if(MEMBER_JOIN.type == type){
			return MEMBER_JOIN;
		}
		// Any code other than 1 or 2, such as 0, is treated as CREATER_INVITE, so this never
		// returns null.
		return CREATER_INVITE;
	}
}
