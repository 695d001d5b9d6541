/*
 * A plain pair of long start and end stamps. Both start at zero, and no order between them is
 * enforced.
 */
package com.evmevex.qysdk;

public class QYFilePathStamp {
	private long startStamp;
	private long endStamp;

	public long getStartStamp() { return startStamp; }
	public void setStartStamp(long startStamp) { this.startStamp = startStamp; }
	public long getEndStamp() { return endStamp; }
	public void setEndStamp(long endStamp) { this.endStamp = endStamp; }
}
