/*
 * Carries a channel's schedule between QueryChannelRecordPlan and SetChannelRecordPlan. Both use
 * the same keys, so a plan that was queried can be edited and sent back.
 */
package com.evmevex.qysdk;

/**
 * A channel's recording schedule: seven days, Sunday first.
 */
public class QYSetChannelRecordPan {
	private long channelID;
	private int enable;
	private int cloud;
	private int curindex;
	private int curstream;
	private int recStreamscnt;
	/**
	 * Always seven entries. getDays returns this array itself, so callers edit the days in place.
	 */
	private final QYSetDayPlan[] days = new QYSetDayPlan[7];

	/**
	 * Fills every slot, so getDays()[d] is never null for d from 0 to 6.
	 */
	public QYSetChannelRecordPan() {
		for (int i = 0; i < 7; i++) {
			days[i] = new QYSetDayPlan();
		}
	}

	public QYSetDayPlan[] getDays() { return days; }
	public long getChannelID() { return channelID; }
	public void setChannelID(long channelID) { this.channelID = channelID; }
	public int getEnable() { return enable; }
	public void setEnable(int enable) { this.enable = enable; }
	public int getCloud() { return cloud; }
	public void setCloud(int cloud) { this.cloud = cloud; }
	public int getCurindex() { return curindex; }
	public void setCurindex(int curindex) { this.curindex = curindex; }
	public int getCurstream() { return curstream; }
	public void setCurstream(int curstream) { this.curstream = curstream; }
	public int getRecStreamscnt() { return recStreamscnt; }
	public void setRecStreamscnt(int recStreamscnt) { this.recStreamscnt = recStreamscnt; }
}
