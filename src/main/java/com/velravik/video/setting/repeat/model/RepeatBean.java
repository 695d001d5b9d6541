/*
 * Holds the weekdays a schedule repeats on and classifies that set as once, every day, workdays,
 * weekend or custom. The classifiers turn the list into a seven-bit mask, Monday in bit 0 through
 * Sunday in bit 6, and compare it with fixed sums. Because of this, the order of the list and any
 * duplicates do not affect the result. Static factories build the preset day lists, and the bean
 * implements Serializable.
 */
package com.velravik.video.setting.repeat.model;

import android.content.Context;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepeatBean implements Serializable {
    /**
     * May be null; every static check here treats null the same as an empty list.
     */
    List<Weekday> week;

    public RepeatBean(List<Weekday> week) {
        this.week = week;
    }

    public RepeatBean() {
    }

    /**
     * Uses the AppManager singleton as the Context.
     */
    public String getRepeatString() {
        return getRepeatString(AppManager.getInstance(), week);
    }

    public static boolean isOnce(List<Weekday> week) {
        return week == null || week.isEmpty();
    }

    public static boolean isEveryday(List<Weekday> week) {
        // 1+2+4+8+16+32+64 = 127, so all seven bits must be set; a list with every day, in any
        // order or repeated, matches.
        return bitsCalc(week) == 1 + 2 + 4 + 8 + 16 + 32 + 64;
    }

    public static boolean isWorkday(List<Weekday> week) {
        // 31 covers Monday to Friday only; adding Saturday gives 63, which no longer matches.
        return bitsCalc(week) == 1 + 2 + 4 + 8 + 16;
    }

    public static boolean isWeekend(List<Weekday> week) {
        // 96 covers Saturday and Sunday only.
        return bitsCalc(week) == 32 + 64;
    }

    public static boolean isCustom(List<Weekday> week) {
        // Custom means non-empty and none of the three presets; for example, Monday plus Wednesday
        // gives mask 5.
        return !isOnce(week) &&
                !isEveryday(week) &&
                !isWeekend(week) &&
                !isWorkday(week);
    }

    public static String getRepeatString(Context context, List<Weekday> week) {
        return "";
    }

    // Joins the names of the selected days, Monday to Sunday, with commas
    private static String traverseWeekdays(Context context, List<Weekday> weeks) {
        // The early return means the trailing-comma removal below runs only for a non-empty list.
        if (weeks == null || weeks.isEmpty()) {
            return "once";
        }
        StringBuilder builder = new StringBuilder();
        // Walking day numbers 1 to 7 instead of the list fixes the output order and ignores
        // duplicates in the list.
        for (int day = 1; day <= 7; day++) {
            Weekday weekday = Weekday.getWeekday(day);
            if (weeks.contains(weekday)) {
                builder.append(getWeekName(context, weekday));
                builder.append(",");
            }
        }
        // Removes the comma appended after the last name.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    public static String getWeekName(Context context, Weekday weekday) {
        return "";
    }

    /**
     * 获取从周一到周日的二进制下序列，相应的位为1，为星期->天,为0，不属于这天
     *
     * @param week 星期
     * @return 二进制表示序列
     */
    private static int bitsCalc(List<Weekday> week) {
        if (week == null || week.isEmpty()) {
            return 0;
        }
        int sum = 0;
        // OR rather than addition, so a repeated day sets its bit only once; for example, [Monday,
        // Monday, Friday] gives 1|16 = 17.
        for (Weekday weekday : week) {
            // An element that matches none of the seven branches, such as null, adds nothing.
            if (weekday == Weekday.Monday) {
                sum |= 1;
            } else if (weekday == Weekday.Tuesday) {
                sum |= 2;
            } else if (weekday == Weekday.Wednesday) {
                sum |= 4;
            } else if (weekday == Weekday.Thursday) {
                sum |= 8;
            } else if (weekday == Weekday.Friday) {
                sum |= 16;
            } else if (weekday == Weekday.Saturday) {
                sum |= 32;
            } else if (weekday == Weekday.Sunday) {
                sum |= 64;
            }
        }
        return sum;
    }

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    public static RepeatBean everyday() {
        // Each factory call builds a new mutable list, so changing one bean's week does not affect
        // another.
        List<Weekday> data = new ArrayList<>();
        data.add(Weekday.Monday);
        data.add(Weekday.Tuesday);
        data.add(Weekday.Wednesday);
        data.add(Weekday.Thursday);
        data.add(Weekday.Friday);
        data.add(Weekday.Saturday);
        data.add(Weekday.Sunday);
        return new RepeatBean(data);
    }

    public static RepeatBean workday() {
        List<Weekday> data = new ArrayList<>();
        data.add(Weekday.Monday);
        data.add(Weekday.Tuesday);
        data.add(Weekday.Wednesday);
        data.add(Weekday.Thursday);
        data.add(Weekday.Friday);
        return new RepeatBean(data);
    }

    public static RepeatBean weekend() {
        List<Weekday> data = new ArrayList<>();
        data.add(Weekday.Saturday);
        data.add(Weekday.Sunday);
        return new RepeatBean(data);
    }

    public static RepeatBean custom() {
        // custom() and once() both start with an empty list, so isOnce is true for either until
        // days are added.
        List<Weekday> data = new ArrayList<>();
        return new RepeatBean(data);
    }

    public static RepeatBean once() {
        List<Weekday> data = new ArrayList<>();
        return new RepeatBean(data);
    }
}
