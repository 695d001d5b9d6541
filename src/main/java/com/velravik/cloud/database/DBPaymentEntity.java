/*
 * Carries one payment notice as a read-only record set entirely in the constructor. The ids,
 * e-mail addresses, notify time and both fees are kept as Strings, so any arithmetic or time
 * comparison needs parsing first; status is the only int.
 */
package com.velravik.cloud.database;

/**
 * One row of payment: a purchase notice kept until the platform has confirmed it (status 0 = not yet).
 */
public class DBPaymentEntity {
	private String order_id;
	private String seller_id;
	private String seller_email;
	private String buyer_id;
	private String buyer_email;
	private String notify_time;
	private String notify_type;
	private String total_fee;
	private String payment_fee;
	private int status;

	/**
	 * Ten positional parameters, nine of them Strings, in field order; swapping two of them
	 * compiles without complaint, so callers must keep this exact order.
	 */
	public DBPaymentEntity(String order_id, String seller_id, String seller_email, String buyer_id, String buyer_email, String notify_time, String notify_type, String total_fee, String payment_fee, int status) {
		this.order_id = order_id;
		this.seller_id = seller_id;
		this.seller_email = seller_email;
		this.buyer_id = buyer_id;
		this.buyer_email = buyer_email;
		this.notify_time = notify_time;
		this.notify_type = notify_type;
		this.total_fee = total_fee;
		this.payment_fee = payment_fee;
		this.status = status;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getSeller_email() {
		return seller_email;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public String getBuyer_email() {
		return buyer_email;
	}

	public String getNotify_time() {
		return notify_time;
	}

	public String getNotify_type() {
		return notify_type;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getPayment_fee() {
		return payment_fee;
	}

	public int getStatus() {
		return status;
	}
}
