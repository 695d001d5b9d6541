/*
 * Parses the semicolon-separated text returned after a payment call into public string fields. The
 * constructor first pulls resultStatus, result and memo out of "key={value}" segments, then splits
 * the result value on "&" and fills the order fields from "key=\"value\"" pairs. The two private
 * helpers do the actual cutting. Any exception during parsing is printed and swallowed, so fields
 * not reached stay null rather than failing construction.
 */
package com.velravik.cloud.domain;

public class AlipayResult {
	/**
	 * 返回码
	 */
	public String resultStatus;
	/**
	 * 提示信息
	 */
	public String memo;
	/**
	 * 商户ID
	 */
	public String partner;
	public String seller_id;
	/**
	 * 单号
	 */
	public String out_trade_no;
	/**
	 * 商品
	 */
	public String subject;
	/**
	 * 商品详细描述
	 */
	public String body;
	/**
	 * 总金额
	 */
	public String total_fee;
	/**
	 * 网络地址
	 */
	public String notify_url;
	public String service;
	public String payment_type;
	/**
	 * 编码格式
	 */
	public String _input_charset;
	public String it_b_pay;
	public String success;
	public String sign_type;
	public String sign;
	/**
	 * 返回信息
	 */
	public String result;

	/**
	 * Runs in two passes: outer segments first, then the detail pairs inside result. If no result
	 * segment is found, result stays null and the split throws; the catch then leaves every detail
	 * field null.
	 */
	public AlipayResult(String rawResult) {
		try {
			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = getValue(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					result = getValue(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = getValue(resultParam, "memo");
				}
			}
			// Detail pairs are matched by prefix in an else-if chain, so each pair sets at most
			// one field.
			String[] resultDetailParams = result.split("&");
			for (String resultDetailParam : resultDetailParams) {
				if (resultDetailParam.startsWith("partner")) {
					partner = getChildValue(resultDetailParam, "partner");
				} else if (resultDetailParam.startsWith("seller_id")) {
					seller_id = getChildValue(resultDetailParam, "seller_id");
				} else if (resultDetailParam.startsWith("out_trade_no")) {
					out_trade_no = getChildValue(resultDetailParam,
							"out_trade_no");
				} else if (resultDetailParam.startsWith("subject")) {
					subject = getChildValue(resultDetailParam, "subject");
				} else if (resultDetailParam.startsWith("body")) {
					body = getChildValue(resultDetailParam, "body");
				} else if (resultDetailParam.startsWith("total_fee")) {
					total_fee = getChildValue(resultDetailParam, "total_fee");
				} else if (resultDetailParam.startsWith("notify_url")) {
					notify_url = getChildValue(resultDetailParam, "notify_url");
				} else if (resultDetailParam.startsWith("service")) {
					service = getChildValue(resultDetailParam, "service");
				} else if (resultDetailParam.startsWith("payment_type")) {
					payment_type = getChildValue(resultDetailParam,
							"payment_type");
				} else if (resultDetailParam.startsWith("_input_charset")) {
					_input_charset = getChildValue(resultDetailParam,
							"_input_charset");
				} else if (resultDetailParam.startsWith("it_b_pay")) {
					it_b_pay = getChildValue(resultDetailParam, "it_b_pay");
				} else if (resultDetailParam.startsWith("success")) {
					success = getChildValue(resultDetailParam, "success");
				} else if (resultDetailParam.startsWith("sign_type")) {
					sign_type = getChildValue(resultDetailParam, "sign_type");
				} else if (resultDetailParam.startsWith("sign")) {
					sign = getChildValue(resultDetailParam, "sign");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "AlipayResult [resultStatus=" + resultStatus + ", memo="
				+ memo + ", partner=" + partner + ", seller_id=" + seller_id
				+ ", out_trade_no=" + out_trade_no + ", subject=" + subject
				+ ", body=" + body + ", total_fee=" + total_fee
				+ ", notify_url=" + notify_url + ", service=" + service
				+ ", payment_type=" + payment_type + ", _input_charset="
				+ _input_charset + ", it_b_pay=" + it_b_pay + ", success="
				+ success + ", sign_type=" + sign_type + ", sign=" + sign
				+ ", result=" + result + "]";
	}

	/**
	 * Returns the text between "key={" and the last "}" in the segment. For "memo={ok}", the
	 * prefix "memo={" ends at index 6 and the last brace is at 8, giving "ok".
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	/**
	 * Returns the text between "key=\"" and the last double quote. For total_fee="0.01", the
	 * 11-character prefix puts the start at 11 and the closing quote is at 15, giving "0.01".
	 */
	private String getChildValue(String content, String key) {
		String prefix = key + "=\"";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("\""));
	}

}
