package com.app.owon.wholeallyVideo.model;

import java.io.Serializable;

/**
 * A time of day (hour, minute, second); in a recording plan the hour may carry a week-day bit.
 */
public class TimeOfDay implements Serializable {
	private int hour;
	private int minute;
	private int second;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
