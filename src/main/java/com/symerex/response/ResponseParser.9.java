package com.symerex.response;

import android.text.format.Time;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseParser {
    public Map<String, Object> parseWarningSensor(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        // A top-level JSON value that is not an object fails this cast with ClassCastException.
        // Empty or malformed text throws JSONException.
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        // result, description and sequence are fixed values here, not read from the message.
        // Sequence 60000 marks this reply, and 60001 marks the event-count reply.
        map.put("result", true);
        map.put("description", "Warning Sensor Success");
        map.put("sequence", 60000);

        // argument is required; a message without it throws JSONException. The reads below fall
        // back to "", 0 and NaN.
        JSONObject argumentObject = root.getJSONObject("argument");

        map.put("ieee", argumentObject.optString("ieee"));
        map.put("ep", argumentObject.optInt("ep"));
        // status is stored as a Double here, while the other parsers store it as an Integer.
        map.put("status", argumentObject.optDouble("status"));


        return map;
    }

    public Map<String, Object> parseWarningNumSensor(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", true);
        map.put("description", "WarningNum Sensor Success");
        map.put("sequence", 60001);

        JSONObject argumentObject = root.getJSONObject("argument");

        // Stored as a Double; NaN when eventNum is absent.
        map.put("eventNum", argumentObject.optDouble("eventNum"));

        return map;
    }

    public Map<String, Object> parseAddGroupResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        // The opt reads give false, "" and 0 for missing keys, so only the response fields can
        // make parsing fail.
        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));
        map.put("ieee", root.optString("ieee"));
        map.put("ep", root.optInt("ep"));

        // response is read only when result is true. On failure the map has no status or groupID,
        // so callers must check result first.
        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
        }
        return map;
    }

    public Map<String, Object> parseViewGroupResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));
        map.put("ieee", root.optString("ieee"));
        map.put("ep", root.optInt("ep"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
            map.put("groupName", response.getString("name"));
        }

        return map;
    }

    public Map<String, Object> parseRemoveGroupResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));
        map.put("ieee", root.optString("ieee"));
        map.put("ep", root.optInt("ep"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
        }

        return map;
    }

    public Map<String, Object> parseStatusResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));
        map.put("ieee", root.optString("ieee"));
        map.put("ep", root.optInt("ep"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
        }

        return map;
    }

    public Map<String, Object> parseGetGroupListResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("groupID", response.getInt("gid"));
            map.put("groupName", response.getString("name"));

            // Here ieee and ep hold arrays with one entry per group member, not the single String
            // and Integer other parsers store under the same keys. An empty groups array gives
            // empty arrays.
            JSONArray groupsArray = response.getJSONArray("groups");

            String[] ieee = new String[groupsArray.length()];
            int[] ep = new int[groupsArray.length()];

            for (int i = 0; i < groupsArray.length(); i++) {
                JSONObject item = groupsArray.getJSONObject(i);

                ieee[i] = item.optString("ieee");
                ep[i] = item.optInt("ep");
            }

            map.put("ieee", ieee);
            map.put("ep", ep);
        }

        return map;
    }

    public Map<String, Object> parseSceneDetailResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("groupID", response.getInt("gid"));
            map.put("sceneID", response.getInt("sid"));
            map.put("groupName", response.getString("name"));

            JSONArray listArray = response.getJSONArray("list");

            String[] ieee = new String[listArray.length()];
            int[] ep = new int[listArray.length()];
            int[] cid = new int[listArray.length()];
            int[] aid = new int[listArray.length()];
            int[] value = new int[listArray.length()];

            // The five arrays are parallel: index i of each describes the same list entry.
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject item = listArray.getJSONObject(i);

                ieee[i] = item.optString("ieee");
                ep[i] = item.optInt("ep");
                cid[i] = item.optInt("cid");
                aid[i] = item.optInt("aid");
                value[i] = item.optInt("value");
            }


            map.put("ieee", ieee);
            map.put("ep", ep);
            map.put("cid", cid);
            map.put("aid", aid);
            map.put("value", value);
        }

        return map;
    }

    public Map<String, Object> parseAddSceneResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));
        map.put("ieee", root.optString("ieee"));
        map.put("ep", root.optInt("ep"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
            map.put("sceneID", response.getInt("sid"));
        }

        return map;
    }

    public Map<String, Object> parseRemoveSceneResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
        }

        return map;
    }

    public Map<String, Object> parseViewSceneResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
            map.put("sceneID", response.getInt("sid"));
        }

        return map;
    }

    public Map<String, Object> parseStoreSceneResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
            map.put("sceneID", response.getInt("sid"));
        }

        return map;
    }

    public Map<String, Object> parseGetSceneListResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            // The three arrays are parallel by index. Entries missing a key get "" or 0 instead of
            // failing.
            JSONArray tableArray = response.getJSONArray("table");

            String[] sceneName = new String[tableArray.length()];
            int[] groupID = new int[tableArray.length()];
            int[] sceneID = new int[tableArray.length()];

            for (int i = 0; i < tableArray.length(); i++) {
                JSONObject item = tableArray.getJSONObject(i);

                sceneName[i] = item.optString("name");
                groupID[i] = item.optInt("gid");
                sceneID[i] = item.optInt("sid");
            }

            map.put("sceneName", sceneName);
            map.put("groupID", groupID);
            map.put("sceneID", sceneID);
        }

        return map;
    }

    public Map<String, Object> parseRecallSceneResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

            map.put("status", response.getInt("status"));
            map.put("groupID", response.getInt("gid"));
            map.put("sceneID", response.getInt("sid"));
        }

        return map;
    }

    public Map<String, Object> parseGetGroupCountResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        // Unlike the other parsers, response is read whatever result says, so a reply without it
        // throws JSONException even when result is false.
        JSONObject response = root.getJSONObject("response");

        map.put("count", response.optInt("total"));

        return map;
    }

    public Map<String, Object> parseBasicResponse3(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        // Reads only the three fields shared by every reply; all other members are ignored.
        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    public Map<String, Object> parseDefaultResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    public Map<String, Object> parseAckResponse2(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    public Map<String, Object> parseGenericResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }
    /**
     * Converts a date and time to seconds since 2000-01-01 00:00:00.
     * The month is zero-based.
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    private long toUnixTime(int year, int month, int day, int hour, int minute, int second) {
        int leapYearNumber;
        int daySum, convertedMonth;

        year = year - 2000;
        // Month becomes 1-based so the switches below use 1..12. An input month outside 0..11
        // reaches default and returns 0.
        month = month + 1;
        // days of the full years since 2000, leap days included
        if (year - 1 < 0) {
            // Year 2000 has no full years before it.
            daySum = 0;
        } else {
            // Counts 2000 plus every fourth year before the given one. For 2005 this gives 1 + 4/4
            // = 2 leap days and 5 * 365 + 2 = 1827 days.
            leapYearNumber = 1 + ((year - 1) / 4);
            daySum = (year * 365) + leapYearNumber;
        }

        // single layer leap year (divide by 4)
        if ((((year % 4) == 0)
                // not end in 100
                && ((year % 100) != 0)
                //or divide by 400
                || ((year % 400) == 0))) {
            // Each value is the count of days before that month. From March on, the leap table is
            // one higher for 29 February. The leap test runs on the offset from 2000, which lines
            // up with the calendar because 2000 is divisible by 400.
            switch (month) {
                case 1:
                    convertedMonth = 0;
                    break;
                case 2:
                    convertedMonth = 31;
                    break;
                case 3:
                    convertedMonth = 60;
                    break;
                case 4:
                    convertedMonth = 91;
                    break;
                case 5:
                    convertedMonth = 121;
                    break;
                case 6:
                    convertedMonth = 152;
                    break;
                case 7:
                    convertedMonth = 182;
                    break;
                case 8:
                    convertedMonth = 213;
                    break;
                case 9:
                    convertedMonth = 244;
                    break;
                case 10:
                    convertedMonth = 274;
                    break;
                case 11:
                    convertedMonth = 305;
                    break;
                case 12:
                    convertedMonth = 335;
                    break;
                default:
                    return 0;
            }
        } else {
            switch (month) {
                case 1:
                    convertedMonth = 0;
                    break;
                case 2:
                    convertedMonth = 31;
                    break;
                case 3:
                    convertedMonth = 59;
                    break;
                case 4:
                    convertedMonth = 90;
                    break;
                case 5:
                    convertedMonth = 120;
                    break;
                case 6:
                    convertedMonth = 151;
                    break;
                case 7:
                    convertedMonth = 181;
                    break;
                case 8:
                    convertedMonth = 212;
                    break;
                case 9:
                    convertedMonth = 243;
                    break;
                case 10:
                    convertedMonth = 273;
                    break;
                case 11:
                    convertedMonth = 304;
                    break;
                case 12:
                    convertedMonth = 334;
                    break;
                default:
                    return 0;
            }
        }

        daySum += convertedMonth;
        daySum += day;
        // Day of month is 1-based, so the first of a month adds nothing. 2005-03-01 00:00:00
        // (month 2) gives 1827 + 59 + 1 - 1 = 1886 days, i.e. 162950400 seconds.
        daySum -= 1;


        return (daySum * 24 * 3600) + (hour * 3600) + (minute * 60) + second;
    }


    /**
     * Converts seconds since 2000-01-01 00:00:00 back to a date and time.
     *
     * @param time
     * @return
     */
    private Time fromUnixTime(long time) {
        int dayOfMonth[] = {31, 28, 31, 30, 31, 30, 31,
                31, 30, 31, 30, 31};
        long totalDay;
        int second;
        int minute;
        int hour;
        int day;
        int month;
        int year;
        int parsedDayMonth;
        boolean isLeapYear;
        Time convertedTime = new Time();

        year = 2000;
        month = 1;
        day = 1;
        // Starts true because 2000 is a leap year; it is recomputed only when the year rolls over.
        isLeapYear = true;
        // Whole days since 2000-01-01; the remainder is the time of day. For example, 162954061
        // splits into 1886 days and 01:01:01.
        totalDay = (time / (24 * 3600));

        hour = (int) ((time - (totalDay * 24 * 3600)) / 3600);
        minute = (int) ((time - (totalDay * 24 * 3600) - (hour * 3600)) / 60);
        second = (int) ((time - (totalDay * 24 * 3600) - (hour * 3600) - (minute * 60)));

        // Steps one day at a time from 2000-01-01, so the loop runs once per elapsed day. Month
        // stays in 1..12 and day is 1-based throughout.
        for (long i = 0; i < totalDay; i++) {
            // February gets 29 days in a leap year.
            parsedDayMonth = isLeapYear && (2 == month) ?
                    dayOfMonth[month - 1] + 1 : dayOfMonth[month - 1];

            if (parsedDayMonth == day) {
                day = 1;
                month++;
            } else {
                day++;
            }

            if (13 == month) {
                month = 1;
                year++;
                isLeapYear = year % 4 == 0
                        // not end in 100
                        && ((year % 100) != 0) ? true
                        //or divide by 400
                        : (year % 400) == 0;
            }
        }

        convertedTime.year = year;
        convertedTime.month = month;
        convertedTime.monthDay = day;
        convertedTime.hour = hour;
        convertedTime.minute = minute;
        convertedTime.second = second;

        return convertedTime;
    }

    /**
     * Shifts a minute of the day by the offset of the given time zone.
     *
     * @param minute   time
     * @param timeZone
     * @param isDST
     * @param id
     * @return
     */
    public int adjustMinutesForTimezone(int minute,
                                        float timeZone, boolean isDST, String id) {
        float timeZoneResult = 0;
        float minuteResult = 0;
        int resultMinute;
        int parser;

        // Only the minutes past the hour are kept here. A fractional offset such as +5.5 adds its
        // half hour through timeZoneResult * 60 instead: minute 600 with +5.5 gives 930.
        minuteResult = minute % 60;
        // The offset comes from id at the current instant, not from the timeZone argument.
        timeZoneResult = getTimezoneOffsetHours(id);
        parser = minute / 60;

        // plus timezone
        if (timeZoneResult >= 0.0f) {
            // exceed the maximum
            if (timeZoneResult + parser >= 24.0f) {
                timeZoneResult = timeZoneResult
                        - 24.0f + parser;
            } else {
                timeZoneResult += parser;
            }
        }
        // minus timezone
        else {
            // A negative offset larger than the hour wraps back into the previous day. Minute 150
            // (02:30) with -3.5 gives 22.5 hours plus 30 minutes, i.e. 1380 (23:00). An offset
            // equal to the hour gives hour 0.
            if (Math.abs(timeZoneResult) - parser > 0.0f) {

                timeZoneResult = 24.0f -
                        (Math.abs(timeZoneResult) - parser);

            } else {
                timeZoneResult = parser -
                        Math.abs(timeZoneResult);
            }
        }

        resultMinute = (int) (timeZoneResult * 60 + minuteResult);

        return resultMinute;
    }

    /**
     * Shifts a weekday bit mask by the offset of the given time zone.
     *
     * @param weekFlag
     * @param originalMinute
     * @param timeZone
     * @param isDST
     * @param id
     * @return
     */
    public int adjustWeekMaskForTimezone(int weekFlag, int originalMinute,
                                         float timeZone, boolean isDST, String id) {
        int resultFlag = 0;     // bit mask
        float timeZoneResult = 0;
        int parser;             // hour of day

        timeZoneResult = getTimezoneOffsetHours(id);
        // Only the whole hour is compared, using the same ">= 24" and "> 0" tests as
        // adjustMinutesForTimezone. The two must change together, or the shifted minute and the
        // shifted day would disagree. An offset exactly equal to the hour, such as -2 at hour 2,
        // keeps the same day.
        parser = originalMinute / 60;

        // Bit 0x80 is carried over unchanged; only bits 0x40 down to 0x1 move between days.
        if (Integer.valueOf(weekFlag & 0x80) == 0x80)
            resultFlag = resultFlag + 0x80;

        // Each day bit moves one place up when the hour plus the offset reaches 24, with 0x40
        // wrapping to 0x1. It moves one place down when a negative offset pulls the hour below
        // zero, with 0x1 wrapping to 0x40. No two input bits land on the same output bit, so
        // adding acts as OR. For example, 0x41 at hour 23 with +2 gives 0x03, and at hour 2 with
        // -5 gives 0x60.
        if (Integer.valueOf(weekFlag & 0x40) == 0x40) {
            // plus timezone
            if (timeZoneResult >= 0.0f) {
                // exceed the maximum
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x1;
                } else {
                    resultFlag = resultFlag + 0x40;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x20;
                } else {
                    resultFlag = resultFlag + 0x40;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x20) == 0x20) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x40;
                } else {
                    resultFlag = resultFlag + 0x20;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x10;
                } else {
                    resultFlag = resultFlag + 0x20;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x10) == 0x10) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x20;
                } else {
                    resultFlag = resultFlag + 0x10;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x8;
                } else {
                    resultFlag = resultFlag + 0x10;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x8) == 0x8) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x10;
                } else {
                    resultFlag = resultFlag + 0x8;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x4;
                } else {
                    resultFlag = resultFlag + 0x8;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x4) == 0x4) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x8;
                } else {
                    resultFlag = resultFlag + 0x4;

                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x2;
                } else {
                    resultFlag = resultFlag + 0x4;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x2) == 0x2) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x4;
                } else {
                    resultFlag = resultFlag + 0x2;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x1;
                } else {
                    resultFlag = resultFlag + 0x2;
                }
            }
        }

        if (Integer.valueOf(weekFlag & 0x1) == 0x1) {
            if (timeZoneResult >= 0.0f) {
                if (timeZoneResult + parser >= 24.0f) {
                    resultFlag = resultFlag + 0x2;
                } else {
                    resultFlag = resultFlag + 0x1;
                }
            }
            // minus timezone
            else {
                if (Math.abs(timeZoneResult) - parser > 0.0f) {
                    resultFlag = resultFlag + 0x40;
                } else {
                    resultFlag = resultFlag + 0x1;
                }
            }
        }

        return resultFlag;
    }

    /**
     * Returns the zone's offset from UTC in hours at the current instant, so any daylight saving
     * in force now is included. An unknown id falls back to GMT and gives 0. For example, -3:30
     * gives -3.5 and +5:45 gives 5.75.
     */
    public static float getTimezoneOffsetHours(String id) {
        // Time Zone
        TimeZone timeZone = TimeZone.getTimeZone(id);

        // Current Time
        Calendar calendar = Calendar.getInstance();

        long now = calendar.getTimeInMillis();

        int offset = timeZone.getOffset(now);


        // + or -
        String pm = "";

        // The sign is taken from the raw offset because the hour division truncates toward zero.
        // For -0:30, hours is 0, and only pm keeps the result at -0.5.
        if (offset < 0) {
            pm = "-";
        }


        // Hours
        int hours = offset / (1000 * 60 * 60);


        // Minutes
        int minutes = (offset / (1000 * 60)) % 60;


        // Both parts keep the offset's sign after division, so they are made positive here and the
        // sign is applied once below.
        int offsetHour = Math.abs(hours);               // hour
        int offsetMin = Math.abs(minutes);              // minute


        float result;
        if (pm.equals("-")) {
            result = Float.valueOf("-" + String.valueOf
                    (offsetHour) + ".0").floatValue() - (float) (offsetMin / 60.0);
        } else {
            result = Float.valueOf(String.valueOf(offsetHour) + ".0").floatValue() + (float) (offsetMin / 60.0);
        }
        return result;
    }

    /**
     * Precise decimal arithmetic.
     */
    public class PreciseMath {
        /**
         * Private, so only ResponseParser can create it. As an inner class, each instance also
         * needs an enclosing ResponseParser.
         */
        private PreciseMath() {
        }

        public double multiply2(double x, double y) {
            // Going through Double.toString uses the short decimal form of each value, so 0.1
            // times 3 returns 0.3 rather than 0.30000000000000004.
            BigDecimal a = new BigDecimal(Double.toString(x));
            BigDecimal b = new BigDecimal(Double.toString(y));

            return a.multiply(b).doubleValue();
        }

        public double divide2(double x, double y) {
            // Ten decimal places, rounded half up.
            return divide3(x, y, 10);
        }

        public double divide3(double x, double y, int precision) {
            // argument check
            if (precision < 0) {
                throw new IllegalArgumentException
                        ("The scale must be a positive integer or zero");
            }

            BigDecimal a = new BigDecimal(Double.toString(x));
            BigDecimal b = new BigDecimal(Double.toString(y));

            // Keeps precision decimal places, rounding half up; divide3(2, 3, 2) gives 0.67. A
            // zero divisor throws ArithmeticException, and NaN or infinite arguments throw
            // NumberFormatException in the BigDecimal constructor.
            return a.divide(b, precision, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }
}
