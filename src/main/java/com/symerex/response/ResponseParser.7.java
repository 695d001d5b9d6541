package com.symerex.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.LinkageScheduleBean;

/**
 * 响应解析器：把设备返回的 JSON 响应解析成 Map
 */
public class ResponseParser {

    /**
     * 解析亮度等级响应
     */
    public Map<String, Object> parseLevelResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        // Malformed text throws JSONException. A well-formed top-level value that is not an object
        // (array, string, number) gets past the tokenizer and fails the cast below with
        // ClassCastException, which is not declared. The same holds for every parser in this
        // class.
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        // The opt getters never throw. A missing result reads as false, a missing description as
        // "", and a missing sequence or ep as 0, so callers cannot tell an absent field from a
        // real false or zero.
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // Here level is read from the top-level object, not from a nested response. The key is
        // left out of the map when level is absent or JSON null, so callers must check containsKey
        // rather than expect 0.
        if (!object.isNull("level")) {
            result.put("level", object.optInt("level"));
        }
        return result;
    }

    /**
     * 解析色温响应
     */
    public Map<String, Object> parseColorTempResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // getJSONObject throws JSONException when response is missing, even on a failed result.
        // The status parsers below avoid this by checking result first.
        JSONObject response = object.getJSONObject("response");
        // colorTemp is added only when present and not JSON null, but the enclosing response
        // object is still required.
        if (!response.isNull("colorTemp")) {
            result.put("colorTemp", response.optInt("colorTemp"));
        }
        return result;
    }

    /**
     * 解析亮度响应
     */
    public Map<String, Object> parseBrightnessResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        // The device's level field is exposed under the key brightness.
        result.put("brightness", response.optInt("level"));
        // cache enters the map only when it equals 0x81. Any other value, including the 0 read for
        // a missing field, leaves the key out, so the key's presence alone marks that value.
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析色温上报状态
     */
    public Map<String, Object> parseColorTempStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        result.put("colorTemp", response.optInt("colorTemp"));
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析XY颜色响应
     */
    public Map<String, Object> parseColorXyResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        // colorX and colorY default to 0 when missing, so 0 here is indistinguishable from absent,
        // unlike parseColorXyReport.
        result.put("colorX", response.optInt("colorX"));
        result.put("colorY", response.optInt("colorY"));
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析XY颜色上报
     * 字段位于 response 中: ieee, ep, colorX, colorY
     */
    public Map<String, Object> parseColorXyReport(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        JSONObject response = object.getJSONObject("response");
        // In reports ieee and ep sit inside response, not at the top level as in the other
        // parsers; any top-level copies are ignored.
        result.put("ieee", response.optString("ieee"));
        result.put("ep", response.optInt("ep"));
        // Each coordinate is added only when present and not JSON null, so a report may carry one,
        // both or neither.
        if (!response.isNull("colorX")) {
            result.put("colorX", response.optInt("colorX"));
        }
        if (!response.isNull("colorY")) {
            result.put("colorY", response.optInt("colorY"));
        }
        return result;
    }

    /**
     * 解析颜色模式响应
     */
    public Map<String, Object> parseColorModeResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        result.put("colorMode", response.optInt("colorMode"));
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析颜色能力响应
     */
    public Map<String, Object> parseColorCapabilityResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        result.put("colorCapability", response.optInt("colorCapability"));
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析基础响应
     */
    public Map<String, Object> parseBasicResponse(String deviceResp) throws JSONException {
        // Output is identical to parseSimpleResponse, parseResultOnly2, parseEmptyResponse,
        // parseMinimalResponse and parseBaseResponse2. Any response body is ignored.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析基础响应
     */
    public Map<String, Object> parseSimpleResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析总数响应
     */
    public Map<String, Object> parseTotalCountResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        JSONObject response = object.getJSONObject("response");
        // The device field total is exposed under the key count.
        result.put("count", response.optInt("total"));
        return result;
    }

    /**
     * 解析联动表响应
     */
    public Map<String, Object> parseScheduleTableResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        // This map carries no description. start and cnt come from the top level next to result,
        // not from response.
        result.put("result", object.optBoolean("result"));
        result.put("sequence", object.optInt("sequence"));
        result.put("start", object.optInt("start"));
        result.put("cnt", object.optInt("cnt"));

        JSONObject response = object.getJSONObject("response");
        // A missing table throws. An empty table yields an empty schedule list rather than no key.
        JSONArray tableArray = response.getJSONArray("table");
        List<LinkageScheduleBean> linkageScheduleBeans = new ArrayList<>();
        for (int i = 0; i < tableArray.length(); i++) {
            JSONObject t = tableArray.getJSONObject(i);
            LinkageScheduleBean linkageScheduleBean = new LinkageScheduleBean();
            linkageScheduleBean.setStartTime(t.optInt("startTime"));
            linkageScheduleBean.setEndTime(t.optInt("endTime"));
            linkageScheduleBean.setEnable(t.optBoolean("enable"));
            linkageScheduleBean.setAction(t.optString("action"));

            // Each table entry must hold an actuator object and a trigger array. If any entry
            // lacks them, the whole parse throws JSONException and no entries are returned.
            JSONObject actuatorObject = t.getJSONObject("actuator");
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setIeee(actuatorObject.optString("ieee"));
            deviceInfoBean.setEp(actuatorObject.optInt("ep"));
            linkageScheduleBean.setActuator(deviceInfoBean);

            JSONArray triggerArray = t.getJSONArray("trigger");
            List<DeviceInfoBean> triggers = new ArrayList<>();
            for (int j = 0; j < triggerArray.length(); j++) {
                JSONObject trigger = triggerArray.getJSONObject(j);
                DeviceInfoBean triggerBean = new DeviceInfoBean();
                triggerBean.setIeee(trigger.optString("ieee"));
                triggerBean.setEp(trigger.optInt("ep"));
                triggers.add(triggerBean);
            }
            // Triggers keep array order, and duplicates are kept as they are.
            linkageScheduleBean.setTrigger(triggers);
            linkageScheduleBeans.add(linkageScheduleBean);
        }
        // The list holds one bean per table element, in device order.
        result.put("schedule", linkageScheduleBeans);
        return result;
    }

    /**
     * 解析开关状态
     */
    public Map<String, Object> parseOnOffStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // response is read only when result is true, so a failed reply without a body still
        // parses, and status is then absent from the map rather than 0. If result is true but
        // response is missing, getJSONObject throws. The other result-guarded parsers below follow
        // the same rule.
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析锁状态
     */
    public Map<String, Object> parseLockStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析门状态
     */
    public Map<String, Object> parseDoorStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析报警状态
     */
    public Map<String, Object> parseAlarmStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析开关状态
     */
    public Map<String, Object> parseSwitchStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析温度响应
     */
    public Map<String, Object> parseTemperatureResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            // temp is read with optInt, so a fractional numeric value is truncated; for example,
            // 23.7 becomes 23.
            result.put("temp", response.optInt("temp"));
        }
        return result;
    }

    /**
     * 解析工作状态
     */
    public Map<String, Object> parseWorkStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析温湿度响应
     */
    public Map<String, Object> parseTempHumidityResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("temp", response.optInt("temp"));
            // The device's humi field is exposed under the key hum.
            result.put("hum", response.optInt("humi"));
        }
        return result;
    }

    /**
     * 解析照度响应
     */
    public Map<String, Object> parseIlluminanceResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            // The device field IllumValue, with a capital I, is exposed under the key
            // illumination.
            result.put("illumination", response.optInt("IllumValue"));
        }
        return result;
    }

    /**
     * 解析模式状态
     */
    public Map<String, Object> parseModeStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析区域状态响应
     */
    public Map<String, Object> parseZoneStatusResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            // All four fields default to 0 when missing from response, so only the result flag
            // says whether they were reported.
            result.put("zoneStatus", response.optInt("zoneStatus"));
            result.put("option", response.optInt("option"));
            result.put("startTime", response.optInt("startTime"));
            result.put("duration", response.optInt("duration"));
        }
        return result;
    }

    /**
     * 解析仅结果响应
     */
    public Map<String, Object> parseResultOnly2(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析字符串状态响应
     */
    public Map<String, Object> parseStringStatusResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            // status is kept as a String here, "" when missing, while the other status parsers
            // store an int.
            result.put("status", response.optString("status"));
        }
        return result;
    }

    /**
     * 解析空响应（仅 result、description、sequence）
     */
    public Map<String, Object> parseEmptyResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析极简响应（仅 result、description、sequence）
     */
    public Map<String, Object> parseMinimalResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析运行状态响应
     */
    public Map<String, Object> parseRunStatus(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optInt("status"));
        }
        return result;
    }

    /**
     * 解析计数响应
     */
    public Map<String, Object> parseCountResponse2(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        // count is read from the top level, not from response as in parseTotalCountResponse.
        result.put("count", object.optInt("count"));
        return result;
    }

    /**
     * 解析周排程响应
     */
    public Map<String, Object> parseWeeklySchedule2(String deviceResp, float timezone, boolean needAdjustDST, String dstAll) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        // startNum and count are copied from the top level. count is never checked against the
        // schedule array, whose length alone sizes value below.
        result.put("startNum", object.optInt("startNum"));
        result.put("count", object.optInt("count"));
        // value is added only when result is true; otherwise the map has no value key at all.
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            JSONArray schedules = response.getJSONArray("schedule");
            int count = schedules.length();
            // "value": [[week, workTime, arming, enable]....]
            int[][] value = new int[count][4];
            for (int i = 0; i < count; i++) {
                JSONObject schedule = schedules.getJSONObject(i);
                // A week mask of 0 is stored as 0 without adjustment; any non-zero mask is passed
                // to adjustWeekMaskForTimezone along with workTime, the timezone and the DST
                // settings.
                if (schedule.optInt("week") == 0) {
                    value[i][0] = 0;
                } else {
                    value[i][0] = adjustWeekMaskForTimezone(schedule.optInt("week"), schedule.optInt("workTime"), timezone, needAdjustDST, dstAll);
                }
                // workTime is adjusted even when the week mask is 0, so the minutes column is
                // always converted.
                value[i][1] = adjustMinutesForTimezone(schedule.optInt("workTime"), timezone, needAdjustDST, dstAll);
                // arming is read as a boolean, so a missing field counts as 0.
                value[i][2] = schedule.optBoolean("arming") ? 1 : 0;
                // enable is compared as a string. Only exactly "on" (case-sensitive) yields 1;
                // "off", "ON", a JSON boolean true (read as "true") or a missing field all yield
                // 0.
                boolean enable = "on".equals(schedule.optString("enable"));
                value[i][3] = enable ? 1 : 0;
            }
            result.put("value", value);
        }
        return result;
    }

    /**
     * 解析基础响应
     */
    public Map<String, Object> parseBaseResponse2(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        return result;
    }

    /**
     * 解析设备响应
     */
    public Map<String, Object> parseDeviceResponse(String deviceResp) throws JSONException {
        // Reads the same fields as parseDeviceAckResponse and parseDeviceInfoResponse; no response
        // body is read, so a missing one does not throw.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 解析设备ACK响应
     */
    public Map<String, Object> parseDeviceAckResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 解析设备信息响应
     */
    public Map<String, Object> parseDeviceInfoResponse(String deviceResp) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

}
