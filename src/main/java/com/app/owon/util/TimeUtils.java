/*
 * Converts between calendar fields and counts of seconds, and formats the results. timestampInZone
 * works through Calendar in a stored zone, while toTime and toTimestamp count days from 1 January
 * 2000 by hand, in opposite directions; toTime gives 1-based months and toTimestamp takes 0-based
 * ones. The format methods pad toTime's fields after shifting them into the Etc/GMT-8 zone.
 */
package com.app.owon.util;

import android.content.Context;
import android.text.format.Time;

import java.util.Calendar;
import java.util.TimeZone;

import owon.sdk.util.PrefsStore;

public class TimeUtils {

	/**
	 * 通过本地时间，获取某个时区时间戳
	 */
	public static long timestampInZone(Context context, int year, int month, int day, int hour, int minute, int second) {
		// The zone id comes from the stored area setting, and TimeZone.getTimeZone falls back to
		// GMT for an unknown id. month is 0-based, as in Calendar.
		PrefsStore prefsStore = new PrefsStore(context, "owon_info");
		String timezoneId = prefsStore.getArea();
		Calendar cl = Calendar.getInstance();
		cl.setTimeZone(TimeZone.getTimeZone(timezoneId));
		cl.set(year, month, day, hour, minute, second);
		long timeInMillis = cl.getTimeInMillis();
		// Calendar.getInstance keeps the current milliseconds, which set() does not clear; the
		// integer division by 1000 drops them.
		return timeInMillis / 1000;
	}
	
	public static Time toTime(long timestamp) {
		long tsTemp = timestamp;
		int[] MONTH_DAY = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// Splits the seconds into whole days and a time of day, so 31 × 86400 + 3661 gives day 31
		// at 01:01:01.
		long day = tsTemp / (24 * 3600);

		tsTemp = tsTemp - day * 24 * 3600;// 不满一天的秒数
		int hour = (int) (tsTemp / 3600);// 多少小时

		tsTemp = tsTemp - hour * 3600;// 不满一小时的秒数
		int minute = (int) (tsTemp / 60);// 多少分

		tsTemp = tsTemp - minute * 60;// 剩下的秒数
		int second = (int) tsTemp;

		// ----计算日期
		int year = 2000;// 基于闰年计算
		int month = 1;// 1..12
		int monthDay = 1;// 1..
		boolean isLeapYear = true;
		// Steps forward one day at a time from 1 January 2000, a leap year; the example's 31 steps
		// end on 1 February.
		for (long i = 0; i < day; i++) {
			int monthEnd = isLeapYear && month == 2 ? 29 : MONTH_DAY[month - 1];
			if (monthEnd == monthDay) {// 月底
				month++;
				monthDay = 1;
			} else {
				monthDay++;
			}
			// 进入下一年
			if (13 == month) {
				year++;
				month = 1;
				if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {// 是闰年
					isLeapYear = true;
				} else {// 不是闰年
					isLeapYear = false;
				}
			}
		}

		Time time = new Time();
		time.year = year;
		time.month = month;
		time.monthDay = monthDay;

		time.hour = hour;
		time.minute = minute;
		time.second = second;

		return time;
	}

