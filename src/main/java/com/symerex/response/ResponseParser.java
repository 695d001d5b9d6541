package com.symerex.response;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each method turns one JSON text reply into a map with result, description and sequence.
 * Reply-specific fields are added only when result is true. Absent fields take org.json's opt
 * defaults: false, "", 0 or 0L, or NaN for doubles. opt() gives null.
 */
public class ResponseParser {
    /**
     * Besides mac, name and version, the map can gain currentNetMode when result is true.
     */
    public Map<String, Object> parseDeviceInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        // The top-level value must be a JSON object. An empty or malformed string throws
        // JSONException, and an array or bare value fails the cast with ClassCastException. Every
        // method below starts with this same step.
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        // The sequence is always 70000, whatever the payload carries. Callers cannot match this
        // reply by its own sequence field.
        info.put("sequence", 70000);
        if (jsonObj.optBoolean("result")) {
            // When result is true, a reply without a "response" object throws JSONException
            // instead of returning the partial map. The same holds in every method that reads
            // "response".
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("mac", response.optString("mac"));
            info.put("name", response.optString("name"));
            info.put("version", response.optString("version"));
            if (response.optString("netMode") == null) {
                return info;
            }
            // The match is case-sensitive. "cloud" maps to 2, "wlan" to 1 and "directLink" to 0.
            // Any other value, including an absent netMode (which optString returns as ""), leaves
            // currentNetMode out of the map, so callers must allow for a missing key.
            if (response.optString("netMode").equals("cloud")) {
                info.put("currentNetMode", Integer.valueOf(2));
                return info;
            } else if (response.optString("netMode").equals("wlan")) {
                info.put("currentNetMode", Integer.valueOf(1));
                return info;
            } else if (response.optString("netMode").equals("directLink")) {
                info.put("currentNetMode", Integer.valueOf(0));
                return info;
            } else {
                return info;
            }
        }
        return info;
    }

    public Map<String, Object> parseAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        // An absent or non-numeric sequence is stored as 0.
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseWifiScan(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray environments = response.getJSONArray("environments");
            // ssid and rssi are parallel arrays with one slot per environments entry, in array
            // order. An empty array gives zero-length arrays and length 0.
            info.put("length", Integer.valueOf(environments.length()));
            String[] ssid = new String[environments.length()];
            String[] rssi = new String[environments.length()];
            for (int i = 0; i < environments.length(); i++) {
                JSONObject env = environments.getJSONObject(i);
                ssid[i] = env.optString("ssid");
                // optString turns a numeric rssi into its decimal text, so callers always get
                // Strings here.
                rssi[i] = env.optString("rssi");
            }
            info.put("ssid", ssid);
            info.put("rssi", rssi);
        }
        return info;
    }

    public Map<String, Object> parseSetAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseWifiCredentials(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("ssid", response.optString("ssid"));
            info.put("sskey", response.optString("sskey"));
        }
        return info;
    }

    public Map<String, Object> parseCommandAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseWifiSettings(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("ssid", response.optString("ssid"));
            info.put("sskey", response.optString("sskey"));
        }
        return info;
    }

    public Map<String, Object> parseRebootAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseMode2(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            // A true result with no response object throws, while a missing mode gives "".
            info.put("mode", jsonObj.getJSONObject("response").optString("mode"));
        }
        return info;
    }

    public Map<String, Object> parseZigbeeStatus(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        // Only this method stores result as the String "true" or "false". Every other method
        // stores a Boolean, so callers must not cast this entry to Boolean.
        info.put("result", String.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("status", response.optBoolean("status"));
            // Numeric fields missing from the response are stored as 0. A missing status is stored
            // as false.
            info.put("txPower", Integer.valueOf(response.optInt("txPower")));
            info.put("radioChannel", Integer.valueOf(response.optInt("radioChannel")));
            info.put("panID", Integer.valueOf(response.optInt("panID")));
            info.put("ePID", response.optString("ePID"));
        }
        return info;
    }

    public Map<String, Object> parseEndpointList(String payload) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject json = (JSONObject) new JSONTokener(payload).nextValue();
        info.put("result", Boolean.valueOf(json.optBoolean("result")));
        info.put("description", json.optString("description"));
        info.put("sequence", Integer.valueOf(json.optInt("sequence")));
        if (json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            JSONArray deviceArr = response.getJSONArray("epList");
            int total = 0;
            int start = 0;
            int count = 0;
            // start and count are only read when total is present; a missing field leaves the rest at 0
            try {
                total = response.getInt("total");
                start = response.getInt("start");
                count = response.getInt("count");
            } catch (Exception e) {
            }
            // total, start and count are put even when the reply lacks them, so 0 cannot be told
            // apart from absent.
            info.put("total", Integer.valueOf(total));
            info.put("start", Integer.valueOf(start));
            info.put("count", Integer.valueOf(count));
            info.put("length", Integer.valueOf(deviceArr.length()));
            String[] ieee = new String[deviceArr.length()];
            int[] ep = new int[deviceArr.length()];
            int[] netDeviceType = new int[deviceArr.length()];
            boolean[] linkStatus = new boolean[deviceArr.length()];
            int[] deviceType = new int[deviceArr.length()];
            String[] name = new String[deviceArr.length()];
            int[] IASZoneType = new int[deviceArr.length()];
            int[] profileId = new int[deviceArr.length()];
            // All eight arrays are parallel. Index i in each one describes the same epList entry.
            // An empty epList yields zero-length arrays and length 0.
            for (int i = 0; i < deviceArr.length(); i++) {
                JSONObject device = deviceArr.getJSONObject(i);
                ieee[i] = device.optString("ieee");
                ep[i] = device.optInt("ep");
                // This field uses getInt rather than optInt, so one entry without a usable
                // netDeviceType makes the whole call throw JSONException. Other missing fields
                // fall back to 0, false or "".
                netDeviceType[i] = device.getInt("netDeviceType");
                linkStatus[i] = device.optBoolean("linkStatus");
                deviceType[i] = device.optInt("deviceType");
                name[i] = device.optString("name");
                IASZoneType[i] = device.optInt("IASZoneType");
                // The JSON key is read with a capital P ("ProfileId"). A key spelled "profileId"
                // is not matched and gives 0.
                profileId[i] = device.optInt("ProfileId");
            }
            info.put("ieee", ieee);
            info.put("ep", ep);
            info.put("netDeviceType", netDeviceType);
            info.put("linkStatus", linkStatus);
            info.put("deviceType", deviceType);
            info.put("name", name);
            // The map keys differ from the JSON keys: IASZoneType is stored under "iasZone" and
            // ProfileId under "profileid".
            info.put("iasZone", IASZoneType);
            info.put("profileid", profileId);
        }
        return info;
    }

    public Map<String, Object> parseResetAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseJoinAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseLeaveAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseRenameAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseAllowJoinAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseBindTable(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray tableArr = response.getJSONArray("bindTable ");
            // Length, dstIEEE, dstEp and type are all sized from the same array, so index i lines
            // up across them.
            info.put("length", Integer.valueOf(tableArr.length()));
            String[] dstIEEE = new String[tableArr.length()];
            int[] dstEp = new int[tableArr.length()];
            int[] type = new int[tableArr.length()];
            for (int i = 0; i < tableArr.length(); i++) {
                JSONObject uuid = tableArr.getJSONObject(i);
                dstIEEE[i] = uuid.optString("dstIEEE");
                dstEp[i] = uuid.optInt("dstEp");
                type[i] = uuid.optInt("type");
            }
            info.put("dstIEEE", dstIEEE);
            info.put("dstEp", dstEp);
            info.put("type", type);
        }
        return info;
    }

    public Map<String, Object> parseBindAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseSystemInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        // The sequence is always 1017 and is not read from the data.
        info.put("sequence", 1017);
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("session", response.optString("session"));
            info.put("mac", response.optString("mac"));
            info.put("version", response.optString("version"));
            info.put("versionnum", Integer.valueOf(response.optInt("versionnum")));
            info.put("deviceType", Integer.valueOf(response.optInt("deviceType")));
            info.put("chiptype", response.optString("chiptype"));
            info.put("wifitype", Integer.valueOf(response.optInt("wifitype")));
            // A missing utc0 is stored as 0L.
            info.put("utc0", Long.valueOf(response.optLong("utc0")));
            // opt keeps the value as the JSON holds it, so timezone may be an Integer, a String or
            // another type, or null when absent. The HashMap keeps the null entry.
            info.put("timezone", response.opt("timezone"));
            // Here dst is coerced to a Boolean, false when absent. parseTimezone stores the raw
            // value instead.
            info.put("dst", Boolean.valueOf(response.optBoolean("dst")));
            info.put("area", response.optString("area"));
            info.put("devModel", response.optString("devModel"));
        }
        return info;
    }

    public Map<String, Object> parseUpdateAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseAccountInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("username", response.optString("username"));
            info.put("password", response.optString("password"));
            info.put("name", response.optString("name"));
            info.put("country", response.optString("country"));
            info.put("state", response.optString("state"));
            info.put("zipCode", response.optString("zipCode"));
        }
        return info;
    }

    public Map<String, Object> parseProfileInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("username", response.optString("username"));
            info.put("password", response.optString("password"));
            info.put("name", response.optString("name"));
            info.put("country", response.optString("country"));
            info.put("state", response.optString("state"));
            info.put("zipCode", response.optString("zipCode"));
        }
        return info;
    }

    public Map<String, Object> parseVersionInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("version", response.optString("version"));
            info.put("mac", response.optString("mac"));
        }
        return info;
    }

    public Map<String, Object> parseLogoutAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseUtc(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            // utc keeps its raw JSON type, or is null when absent. Callers must check the type
            // before unboxing.
            info.put("utc", jsonObj.getJSONObject("response").opt("utc"));
        }
        return info;
    }

    public Map<String, Object> parseTimeAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parseTimezone(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            // These three entries keep their raw JSON types and are null when absent.
            info.put("timezone", response.opt("timezone"));
            info.put("dst", response.opt("dst"));
            info.put("area", response.opt("area"));
        }
        return info;
    }

    public Map<String, Object> parseTimezoneUpdate(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        // Result, description and sequence are fixed here and not read from the data. Every return
        // reports success with sequence 50010.
        info.put("result", Boolean.valueOf(true));
        info.put("description", "Update Timezone Success");
        info.put("sequence", 50010);
        // The values are read from "argument", not "response". A payload without that object
        // throws JSONException.
        JSONObject response = jsonObj.getJSONObject("argument");
        info.put("timezone", response.opt("timezone"));
        info.put("dst", response.opt("dst"));
        info.put("area", response.opt("area"));
        return info;
    }

    public Map<String, Object> parseEnergyStats(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("power", Double.valueOf(response.optDouble("power")));
            // The map keys differ from the JSON keys: "co2" becomes sumCo2, "periodUsage" becomes
            // sumPower, and "utc0" becomes time. A missing number is stored as NaN, because
            // optDouble defaults to NaN, not 0.
            info.put("sumCo2", Double.valueOf(response.optDouble("co2")));
            info.put("sumPower", Double.valueOf(response.optDouble("periodUsage")));
            info.put("sumPrice", Double.valueOf(response.optDouble("sumPrice")));
            info.put("time", Double.valueOf(response.optDouble("utc0")));
        }
        return info;
    }

    public Map<String, Object> parseEnergyCost(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            // These values stay as Strings even when the JSON sends numbers. A missing one is "".
            info.put("power", response.optString("power"));
            info.put("co2", response.optString("co2"));
            info.put("cost", response.optString("cost"));
        }
        return info;
    }

    public Map<String, Object> parseClearAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    public Map<String, Object> parsePowerCache(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray powerCache = response.getJSONArray("powerCache");
            // time and power are parallel arrays, one slot per powerCache entry.
            int[] time = new int[powerCache.length()];
            double[] power = new double[powerCache.length()];
            // Length is stored as a String here, while the other list parsers store an Integer.
            info.put("length", String.valueOf(powerCache.length()));
            for (int i = 0; i < powerCache.length(); i++) {
                JSONObject cache = powerCache.getJSONObject(i);
                // utc0 is read as an int here but as a long in parseSystemInfo and as a double in
                // parseEnergyStats. A missing entry gives 0 time and NaN power.
                time[i] = cache.optInt("utc0");
                power[i] = cache.optDouble("power");
            }
            info.put("time", time);
            info.put("power", power);
        }
        return info;
    }
}
