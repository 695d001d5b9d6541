/*
 * Holds one channel's ptz value, which is zero until set.
 */
package com.evmevex.qysdk;

public class QYChannelAbility {
	private int ptz;

	public int getPtz() { return ptz; }
	public void setPtz(int ptz) { this.ptz = ptz; }
}
