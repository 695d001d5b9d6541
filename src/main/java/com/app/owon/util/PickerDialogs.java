/*
 * Builds the wheel- and radio-based picker dialogs for the app. They cover an hour/minute picker,
 * a from/to log date range with a view-all switch, a month/day special-day editor with a name
 * field, two three-way radio choosers, single-date pickers for video and energy screens, and
 * month-only and year-only pickers. Each show method inflates a layout into a new MessageDialog,
 * fills WheelViews through anonymous WheelAdapters over string lists or computed counts, and
 * passes the selection to one of the nested callback interfaces when the confirm button is
 * pressed. The live selection sits in static fields shared by every method, so each method seeds
 * the fields it reads before wiring listeners, and the listeners keep those fields current until
 * confirm reads them. None of the methods calls show on the dialog it returns.
 */
package com.app.owon.util;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.app.mysmarthome.R;
import com.app.owon.widget.MessageDialog;
import com.app.owon.widget.wheelview.OnWheelChangedListener;
import com.app.owon.widget.wheelview.WheelAdapter;
import com.app.owon.widget.wheelview.WheelView;
import com.evmevex.qysdk.QYDaysIndex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import owon.sdk.entity.TouSpecialDayBean;
import owon.sdk.entity.TouTimePeriodBean;

public class PickerDialogs {

    /**
     * Hour and minute chosen in the time picker. They are seeded from the period's end time,
     * changed by the wheel listeners and the arrow images, and read by the done handler; values
     * stay in 0..23 and 0..59 because wheel index equals the value.
     */
    protected static int              hour;
    protected static int              minute;
    /**
     * Start month as a zero-based index (0 is the first month), matching Calendar and
     * android.text.format.Time numbering. The range, special-day, video and energy pickers all
     * overwrite it when they open, so its value belongs to whichever dialog was built last.
     */
    private static int                month;
    /**
     * End-of-range month index, used only by the log date-range picker together with endDay and
     * endYear; it follows the same zero-based numbering as month.
     */
    private static int                endMonth;
    /**
     * Day held as a zero-based index into the day wheel, so 0 means the 1st and 30 the 31st. The
     * special-day dialog stores its day wheel index here as well.
     */
    private static int                day;
    private static int                endDay;
    /**
     * Four-digit year. Year wheels list 2000 through 2099, so a year maps to item year - 2000, for
     * example 2024 to item 24.
     */
    private static int                year;
    private static int                endYear;
    /**
     * Name field of the special-day dialog built most recently; the save handler reads it again
     * when pressed, so building a second special-day dialog repoints the first one's save handler
     * at the new field.
     */
    private static EditText           nameInput;
    /**
     * Whether the log filter covers every record. While it is true, each date wheel in the range
     * picker is put back at its previous position instead of accepting a change.
     */
    private static boolean            viewAll = true;
    /**
     * Choice in the log radio dialog: 1 for the first button, 0 for the second, -1 for all
     * records. It survives between calls, so a flag the switch does not recognise leaves the
     * previous choice in place.
     */
    private static int                logType = 1;
    /**
     * Same 1 / 0 / -1 encoding as logType for the alarm radio dialog; as a static int it starts at
     * 0.
     */
    private static int                alarmType;

    /**
     * Opens an hour and minute picker seeded from the period's end time, given in minutes since
     * midnight. Besides scrolling, the hour can be stepped with two arrow images that wrap between
     * 23 and 0. Done dismisses first and then passes the static hour and minute to the callback;
     * cancel clears the selected state of the view passed in and closes without calling back.
     */
    public static MessageDialog showTimePicker(Context context, TouTimePeriodBean timePeriod,
            final View view, final TimePickedCallback callback) {

        // Splits minutes since midnight into hour and minute: an end time of 605 gives hour 10 and
        // minute 5, and 1439 gives 23 and 59. These final locals shadow the static fields and are
        // used only to seed the wheels.
        final int hour = timePeriod.getEndTime() / 60;
        final int minute = timePeriod.getEndTime() % 60;

        // The static copies are what the anonymous listeners update and what the done handler
        // reports, so they must be seeded here or the dialog would report values left over from an
        // earlier call.
        PickerDialogs.hour = hour;
        PickerDialogs.minute = minute;

        final MessageDialog dialog = new MessageDialog(context);

        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_time_wheel_layout, null);

        final WheelView hourWheel = (WheelView) timePickerView
                .findViewById(R.id.wv_hour);
        // The hour wheel shows a single row and is cyclic, so scrolling past 23 continues at 00.
        hourWheel.setVisibleItems(1);
        hourWheel.setCyclic(true);
        final WheelView minuteWheel = (WheelView) timePickerView
                .findViewById(R.id.wv_minute);
        minuteWheel.setCyclic(true);
        minuteWheel.setVisibility(View.VISIBLE);

        hourWheel.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        minuteWheel.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        ImageView timeUp = (ImageView) timePickerView
                .findViewById(R.id.time_up);
        ImageView timeDown = (ImageView) timePickerView
                .findViewById(R.id.time_down);

