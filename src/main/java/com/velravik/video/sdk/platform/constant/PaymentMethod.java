/*
 * Maps payment channels to codes 1 to 3. getPaymentMethod returns null for any other code, such as
 * 0, so callers need a null check.
 */
package com.velravik.video.sdk.platform.constant;

public enum PaymentMethod {
	ALIPAY(1),//支付宝
	UNIONPAY(2),//银联
	MOBILEPAY(3);//手机支付
	
	private int num;
	
	private PaymentMethod(int num){
		this.num = num;
	}
	
	public int getNum() {
		return num;
	}
	
	public static PaymentMethod getPaymentMethod(int num){
		if(num == ALIPAY.num){
			return ALIPAY;
		}else if(num == UNIONPAY.num){
			return UNIONPAY;
		}else if(num == MOBILEPAY.num){
			return MOBILEPAY;
		}else{
			return null;
		}
	}
}