	// month is 0-based (0..11)
	public static long toTimestamp(int year, int month, int monthDay,
			int hour, int minute, int second) {
		int addDay = 0;
		// Counts the days from 1 January 2000 to 1 January of year: 365 a year plus one per leap
		// year before it, 2000 included. For example, 2005 gives 5 × 365 + 2 = 1827, and years up
		// to 2000 give 0.
		int betweenLeapYears = (year - 2000 - 1) < 0 ? 0
				: (year - 2000) * 365 + (year - 2000 - 1) / 4 + 1;
		// addDay is the number of days before the month, with February taking 29 days in a leap
		// year; a month outside 0..11 returns 0.
		if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {// 闰年
			switch (month + 1) {
			case 1:
				addDay = 0;
				break;
			case 2:
				addDay = 31;
				break;
			case 3:
				addDay = 31 + 29;
				break;
			case 4:
				addDay = 31 + 29 + 31;
				break;
			case 5:
				addDay = 31 + 29 + 31 + 30;
				break;
			case 6:
				addDay = 31 + 29 + 31 + 30 + 31;
				break;
			case 7:
				addDay = 31 + 29 + 31 + 30 + 31 + 30;
				break;
			case 8:
				addDay = 31 + 29 + 31 + 30 + 31 + 30 + 31;
				break;
			case 9:
				addDay = 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31;
				break;
			case 10:
				addDay = 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30;
				break;
			case 11:
				addDay = 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31;
				break;
			case 12:
				addDay = 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30;
				break;
			default:
				return 0;
			}
		} else {// 非闰年
			switch (month + 1) {
			case 1:
				addDay = 0;
				break;
			case 2:
				addDay = 31;
				break;
			case 3:
				addDay = 31 + 28;
				break;
			case 4:
				addDay = 31 + 28 + 31;
				break;
			case 5:
				addDay = 31 + 28 + 31 + 30;
				break;
			case 6:
				addDay = 31 + 28 + 31 + 30 + 31;
				break;
			case 7:
				addDay = 31 + 28 + 31 + 30 + 31 + 30;
				break;
			case 8:
				addDay = 31 + 28 + 31 + 30 + 31 + 30 + 31;
				break;
			case 9:
				addDay = 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31;
				break;
			case 10:
				addDay = 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30;
				break;
			case 11:
				addDay = 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31;
				break;
			case 12:
				addDay = 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30;
				break;
			default:
				return 0;
			}
		}

		// For example, year 2000, month 1, day 1 at 01:01:01 gives 31 × 86400 + 3661, which toTime
		// turns back into 2000-02-01 01:01:01.
		long time = (betweenLeapYears + addDay + monthDay - 1) * 3600 * 24
				+ hour * 3600 + minute * 60 + second;

		return time;
	}

	/**
	 * 
	 * @param timestamp时间戳秒
	 * @return 时分秒
	 */
	public static String formatTime(long timestamp) {
		Time time = toTime(timestamp);
		// switchTimezone re-expresses the fields, read in the device's default zone, in the
		// Etc/GMT-8 zone, so the hour shown can differ from toTime's.
		time.switchTimezone("Etc/GMT-8");
		String theHourStr = "";
		String theMinuteStr = "";
		String theSecondStr = "";
		theHourStr = time.hour < 10 ? "0" + time.hour : "" + time.hour;
		theMinuteStr = time.minute < 10 ? "0" + time.minute : ""
				+ time.minute;
		theSecondStr = time.second < 10 ? "0" + time.second : ""
				+ time.second;

		return theHourStr + ":" + theMinuteStr + ":" + theSecondStr;
	}

	/**
	 * 
	 * @param timestamp时间戳秒
	 * @return 年月日时分秒
	 */
	public static String formatDateTime(long timestamp) {
		Time time = toTime(timestamp);
		time.month--; // switchTimezone counts months from 0, toTime from 1
		time.switchTimezone("Etc/GMT-8");
		// Restores the 1-based month for display; the result reads yyyy-MM-dd HH:mm:ss.
		time.month++;
		String theYearStr = "";
		String theMonthStr = "";
		String theDayStr = "";
		String theHourStr = "";
		String theMinuteStr = "";
		String theSecondStr = "";

		theYearStr = "" + time.year;
		theMonthStr = time.month < 10 ? "0" + time.month : ""
				+ time.month;
		theDayStr = time.monthDay < 10 ? "0" + time.monthDay : ""
				+ time.monthDay;
		theHourStr = time.hour < 10 ? "0" + time.hour : "" + time.hour;
		theMinuteStr = time.minute < 10 ? "0" + time.minute : ""
				+ time.minute;
		theSecondStr = time.second < 10 ? "0" + time.second : ""
				+ time.second;

		return theYearStr + "-" + theMonthStr + "-" + theDayStr + " " + theHourStr + ":"
				+ theMinuteStr + ":" + theSecondStr;
	}
	
	public static float getZoneOffsetHours(String zone) {
		float hours;
		TimeZone cTimeZone = TimeZone.getTimeZone(zone);
		Calendar cal = Calendar.getInstance();
		int offset = cTimeZone.getOffset(cal.getTimeInMillis());
		int delmillis = Math.abs(offset);
		int sec = delmillis / 1000;
		// Minutes left over after whole hours become a fraction carrying the hour's sign. For
		// +5:30 that is 19800 s, 30 min and 5 h, giving 5.5; -3:30 gives -3.5. Seconds are
		// dropped.
		int min = sec / 60 % 60;
		int hr = delmillis / (60 * 60 * 1000);
		if (offset < 0) {
			hours = Float.valueOf("-" + String.valueOf(hr) + ".0").floatValue()
					- (float) (min / 60.0);
		} else {
			hours = Float.valueOf(String.valueOf(hr) + ".0").floatValue()
					+ (float) (min / 60.0);
		}
		return hours;

	}
}