        // The up arrow advances the static hour, wraps 23 to 0, and moves the wheel to the new
        // index so the wheel and the stored hour agree.
        timeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PickerDialogs.hour++;
                if (PickerDialogs.hour > 23) {
                    PickerDialogs.hour = 0;
                }
                hourWheel.setCurrentItem(PickerDialogs.hour);
            }
        });
        // The down arrow steps back one hour, wrapping 0 to 23, and moves the wheel in the same
        // way.
        timeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PickerDialogs.hour--;
                if (PickerDialogs.hour < 0) {
                    PickerDialogs.hour = 23;
                }
                hourWheel.setCurrentItem(PickerDialogs.hour);
            }
        });

        // Two-digit labels 00 to 23 in order, so a wheel item's index is exactly the hour it shows
        // and needs no conversion.
        final List<String> hourList = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        // Labels 00 to 59; as with hours, the index of a minute item equals the minute.
        final List<String> minuteList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }

        // Fixed-size adapter over hourList. It reports Integer.MAX_VALUE as the maximum label
        // length and the list size as the item count; the minute adapter below follows the same
        // pattern.
        final WheelAdapter hourAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return hourList.size();
            }

            @Override
            public String getItem(int index) {
                return hourList.get(index);
            }

        };
        final WheelAdapter minuteAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return minuteList.size();
            }

            @Override
            public String getItem(int index) {
                return minuteList.get(index);
            }

        };
        // Adapters are attached before the current items are set, so each seeded index refers to
        // an item the wheel already holds.
        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);

        minuteWheel.setVisibility(View.VISIBLE);
        minuteWheel.setVisibleItems(1);
        // Each wheel listener only stores newValue, which is already the minute or hour because
        // labels and indexes match.
        minuteWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                PickerDialogs.minute = newValue;
            }
        });
        hourWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                PickerDialogs.hour = newValue;
            }
        });
        dialog.setCustomContent(timePickerView);

        // Cancel deselects the view that opened the dialog and closes it; the static hour and
        // minute keep whatever was scrolled but nothing is reported.
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        // Done closes the dialog and then reports; with a null callback it only closes.
        dialog.setDefineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onTimePicked(v, PickerDialogs.hour, PickerDialogs.minute);
                }
            }
        });
        return dialog;
    }

    /**
     * Opens a from/to date-range filter made of six wheels and a view-all checkbox. Callers pass
     * one-based months and days, which are turned into zero-based indexes; the callback receives
     * those indexes, so a caller passing them back in must add one to month and day. A start year
     * of 2000 is treated as no saved range, and both ends then default to today. Done compares
     * TimeUtils.toTimestamp values for the start and end and, when the start is later, shows a
     * toast and keeps the dialog open.
     */
    public static MessageDialog showLogDatePicker(final Context context,
            final View view, final int viewAll, final int startYear,
            final int startMonth, final int startDay, final int endYear,
            final int endMonth, final int endDay,
            final LogFilterCallback callback) {

        // The mapping is inverted: a viewAll argument of 0 switches view-all on, and any other
        // value switches it off.
        if (viewAll == 0) {
            PickerDialogs.viewAll = true;
        } else {
            PickerDialogs.viewAll = false;
        }

        // Converts the one-based arguments to wheel indexes; a start of 2024-03-15 becomes year
        // 2024, month 2, day 14, and an end of 2024-03-31 becomes endMonth 2, endDay 30.
        if (startYear != 2000) {
            PickerDialogs.endYear = endYear;
            PickerDialogs.endMonth = endMonth - 1;
            PickerDialogs.endDay = endDay - 1;

            PickerDialogs.year = startYear;
            PickerDialogs.month = startMonth - 1;
            PickerDialogs.day = startDay - 1;
        }
        else {
            // Time.month is already zero-based while monthDay is one-based, so only the day is
            // reduced by one; start and end both land on today, giving a one-day range.
            Time time = new Time();
            time.setToNow();
            PickerDialogs.year = PickerDialogs.endYear = time.year;
            PickerDialogs.month = PickerDialogs.endMonth = time.month;
            PickerDialogs.day = PickerDialogs.endDay = time.monthDay - 1;
        }

        final MessageDialog dialog = new MessageDialog(context);
        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_log_date_wheel_layout, null);

        final WheelView fromMonth = (WheelView) timePickerView
                .findViewById(R.id.from_month);
        // Each of the six date wheels shows three rows and is cyclic, so December wraps to January
        // and 2099 wraps to 2000.
        fromMonth.setVisibleItems(3);
        fromMonth.setCyclic(true);
        fromMonth.setVisibility(View.VISIBLE);

        final WheelView fromDay = (WheelView) timePickerView
                .findViewById(R.id.from_day);
        fromDay.setVisibleItems(3);
        fromDay.setCyclic(true);
        fromDay.setVisibility(View.VISIBLE);

        final WheelView fromYear = (WheelView) timePickerView
                .findViewById(R.id.from_year);
        fromYear.setVisibleItems(3);
        fromYear.setCyclic(true);
        fromYear.setVisibility(View.VISIBLE);

        final WheelView toMonth = (WheelView) timePickerView
                .findViewById(R.id.to_month);
        toMonth.setVisibleItems(3);
        toMonth.setCyclic(true);
        toMonth.setVisibility(View.VISIBLE);

        final WheelView toDay = (WheelView) timePickerView
                .findViewById(R.id.to_day);
        toDay.setVisibleItems(3);
        toDay.setCyclic(true);
        toDay.setVisibility(View.VISIBLE);

        final WheelView toYear = (WheelView) timePickerView
                .findViewById(R.id.to_year);
        toYear.setVisibleItems(3);
        toYear.setCyclic(true);
        toYear.setVisibility(View.VISIBLE);

        // The checkbox mirrors the decoded view-all flag and writes each change back, which
        // switches the rejection branch of every wheel listener below on or off.
        final CheckBox viewAllBox = (CheckBox) timePickerView
                .findViewById(R.id.view_all);

        if (PickerDialogs.viewAll) {
            viewAllBox.setChecked(true);
        } else {
            viewAllBox.setChecked(false);
        }
        viewAllBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        if (isChecked) {
                            PickerDialogs.viewAll = true;
                        } else {
                            PickerDialogs.viewAll = false;
                        }
                    }
                });
        fromMonth.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        fromDay.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        fromYear.setBackgroundColor(context.getResources().getColor(
                R.color.white));

        toMonth.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        toDay.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        toYear.setBackgroundColor(context.getResources().getColor(
                R.color.white));

        // Month names from string resources; list order gives index 0 to the first month, matching
        // the month numbering used everywhere else in this class.
        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        // Initial day labels sized for the start month: 31 for months 0, 2, 4, 6, 7, 9 and 11, 28
        // or 29 for month 1, and 30 for the rest.
        final List<String> dayList = new ArrayList<String>();
        if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                || PickerDialogs.month == 4 || PickerDialogs.month == 6
                || PickerDialogs.month == 7 || PickerDialogs.month == 9
                || PickerDialogs.month == 11) {
            for (int i = 1; i < 32; i++) {
                dayList.add("" + i);
            }
        } else if (PickerDialogs.month == 1) {
            // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400. It gives 29
            // labels for 2000 and 2024, and 28 for 2023 and 2100.
            if (PickerDialogs.year % 4 == 0
                    && PickerDialogs.year % 100 != 0
                    || PickerDialogs.year % 400 == 0) {
                for (int i = 1; i < 30; i++) {
                    dayList.add("" + i);
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    dayList.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                dayList.add("" + i);
            }
        }

        // One hundred labels, 2000 through 2099, so item index plus 2000 is the year.
        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        // The start day adapter computes its count through getDaysInMonth with the static start
        // year and month each time it is asked, so its length follows month and year changes
        // without reading dayList. Labels are index + 1, so item 0 reads 1.
        final WheelAdapter dayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return getDaysInMonth(PickerDialogs.year, PickerDialogs.month);
            }

            @Override
            public String getItem(int index) {
                return "" + (index + 1);
            }

        };
        // The month and year adapters serve both the start and the end wheels, because their
        // contents never change.
        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromMonth.setAdapter(monthAdapter);
        fromDay.setAdapter(dayAdapter);
        fromYear.setAdapter(yearAdapter);

        toMonth.setAdapter(monthAdapter);
        // Item labels are again index + 1, so endDay index 30 reads 31.
        final WheelAdapter endDayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return getDaysInMonth(PickerDialogs.endYear, PickerDialogs.endMonth);
            }

            @Override
            public String getItem(int index) {
                return "" + (index + 1);
            }

        };
        // The "from" day wheel counts its days from month/year and the "to" day wheel from
        // endMonth/endYear, so each side shows its own month's length.
        toDay.setAdapter(endDayAdapter);
        toYear.setAdapter(yearAdapter);

        // Wheel positions come straight from the seeded indexes. The year wheels subtract 2000, so
        // the seeded years are expected to fall within 2000..2099.
        fromMonth.setCurrentItem(PickerDialogs.month);
        fromDay.setCurrentItem(PickerDialogs.day);
        fromYear.setCurrentItem(PickerDialogs.year - 2000);

        toMonth.setCurrentItem(PickerDialogs.endMonth);
        toDay.setCurrentItem(PickerDialogs.endDay);
        toYear.setCurrentItem(PickerDialogs.endYear - 2000);

        OnWheelChangedListener monthListener;

        // Start month listener. It rejects movement while view-all is on; otherwise it records the
        // month, rebuilds dayList, clamps the day index to the new month's last day, and refreshes
        // the start wheels.
        monthListener = new OnWheelChangedListener() {

            // Guards against re-entry while the wheel is reset to its old value.
            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // With view-all checked, the wheel is sent back to oldValue and a toast reports
                // that view-all is selected; the static date fields stay untouched.
                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        fromMonth.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                PickerDialogs.month = newValue;

                // Rebuilds dayList for the new month length using the same 31/28-29/30 split as
                // the initial build.
                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }

                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        // Clamp example: day index 30 (the 31st) with the month turned to 1 in a
                        // leap year gives current item 30 > 28, so day becomes 28, the 29th. An
                        // index already within range keeps the stored day.
                        if (fromDay.getCurrentItem() > 28) {
                            PickerDialogs.day = 28;
                        }

                    } else {

                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        // In a common-year February the highest index is 27, the 28th; an index
                        // such as 29 is pulled down to 27.
                        if (fromDay.getCurrentItem() > 27) {
                            PickerDialogs.day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    // Thirty-day months cap the index at 29. Moving from January index 30 to month
                    // 3 stores 29, the 30th.
                    if (fromDay.getCurrentItem() > 29) {
                        PickerDialogs.day = 29;
                    }
                }

                // Moves the day wheel to the stored, possibly clamped index so the wheel and the
                // static day agree before redrawing.
                fromDay.setCurrentItem(PickerDialogs.day);

                // The adapters are assigned again and the day wheel invalidated so the start
                // wheels are drawn again with the day count for the new month.
                fromMonth.setAdapter(monthAdapter);
                fromDay.setAdapter(dayAdapter);
                fromYear.setAdapter(yearAdapter);
                fromDay.postInvalidate();
            }

        };
        fromMonth.addChangingListener(monthListener);

        // Start day listener: records the new index and refreshes. A day change does not alter the
        // month length, so unlike the month and year listeners it applies no clamp.
        fromDay.addChangingListener(new OnWheelChangedListener() {

            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        fromDay.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                PickerDialogs.day = newValue;

                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                }

                fromDay.setCurrentItem(PickerDialogs.day);

                fromMonth.setAdapter(monthAdapter);
                fromDay.setAdapter(dayAdapter);
                fromYear.setAdapter(yearAdapter);
                fromDay.postInvalidate();
            }

        });
        // Start year listener: turns the index back into a year (item 24 is 2024) and clamps the
        // day. This matters for February crossing between leap and common years: day index 28 in
        // 2024 becomes 27 when the year moves to 2023.
        fromYear.addChangingListener(new OnWheelChangedListener() {

            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        fromYear.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                PickerDialogs.year = newValue + 2000;

                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        // Only February's length depends on the year, so for other months the
                        // clamp finds nothing to shorten unless the stored index was already
                        // beyond the month.
                        if (fromDay.getCurrentItem() > 28) {
                            PickerDialogs.day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDay.getCurrentItem() > 27) {
                            PickerDialogs.day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDay.getCurrentItem() > 29) {
                        PickerDialogs.day = 29;
                    }
                }

                fromDay.setCurrentItem(PickerDialogs.day);

                fromMonth.setAdapter(monthAdapter);
                fromDay.setAdapter(dayAdapter);
                fromYear.setAdapter(yearAdapter);
                fromDay.postInvalidate();
            }

        });

        // End month listener: applies to endMonth, endDay and endYear what the start month
        // listener applies to the start fields, and refreshes only the end wheels using
        // endDayAdapter.
        toMonth.addChangingListener(new OnWheelChangedListener() {
            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        toMonth.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                PickerDialogs.endMonth = newValue;

                if (PickerDialogs.endMonth == 0 || PickerDialogs.endMonth == 2
                        || PickerDialogs.endMonth == 4
                        || PickerDialogs.endMonth == 6
                        || PickerDialogs.endMonth == 7
                        || PickerDialogs.endMonth == 9
                        || PickerDialogs.endMonth == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }

                } else if (PickerDialogs.endMonth == 1) {
                    if (PickerDialogs.endYear % 4 == 0
                            && PickerDialogs.endYear % 100 != 0
                            || PickerDialogs.endYear % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        // The clamp reads toDay's current item and writes endDay; index 30 in a
                        // leap February becomes 28.
                        if (toDay.getCurrentItem() > 28) {
                            PickerDialogs.endDay = 28;
                        }

                    } else {

                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (toDay.getCurrentItem() > 27) {
                            PickerDialogs.endDay = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (toDay.getCurrentItem() > 29) {
                        PickerDialogs.endDay = 29;
                    }
                }

                // Moves the end day wheel to the stored, possibly clamped endDay before the end
                // wheels are refreshed.
                toDay.setCurrentItem(PickerDialogs.endDay);

                toMonth.setAdapter(monthAdapter);
                toDay.setAdapter(endDayAdapter);
                toYear.setAdapter(yearAdapter);
                toDay.postInvalidate();
            }
        });

        // End day listener: records the index and refreshes the end wheels, with no clamp,
        // mirroring the start day listener.
        toDay.addChangingListener(new OnWheelChangedListener() {

            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        toDay.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                // Rebuilds the shared day list for the end month. The "from" day wheel counts its
                // days from month/year, so it is not affected.
                PickerDialogs.endDay = newValue;

                if (PickerDialogs.endMonth == 0 || PickerDialogs.endMonth == 2
                        || PickerDialogs.endMonth == 4
                        || PickerDialogs.endMonth == 6
                        || PickerDialogs.endMonth == 7
                        || PickerDialogs.endMonth == 9
                        || PickerDialogs.endMonth == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.endMonth == 1) {
                    if (PickerDialogs.endYear % 4 == 0
                            && PickerDialogs.endYear % 100 != 0
                            || PickerDialogs.endYear % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                }

                toDay.setCurrentItem(PickerDialogs.endDay);

                toMonth.setAdapter(monthAdapter);
                toDay.setAdapter(endDayAdapter);
                toYear.setAdapter(yearAdapter);
                toDay.postInvalidate();
            }

        });
        // A second final reference to the end day wheel; the end year listener reaches the wheel
        // through this name.
        final WheelView toDayFinal = toDay;
        // End year listener: stores 2000 + index in endYear and clamps endDay for the end month.
        // With endMonth 1 and endDay 28, moving from 2024 to 2025 pulls endDay to 27.
        toYear.addChangingListener(new OnWheelChangedListener() {

            private boolean skip = false;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (PickerDialogs.viewAll) {

                    if (!skip) {
                        skip = true;
                        toYear.setCurrentItem(oldValue);
                    }
                    skip = false;
                    ToastUtils.showToast(context,
                            context.getString(R.string.view_all_selected));
                    return;
                }
                PickerDialogs.endYear = newValue + 2000;

                if (PickerDialogs.endMonth == 0 || PickerDialogs.endMonth == 2
                        || PickerDialogs.endMonth == 4
                        || PickerDialogs.endMonth == 6
                        || PickerDialogs.endMonth == 7
                        || PickerDialogs.endMonth == 9
                        || PickerDialogs.endMonth == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.endMonth == 1) {
                    if (PickerDialogs.endYear % 4 == 0
                            && PickerDialogs.endYear % 100 != 0
                            || PickerDialogs.endYear % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        if (toDayFinal.getCurrentItem() > 28) {
                            PickerDialogs.endDay = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (toDayFinal.getCurrentItem() > 27) {
                            PickerDialogs.endDay = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (toDayFinal.getCurrentItem() > 29) {
                        PickerDialogs.endDay = 29;
                    }
                }

                toDayFinal.setCurrentItem(PickerDialogs.endDay);

                toMonth.setAdapter(monthAdapter);
                toDayFinal.setAdapter(endDayAdapter);
                toYear.setAdapter(yearAdapter);
                toDayFinal.postInvalidate();
            }
        });

        dialog.setCustomContent(timePickerView);

        // Cancel deselects the triggering view and closes without reporting the range.
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        // Done validates the range before closing, so a rejected range leaves the dialog on screen
        // for correction.
        dialog.setDefineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the start timestamp at 00:00:00 of the start day and the end timestamp at
                // 23:59:59 of the end day, passing zero-based months and adding one to the day
                // indexes. Choosing the same day for both ends therefore passes the check.
                if (TimeUtils.toTimestamp(PickerDialogs.year, PickerDialogs.month,
                        PickerDialogs.day + 1, 0, 0, 0) > TimeUtils.toTimestamp(
                        PickerDialogs.endYear, PickerDialogs.endMonth,
                        PickerDialogs.endDay + 1, 23, 59, 59)) {

                    // An inverted range shows an error toast and returns before the dismiss, so
                    // the wheels keep their positions.
                    ToastUtils.showToast(context, R.string.securitylist_date_error);
                    return;
                }
                dialog.dismiss();
                if (callback != null) {
                    // Reports zero-based months and day indexes for both ends, plus the view-all
                    // flag.
                    callback.onLogFiltered(v, PickerDialogs.year,
                            PickerDialogs.month, PickerDialogs.day,
                            PickerDialogs.endYear, PickerDialogs.endMonth,
                            PickerDialogs.endDay, PickerDialogs.viewAll);
                }
            }
        });
        return dialog;
    }

    /**
     * Opens an editor for a day identified only by month and day, plus a name. The wheels with ids
     * wv_hour and wv_minute act as the month and day wheels. Day counts use the current calendar
     * year, so February offers 29 days only when the current year is a leap year. Save passes the
     * month index, day index and trimmed name to the callback and closes only when the callback
     * returns true.
     */
    public static MessageDialog showSpecialDayDialog(final Context context,
            TouSpecialDayBean specialDay, final SpecialDayCallback callback) {

        // Taken once when the dialog is built; every day-count lookup in this dialog uses it.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        final MessageDialog dialog = new MessageDialog(context);

        View specialDayView = LayoutInflater.from(context).inflate(
                R.layout.dialog_date_wheel_layout, null);

        final WheelView wv_hour = (WheelView) specialDayView.findViewById(R.id.wv_hour);
        wv_hour.setVisibleItems(1);
        wv_hour.setCyclic(true);
        final WheelView wv_minute = (WheelView) specialDayView.findViewById(R.id.wv_minute);
        wv_minute.setCyclic(true);
        wv_minute.setVisibility(View.VISIBLE);
        // Stored in the static field so the save handler can read the text when pressed.
        nameInput = (EditText) specialDayView.findViewById(R.id.name_et);

        wv_hour.setBackgroundColor(context.getResources().getColor(R.color.white));
        wv_minute.setBackgroundColor(context.getResources().getColor(R.color.white));
        ImageView monthUp = (ImageView) specialDayView.findViewById(R.id.month_up);
        ImageView monthDown = (ImageView) specialDayView.findViewById(R.id.month_down);
        ImageView dayUp = (ImageView) specialDayView.findViewById(R.id.day_up);
        ImageView dayDown = (ImageView) specialDayView.findViewById(R.id.day_down);

        // A null bean means a new entry: first month, day index 0 and an empty name. Otherwise the
        // bean's month and day are used directly as wheel indexes, so they are expected to be
        // zero-based.
        if (specialDay == null) {
            month = day = 0;
            nameInput.setText("");
        } else {
            month = specialDay.getMonth();
            day = specialDay.getDay();
            nameInput.setText(specialDay.getName());
        }
        // The month-up arrow wraps 11 to 0, moves the month wheel, and pulls the day wheel back to
        // the last valid index when its position exceeds the new month's day count.
        monthUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                month++;
                if (month > 11) {
                    month = 0;
                }
                wv_hour.setCurrentItem(month);
                // getDaysInMonth minus one is the last day index: for month 3 (30 days) that is
                // 29.
                if (wv_minute.getCurrentItem() > getDaysInMonth(year, month)) {
                    wv_minute.setCurrentItem(getDaysInMonth(year, month) - 1);
                }
            }
        });
        // The month-down arrow wraps 0 to 11 and applies the same day pull-back as the up arrow.
        monthDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                month--;
                if (month < 0) {
                    month = 11;
                }
                wv_hour.setCurrentItem(month);
                if (wv_minute.getCurrentItem() > getDaysInMonth(year, month)) {
                    wv_minute.setCurrentItem(getDaysInMonth(year, month) - 1);
                }
            }
        });
        // The day-up arrow measures the month length against the month wheel's current item rather
        // than the static month.
        dayUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                day++;
                if (day > getDaysInMonth(year, wv_hour.getCurrentItem())) {
                    day = 1;
                }
                wv_minute.setCurrentItem(day);
            }
        });
        // Day down below index 0 wraps to the last index of the month on the month wheel, for
        // example 27 for February in a common year.
        dayDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                day--;
                if (day < 0) {
                    day = getDaysInMonth(year, wv_hour.getCurrentItem()) - 1;
                }
                wv_minute.setCurrentItem(day);
            }
        });

        // Month labels 01 to 12, so item index + 1 is the displayed month number.
        final List<String> monthList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        // The day count follows the month wheel's current item and the dialog's fixed year. Labels
        // are index + 1 padded to two digits, so index 4 shows 05 and index 30 shows 31.
        final WheelAdapter dayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return getDaysInMonth(year, wv_hour.getCurrentItem());
            }

            @Override
            public String getItem(int index) {
                index++;
                if (index < 10) {
                    return "0" + index;
                }
                return "" + index;
            }

        };
        wv_hour.setAdapter(monthAdapter);
        wv_minute.setAdapter(dayAdapter);
        wv_hour.setCurrentItem(month);
        wv_minute.setCurrentItem(day);

        wv_minute.setVisibility(View.VISIBLE);
        wv_minute.setVisibleItems(1);
        // The day wheel listener only stores the new index.
        wv_minute.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                day = newValue;
            }
        });
        // The month wheel listener stores the month. If the day index is at or beyond the new
        // month's count, it moves the day wheel to the last valid index; otherwise it only redraws
        // so the day wheel picks up the new count. Example: day index 30, then month 1 in a common
        // year, gives 28 days, so the day wheel moves to 27.
        wv_hour.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                month = newValue;
                if (wv_minute.getCurrentItem() >= getDaysInMonth(year, month)) {
                    wv_minute.setCurrentItem(getDaysInMonth(year, month) - 1);
                } else {
                    wv_minute.postInvalidate();
                }
            }
        });
        dialog.setCustomContent(specialDayView);
        dialog.setDefineText(R.string.text_save);
        // Save leaves closing to the callback.
        dialog.setDefineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when the callback returns true, so a callback can reject
                // the entry, for example over the name, and keep the dialog open. With a null
                // callback save does nothing.
                if (callback != null && callback.onSpecialDayConfirmed(v, month, day,
                        nameInput.getText().toString().trim())) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Shows three radio buttons labelled alerts, non-alerts and all records, and tracks the choice
     * in the static logType as 1, 0 and -1 respectively. Selection is shown by swapping each
     * button's left compound drawable between the selected and plain backgrounds rather than
     * through checked state. Done reports logType and closes only when a callback is present;
     * cancel deselects the triggering view and closes.
     */
    public static MessageDialog showLogRadioDialog(final Context context,
            final View view, final int logFlag,
            final RadioPickedCallback callback) {

        final MessageDialog dialog = new MessageDialog(context);
        View radioView = LayoutInflater.from(context).inflate(
                R.layout.dialog_log_radio_layout, null);
        final RadioButton one = (RadioButton) radioView
                .findViewById(R.id.radio_one);
        final RadioButton two = (RadioButton) radioView
                .findViewById(R.id.radio_two);
        final RadioButton three = (RadioButton) radioView
                .findViewById(R.id.radio_all);

        one.setText(context.getResources().getString(R.string.text_alerts));
        two.setText(context.getResources().getString(R.string.text_non_alerts));
        three.setText(context.getResources().getString(R.string.text_all_records));

        // Initial drawables and logType follow logFlag: 1 marks the first button, 0 the second, -1
        // the third. Any other flag sets no drawable here and keeps logType from the previous
        // call.
        switch (logFlag) {
        case 0:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            logType = 0;
            break;
        case 1:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            logType = 1;
            break;
        case -1:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            logType = -1;
            break;
        default:
            break;
        }
        // Each button click marks itself, unmarks the other two, and records its code, so exactly
        // one button shows the selected drawable after any click.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                logType = 1;
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                logType = 0;
            }
        });

        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                logType = -1;
            }
        });
        dialog.setCustomContent(radioView);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null callback the done button leaves the dialog open; otherwise it
                // reports and then closes.
                if (callback != null) {
                    callback.onRadioPicked(v, logType);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Same three-button layout as the log chooser, relabelled arm, disarming and all records, with
     * the choice kept in alarmType using the same 1, 0 and -1 codes and the same drawable
     * swapping. Done reports alarmType through the radio callback and closes only when a callback
     * is present.
     */
    public static MessageDialog showAlarmRadioDialog(final Context context,
            final View view, final int mode,
            final RadioPickedCallback callback) {

        final MessageDialog dialog = new MessageDialog(context);
        View radioView = LayoutInflater.from(context).inflate(
                R.layout.dialog_log_radio_layout, null);
        final RadioButton one = (RadioButton) radioView
                .findViewById(R.id.radio_one);
        final RadioButton two = (RadioButton) radioView
                .findViewById(R.id.radio_two);
        final RadioButton three = (RadioButton) radioView
                .findViewById(R.id.radio_all);

        one.setText(context.getResources().getString(R.string.text_arm));
        two.setText(context.getResources().getString(R.string.text_disarming));
        three.setText(context.getResources().getString(R.string.text_all_records));

        // mode selects the initial button just as logFlag does; an unrecognised mode leaves the
        // drawables as set by the layout and keeps the previous alarmType.
        switch (mode) {
        case 0:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            alarmType = 0;
            break;
        case 1:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            alarmType = 1;
            break;
        case -1:
            one.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            two.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_bg, 0, 0, 0);
            three.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_select_bg, 0, 0, 0);
            alarmType = -1;
            break;
        default:
            break;
        }
        // Click handlers mirror the log chooser: the clicked button takes the selected drawable
        // and sets alarmType to its code.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                alarmType = 1;
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                alarmType = 0;
            }
        });

        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_bg, 0, 0, 0);
                three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_select_bg, 0, 0, 0);
                alarmType = -1;
            }
        });
        dialog.setCustomContent(radioView);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view.setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As in the log chooser, a null callback keeps the dialog open.
                if (callback != null) {
                    callback.onRadioPicked(v, alarmType);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Opens a single-date picker seeded with the given year, zero-based month and day index, and
     * tints all three wheels red whenever the chosen date appears in daysList. Here the day
     * adapter reads dayList, so rebuilding that list on each change is what keeps the day wheel's
     * length in line with the month. Done passes the year, zero-based month and zero-based day
     * index to the callback; cancel only closes.
     */
    public static MessageDialog showVideoDatePicker(final Context context,
            final ArrayList<QYDaysIndex.Day> daysList,
            int fromYear, int fromMonth, int fromDay, final ClickCallback callback) {

        // The arguments are stored as given, so month and day must already be zero-based indexes.
        year = fromYear;
        month = fromMonth;
        day = fromDay;

        final MessageDialog dialog = new MessageDialog(context);
        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_date_wheel_video_layout, null);

        final WheelView fromMonthView = (WheelView) timePickerView
                .findViewById(R.id.wv_month);
        fromMonthView.setVisibleItems(3);
        fromMonthView.setCyclic(true);
        fromMonthView.setVisibility(View.VISIBLE);

        final WheelView fromDayView = (WheelView) timePickerView
                .findViewById(R.id.wv_day);
        fromDayView.setVisibleItems(3);
        fromDayView.setCyclic(true);
        fromDayView.setVisibility(View.VISIBLE);

        final WheelView fromYearView = (WheelView) timePickerView
                .findViewById(R.id.wv_year);
        fromYearView.setVisibleItems(3);
        fromYearView.setCyclic(true);
        fromYearView.setVisibility(View.VISIBLE);

        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        // Initial day labels for the seeded month, using the same month-length split and leap rule
        // as the other date pickers.
        final List<String> dayList = new ArrayList<String>();
        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                || month == 11) {
            for (int i = 1; i < 32; i++) {
                dayList.add("" + i);
            }
        } else if (month == 1) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                for (int i = 1; i < 30; i++) {
                    dayList.add("" + i);
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    dayList.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                dayList.add("" + i);
            }
        }

        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        // This day adapter reads dayList, so its item count is whatever the last rebuild left, for
        // example 30 after switching to month 3.
        final WheelAdapter dayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return dayList.size();
            }

            @Override
            public String getItem(int index) {
                return dayList.get(index);
            }

        };
        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromMonthView.setAdapter(monthAdapter);
        fromDayView.setAdapter(dayAdapter);
        fromYearView.setAdapter(yearAdapter);

        // The year index is year - 2000, so the seeded year is expected within 2000..2099.
        fromMonthView.setCurrentItem(month);
        fromDayView.setCurrentItem(day);
        fromYearView.setCurrentItem(year - 2000);

        // Month listener: stores the month, rebuilds dayList, clamps the day index, updates the
        // recording highlight, and refreshes the wheels.
        fromMonthView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                month = newValue;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        // In a leap February, day index 30 becomes 28; in a common February any
                        // index above 27 becomes 27.
                        if (fromDayView.getCurrentItem() > 28) {
                            day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    // Thirty-day months cap the day index at 29.
                    if (fromDayView.getCurrentItem() > 29) {
                        day = 29;
                    }
                }

                fromDayView.setCurrentItem(day);

                // Highlight the wheels when the selected day has recordings.
                if (isRecordedDay(year, month, day, daysList)) {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }

                // The adapters are assigned again and the day wheel invalidated so the wheels are
                // drawn again from the rebuilt dayList.
                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }
        });

        // Day listener: stores the index and rebuilds the list for the unchanged month, then
        // refreshes the highlight and wheels, with no clamp.
        fromDayView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                day = newValue;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                }

                fromDayView.setCurrentItem(day);

                // The red tint marks a date that has recordings; any other date sets the wheels to
                // transparent. Until the first change the wheels keep the layout's own background.
                if (isRecordedDay(year, month, day, daysList)) {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }

        });
        // Year listener: maps the index back to a year, then clamps the day, which affects
        // February when moving between leap and common years.
        fromYearView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                year = newValue + 2000;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 28) {
                            day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDayView.getCurrentItem() > 29) {
                        day = 29;
                    }
                }

                fromDayView.setCurrentItem(day);

                // The highlight is rechecked after the year change, since the same month and day
                // can have recordings in one year and not another.
                if (isRecordedDay(year, month, day, daysList)) {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else {
                    fromMonthView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromDayView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    fromYearView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }

        });

        dialog.setCustomContent(timePickerView);

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (callback != null) {
                    // The month and day go out as zero-based indexes; the parentheses around month
                    // change nothing.
                    callback.click(v, year, (month), day);
                }
            }
        });
        return dialog;
    }

    /**
     * Three-wheel date picker like the video picker but without the recording highlight. It seeds
     * the static year, month and day index from the arguments and reports them in the same
     * zero-based form on done.
     */
    public static MessageDialog showVideoDatePickerSimple(Context context,
            int year, int month, int day, final ClickCallback callback) {

        // The parameters shadow the static fields, hence the class-qualified assignments. The leap
        // check below reads the parameter year, which equals PickerDialogs.year at that point.
        PickerDialogs.year = year;
        PickerDialogs.month = month;
        PickerDialogs.day = day;

        final MessageDialog dialog = new MessageDialog(context);
        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_date_wheel_video_layout, null);

        final WheelView fromMonthView = (WheelView) timePickerView
                .findViewById(R.id.wv_month);
        fromMonthView.setVisibleItems(3);
        fromMonthView.setCyclic(true);
        fromMonthView.setVisibility(View.VISIBLE);

        final WheelView fromDayView = (WheelView) timePickerView
                .findViewById(R.id.wv_day);
        fromDayView.setVisibleItems(3);
        fromDayView.setCyclic(true);
        fromDayView.setVisibility(View.VISIBLE);

        final WheelView fromYearView = (WheelView) timePickerView
                .findViewById(R.id.wv_year);
        fromYearView.setVisibleItems(3);
        fromYearView.setCyclic(true);
        fromYearView.setVisibility(View.VISIBLE);

        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        final List<String> dayList = new ArrayList<String>();
        if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                || PickerDialogs.month == 4
                || PickerDialogs.month == 6
                || PickerDialogs.month == 7
                || PickerDialogs.month == 9
                || PickerDialogs.month == 11) {
            for (int i = 1; i < 32; i++) {
                dayList.add("" + i);
            }
        } else if (PickerDialogs.month == 1) {
            if (year % 4 == 0 && year % 100 != 0
                    || year % 400 == 0) {
                for (int i = 1; i < 30; i++) {
                    dayList.add("" + i);
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    dayList.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                dayList.add("" + i);
            }
        }

        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        // The day count comes from dayList, so the listeners below must rebuild it before
        // refreshing the wheels.
        final WheelAdapter dayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return dayList.size();
            }

            @Override
            public String getItem(int index) {
                return dayList.get(index);
            }

        };
        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromMonthView.setAdapter(monthAdapter);
        fromDayView.setAdapter(dayAdapter);
        fromYearView.setAdapter(yearAdapter);

        fromMonthView.setCurrentItem(PickerDialogs.month);
        fromDayView.setCurrentItem(PickerDialogs.day);
        fromYearView.setCurrentItem(PickerDialogs.year - 2000);

        OnWheelChangedListener monthListener;
        // Month listener: stores the month, rebuilds dayList, and clamps the day index, for
        // example 30 to 29 for month 3, before refreshing the wheels.
        monthListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                PickerDialogs.month = newValue;

                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 28) {
                            PickerDialogs.day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            PickerDialogs.day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDayView.getCurrentItem() > 29) {
                        PickerDialogs.day = 29;
                    }
                }

                fromDayView.setCurrentItem(PickerDialogs.day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }
        };
        fromMonthView.addChangingListener(monthListener);

        // Day listener: records the new index and refreshes, with no clamp because the month is
        // unchanged.
        fromDayView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                PickerDialogs.day = newValue;

                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                }

                fromDayView.setCurrentItem(PickerDialogs.day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }
        });
        // Year listener: item index plus 2000 gives the year; the day clamp only shortens anything
        // for February across a leap boundary.
        fromYearView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                PickerDialogs.year = newValue + 2000;

                if (PickerDialogs.month == 0 || PickerDialogs.month == 2
                        || PickerDialogs.month == 4
                        || PickerDialogs.month == 6
                        || PickerDialogs.month == 7
                        || PickerDialogs.month == 9
                        || PickerDialogs.month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (PickerDialogs.month == 1) {
                    if (PickerDialogs.year % 4 == 0
                            && PickerDialogs.year % 100 != 0
                            || PickerDialogs.year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 28) {
                            PickerDialogs.day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            PickerDialogs.day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDayView.getCurrentItem() > 29) {
                        PickerDialogs.day = 29;
                    }
                }

                fromDayView.setCurrentItem(PickerDialogs.day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }

        });

        dialog.setCustomContent(timePickerView);

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (callback != null) {
                    // Reports the year with a zero-based month and day index, the same form the
                    // arguments arrived in.
                    callback.click(v, PickerDialogs.year, (PickerDialogs.month),
                            PickerDialogs.day);
                }
            }
        });
        return dialog;
    }

    /**
     * Opens a single-date picker preset to today and reports the choice one-based: four-digit
     * year, month 1..12 and day 1..31. The wheel logic matches the simple video picker: dayList
     * drives the day wheel and is rebuilt, with the day index clamped, on each month or year
     * change.
     */
    public static MessageDialog showEnergyDatePicker(Context context,
            final DatePickedCallback callback) {

        // Time gives a zero-based month and a one-based monthDay, so 5 March 2024 seeds month 2
        // and day index 4.
        Time time = new Time();
        time.setToNow();

        year = time.year;
        month = time.month;
        day = time.monthDay - 1;
        final MessageDialog dialog = new MessageDialog(context);

        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_date_wheel_energy_layout, null);

        final WheelView fromMonthView = (WheelView) timePickerView
                .findViewById(R.id.wv_month);
        fromMonthView.setVisibleItems(3);
        fromMonthView.setCyclic(true);
        fromMonthView.setVisibility(View.VISIBLE);

        final WheelView fromDayView = (WheelView) timePickerView
                .findViewById(R.id.wv_day);
        fromDayView.setVisibleItems(3);
        fromDayView.setCyclic(true);
        fromDayView.setVisibility(View.VISIBLE);

        final WheelView fromYearView = (WheelView) timePickerView
                .findViewById(R.id.wv_year);
        fromYearView.setVisibleItems(3);
        fromYearView.setCyclic(true);
        fromYearView.setVisibility(View.VISIBLE);

        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        final List<String> dayList = new ArrayList<String>();
        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                || month == 11) {
            for (int i = 1; i < 32; i++) {
                dayList.add("" + i);
            }
        } else if (month == 1) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                for (int i = 1; i < 30; i++) {
                    dayList.add("" + i);
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    dayList.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                dayList.add("" + i);
            }
        }

        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        // The day count comes from dayList, rebuilt by each listener below.
        final WheelAdapter dayAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return dayList.size();
            }

            @Override
            public String getItem(int index) {
                return dayList.get(index);
            }

        };
        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromMonthView.setAdapter(monthAdapter);
        fromDayView.setAdapter(dayAdapter);
        fromYearView.setAdapter(yearAdapter);

        fromMonthView.setCurrentItem(month);
        fromDayView.setCurrentItem(day);
        fromYearView.setCurrentItem(year - 2000);

        OnWheelChangedListener monthListener;
        // Month listener: stores the month, rebuilds dayList, clamps the day index, and refreshes
        // the wheels.
        monthListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                month = newValue;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        // Leap February allows indexes up to 28, so a higher index is clamped to
                        // 28, the 29th.
                        if (fromDayView.getCurrentItem() > 28) {
                            day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDayView.getCurrentItem() > 29) {
                        day = 29;
                    }
                }

                fromDayView.setCurrentItem(day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }
        };
        fromMonthView.addChangingListener(monthListener);

        // Day listener: stores the index and refreshes without clamping.
        fromDayView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                day = newValue;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                }

                fromDayView.setCurrentItem(day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }
        });
        // Year listener: index to year, then the February-sensitive clamp.
        fromYearView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                year = newValue + 2000;

                if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9
                        || month == 11) {

                    dayList.clear();
                    for (int i = 1; i < 32; i++) {
                        dayList.add("" + i);
                    }
                } else if (month == 1) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayList.clear();
                        for (int i = 1; i < 30; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 28) {
                            day = 28;
                        }
                    } else {
                        dayList.clear();
                        for (int i = 1; i < 29; i++) {
                            dayList.add("" + i);
                        }
                        if (fromDayView.getCurrentItem() > 27) {
                            day = 27;
                        }
                    }

                } else {
                    dayList.clear();
                    for (int i = 1; i < 31; i++) {
                        dayList.add("" + i);
                    }
                    if (fromDayView.getCurrentItem() > 29) {
                        day = 29;
                    }
                }

                fromDayView.setCurrentItem(day);

                fromMonthView.setAdapter(monthAdapter);
                fromDayView.setAdapter(dayAdapter);
                fromYearView.setAdapter(yearAdapter);
                fromDayView.postInvalidate();

            }

        });

        dialog.setCustomContent(timePickerView);

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (callback != null) {
                    // Converts back to one-based values: month index 2 and day index 4 are
                    // reported as month 3, day 5.
                    callback.onDatePicked(v, year, (month + 1), day + 1);
                }
            }
        });
        return dialog;
    }

    /**
     * Month and year picker preset to the current month. There is no day wheel, so the listeners
     * only store the value and assign the adapters again. Done reports the year with a one-based
     * month.
     */
    public static MessageDialog showEnergyMonthPicker(Context context,
            final MonthPickedCallback callback) {

        Time time = new Time();
        time.setToNow();

        year = time.year;
        month = time.month;
        final MessageDialog dialog = new MessageDialog(context);

        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_month_wheel_energy_layout, null);

        final WheelView fromMonthView = (WheelView) timePickerView
                .findViewById(R.id.wv_month);
        fromMonthView.setVisibleItems(3);
        fromMonthView.setCyclic(true);
        fromMonthView.setVisibility(View.VISIBLE);

        final WheelView fromYearView = (WheelView) timePickerView
                .findViewById(R.id.wv_year);
        fromYearView.setVisibleItems(3);
        fromYearView.setCyclic(true);
        fromYearView.setVisibility(View.VISIBLE);

        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter monthAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return monthList.size();
            }

            @Override
            public String getItem(int index) {
                return monthList.get(index);
            }

        };
        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromMonthView.setAdapter(monthAdapter);
        fromYearView.setAdapter(yearAdapter);

        fromMonthView.setCurrentItem(month);
        fromYearView.setCurrentItem(year - 2000);

        // Stores the month index; no clamping is needed without a day wheel.
        fromMonthView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                month = newValue;
                fromMonthView.setAdapter(monthAdapter);
                fromYearView.setAdapter(yearAdapter);
            }
        });

        // Maps the year wheel index back to a year, for example item 25 to 2025.
        fromYearView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                year = newValue + 2000;
                fromMonthView.setAdapter(monthAdapter);
                fromYearView.setAdapter(yearAdapter);
            }

        });

        dialog.setCustomContent(timePickerView);

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (callback != null) {
                    // One-based month: index 11 is reported as 12.
                    callback.onMonthPicked(v, year, (month + 1));
                }
            }
        });
        return dialog;
    }

    /**
     * Single year wheel preset to the current year; done reports the four-digit year.
     */
    public static MessageDialog showEnergyYearPicker(Context context,
            final YearPickedCallback callback) {

        Time time = new Time();
        time.setToNow();
        year = time.year;
        final MessageDialog dialog = new MessageDialog(context);

        View timePickerView = LayoutInflater.from(context).inflate(
                R.layout.dialog_year_wheel_energy_layout, null);

        final WheelView fromYearView = (WheelView) timePickerView
                .findViewById(R.id.wv_year);
        fromYearView.setVisibleItems(3);
        fromYearView.setCyclic(true);
        fromYearView.setVisibility(View.VISIBLE);

        final List<String> monthList = new ArrayList<String>();
        monthList.add(context.getResources().getString(R.string.jan));
        monthList.add(context.getResources().getString(R.string.feb));
        monthList.add(context.getResources().getString(R.string.mar));
        monthList.add(context.getResources().getString(R.string.apr));
        monthList.add(context.getResources().getString(R.string.maymay));
        monthList.add(context.getResources().getString(R.string.jun));
        monthList.add(context.getResources().getString(R.string.jul));
        monthList.add(context.getResources().getString(R.string.aug));
        monthList.add(context.getResources().getString(R.string.sep));
        monthList.add(context.getResources().getString(R.string.oct));
        monthList.add(context.getResources().getString(R.string.nov));
        monthList.add(context.getResources().getString(R.string.dec));

        final List<String> yearList = new ArrayList<String>();
        for (int i = 2000; i < 2100; i++) {
            yearList.add("" + i);
        }

        final WheelAdapter yearAdapter = new WheelAdapter() {
            @Override
            public int getMaxLength() {
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index);
            }

        };
        fromYearView.setAdapter(yearAdapter);

        // Places the current year at item year - 2000.
        fromYearView.setCurrentItem(year - 2000);

        fromYearView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Item index to year, for example item 25 becomes 2025.
                year = newValue + 2000;
                fromYearView.setAdapter(yearAdapter);
            }

        });

        dialog.setCustomContent(timePickerView);

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (callback != null) {
                    callback.onYearPicked(v, year);
                }
            }
        });
        return dialog;
    }

    /**
     * Returns the number of days in a month given a four-digit year and a zero-based month. It
     * places a Calendar on day 1 of that month and rolls the date back one. Calendar.roll changes
     * only the day field and wraps within the same month instead of borrowing from the previous
     * one, so the result is the month's last day: year 2024 with month 1 gives 29, month 3 gives
     * 30, month 0 gives 31.
     */
    public static int getDaysInMonth(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // Day 1 is set together with year and month before anything is read, so the calendar's
        // current day, for example the 31st, plays no part in the result.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Receives the chosen hour 0..23 and minute 0..59 from the time picker.
     */
    public interface TimePickedCallback {

        public void onTimePicked(View v, int hour, int minute);
    }

    /**
     * Receives the log range with zero-based months and day indexes for both ends, and all set to
     * true when the view-all box was checked.
     */
    public interface LogFilterCallback {

        public void onLogFiltered(View v, int fromYear, int fromMonth, int fromDay,
                int toYear, int toMonth, int toDay, boolean all);
    }

    /**
     * Receives the zero-based month and day index with the trimmed name; returning true lets the
     * special-day dialog close, and false keeps it open.
     */
    public interface SpecialDayCallback {

        public boolean onSpecialDayConfirmed(View v, int month, int day, String name);
    }

    /**
     * Receives 1, 0 or -1 for the first, second or all-records button of either radio dialog.
     */
    public interface RadioPickedCallback {

        public void onRadioPicked(View v, int mode);
    }

    /**
     * Receives the four-digit year from the year picker.
     */
    public interface YearPickedCallback {

        public void onYearPicked(View v, int year);
    }

    /**
     * Receives the year and a one-based month from the month picker.
     */
    public interface MonthPickedCallback {

        public void onMonthPicked(View v, int year, int month);
    }

    /**
     * Receives the year, one-based month and one-based day from the energy date picker.
     */
    public interface DatePickedCallback {

        public void onDatePicked(View v, int year, int month, int day);
    }

    /**
     * Receives the year, zero-based month and zero-based day index from the two video date
     * pickers.
     */
    public interface ClickCallback {

        public void click(View v, int year, int month, int day);
    }

    /**
     * Scans the recorded days for an entry matching the date. Day entries are compared as
     * one-based month and day, so the zero-based arguments are shifted by one: month 2 and day 14
     * match an entry with month 3 and day 15. A null list means no recordings, and an empty list
     * also returns false.
     */
    public static boolean isRecordedDay(int year, int month, int day, ArrayList<QYDaysIndex.Day> days) {

        if (days == null) {
            return false;
        }
        for (int index = 0; index < days.size(); index++) {
            if (days.get(index).getYear() == year && days.get(index).getMonth() ==
                    month + 1 && days.get(index).getDay() == day + 1) {
                return true;
            }
        }
        return false;
    }
}
