/*
 * Formats and parses epoch-millisecond timestamps with a pattern and a time zone ID, using the
 * device zone when none is given. It also turns a timestamp into a localized today or yesterday
 * label or a plain date. The remaining methods convert millisecond spans to whole days and sort a
 * span into expired, expiring within a week, or neither.
 */
package com.velravik.cloud.utils;

import android.content.Context;

import com.velravik.cloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
  /**
   * Shared patterns; FORMAT_DATE_INT yields only digits, so its output parses as an int, e.g.
   * 20170725.
   */
  public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
  public static final String FORMAT_DATE = "yyyy-MM-dd";
  public static final String FORMAT_TIME = "HH:mm:ss";
  public static final String FORMAT_DATE_INT = "yyyyMMdd";

  /**
   * 以指定格式返回时间戳对应的日期时间
   *
   * @return 格式化后的日期时间
   */
  public static String getDateTime(long timeMs, String format) {
    // The zone is looked up by the ID of the default zone.
    return getDateTime(timeMs, format, TimeZone.getDefault().getID());
  }

  public static String getDateTime(long timeMs, String format, String timeZone) {
    SimpleDateFormat formater = new SimpleDateFormat(format);
    // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a mistyped zone formats in GMT
    // rather than failing.
    formater.setTimeZone(TimeZone.getTimeZone(timeZone));
    return formater.format(new Date(timeMs));
  }

  public static long convertStringTimeToLong(String time, String format) {
    return convertStringTimeToLong(time, format,
        TimeZone.getDefault().getID());
  }

  public static long convertStringTimeToLong(String time, String format, String timeZone) {
    try {
      SimpleDateFormat formater = new SimpleDateFormat(format);
      formater.setTimeZone(TimeZone.getTimeZone(timeZone));
      Date date = formater.parse(time);
      return date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
      // A string that does not match the pattern yields 0, the same value as the epoch itself.
      return 0;
    }
  }

  public static String getDivideDate(Context context, long timeMs) {
    return getDivideDate(context, timeMs, TimeZone.getDefault().getID());
  }

  /**
   * 根据时间戳得到“今天”、“昨天”或yyyy-MM-dd格式的日期
   *
   * @param timeMs 时间
   * @return “今天”、“昨天”、2017-07-25
   */
  public static String getDivideDate(Context context, long timeMs, String timeZone) {
    SimpleDateFormat formater = new SimpleDateFormat(FORMAT_DATE_INT);
    formater.setTimeZone(TimeZone.getTimeZone(timeZone));
    //周期天
    int date = Integer.parseInt(formater.format(new Date(timeMs)));
    //现在天
    int currentTime = Integer.parseInt(formater.format(new Date(System.currentTimeMillis())));
    //如果在同一天显示今天
    if (date == currentTime) {
      return context.getString(R.string.velravik_cloud_today);
    }
    // "Yesterday" is returned only when the date equals the calendar day before today.
    // Any other date falls through to the full date.
    Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
    yesterday.add(Calendar.DAY_OF_MONTH, -1);
    if (date == Integer.parseInt(formater.format(yesterday.getTime()))) {
      return context.getString(R.string.velravik_cloud_yesterday);
    }
    SimpleDateFormat formater2 = new SimpleDateFormat(FORMAT_DATE);
    formater2.setTimeZone(TimeZone.getTimeZone(timeZone));
    return formater2.format(new Date(timeMs));
  }

  public static long getDaysNum(long Millis) {
    if (Millis < 0) {
      return 0;
    }
    // Integer division truncates, e.g. 90,000,000 ms is 1 day; negative spans already returned 0
    // above.
    return Millis / (24 * 3600 * 1000);
  }

  public static long getDays(long millis) {
    // Unlike getDaysNum, negative spans pass through and truncate toward zero, e.g. -90,000,000 ms
    // gives -1.
    return millis / (24 * 3600 * 1000);
  }

  public enum ExpireState {
    WILL_EXPIRE, EXPIRE, NONE
  }

  /**
   * The value is compared as a millisecond span: zero or less is EXPIRE, under 604,800,000 (seven
   * days) is WILL_EXPIRE, anything else is NONE.
   */
  public static ExpireState isExpire(long opentime) {
    if (opentime <= 0) {
      return ExpireState.EXPIRE;
    }
    if (opentime < 7 * 24 * 3600 * 1000) {
      return ExpireState.WILL_EXPIRE;
    }
    return ExpireState.NONE;
  }
}
