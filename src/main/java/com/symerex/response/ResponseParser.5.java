package com.symerex.response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 响应解析器
 * <p>
 * 将网关返回的JSON响应解析为 Map<String, Object> 结构。
 * <p>
 * 注意：
 * 1. 本类所有方法均会抛出 JSONException，调用方需进行异常捕获处理
 * 2. 解析结果统一封装为 Map<String, Object>
 * 3. 使用原生 org.json.JSONObject 和 JSONTokener
 */
public class ResponseParser {

    // ================== 基础响应（括号 { } -> Map） ==================

    /**
     * 基础响应解析（带IEEE与端点）
     * 结构: { "result": bool, "description": string,
     *         "sequence": int, "ieee": string, "ep": int }
     *
     * @param jsonString JSON字符串
     * @return Map 包含上述5个键值对
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseBaseResponse(String jsonString) throws JSONException {
        // A fresh HashMap is built on every call. Values are boxed Boolean, String and Integer, so
        // callers must cast on read.
        Map<String, Object> result = new HashMap<>();
        // The top-level value must be a JSON object. Malformed text throws JSONException, while a
        // valid array or scalar makes this cast throw ClassCastException instead. All reads below
        // use opt methods, so a missing base field gives false, "" or 0 and never throws, and a
        // failed response cannot be told apart from one that reports zero.
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    // ================== 可选字段响应 ==================

    /**
     * 占位响应解析
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int, [occupancy, hold, holdDuration] }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseOccupancyResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description",object.optString("description"));
        result.put("sequence",object.optInt("sequence"));
        result.put("ieee",object.optString("ieee"));
        result.put("ep",object.optInt("ep"));
        // isNull is true both for a missing key and for an explicit JSON null, so in either case
        // these keys are left out of the map. A present non-numeric value such as a string still
        // passes the check and is stored as 0 by optInt.
        if (!object.isNull("occupancy")) result.put("occupancy", object.optInt("occupancy"));
        if (!object.isNull("hold")) result.put("hold", object.optInt("hold"));
        if (!object.isNull("holdDuration")) result.put("holdDuration" ,object.optInt("holdDuration"));
        return result;
    }

    /**
     * 模式解析
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int, [mode] }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseModeResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // mode is read as an int here, while parseThermostatStatus reads a mode string. A string
        // mode such as "auto" passes the isNull check and is stored as 0.
        if (!object.isNull("mode")) {
            result.put("mode", object.optInt("mode"));
        }
        return result;
    }

    /**
     * 温度限制范围解析
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int, [hTemp, cTemp] }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseTemperatureLimits(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // hTemp and cTemp are read from the top level, not from a response object. Each one is put
        // independently, so a map may carry only one of them.
        if (!object.isNull("hTemp")) {
            result.put("hTemp", object.optInt("hTemp"));
        }
        if (!object.isNull("cTemp")) {
            result.put("cTemp", object.optInt("cTemp"));
        }
        return result;
    }

    /**
     * 风扇模式解析
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int, [fanMode] }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseFanModeResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // fanMode is put only when present and not null. A non-numeric value is stored as 0.
        if (!object.isNull("fanMode")) {
            result.put("fanMode", object.optInt("fanMode"));
        }
        return result;
    }

    /**
     * 周计划任务解析
     * 输入:
     * {
     *   "result": true,
     *   "description": "success",
     *   "sequence": 8712,
     *   "ieee": "00:00:00:00:00:ff:00:12",
     *   "ep": 16,
     *   "response": {
     *     "week": 1,  //周掩码 1: 周日    2: 周一    4: 周二    8: 周三   16: 周四    32: 周五    64: 周六
     *     "mode": [ //工作模式
     *       {"startTime": 360, "heatTemp": 22, "coolTemp": 30},
     *       {"startTime": 480, "heatTemp": 22, "coolTemp": 30},
     *       {"startTime": 720, "heatTemp": 22, "coolTemp": 30},
     *       {"startTime": 1080, "heatTemp": 22, "coolTemp": 30},
     *       {"startTime": 1320, "heatTemp": 22, "coolTemp": 30},
     *       {"startTime": 65535, "heatTemp": 22, "coolTemp": 30}
     *     ],
     *   }
     * }
     * 输出:
     * [result, description, sequence, ieee, ep, week, startTime[], heatTemp[], coolTemp[]]
     * 其他周掩码值不输出 week
     * @param jsonString JSON字符串
     * @return Map 解析后的数据
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseWeekSchedule(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject rootObject = (JSONObject) new JSONTokener(jsonString).nextValue();
        // 解析基础字段
        result.put("result", rootObject.optBoolean("result"));
        result.put("description", rootObject.optString("description"));
        result.put("sequence", rootObject.optInt("sequence"));
        result.put("ieee", rootObject.optString("ieee"));
        result.put("ep", rootObject.optInt("ep"));
        // 解析模式参数
        if (rootObject.optBoolean("result")) {
            // When result is true, response must exist, or getJSONObject throws JSONException.
            // When result is false, no week or schedule keys are added.
            JSONObject responseObject = rootObject.getJSONObject("response");
            // 解析周掩码并转换
            int originalWeek = responseObject.optInt("week"); // 对应原JSON的week字段
            // The input week is a single-bit mask with Sunday at bit 0. The output numbers Monday
            // as 1 through Saturday as 6 and Sunday as 7, so 1 becomes 7 and 4 becomes 2. A
            // combined mask such as 3 (Sunday plus Monday), or 0, matches no case, and the week
            // key is left out.
            switch (originalWeek) {
                case 1:   result.put("week", 7); break; // 周日
                case 2:   result.put("week", 1); break; // 周一
                case 4:   result.put("week", 2); break; // 周二
                case 8:   result.put("week", 3); break; // 周三
                case 16:  result.put("week", 4); break; // 周四
                case 32:  result.put("week", 5); break; // 周五
                case 64:  result.put("week", 6); break; // 周六
                default:  break;
            }
            // 解析工作模式数组
            JSONArray modeArray = responseObject.getJSONArray("mode");
            // mode is required once response is read, since getJSONArray throws JSONException when
            // it is missing. If the array is empty, startTime, heatTemp and coolTemp are all left
            // out.
            final int arrayLength = modeArray.length();
            if (arrayLength != 0) {
                // 初始化动态数组
                int[] startTimes = new int[arrayLength];
                int[] heatTemps = new int[arrayLength];
                int[] coolTemps = new int[arrayLength];
                // The three int arrays are parallel: index i of each comes from the same mode
                // entry, in input order. A startTime of 65535 is copied unchanged, and a missing
                // field reads as 0.
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject modeObject = modeArray.getJSONObject(i);
                    startTimes[i] = modeObject.optInt("startTime");
                    heatTemps[i] = modeObject.optInt("heatTemp");
                    coolTemps[i] = modeObject.optInt("coolTemp");
                }
                result.put("startTime", startTimes);
                result.put("heatTemp", heatTemps);
                result.put("coolTemp", coolTemps);
            }
        }
        return result;
    }

    /**
     * 字节数组响应解析
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int, ["columnname"] }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseByteArrayResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if(object.optBoolean("result")){
            // The byteArray string is stored under the key columnname, not byteArray. response is
            // required only when result is true, and a missing byteArray gives "".
            JSONObject response = object.getJSONObject("response");
            result.put("columnname", response.optString("byteArray"));
        }
        return result;
    }

    /**
     * 简单确认响应
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int }
     *
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseAckResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 结果响应
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int }
     *
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseResultOnly(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 状态设置响应解析
     * 统一输出: [result, description, sequence, ieee, ep]
     */
    public Map<String, Object> parseStateAck(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 入网响应
     * 结构: { "result": bool, "description": string, "sequence": int, "ieee": string, "ep": int }
     * @throws JSONException 解析异常
     */
    public Map<String, Object> parseJoinResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    // ================== 温控风机相关（括号 { } -> Map） ==================

    /**
     * 温控当前状态解析
     * <pre>
     * 输入:
     * {
     *   "sequence": 3751769,
     *   "result": true,
     *   "description": "",
     *   "ieee": "08:06:02:46:07:00:f0:08",
     *   "ep": 1,
     *   "response": {
     *     "heatTemp": 21,
     *     "coolTemp": 25,
     *     "mode": "auto",
     *     "airFlow": "lowest",
     *     "direction": "swing",
     *     "localTemp": 21,
     *     "status": 18,
     *     "pairCode": 14,
     *     "cache": 129
     *   }
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep,
     *  heatTemper, coolTemper, system, power, swing, currentTemper,
     *  group4isStudy, group3isStudy, group2isStudy, group1isStudy,
     *  status, pairCode, (cache)]
     * </pre>
     */
    public Map<String, Object> parseThermostatStatus(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject root = (JSONObject) new JSONTokener(jsonString).nextValue();
        final boolean success = root.optBoolean("result");
        result.put("result", success);
        result.put("description", root.optString("description"));
        result.put("sequence", root.optInt("sequence"));
        result.put("ieee", root.optString("ieee"));
        result.put("ep", root.optInt("ep"));
        if (success) {
            // When result is true, response must be a JSON object or getJSONObject throws
            // JSONException. When result is false nothing inside is read, and the map holds only
            // the five base keys.
            JSONObject response = root.getJSONObject("response");
            // 核心数据输出
            result.put("heatTemper", response.optDouble("heatTemp"));
            result.put("coolTemper", response.optDouble("coolTemp"));
            result.put("system", response.optString("mode"));
            result.put("power", response.optString("airFlow"));
            result.put("swing", response.optString("direction"));
            result.put("currentTemper", response.optDouble("localTemp"));
            // Worked example: status 18 is 0x12. Bit 1 sets group2isStudy to true, and bit 4
            // forces status to 1. Status 3 sets bits 0 and 1, so groups 1 and 2 are true and
            // status is 2 because studyFlag is nonzero. Status 0 gives all four flags false and
            // status 0.
            int studyFlag = 0; // <-------- 低 4 位分组是否学习
            final int statusVal = response.optInt("status");
            // Bits 0 to 3 of status are the group flags, from bit 3 for group 4 down to bit 0 for
            // group 1. studyFlag only counts them, and only whether it is zero matters below. Bits
            // above bit 4 are never read.
            if ((statusVal & 0x08) == 0x08) {result.put("group4isStudy", true);++ studyFlag;}
            else result.put("group4isStudy", false);
            if ((statusVal & 0x04) == 0x04) {result.put("group3isStudy", true);++ studyFlag;}
            else result.put("group3isStudy", false);
            if ((statusVal & 0x02) == 0x02) {result.put("group2isStudy", true);++ studyFlag;}
            else result.put("group2isStudy", false);
            if ((statusVal & 0x01) == 0x01) {result.put("group1isStudy", true);++ studyFlag;}
            else result.put("group1isStudy", false);
            // bit 4 置位为 1；否则任一分组学习为 2，均未学习为 0
            if ((statusVal & 0x10) == 0x10)
                result.put("status", 1);
            else result.put("status", studyFlag == 0 ? 0 : 2);
            // After pairCode, cache is copied only when it equals 0x81 (129). For any other value
            // the key is absent, including a missing field, which reads as 0.
            result.put("pairCode", response.optInt("pairCode"));
            // 缓存
            if (response.optInt("cache") == 0x81)
                result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 温控限制范围解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": 2070908,
     * 	"result": true,
     * 	"description": "描述",
     * 	"ieee": "08:06:02:46:07:00:f0:08",
     * 	"ep": 1,
     *  "hTemp": 25,
     *  "cTemp": 15
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep, hTemp, cTemp]
     * </pre>
     */
    public Map<String, Object> parseTemperatureRange(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        // 解析基础字段
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // 解析控制字段
        if (!object.isNull("hTemp"))result.put("hTemp", object.optInt("hTemp"));
        // cTemp follows the same presence rule as hTemp, independently of it. Missing or null
        // values leave the key out, while numeric values are stored as Integer.
        if (!object.isNull("cTemp"))result.put("cTemp", object.optInt("cTemp"));
        return result;
    }

    /**
     * 温控模式设置解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": 2070908,
     * 	"result": true,
     * 	"description": "描述",
     * 	"ieee": "08:06:02:46:07:00:f0:08",
     * 	"ep": 1,
     *  "mode": int
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep, mode]
     * </pre>
     */
    public Map<String, Object> parseModeSetting(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();

        // 解析基础字段
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // 解析模式字段
        if (!object.isNull("mode")) result.put("mode", object.optInt("mode"));
        return result;
    }

    /**
     * 离开请求解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "08:06:1f:10:0a:00:4b:00",
     * 	"ep": 1
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseLeaveResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 风速设置解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": 2070908,
     * 	"result": true,
     * 	"description": "描述",
     * 	"ieee": "08:06:02:46:07:00:f0:08",
     * 	"ep": 1,
     *  "airFlow": int
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep, airFlow]
     * </pre>
     */
    public Map<String, Object> parseAirFlowResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // airFlow is read as an int here, while parseThermostatStatus reads the same name as a
        // string and stores it as power. A string value passes the isNull check and is stored as
        // 0.
        if (!object.isNull("airFlow")) result.put("airFlow", object.optInt("airFlow"));
        return result;
    }

    /**
     * 温控复位解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "08:06:1f:10:0a:00:4b:00",
     * 	"ep": 1
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseResetResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 查询匹配码解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "08:06:1f:10:0a:00:4b:00",
     * 	"ep": 1,
     *  "response": {
     *   "matchCode": 14
     *  }
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep, code]
     * </pre>
     */
    public Map<String, Object> parseMatchCode(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")){
            JSONObject response = object.getJSONObject("response");
            // The matchCode value is returned under the key code. A missing matchCode reads as 0.
            result.put("code", response.optInt("matchCode"));
        }
        return result;
    }

