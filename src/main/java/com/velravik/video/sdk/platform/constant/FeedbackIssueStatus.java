/*
 * Tracks a feedback issue through statuses 1 to 8 and converts a code back to its constant.
 */
package com.velravik.video.sdk.platform.constant;

public enum FeedbackIssueStatus {

	CREATED(1),//创建
	ACCEPTED(2),//用户提交
	UNFEEDBACKED(3),//未回复
	FEEDBACKED(4),//已回复
	UNCONFIRMED(5),//未确认
	CONFIRMED(6),//已确认
	EVALUATE(7),//未评价
	EVALUATED(8);//已评价
	
	private int num;
	
	private FeedbackIssueStatus(int num){
		this.num = num;
	}
	
	public int getNum() {
		return num;
	}
	
	/**
	 * Declared without static, so it must be called on some constant, as in
	 * CREATED.getFeedbackIssueStatus(4). The receiver does not affect the result, which here is
	 * FEEDBACKED, and unknown codes give null.
	 */
	public FeedbackIssueStatus getFeedbackIssueStatus(int num){
		if(num == CREATED.num){
			return CREATED;
		}else if(num == ACCEPTED.num){
			return ACCEPTED;
		}else if(num == UNFEEDBACKED.num){
			return UNFEEDBACKED;
		}else if(num ==FEEDBACKED.num){
			return FEEDBACKED;
		}else if(num == UNCONFIRMED.num){
			return UNCONFIRMED;
		}else if(num == CONFIRMED.num){
			return CONFIRMED;
		}else if(num == EVALUATE.num){
			return EVALUATE;
		}else if(num == EVALUATED.num){
			return EVALUATED;
		}else{
			return null;
		}
	}
	
}
