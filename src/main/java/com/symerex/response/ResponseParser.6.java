package com.symerex.response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 将 JSON 应答字符串解析为结果 Map。
 */
public class ResponseParser {

    /**
     * The parser keeps no fields, and every method builds a fresh HashMap, so a caller may modify
     * a returned map without affecting later calls. This method reads only result, description and
     * sequence, so unlike the other parsers its map has no ieee or ep keys.
     */
    public Map<String, Object> parseEndpointStatus2(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        // A top-level value that is not an object, such as an array or a bare string, fails this
        // cast with ClassCastException rather than JSONException. Malformed text throws
        // JSONException from nextValue.
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        // optBoolean reads a missing or unparseable result as false and also accepts the strings
        // "true" and "false". The result, description and sequence keys are always present in the
        // returned map, whatever the reply says. A missing description becomes "" and a missing
        // sequence becomes 0.
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        return params;
    }

    /**
     * This and the other endpoint parsers that read only the five common fields all produce maps
     * with the same keys and value types.
     */
    public Map<String, Object> parseEndpointInfo(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        // ieee is kept as a string and ep as an int. Missing values become "" and 0, so an empty
        // ieee, not null, marks absence.
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointDetail(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointState(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseSwitchgearResponse(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            // When result is true the reply must carry a response object, or getJSONObject throws
            // JSONException. When result is false, none of the nested fields are put.
            JSONObject response = jsonResponse.getJSONObject("response");
            // Here switchgear is stored as a String, empty when missing, while
            // parseSwitchgearState, parseSwitchgearValue and parseSwitchgearLevel store it as an
            // Integer. Callers must cast to match the method that built the map.
            params.put("switchgear", response.optString("switchgear"));
            // Only the value 129 is stored. Any other cache value, including a missing one that
            // optInt reads as 0, leaves the key absent, so callers must test containsKey rather
            // than rely on a default.
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    public Map<String, Object> parseSwitchgearState(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // isNull is true both for a missing key and for an explicit JSON null, and in either case
        // switchgear is left out of the map. A present but non-numeric value, such as "on", is
        // stored as 0.
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    /**
     * Same top-level keys as the other parsers. The metering fields come only from the nested
     * response object and only when result is true.
     */
    public Map<String, Object> parseMeteringResponse(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject response = jsonResponse.getJSONObject("response");
            // optDouble yields NaN for a missing or non-numeric field, so any of these metering
            // values may be NaN. A NaN check, not a zero check, detects absence. All of them are
            // stored as Double, including meteringDeviceStatus.
            params.put("activePower", response.optDouble("activePower"));
            params.put("summation", response.optDouble("summation"));
            params.put("unitoFMeasure", response.optDouble("unitofMeasure"));
            params.put("divisor", response.optDouble("divisor"));
            params.put("mutiplier", response.optDouble("mutiplier"));
            params.put("summationFormatting", response.optDouble("summationFormatting"));
            params.put("demandFormatting", response.optDouble("demandFormatting"));
            params.put("meteringDeviceStatus", response.optDouble("meteringDeviceStatus"));
            // As in parseSwitchgearResponse, cache is stored only when it equals 129.
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    public Map<String, Object> parseCountResponse(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // count is read at the top level, not from a nested response object, and is put even when
        // result is false. A missing count becomes 0.
        params.put("count", jsonResponse.optInt("count"));
        return params;
    }

    public Map<String, Object> parseWeeklySchedule(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // startNum and count are read from the top level and are put even when result is false.
        // Missing values become 0.
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            // getJSONArray throws JSONException when a successful reply has no schedule array.
            // getJSONObject(i) throws when an element is not an object. The exception escapes
            // before params is returned, so a partly filled map is never handed back.
            JSONArray schedule = responseJson.getJSONArray("schedule");
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                // Each row of value holds four ints: column 0 is the adjusted week mask, column 1
                // the adjusted minutes, column 2 is 1 only when switchgear is exactly "on", and
                // column 3 is 1 only when enable is exactly "on". An entry with "ON" or a missing
                // field therefore yields 0. An empty schedule array still stores a zero-length
                // value array.
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
                // Column 0 is computed first, from the raw workTime, and does not use this result.
                // Passing column 1 into the week-mask call would feed it an already shifted time.
                // A missing workTime reaches both calls as 0 through optInt.
                value[i][1] = adjustMinutesForTimezone(dayJson.optInt("workTime"), timezone, isDst,
                        timezoneId);
                if (dayJson.optString("switchgear").equals("on")) {
                    value[i][2] = 1;
                } else {
                    value[i][2] = 0;
                }
                if (dayJson.optString("enable").equals("on")) {
                    value[i][3] = 1;
                } else {
                    value[i][3] = 0;
                }
            }
            params.put("value", value);
        }
        return params;
    }

    public Map<String, Object> parseEndpointQuery(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointAck(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointReport(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointNotice(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointEvent(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseSwitchgearStatus(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            // A successful reply without a response object throws JSONException here.
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("switchgear", response.optString("switchgear"));
            // cache is stored only when it equals 129. Any other or missing value leaves the key
            // absent.
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    public Map<String, Object> parseSwitchgearValue(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // A missing or JSON-null switchgear is left out of the map. Otherwise it is stored as an
        // Integer, and a non-numeric value becomes 0.
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    public Map<String, Object> parseMeteringStatus(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            // A successful reply without a response object throws JSONException here.
            JSONObject response = jsonResponse.getJSONObject("response");
            // Missing or non-numeric metering fields are stored as NaN.
            params.put("activePower", response.optDouble("activePower"));
            params.put("summation", response.optDouble("summation"));
            params.put("unitoFMeasure", response.optDouble("unitofMeasure"));
            params.put("divisor", response.optDouble("divisor"));
            params.put("mutiplier", response.optDouble("mutiplier"));
            params.put("summationFormatting", response.optDouble("summationFormatting"));
            params.put("demandFormatting", response.optDouble("demandFormatting"));
            params.put("meteringDeviceStatus", response.optDouble("meteringDeviceStatus"));
            // cache is stored only when it equals 129.
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    public Map<String, Object> parseCountStatus(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        params.put("count", jsonResponse.optInt("count"));
        return params;
    }

    public Map<String, Object> parseWeeklyPlan(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // startNum and count are put even when result is false, defaulting to 0.
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            // Same failure rules as in parseWeeklySchedule: a missing schedule array or a
            // non-object element throws JSONException.
            JSONArray schedule = responseJson.getJSONArray("schedule");
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                // Same row layout as parseWeeklySchedule. Only the exact string "on" gives 1 in
                // columns 2 and 3.
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
                // Column 0 was already computed from the raw workTime, independently of this
                // conversion.
                value[i][1] = adjustMinutesForTimezone(dayJson.optInt("workTime"), timezone, isDst,
                        timezoneId);
                if (dayJson.optString("switchgear").equals("on")) {
                    value[i][2] = 1;
                } else {
                    value[i][2] = 0;
                }
                if (dayJson.optString("enable").equals("on")) {
                    value[i][3] = 1;
                } else {
                    value[i][3] = 0;
                }
            }
            params.put("value", value);
        }
        return params;
    }

    public Map<String, Object> parseEndpointData(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointValue(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointReply2(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointRecord(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointFrame(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseSwitchgearReport(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            // A successful reply without a response object throws JSONException, and switchgear is
            // stored here as a String.
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("switchgear", response.optString("switchgear"));
            // cache is stored only when it equals 129.
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    public Map<String, Object> parseSwitchgearLevel(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // A missing or JSON-null switchgear is left out of the map. Otherwise it is stored as an
        // Integer.
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    public Map<String, Object> parseCountReport(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // count comes from the top level and defaults to 0.
        params.put("count", jsonResponse.optInt("count"));
        return params;
    }

    public Map<String, Object> parseWeeklyTimes(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        // startNum and count are put even when result is false, defaulting to 0.
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            // A missing schedule array or a non-object element throws JSONException.
            JSONArray schedule = responseJson.getJSONArray("schedule");
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                // Same row layout as parseWeeklySchedule. Only the exact string "on" gives 1 in
                // columns 2 and 3.
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
                // Column 0 was already computed from the raw workTime, so both calls start from
                // the same device value.
                value[i][1] = adjustMinutesForTimezone(dayJson.optInt("workTime"), timezone, isDst,
                        timezoneId);
                if (dayJson.optString("switchgear").equals("on")) {
                    value[i][2] = 1;
                } else {
                    value[i][2] = 0;
                }
                if (dayJson.optString("enable").equals("on")) {
                    value[i][3] = 1;
                } else {
                    value[i][3] = 0;
                }
            }
            params.put("value", value);
        }
        return params;
    }

    public Map<String, Object> parseEndpointSummary(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointHeader(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointRecordInfo(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    public Map<String, Object> parseEndpointBrief(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }
}