    // ================== 灯光控制相关（绑定） ==================

    /**
     * 绑定请求响应解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": u16,      // 请求序列
     * 	"result": true,       // 状态
     * 	"description": "描述",// 描述
     * 	"ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseBindResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 解绑请求响应解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": u16,      // 请求序列
     * 	"result": true,       // 状态
     * 	"description": "描述",// 描述
     * 	"ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseUnbindResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 删除响应解析
     * <pre>
     * 输入:
     * {
     * 	"sequence": u16,      // 请求序列
     * 	"result": true,       // 状态
     * 	"description": "描述",// 描述
     * 	"ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseRemoveResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 取消配对响应解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result,description,sequence,ieee,ep]
     * </pre>
     */
    public Map<String, Object> parseCancelResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 确认配对响应解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result,description,sequence,ieee,ep]
     * </pre>
     */
    public Map<String, Object> parseConfirmResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 查询组状态响应解析
     * <pre>
     * 输入:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "00:00:00:00:00:ff:00:12",
     * 	"ep": 16
     * }
     *
     * 输出:
     * [result,description,sequence,ieee,ep]
     * </pre>
     */
    public Map<String, Object> parseQueryResponse(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }


    // ================== 灯光控制相关（学习） ==================

    /**
     * 学习组名解析
     * <pre>
     * 结构:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": u16,
     * 	"ieee": "08:06:1f:10:0a:08:4b:00",
     * 	"ep": 16,
     *  "response": {
     *      "learnName": [
     *          {"startTime": 0, "group": 1, "name": "第一组" },
     *          {"startTime": 65535, "group": 0, "name": "第二组" },
     *          {"startTime": 0, "group": 3, "name": "第三组" },
     *          {"startTime": 0, "group": 4, "name": "第四组" }
     *       ]
     *     }
     * }
     * 输出:
     * [result,description,sequence,ieee,ep,group[],name[]]
     * startTime 为 65535 的项在 group[]/name[] 中保留默认值（0 / null）
     * </pre>
     */
    public Map<String, Object> parseLearnNames(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if(object.optBoolean("result")){
            JSONObject response = object.getJSONObject("response");
            JSONArray learnNameArray = response.getJSONArray("learnName");
            final int arrayLength = learnNameArray.length();
            // An empty learnName array leaves both the group and name keys out, rather than
            // putting empty arrays.
            if (arrayLength != 0){
                int[] groups = new int[arrayLength];
                String[] names = new String[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject learnObject = learnNameArray.getJSONObject(i);
                    int startTime = learnObject.optInt("startTime");
                    // Entries with startTime 65535 are skipped without compacting. groups[i] keeps
                    // 0 and names[i] keeps null, so indexes still match the input array. In the
                    // documented example, index 1 yields group 0 and name null.
                    if ( startTime == 65535 ) continue;
                    groups[i] = learnObject.optInt("group");
                    names[i] = learnObject.optString("name");
                }
                result.put("group", groups);
                result.put("name", names);
            }
        }
        return result;
    }

    /**
     * 监测绑定状态解析
     * <pre>
     * 结构:
     * {
     *  "result": true,
     *  "description": "成功",
     *  "sequence": u16,
     *  "ieee": "08:06:1f:10:0a:08:4b:00",
     *  "ep": 16,
     *  "response": {
     *   "learnState": [
     *    {"startTime": 56684, "group": 3},
     *    {"startTime": 56684, "group": 1},
     *    {"startTime": 56684, "group": 2},
     *    {"startTime": 65535, "group": 0}
     *   ]
     *  }
     * }
     *
     * 输出:
     * [result,description,sequence,ieee,ep,state[]]
     * </pre>
     */
    public Map<String, Object> parseLearnState(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject rootObject = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", rootObject.optBoolean("result"));
        result.put("description", rootObject.optString("description"));
        result.put("sequence", rootObject.optInt("sequence"));
        result.put("ieee", rootObject.optString("ieee"));
        result.put("ep", rootObject.optInt("ep"));
        if(rootObject.optBoolean("result")){
            JSONObject responseObject = rootObject.getJSONObject("response");
            JSONArray learnStateArray = responseObject.getJSONArray("learnState");
            final int arrayLength = learnStateArray.length();
            // An empty learnState array leaves the state key out entirely.
            if (arrayLength != 0){
                String[] states = new String[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject stateObject = learnStateArray.getJSONObject(i);
                    // group is read as a string, so a numeric 3 is stored as "3". Unlike
                    // parseLearnNames, entries with startTime 65535 are kept, so the example's
                    // last slot holds "0".
                    states[i] = stateObject.optString("group");
                }
                result.put("state", states);
            }
        }
        return result;
    }

    /**
     * 学习组单组名称解析
     * <pre>
     * 结构:
     * {
     * 	"result": true,
     * 	"description": "描述",
     * 	"sequence": 2060536,
     *  "ieee": "08:06:1f:10:0a:08:4b:00",
     * 	"ep": 16,
     * 	"group": 1,
     * 	"name": "第1组"
     * }
     *
     * 输出:
     * [ result, description, sequence, ieee, ep, group, name ]
     * </pre>
     */
    public Map<String, Object> parseGroupName(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        result.put("group", object.optInt("group"));
        // group is always stored, reading 0 when absent. name is stored only when result is true,
        // so a failed response has no name key.
        if(object.optBoolean("result")) result.put("name", object.optString("name"));
        return result;
    }

    /**
     * 学习组步骤完成解析
     * <pre>
     * 结构:
     * {
     *    "result": true,
     *    "description": "描述",
     *    "sequence": 8762,
     *    "ieee": "00:00:00:00:00:ff:00:00",
     *    "ep": 16
     * }
     *
     * 输出:
     * [result, description, sequence, ieee, ep]
     * </pre>
     */
    public Map<String, Object> parseSimpleAck(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        return result;
    }

    /**
     * 获取学习数量解析
     * <pre>
     * 结构:
     * {
     *    "result": true,
     *    "description": "描述",
     *    "sequence": 8762,
     *    "count": 12
     * }
     *
     * 输出:
     * [result, description, sequence, count]
     * </pre>
     */
    public Map<String, Object> parseCount(String jsonString) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        // This response carries no ieee or ep. The map holds only these four keys, so callers must
        // not look for the base five.
        result.put("count", object.optInt("count"));
        return result;
    }

    /**
     * 定时计划解析
     * <pre>
     * 输出:
     * [result, description, sequence, ieee, ep, startNum, count, value[][]]
     *
     * value 每行 5 列: {周, 时间, 开关模式, 是否启用, arg}
     * 开关模式: heat=0, cool=1, auto=2, close=3, off=5, 其他=4
     * </pre>
     */
    public Map<String, Object> parseSchedule(String jsonString, float timeOffset, boolean useOffset, String zoneId) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        // startNum and count are read from the top level whether or not result is true, and read
        // as 0 when absent.
        result.put("startNum", object.optInt("startNum"));
        result.put("count", object.optInt("count"));
        if (object.optBoolean("result")) {
            // response and its schedule array are both required when result is true. An empty
            // schedule still puts a zero-length value array, unlike the other array parsers, which
            // leave their keys out.
            JSONArray scheduleArray = object.getJSONObject("response").getJSONArray("schedule");
            final int arrayLength = scheduleArray.length();
            // Each row has five columns in a fixed order: week, time, mode, enabled, arg. Callers
            // index by position, so the order must not change.
            int[][] schedules = new int[arrayLength][5];
            for (int i = 0; i < arrayLength; i++) {
                JSONObject scheduleObject = scheduleArray.getJSONObject(i);
                // A week of 0, or a missing week, is stored as 0 without calling convertWeekDay. A
                // nonzero week is converted together with the entry's workTime and the offset
                // arguments.
                if (scheduleObject.optInt("week") == 0) {
                    schedules[i][0] = 0;
                } else {
                    schedules[i][0] = convertWeekDay(scheduleObject.optInt("week"), scheduleObject.optInt("workTime"), timeOffset, useOffset, zoneId);
                }
                // Column 1 always goes through convertWorkTime, including rows whose week is 0.
                schedules[i][1] = convertWorkTime(scheduleObject.optInt("workTime"), timeOffset, useOffset, zoneId);
                // switchgear is matched case-sensitively. A missing value reads as "" and falls
                // through to 4, and 4 also covers every unrecognised word. close maps to 3 and off
                // to 5, so the codes do not follow the branch order.
                String switchgear = scheduleObject.optString("switchgear");
                if (switchgear.equals("heat")) {
                    schedules[i][2] = 0;
                } else if (switchgear.equals("cool")) {
                    schedules[i][2] = 1;
                } else if (switchgear.equals("auto")) {
                    schedules[i][2] = 2;
                } else if (switchgear.equals("close")) {
                    schedules[i][2] = 3;
                } else if (switchgear.equals("off")) {
                    schedules[i][2] = 5;
                } else {
                    schedules[i][2] = 4;
                }
                // Only the exact string "on" counts as enabled. "ON", a boolean true (read as
                // "true") or a missing field all give 0.
                if (scheduleObject.optString("enable").equals("on")) {
                    schedules[i][3] = 1;
                } else {
                    schedules[i][3] = 0;
                }
                schedules[i][4] = scheduleObject.optInt("arg");
            }
            result.put("value", schedules);
        }
        return result;
    }
}
