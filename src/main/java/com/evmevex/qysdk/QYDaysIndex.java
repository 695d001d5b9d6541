/*
 * Lists the days that hold recordings, each one a year, month and day.
 */
package com.evmevex.qysdk;

/**
 * The days of a month that hold recordings.
 */
public class QYDaysIndex {
	/**
	 * Starts as an empty array, so getDays can be looped over before any set. setDays stores the
	 * array it is given, so after a null set getDays returns null.
	 */
	private Day[] days = new Day[0];

	public Day[] getDays() { return days; }
	public void setDays(Day[] days) { this.days = days; }

	public static class Day {
		private int year;
		private int month;
		private int day;

		public Day() {
		}

		public Day(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		public int getYear() { return year; }
		public void setYear(int year) { this.year = year; }
		public int getMonth() { return month; }
		public void setMonth(int month) { this.month = month; }
		public int getDay() { return day; }
		public void setDay(int day) { this.day = day; }
	}
}
