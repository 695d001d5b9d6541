package com.evmevex.qysdk;

/**
 * One day of a schedule: planTimeCount of its time slots are in use, each "H:M" to "H:M".
 */
public class QYSetDayPlan {
	private int planTimeCount;
	private final Time[] times = new Time[10];

	public QYSetDayPlan() {
		for (int i = 0; i < times.length; i++) {
			times[i] = new Time();
		}
	}

	public int getPlanTimeCount() { return planTimeCount; }
	public void setPlanTimeCount(int planTimeCount) { this.planTimeCount = planTimeCount; }
	public Time[] getTimes() { return times; }

	public static class Time {
		public String start = "";
		public String end = "";

		public void setStart(String start) { this.start = start; }
		public void setEnd(String end) { this.end = end; }
	}
}
