/*
 * A pair of start and end stamps. It is the span given to QYView.GetStoreFileIndexV2 and the base
 * class of QYStroeTime.
 */
package com.evmevex.qysdk;

public class QYTimeStamp {
	private long startTimeStamp;
	private long endTimeStamp;

	public long getStartTimeStamp() { return startTimeStamp; }
	public void setStartTimeStamp(long startTimeStamp) { this.startTimeStamp = startTimeStamp; }
	public long getEndTimeStamp() { return endTimeStamp; }
	public void setEndTimeStamp(long endTimeStamp) { this.endTimeStamp = endTimeStamp; }
}
