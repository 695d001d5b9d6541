package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * The recordings stored on a device for a day or a span: num buckets of start/end stamps.
 */
public class QYTimeIndex {
	private int num;
	private int type;
	private int version;
	private final ArrayList<TimeBucket> times = new ArrayList<TimeBucket>();

	public int getNum() { return num; }
	public void setNum(int num) { this.num = num; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public ArrayList<TimeBucket> getTimes() { return times; }

	public static class TimeBucket {
		private long start;
		private long end;

		public long getStart() { return start; }
		public void setStart(long start) { this.start = start; }
		public long getEnd() { return end; }
		public void setEnd(long end) { this.end = end; }
	}
}
