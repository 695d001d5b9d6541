/*
 * Maps a family member's enabled state to 0 or 1.
 */
package com.velravik.video.sdk.platform.constant;

public enum FamilyMemberStatus {
	/**禁用*/
	FORBIDDEN(0),
	/**可用*/
	AVAILABLE(1);
	
	private int status;
	
	private FamilyMemberStatus(int status){
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * Unknown codes fall back to FORBIDDEN, so a value such as 5 leaves the member disabled rather
	 * than enabled.
	 */
	public static FamilyMemberStatus getFamilyMemberStatus(int status){
		if(status == FORBIDDEN.status){
			return FORBIDDEN;
		}else if(status == AVAILABLE.status){
			return AVAILABLE;
		}else{
			return FORBIDDEN;
		}
	}
}
