/*
 * Maps the payment status to 0 for paid and 1 for unpaid.
 */
package com.velravik.video.sdk.platform.constant;

/**  交易状态*/
public enum PaymentState {

	/**支付成功*/
	PAID(0),
	/**未支付*/
	UNPAID(1);
	
	private int num;

	private PaymentState(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}
	
	/**
	 * Returns a PaymentState for 0 or 1 and null for any other value, such as 2.
	 */
	public static PaymentState getPaymentType(int num){
		if(PAID.num == num){
			return PAID;
		}else if(UNPAID.num == num){
			return UNPAID;
		}else{
			return null;
		}
	}
}
