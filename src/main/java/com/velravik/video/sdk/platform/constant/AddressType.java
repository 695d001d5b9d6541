/*
 * Pairs each region constant with a two-letter string code and converts such a code back to its
 * constant.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * AddressType 是地址类型枚举类
 */
public enum AddressType {
	/** 中国*/
	CHINA("CN"),
	/** 美国*/
	USA("EN");

	private String address;

	private AddressType(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Matching is case-sensitive, so "cn" gives null. A null argument also gives null, because
	 * equals is called on the constant's code.
	 */
	public static AddressType getAddressType(String address) {
		if (AddressType.CHINA.address.equals(address)) {
			return AddressType.CHINA;
		} else if (AddressType.USA.address.equals(address)) {
			return AddressType.USA;
		} else {
			return null;
		}
	}
}
