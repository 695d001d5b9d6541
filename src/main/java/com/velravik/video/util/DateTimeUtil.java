package com.velravik.video.util;

import java.util.Calendar;

public class DateTimeUtil {
    /**
     * The start of the given day (month 1 to 12) in the phone's time zone, in epoch milliseconds.
     */
    public static long formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
