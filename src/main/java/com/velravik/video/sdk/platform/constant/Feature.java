/*
 * Maps device capability constants to numeric feature codes and back. The codes are not
 * contiguous, so the lookup tests each one explicitly instead of indexing.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * 设备接口使用的
 */
public enum Feature {

	/** 中心控制*/
	CENTRE_CONTROL(8195),
	/** 支持人像侦测*/
	SUPPORT_PORTRAIT(4135),
	/** 支持挂起*/
	SUPPORT_SUSPEND(8197),
	/** 鱼眼*/
	FISH_EYE(4139),
	/** 数字缩放*/
	ZOOM(4110),
	/** 数字放大*/
	ENLARGE(4111),
	/** 画中画能力*/
	PSP(4138),
	/**
	 * 实时对讲能力
	 */
	REAL_TIME_TALK(4146);


	private int num;

	private Feature(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	/**
	 * FISH_EYE is declared fourth but tested last; the order does not matter, because every code
	 * is distinct. Any code that is not listed, such as 0, returns null.
	 */
	public static Feature getFeature(int num) {
		if (num == CENTRE_CONTROL.num) {
			return CENTRE_CONTROL;
		} else if (num == SUPPORT_PORTRAIT.num) {
			return SUPPORT_PORTRAIT;
		} else if (num == SUPPORT_SUSPEND.num) {
			return SUPPORT_SUSPEND;
		} else if (num == ZOOM.num) {
			return ZOOM;
		} else if (num == ENLARGE.num) {
			return ENLARGE;
		} else if (num == PSP.num) {
			return PSP;
		} else if (num == REAL_TIME_TALK.num) {
			return REAL_TIME_TALK;
		} else if (num == FISH_EYE.num) {
			return FISH_EYE;
		} else {
			return null;
		}
	}
}
