/*
 * Turns JSON reply text into HashMap results. A typical parse method tokenizes the string, casts
 * the first value to JSONObject and copies the header fields result, description and sequence. It
 * reads further fields, usually from a nested response object and only when result is true.
 * Methods that read an argument object instead fill in result true, a fixed description and a
 * fixed sequence. Some methods share state through a ResponseCache, which holds one reply of a
 * pair until its partner arrives and then merges both. Schedule parsers shift weekday masks and
 * minutes of the day through adjustWeekMaskForTimezone and adjustMinutesForTimezone, which take
 * their offset from getTimezoneOffsetHours.
 */
package com.symerex.response;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import android.text.format.Time;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.LinkageScheduleBean;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds no fields of its own. State that must survive from one call to the next lives in the
 * ResponseCache passed to the methods that need it, so each call otherwise builds and returns a
 * fresh HashMap.
 */
public class ResponseParser {
    /**
     * Reads mac, name and version from response and turns the netMode text into a numeric
     * currentNetMode. The stored sequence is the constant 70000, whatever sequence the reply
     * carries. When result is true but response is missing, getJSONObject throws JSONException and
     * no map is returned.
     */
    public Map<String, Object> parseDeviceInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        // result is copied from the reply, and a missing field reads as false, so a reply without
        // result is treated as a failure and the response object is not touched.
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", 70000);
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("mac", response.optString("mac"));
            info.put("name", response.optString("name"));
            info.put("version", response.optString("version"));
            if (response.optString("netMode") == null) {
                return info;
            }
            // The netMode text selects currentNetMode: cloud gives 2, wlan gives 1 and directLink
            // gives 0. Any other text, including an absent field read as empty text, returns the
            // map without a currentNetMode key.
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

    /**
     * Header-only parse. A missing result reads as false, a missing description as empty text and
     * a missing sequence as 0, and nothing under response is read.
     */
    public Map<String, Object> parseAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Lists scanned networks as two String arrays indexed alike, ssid[i] and rssi[i], with length
     * giving their size. rssi stays text even when the reply sends a number. When result is true,
     * a missing environments array throws JSONException instead of giving length 0.
     */
    public Map<String, Object> parseWifiScan(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray environments = response.getJSONArray("environments");
            info.put("length", Integer.valueOf(environments.length()));
            String[] ssid = new String[environments.length()];
            String[] rssi = new String[environments.length()];
            // Each element must be an object. getJSONObject throws on a bare value inside
            // environments, and that aborts the whole parse rather than skipping the element.
            for (int i = 0; i < environments.length(); i++) {
                JSONObject env = environments.getJSONObject(i);
                ssid[i] = env.optString("ssid");
                rssi[i] = env.optString("rssi");
            }
            info.put("ssid", ssid);
            info.put("rssi", rssi);
        }
        return info;
    }

    /**
     * Reads only the header. A JSON array or a scalar at the top level fails the cast to
     * JSONObject with ClassCastException, and empty text makes nextValue throw JSONException.
     */
    public Map<String, Object> parseSetAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * On success copies the ssid and sskey text from response. On failure the map holds only the
     * header, so callers must test result before reading ssid or sskey.
     */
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

    /**
     * Header-only parse. The map holds a Boolean result, a String description and an Integer
     * sequence, and any response object in the reply is ignored.
     */
    public Map<String, Object> parseCommandAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Extracts the same fields as parseWifiCredentials: ssid and sskey are copied from response
     * only when result is true, and each is empty text when absent.
     */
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

    /**
     * Header-only parse. Because result defaults to false, a reply that omits the field is
     * reported as a failure.
     */
    public Map<String, Object> parseRebootAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * On success the single response field mode is stored as text, so a numeric mode such as 3
     * arrives as the string 3.
     */
    public Map<String, Object> parseMode2(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            info.put("mode", jsonObj.getJSONObject("response").optString("mode"));
        }
        return info;
    }

    /**
     * Reads the radio settings from response on success: status as a Boolean, txPower,
     * radioChannel and panID as Integers, and ePID as text.
     */
    public Map<String, Object> parseZigbeeStatus(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        // result is stored here as the String true or false, while the other parsers store a
        // Boolean, so callers of this method compare text.
        info.put("result", String.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("status", response.optBoolean("status"));
            info.put("txPower", Integer.valueOf(response.optInt("txPower")));
            info.put("radioChannel", Integer.valueOf(response.optInt("radioChannel")));
            info.put("panID", Integer.valueOf(response.optInt("panID")));
            info.put("ePID", response.optString("ePID"));
        }
        return info;
    }

    /**
     * Flattens response.epList into parallel arrays with one slot per endpoint, plus total, start,
     * count and length. The input keys IASZoneType and ProfileId come out under the keys iasZone
     * and profileid.
     */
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
            // total, start and count come from the response paging fields. length counts the
            // entries actually present in epList, independent of total.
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
            for (int i = 0; i < deviceArr.length(); i++) {
                JSONObject device = deviceArr.getJSONObject(i);
                ieee[i] = device.optString("ieee");
                ep[i] = device.optInt("ep");
                // netDeviceType is read with getInt, so a single entry lacking it throws
                // JSONException and no map is returned. The other fields fall back to 0, false or
                // empty text.
                netDeviceType[i] = device.getInt("netDeviceType");
                linkStatus[i] = device.optBoolean("linkStatus");
                deviceType[i] = device.optInt("deviceType");
                name[i] = device.optString("name");
                IASZoneType[i] = device.optInt("IASZoneType");
                profileId[i] = device.optInt("ProfileId");
            }
            info.put("ieee", ieee);
            info.put("ep", ep);
            info.put("netDeviceType", netDeviceType);
            info.put("linkStatus", linkStatus);
            info.put("deviceType", deviceType);
            info.put("name", name);
            info.put("iasZone", IASZoneType);
            info.put("profileid", profileId);
        }
        return info;
    }

    /**
     * Header-only parse. description is whatever text the reply sends, empty when absent.
     */
    public Map<String, Object> parseResetAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Header-only parse. Empty input makes nextValue throw JSONException before any key is stored.
     */
    public Map<String, Object> parseJoinAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Header-only parse. A non-object top-level value fails the cast with ClassCastException.
     */
    public Map<String, Object> parseLeaveAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Header-only parse. sequence is taken from the reply, 0 when absent.
     */
    public Map<String, Object> parseRenameAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Header-only parse. A response object in the reply, if any, is ignored.
     */
    public Map<String, Object> parseAllowJoinAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Turns response.bindTable into three parallel arrays, dstIEEE, dstEp and type, with length
     * giving their common size. An empty table gives zero-length arrays, not absent keys.
     */
    public Map<String, Object> parseBindTable(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray tableArr = response.getJSONArray("bindTable");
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

    /**
     * Header-only parse, returning result, description and sequence from the top level.
     */
    public Map<String, Object> parseBindAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * On success copies identity, firmware and clock fields from response. The stored sequence is
     * the constant 1017, whatever the reply carries.
     */
    public Map<String, Object> parseSystemInfo(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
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
            // utc0 is read with optLong and kept as a Long, so values beyond the int range keep
            // their full width.
            info.put("utc0", Long.valueOf(response.optLong("utc0")));
            // timezone is taken with opt, keeping the JSON type that arrived, for example an
            // Integer 8 or a Double 5.5, or null when absent. Callers must handle each of these
            // types.
            info.put("timezone", response.opt("timezone"));
            info.put("dst", Boolean.valueOf(response.optBoolean("dst")));
            info.put("area", response.optString("area"));
            info.put("devModel", response.optString("devModel"));
        }
        return info;
    }

    /**
     * Header-only parse. A reply missing every field still yields a map: result false, empty
     * description, sequence 0.
     */
    public Map<String, Object> parseUpdateAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * On success copies six account text fields from response, each empty when absent. The
     * password is stored exactly as received.
     */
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

    /**
     * Extracts the same fields as parseAccountInfo: username, password, name, country, state and
     * zipCode from response when result is true.
     */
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

    /**
     * On success copies the version and mac text from response. Both are absent from the map when
     * result is false.
     */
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

    /**
     * Header-only parse. Fields of the reply other than the three header keys are ignored.
     */
    public Map<String, Object> parseLogoutAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * On success stores response.utc through opt, so the value keeps its JSON type and the key
     * maps to null when the field is missing.
     */
    public Map<String, Object> parseUtc(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            info.put("utc", jsonObj.getJSONObject("response").opt("utc"));
        }
        return info;
    }

    /**
     * Header-only parse. The map is new on each call.
     */
    public Map<String, Object> parseTimeAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * timezone, dst and area are all copied with opt, so dst may be a Boolean, a number or null
     * depending on the reply. parseSystemInfo, by contrast, forces dst to a Boolean.
     */
    public Map<String, Object> parseTimezone(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("timezone", response.opt("timezone"));
            info.put("dst", response.opt("dst"));
            info.put("area", response.opt("area"));
        }
        return info;
    }

    /**
     * Reads a message carrying an argument object rather than a response. result, description and
     * sequence are fixed values set here, and the input's own header fields are ignored. A message
     * without argument throws JSONException.
     */
    public Map<String, Object> parseTimezoneUpdate(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(true));
        info.put("description", "Update Timezone Success");
        info.put("sequence", 50010);
        JSONObject response = jsonObj.getJSONObject("argument");
        info.put("timezone", response.opt("timezone"));
        info.put("dst", response.opt("dst"));
        info.put("area", response.opt("area"));
        return info;
    }

    /**
     * Renames response fields on output: co2 becomes sumCo2, periodUsage becomes sumPower and utc0
     * becomes time, each stored as a Double. power and sumPrice keep their names.
     */
    public Map<String, Object> parseEnergyStats(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("power", Double.valueOf(response.optDouble("power")));
            info.put("sumCo2", Double.valueOf(response.optDouble("co2")));
            info.put("sumPower", Double.valueOf(response.optDouble("periodUsage")));
            info.put("sumPrice", Double.valueOf(response.optDouble("sumPrice")));
            info.put("time", Double.valueOf(response.optDouble("utc0")));
        }
        return info;
    }

    /**
     * On success keeps power, co2 and cost as text, exactly as optString renders them. A number
     * such as 12.5 becomes the string 12.5.
     */
    public Map<String, Object> parseEnergyCost(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            info.put("power", response.optString("power"));
            info.put("co2", response.optString("co2"));
            info.put("cost", response.optString("cost"));
        }
        return info;
    }

    /**
     * Header-only parse. Missing fields fall back to false, empty text and 0.
     */
    public Map<String, Object> parseClearAck(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        return info;
    }

    /**
     * Splits response.powerCache into time[] from each utc0 and power[] from each power value,
     * aligned by index. length is stored as a String such as 24, not as an Integer.
     */
    public Map<String, Object> parsePowerCache(String data) throws JSONException {
        Map<String, Object> info = new HashMap();
        JSONObject jsonObj = (JSONObject) new JSONTokener(data).nextValue();
        info.put("result", Boolean.valueOf(jsonObj.optBoolean("result")));
        info.put("description", jsonObj.optString("description"));
        info.put("sequence", Integer.valueOf(jsonObj.optInt("sequence")));
        if (jsonObj.optBoolean("result")) {
            JSONObject response = jsonObj.getJSONObject("response");
            JSONArray powerCache = response.getJSONArray("powerCache");
            int[] time = new int[powerCache.length()];
            double[] power = new double[powerCache.length()];
            info.put("length", String.valueOf(powerCache.length()));
            for (int i = 0; i < powerCache.length(); i++) {
                JSONObject cache = powerCache.getJSONObject(i);
                time[i] = cache.optInt("utc0");
                power[i] = cache.optDouble("power");
            }
            info.put("time", time);
            info.put("power", power);
        }
        return info;
    }

    /**
     * Decodes the tariff named in response.price into priceFlag 0 for flat, 1 for block and 2 for
     * tou. For tou it finds the period that contains the reply's own utc0, with that period's
     * price, currency, name and seconds left, and then the following period. It writes co2Ratio
     * into responseCache for each tou entry. A price text matching none of the three leaves only
     * the header.
     */
    public Map<String, Object> parsePriceInfo(String result, ResponseCache responseCache)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            // An absent price reads as empty text and matches none of the three branches.
            if(response.optString("price").equals("flat")){
                map.put("priceFlag", 0);
                JSONObject setting = response.getJSONObject("flat");
                double mFlatPrice = setting.optDouble("price");
                map.put("flatPrice", mFlatPrice);
            }else if(response.optString("price").equals("block")){
                map.put("priceFlag", 1);
                // Block tiers become two parallel double arrays: blockPrice[i] is the tier price
                // and startElect[i] is that entry's startElect value, each NaN when missing.
                JSONArray settings = response.getJSONArray("blocks");
                int arrayLength = settings.length();
                double[] mBlockPrices = new double[arrayLength];
                double[] mStartElects  = new double[arrayLength];
                for(int i = 0; i < arrayLength; i ++){
                    JSONObject blocks  = settings.getJSONObject(i);
                    double mBlockPrice = blocks.optDouble("price");
                    double mStartElect = blocks.optDouble("startElect");
                    mBlockPrices[i]    = mBlockPrice;
                    mStartElects[i]    = mStartElect;
                }
                map.put("blockPrice", mBlockPrices);
                map.put("startElect", mStartElects);
            }else if(response.optString("price").equals("tou")){
                JSONArray settings = response.getJSONArray("tou");
                // An empty tou list still reports priceFlag 2, with every current and next field
                // set to 0 or empty text and countdownTime set to 0.
                if(settings.length() == 0){
                    map.put("priceFlag", 2);
                    map.put("currentPeriodPrice", 0);
                    map.put("currentPeriodCurrency", "");
                    map.put("currentPeriodFlag", "");
                    map.put("nextPeriodPrice", 0);
                    map.put("nextPeriodCurrency", "");
                    map.put("nextPeriodFlag", "");
                    map.put("countdownTime", 0);
                }else{
                    //get utc time of now
                    long nowUtcTimeSecond = response.optInt("utc0");
                    // utc0 records each entry's start time by index for the second pass. Entries
                    // marked 0xffff leave their slot at 0.
                    int[] utc0 = new int[settings.length()];
                    long mCountdown = -1;
                    long mEndPoint  = -1;
                    boolean isCurrent = false;   //current priod is exist or not
                    boolean currentFound = false;
                    boolean isNext     = false;

                    for(int i = 0; i < settings.length(); i ++){
                        JSONObject blocks = settings.getJSONObject(i);
                        int startUtcSecond   = blocks.optInt("startTime");
                        int duration         = blocks.optInt("duration");
                        // co2Ratio is written for every entry, not only the matching one, so after
                        // the loop the cache holds the co2Ratio of the last entry in the array.
                        responseCache.setCo2Ratio(blocks.optDouble("co2Ratio"));
                        // a duration of 0xffff marks the entry of the next period
                        if(duration != 0xffff){
                            // duration arrives in minutes and is turned into seconds to match
                            // utc0. For example, startTime 1000 and duration 30 give a window from
                            // 1000 up to, but not including, 2800.
                            duration *= 60;
                            // With now at 1500 inside that window, mEndPoint is 2800 and
                            // countdownTime is 2800 - 1500 = 1300 seconds. If two windows contain
                            // now, the later entry overwrites the earlier one's values.
                            if(startUtcSecond <= nowUtcTimeSecond && nowUtcTimeSecond < (startUtcSecond + duration)){
                                mEndPoint = startUtcSecond + duration;
                                mCountdown = mEndPoint - nowUtcTimeSecond;
                                map.put("currentPeriodPrice", blocks.optDouble("price"));
                                // 840 is the ISO 4217 code of the US dollar
                                if(blocks.optInt("currency") == 840){
                                    map.put("currentPeriodCurrency", "$");
                                }
                                map.put("currentPeriodFlag", blocks.optString("name"));  // set name
                                map.put("countdownTime", mCountdown); // set countdowntime
                                isCurrent = true;
                                currentFound = true;
                            }
                            // The start time is recorded for every timed entry, matching or not,
                            // so the second pass can compare it with the end of the current
                            // period.
                            utc0[i] = startUtcSecond;
                        }else{
                            // An entry marked 0xffff is taken directly as the next period, and
                            // isCurrent is cleared. When such an entry follows the current one,
                            // the second pass below is skipped and these values stand.
                            isNext = true;
                            map.put("nextPeriodPrice", blocks.optDouble("price"));
                            if(blocks.optInt("currency") == 840){
                                map.put("nextPeriodCurrency", "$");
                            }
                            map.put("nextPeriodFlag", blocks.optString("name"));
                            isCurrent = false;
                        }
                    }

                    // The second pass runs only while isCurrent is still set. Every entry starting
                    // at or after the end of the current period writes the next-period keys, so
                    // among several such entries the last one in array order wins.
                    if(isCurrent){
                        for(int i = 0; i < settings.length(); i ++){
                            if(mEndPoint <= utc0[i]){
                                JSONObject blocks = settings.getJSONObject(i);
                                isNext = true;
                                map.put("nextPeriodPrice", blocks.optDouble("price"));
                                if(blocks.optInt("currency") == 840){
                                    map.put("nextPeriodCurrency", "$");
                                }
                                map.put("nextPeriodFlag", blocks.optString("name"));
                            }
                        }
                    }

                    map.put("priceFlag", 2);  // set priceFlag

                    // With no next period found, its price falls back to 0 and its currency and
                    // name to empty text.
                    if(!isNext){
                        map.put("nextPeriodPrice", 0);
                        map.put("nextPeriodCurrency", "");
                        map.put("nextPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }

                    // With no current period found, its price, currency and name fall back to 0
                    // and empty text, and countdownTime to 0.
                    if(!currentFound){
                        map.put("currentPeriodPrice", 0);
                        map.put("currentPeriodCurrency", "");
                        map.put("currentPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Merges two separate replies, one described as realtime success and one as price success,
     * which may arrive in either order. Each is stored in responseCache with a received flag, and
     * until both flags are set the method returns an empty map, without even a result key. The
     * call that completes the pair clears both flags and builds one map from the two cached texts.
     * A reply whose result is false also returns an empty map.
     */
    public Map<String, Object> parseRealtimeData(String result, ResponseCache responseCache)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");

        if(mResult){
            if(obj.optString("description").equals("realtime success")){
                // The whole text is stored so that the completing call can parse it again. A
                // second realtime reply arriving before any price reply replaces the cached one.
                responseCache.setRealtimeReceived(true);
                responseCache.setRealtimeData(result);
            }else if(obj.optString("description").equals("price success")){
                // The price half is cached the same way; its text is parsed only when the realtime
                // half is also present.
                responseCache.setPriceReceived(true);
                responseCache.setPriceData(result);
            }

            if(responseCache.isRealtimeReceived() && responseCache.isPriceReceived()){

                // Both flags are cleared before parsing, so the next two replies form a new pair,
                // and the cached texts stay in place until they are overwritten.
                responseCache.setRealtimeReceived(false);
                responseCache.setPriceReceived(false);

                map.put("result", mResult);

                // The description is fixed here rather than copied from either reply.
                String mDescription = "RealtimeUI success";
                map.put("description", mDescription);

                // sequence comes from the reply that completed the pair, whichever of the two it
                // was.
                int mSequence = obj.optInt("sequence");
                map.put("sequence", mSequence);

                //parser realtime data
                JSONTokener realTimeParse = new JSONTokener(responseCache.getRealtimeData());
                JSONObject realTimeObj = (JSONObject)realTimeParse.nextValue();
                JSONObject realTimeResponse = realTimeObj.getJSONObject("response");

                // Realtime values use the same renames as parseEnergyStats: co2 becomes sumCo2 and
                // periodUsage becomes sumPower.
                double mPower    = realTimeResponse.optDouble("power");
                map.put("power", mPower);
                double mSumCo2    = realTimeResponse.optDouble("co2");
                map.put("sumCo2", mSumCo2);
                double mSumPower = realTimeResponse.optDouble("periodUsage");
                map.put("sumPower", mSumPower);
                double mSumPrice  = realTimeResponse.optDouble("sumPrice");
                map.put("sumPrice", mSumPrice);

                //parser price data
                JSONTokener priceSetParse = new JSONTokener(responseCache.getPriceData());
                JSONObject priceSetObj = (JSONObject)priceSetParse.nextValue();
                JSONObject priceSetResponse = priceSetObj.getJSONObject("response");
                // The tariff is read from the cached price reply, not from the reply now being
                // parsed, and uses the same three price texts as parsePriceInfo.
                if(priceSetResponse.optString("price").equals("flat")){
                    map.put("priceFlag", 0);
                    JSONObject setting = priceSetResponse.getJSONObject("flat");
                    double mFlatPrice = setting.optDouble("price");
                    map.put("flatPrice", mFlatPrice);
                }else if(priceSetResponse.optString("price").equals("block")){
                    map.put("priceFlag", 1);
                    JSONArray settings = priceSetResponse.getJSONArray("blocks");
                    int arrayLength = settings.length();
                    // Block tiers are stored in two-dimensional arrays: blockPrice[i][0] holds the
                    // price, and startElect[i][1] holds the start value while startElect[i][0]
                    // stays 0. Callers must read those columns; parsePriceInfo returns flat arrays
                    // instead.
                    double[][] blockPrice = new double[arrayLength][1];
                    double[][] startElect = new double[arrayLength][2];
                    for(int i = 0; i < arrayLength; i ++){
                        JSONObject blocks = settings.getJSONObject(i);
                        blockPrice[i][0]      = blocks.optDouble("price");
                        startElect[i][1]      = blocks.optDouble("startElect");
                    }
                    map.put("blockPrice", blockPrice);
                    map.put("startElect", startElect);
                }else if(priceSetResponse.optString("price").equals("tou")){
                    JSONArray settings = priceSetResponse.getJSONArray("tou");
                    if(settings.length() == 0){
                        map.put("priceFlag", 2);
                        map.put("currentPeriodPrice", 0);
                        map.put("currentPeriodCurrency", "");
                        map.put("currentPeriodFlag", "");
                        map.put("nextPeriodPrice", 0);
                        map.put("nextPeriodCurrency", "");
                        map.put("nextPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }else{
                        //get utc time of now
                        Time time = new Time();
                        time.setToNow();// take current time
                        long nowUtcTimeSecond = 0;
                        // The current time comes from the device clock, converted by toUnixTime to
                        // seconds since the start of 2000, rather than from a utc0 field of the
                        // reply as in parsePriceInfo.
                        nowUtcTimeSecond = toUnixTime(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);
                        for(int i = 0; i < settings.length(); i ++){
                            JSONObject blocks = settings.getJSONObject(i);
                            // Here each entry's start comes from its utc0 field, and the window
                            // end is that start plus duration as read.
                            int startUtcSecond   = blocks.optInt("utc0");
                            int duration         = blocks.optInt("duration");
                            // As in parsePriceInfo, co2Ratio from every entry goes to the cache,
                            // so the last entry's value remains.
                            responseCache.setCo2Ratio(blocks.optDouble("co2Ratio"));

                            if(duration != 0xffff){  //current price priod
                                // An entry whose window holds now becomes the current period, and
                                // countdownTime is the seconds from now to the window end. For
                                // example, start 5000, duration 600 and now 5200 give 400.
                                if(startUtcSecond <= nowUtcTimeSecond && nowUtcTimeSecond < (startUtcSecond + duration)){
                                    long mEndPoint = startUtcSecond + duration;
                                    long mCountdown = mEndPoint - nowUtcTimeSecond;
                                    map.put("currentPeriodPrice", blocks.optDouble("price"));
                                    if(blocks.optInt("currency") == 840){
                                        map.put("currentPeriodCurrency", "$");
                                    }
                                    map.put("currentPeriodFlag", blocks.optString("name"));  // set name
                                    map.put("countdownTime", mCountdown); // set countdowntime
                                }
                                // Any entry that starts after now also writes the next-period
                                // keys, so with several future entries the last one in array order
                                // wins, not the nearest one.
                                if(nowUtcTimeSecond < startUtcSecond){
                                    map.put("nextPeriodPrice", blocks.optDouble("price"));
                                    if(blocks.optInt("currency") == 840){
                                        map.put("nextPeriodCurrency", "$");
                                    }
                                    map.put("nextPeriodFlag", blocks.optString("name"));
                                }
                            }else{
                                // A 0xffff entry writes the next-period keys unconditionally,
                                // overriding any future entry seen before it and being overridden
                                // by any seen after it.
                                map.put("nextPeriodPrice", blocks.optDouble("price"));
                                if(blocks.optInt("currency") == 840){
                                    map.put("nextPeriodCurrency", "$");
                                }
                                map.put("nextPeriodFlag", blocks.optString("name"));
                            }
                        }
                        // There are no fallbacks here, unlike parsePriceInfo, so when no window
                        // holds now the current-period keys are simply absent from the map.
                        map.put("priceFlag", 2);  // set priceFlag
                    }
                }
            }
        }
        return map;
    }

    /**
     * Reports whether a tariff is set: priceValue is true for flat, block or tou and false for any
     * other text, including an absent price. On result false the key is absent.
     */
    public Map<String, Object> parseHasPrice(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            if(response.optString("price").equals("flat")){
                map.put("priceValue", true);
            }else if(response.optString("price").equals("block")){
                map.put("priceValue", true);
            }else if(response.optString("price").equals("tou")){
                map.put("priceValue", true);
            }else{
                map.put("priceValue", false);
            }
        }
        return map;
    }

    /**
     * Header-only parse, keeping the three header values in local variables before storing them.
     */
    public Map<String, Object> parseResultHeader(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        return map;
    }

    /**
     * Reads power, co2 and cost as text from response, treats empty text as 0 and multiplies each
     * by 12, so a value of 10.5 becomes 126.0. Text that is not a number makes Double.valueOf
     * throw NumberFormatException, which is not a JSONException and reaches the caller unchanged.
     */
    public Map<String, Object> parseAnnualizedUsage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            double mPower;
            double mCo2;
            double mCost;

            // optString is called twice per field; an absent field reads as empty text on the
            // first call and takes the zero branch.
            if(response.optString("power").equals("")){
                mPower = 0.0;
            }else{
                String power = response.optString("power");
                mPower = Double.valueOf(power).doubleValue();
            }

            if(response.optString("co2").equals("")){
                mCo2 = 0.0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }

            if(response.optString("cost").equals("")){
                mCost = 0.0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }

            mPower = mPower * 12.0;
            mCo2   = mCo2   * 12.0;
            mCost  = mCost  * 12.0;

            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Handles text the same way as parseAnnualizedUsage, but returns the values as read, with
     * empty text giving 0.0.
     */
    public Map<String, Object> parseUsage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            double mPower;
            double mCo2;
            double mCost;
            // Empty text is the only case mapped to zero; whitespace or a word such as none
            // reaches Double.valueOf and throws NumberFormatException.
            if(response.optString("power").equals("")){
                mPower = 0;
            }else{
                String power = response.optString("power");
                mPower = Double.valueOf(power).doubleValue();
            }
            if(response.optString("co2").equals("")){
                mCo2 = 0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }
            if(response.optString("cost").equals("")){
                mCost = 0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }
            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Divides each of power, co2 and cost by 30 after the same conversion of empty text to zero,
     * so a cost of 90 becomes 3.0.
     */
    public Map<String, Object> parseDailyAverage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information

        if(mResult){
            JSONObject response = obj.getJSONObject("response");

            double mPower;
            double mCo2;
            double mCost;

            if(response.optString("power").equals("")){
                mPower = 0;
            }else{
                String power = response.optString("power");
                mPower = Double.valueOf(power).doubleValue();
            }

            if(response.optString("co2").equals("")){
                mCo2 = 0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }

            if(response.optString("cost").equals("")){
                mCost = 0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }

            // The division by 30 is applied after parsing, so a zero or empty field stays 0.0.
            mPower = mPower / 30.0;
            mCo2   = mCo2   / 30.0;
            mCost  = mCost  / 30.0;


            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Reads totals from response.year: sumElect becomes power, co2 keeps its name and sumPrice
     * becomes cost, each NaN when missing. A missing year object throws JSONException.
     */
    public Map<String, Object> parseYearSummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2= sumList.optDouble("co2");
            double mCost  = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Applies the same renaming as parseYearSummary, taking the values from response.month.
     */
    public Map<String, Object> parseMonthSummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("month");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2= sumList.optDouble("co2");
            double mCost  = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);

        }
        return map;
    }

    /**
     * Applies the same renaming as parseYearSummary, taking the values from response.day.
     */
    public Map<String, Object> parseDaySummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("day");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Projects the year's totals to a full year from the device's current date: each value is
     * multiplied by the number of days in the year and divided by the days passed so far. The map
     * carries only power, co2 and cost, with no result, description or sequence keys, and is empty
     * when result is false.
     */
    public Map<String, Object> parseYearProjection(String result, ResponseCache responseCache)  throws JSONException   {
        //time information

        Time time = new Time();
        time.setToNow();// take current time

        // The table holds month lengths in zero-based month order, with February adjusted below
        // for leap years.
        int[] dayOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int daysOfYear = 365;
        // Gregorian leap rule applied to the current year: 2024 gives 366 days and a 29-day
        // February, while 2100 would not.
        if((time.year % 4 == 0) && (time.year % 100 != 0 || time.year % 400 == 0)){
            daysOfYear = 366;
            dayOfMonth[1] = 29;
        }
        int unpastDaysOfYear = 0;
        // time.month is zero-based, so the loop adds the full months before the current one. On 10
        // March of a common year it adds 31 + 28 = 59.
        for(int i = 0; i < time.month; i ++){
            unpastDaysOfYear += dayOfMonth[i];
        }
        // the days already passed in the current month count as well
        unpastDaysOfYear += time.monthDay;

        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        //parser http body information
        if(mResult){
            // response and response.year are both required once result is true; either missing
            // throws JSONException.
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // Continuing the example, 69 days have passed, so a sumElect of 69 projects to 69 *
            // 365 / 69 = 365.
            mPower = mPower * daysOfYear / unpastDaysOfYear;
            mSumCo2 = mSumCo2 * daysOfYear / unpastDaysOfYear;
            mCost   = mCost   * daysOfYear / unpastDaysOfYear;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Projects this month's totals to the whole month: each value is multiplied by the month's
     * length and divided by the current day of the month. Like parseYearProjection, the map lacks
     * the header keys.
     */
    public Map<String, Object> parseMonthProjection(String result, ResponseCache responseCache)  throws JSONException   {
        Time time = new Time();
        time.setToNow();// take current time
        int dayOfMonth = 0;

        // time.month is zero-based: 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, 3, 5, 8 and 10
        // are the 30-day months, and 1 is February.
        if(time.month == 0 || time.month == 2 || time.month == 4 || time.month == 6 || time.month == 7 || time.month == 9 || time.month == 11){
            dayOfMonth = 31;
        }else if(time.month == 3 || time.month == 5 || time.month == 8 || time.month == 10){
            dayOfMonth = 30;
        }else if(time.month == 1){
            // February takes 29 days in a Gregorian leap year, for example 2024, and 28 otherwise.
            if((time.year % 4 == 0) && (time.year % 100 != 0 || time.year % 400 == 0)){
                dayOfMonth = 29;
            }else{
                dayOfMonth = 28;
            }
        }

        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");

        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("month");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // On 15 April a sumElect of 30 becomes 30 * 30 / 15 = 60. Time.monthDay runs from 1,
            // so the divisor is at least 1.
            mPower = mPower * dayOfMonth / time.monthDay;
            mSumCo2 = mSumCo2 * dayOfMonth / time.monthDay;
            mCost   = mCost   * dayOfMonth / time.monthDay;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    /**
     * Scales the totals in response.year to 24 hours using the current hour of the device clock.
     * The map holds only power, co2 and cost, and is empty when result is false.
     */
    public Map<String, Object> parseHourProjection(String result, ResponseCache responseCache)  throws JSONException   {
        Time time = new Time();
        time.setToNow();// take current time
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // time.hour runs from 0 to 23. At hour 6, a value of 10 becomes 40. Hour 0 counts as 1.
            int hourNumber = (time.hour == 0) ? 1 : time.hour;
            mPower  = mPower  * 24 / hourNumber;
            mSumCo2 = mSumCo2 * 24 / hourNumber;
            mCost   = mCost   * 24 / hourNumber;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

	/**
	 * Inner class that multiplies and divides through BigDecimal, so decimal inputs keep their
	 * printed value. Its constructor is private, and the enclosing class can still call it because
	 * private access covers the whole top-level class.
	 */
	public class PreciseMath {
		private PreciseMath() {
		};

		/**
		 * accurate multiply
		 * @param value1 double value 1
		 * @param value2 double value 2
		 * @return result of value1 * value2
		 */
		public double multiply(double value1, double value2) {
			// Double.toString gives the shortest decimal that reads back to the same double, so
			// multiply(0.1, 3.0) computes 0.1 * 3.0 exactly and returns 0.3. A NaN or infinite
			// input fails in the BigDecimal constructor with NumberFormatException.
			BigDecimal b1 = new BigDecimal(Double.toString(value1));
			BigDecimal b2 = new BigDecimal(Double.toString(value2));
			return b1.multiply(b2).doubleValue();
		}

		/**
		 * default scale is 10
		 */
		public double divide(double value1, double value2) {
			// Passes a scale of 10 on to the three-argument divide.
			return divide(value1, value2, 10);
		}

		/**
		 * accurate divide
		 * @param value1 dividend
		 * @param value2 divisor
		 * @param scale digits after the decimal point
		 * @return round(value1 / value2, scale)
		 */
		public double divide(double value1, double value2, int scale) {
			// A negative scale is rejected before any BigDecimal work.
			if (scale < 0) {
				throw new IllegalArgumentException(
						"The scale must be a positive integer or zero");
			}
			BigDecimal b1 = new BigDecimal(Double.toString(value1));
			BigDecimal b2 = new BigDecimal(Double.toString(value2));
			// Rounds half up at the given scale, so divide(2.0, 3.0, 10) gives 0.6666666667. A
			// zero divisor makes BigDecimal.divide throw ArithmeticException.
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

	}

	/**
	 * Pairs two replies through the cache: one described as budget success, and one described as
	 * usage success or no database. Until both have arrived the method returns an empty map. The
	 * completing call clears both flags and reports the budget times 12, the year's actual totals,
	 * and an estimate for the full year scaled by the day of the year.
	 */
	public Map<String, Object> parseYearUsage(String json, ResponseCache cache)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		boolean res = o.optBoolean("result");
		if (res) {
			if (o.optString("description").equals("budget success")) {
				cache.setYearBudgetReceived(true);
				cache.setYearBudgetJson(json);
			} else if (o.optString("description").equals("usage success")) {
				cache.setYearUsageReceived(true);
				cache.setYearUsageJson(json);
			} else if (o.optString("description").equals("no database")) {
				cache.setYearUsageReceived(true);
				cache.setYearUsageJson(json);
			}
			// both the budget and the usage answer are needed
			if ((cache.isYearBudgetReceived() == true) && (cache.isYearUsageReceived() == true)) {
				// The flags are cleared first, so the next budget and usage replies form a new
				// pair even if the rest of this call throws.
				cache.setYearBudgetReceived(false);
				cache.setYearUsageReceived(false);

				// The header comes from the reply that completed the pair, and the description is
				// replaced by a fixed text.
				map.put("result", o.optBoolean("result"));
				map.put("description", "UsageYear success");
				map.put("sequence", o.optInt("sequence"));

				JSONTokener tt;
				JSONObject oo;
				double power = 0;
				double co2 = 0;
				double cost = 0;
				tt = new JSONTokener(cache.getYearBudgetJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");

				// Empty budget text gives an Integer 0, while a number gives a Double, so callers
				// should read budgetPower through Number. For example, a power of 50 becomes
				// 600.0.
				if (oo.optString("power").equals("")
						|| (oo.optString("power") == null)) {
					map.put("budgetPower", 0);
				} else {
					power = Double.valueOf(oo.optString("power")) * 12;
					map.put("budgetPower", power);
				}
				if (oo.optString("co2").equals("")
						|| (oo.optString("co2") == null)) {
					map.put("budgetCo2", 0);
				} else {
					co2 = Double.valueOf(oo.optString("co2")) * 12;
					map.put("budgetCo2", co2);
				}
				if (oo.optString("cost").equals("")
						|| (oo.optString("cost") == null)) {
					map.put("budgetCost", 0);
				} else {
					cost = Double.valueOf(oo.optString("cost")) * 12;
					map.put("budgetCost", cost);
				}

				tt = new JSONTokener(cache.getYearUsageJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");
				oo = oo.getJSONObject("year");
				// Actual totals are the sumElect, co2 and sumPrice of response.year in the cached
				// usage reply, each NaN when absent.
				double actualPower = oo.optDouble("sumElect");
				double actualCo2 = oo.optDouble("co2");
				double actualCost = oo.optDouble("sumPrice");
				map.put("actualPower", actualPower);
				map.put("actualCo2", actualCo2);
				map.put("actualCost", actualCost);

				Time now = new Time();
				now.setToNow();
				int dayNumber = 1;
				boolean isLeapYear = false;
				int[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
						30, 31 };
				// Gregorian leap rule on the current year; it selects both February's length and
				// the 366-day multiplier used below.
				if ((now.year % 4 == 0)
						&& ((now.year % 100 != 0) || (now.year % 400 == 0))) {
					isLeapYear = true;
				}

				if (isLeapYear) {
					daysPerMonth[1] = 29;
				}

				// dayNumber is the 1-based day of the year. In January it is monthDay; later it
				// adds the full months before the current one, so 10 February gives 31 + 10 = 41.
				if (now.month == 0) {
					if (now.monthDay == 0) {
						dayNumber = 1;
					} else {
						dayNumber = now.monthDay;
					}
				} else {
					int day = 0;
					for (int i = 0; i < now.month; i++) {
						day = day + daysPerMonth[i];
					}

					dayNumber = day + now.monthDay;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				// The estimate is actual * days in the year / dayNumber, computed through
				// PreciseMath and rounded to 10 decimals. With an actual of 41 on 10 February of a
				// common year it is 365.0. A NaN actual value makes PreciseMath throw
				// NumberFormatException.
				estimatePower = pm.divide(
						pm.multiply(actualPower, (double) (isLeapYear ? 366 : 365)),
						(double) dayNumber);
				estimateCo2 = pm.divide(
						pm.multiply(actualCo2, (double) (isLeapYear ? 366 : 365)),
						(double) dayNumber);
				estimateCost = pm.divide(
						pm.multiply(actualCost, (double) (isLeapYear ? 366 : 365)),
						(double) dayNumber);

				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}
		}
		return map;
	}

	/**
	 * Month counterpart of parseYearUsage, with its own cache flags and texts. The budget values
	 * are reported as read, converted to String, and the estimate scales the month's actual totals
	 * to the length of the current month.
	 */
	public Map<String, Object> parseMonthUsage(String json, ResponseCache cache)
			throws JSONException {

		Map<String, Object> map = new HashMap<String, Object>();
		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		boolean res = o.optBoolean("result");
		if (res) {
			if (o.optString("description").equals("budget success")) {
				cache.setMonthBudgetReceived(true);
				cache.setMonthBudgetJson(json);
			} else if (o.optString("description").equals("usage success")) {
				cache.setMonthUsageReceived(true);
				cache.setMonthUsageJson(json);
			} else if (o.optString("description").equals("no database")) {
				cache.setMonthUsageReceived(true);
				cache.setMonthUsageJson(json);
			}
			// both the budget and the usage answer are needed
			if ((cache.isMonthBudgetReceived() == true) && (cache.isMonthUsageReceived() == true)) {
				cache.setMonthBudgetReceived(false);
				cache.setMonthUsageReceived(false);

				map.put("result", o.optBoolean("result"));
				map.put("description", "UsageMonth success");
				map.put("sequence", o.optInt("sequence"));

				JSONTokener tt;
				JSONObject oo;
				double power = 0;
				double co2 = 0;
				double cost = 0;
				tt = new JSONTokener(cache.getMonthBudgetJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");

				if (oo.optString("power").equals("")
						|| (oo.optString("power") == null)) {
					power = 0;
				} else {
					power = Double.valueOf(oo.optString("power"));
				}
				if (oo.optString("co2").equals("")
						|| (oo.optString("co2") == null)) {
					co2 = 0;
				} else {
					co2 = Double.valueOf(oo.optString("co2"));
				}
				if (oo.optString("cost").equals("")
						|| (oo.optString("cost") == null)) {
					cost = 0;
				} else {
					cost = Double.valueOf(oo.optString("cost"));
				}
				// Budgets are stored as Strings of doubles, so an empty field gives the text 0.0
				// and 25 gives 25.0, unlike parseYearUsage, which stores numbers.
				map.put("budgetPower", String.valueOf(power));
				map.put("budgetCo2", String.valueOf(co2));
				map.put("budgetCost", String.valueOf(cost));

				tt = new JSONTokener(cache.getMonthUsageJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");
				// The month object of the cached usage reply is required; its absence throws
				// JSONException after the flags were already cleared.
				oo = oo.getJSONObject("month");
				double actualPower = oo.optDouble("sumElect");
				double actualCo2 = oo.optDouble("co2");
				double actualCost = oo.optDouble("sumPrice");
				map.put("actualPower", actualPower);
				map.put("actualCo2", actualCo2);
				map.put("actualCost", actualCost);

				Time now = new Time();
				now.setToNow();
				int daysNumber = 0;
				// Month lengths are chosen by zero-based month, with February given 29 days in
				// leap years.
				if ((now.month == 0) || (now.month == 2) || (now.month == 4)
						|| (now.month == 6) || (now.month == 7)
						|| (now.month == 9) || (now.month == 11)) {
					daysNumber = 31;
				} else if ((now.month == 3) || (now.month == 5)
						|| (now.month == 8) || (now.month == 10)) {
					daysNumber = 30;
				} else if (now.month == 1) {
					if ((now.year % 4 == 0)
							&& ((now.year % 100 != 0) || (now.year % 400 == 0))) {
						daysNumber = 29;
					} else {
						daysNumber = 28;
					}
				}
				int dayNumber = 1;
				if (now.monthDay == 0) {
					dayNumber = 1;
				} else {
					dayNumber = now.monthDay;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				// The estimate is actual * days in month / day of month, so 20 on 15 April gives
				// 20 * 30 / 15 = 40.0.
				estimatePower = pm.divide(
						pm.multiply(actualPower, (double) daysNumber),
						(double) dayNumber);
				estimateCo2 = pm.divide(
						pm.multiply(actualCo2, (double) daysNumber),
						(double) dayNumber);
				estimateCost = pm.divide(
						pm.multiply(actualCost, (double) daysNumber),
						(double) dayNumber);

				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}

		}

		return map;
	}

	/**
	 * Day counterpart of the budget and usage pairing. The budget is divided by 30 and returned as
	 * text, the actual totals come from response.day, and the estimate scales them to 24 hours by
	 * the current hour.
	 */
	public Map<String, Object> parseDayUsage(String json, ResponseCache cache)
			throws JSONException {

		Map<String, Object> map = new HashMap<String, Object>();
		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		boolean res = o.optBoolean("result");
		if (res) {
			if (o.optString("description").equals("budget success")) {
				cache.setDayBudgetReceived(true);
				cache.setDayBudgetJson(json);
			} else if (o.optString("description").equals("usage success")) {
				cache.setDayUsageReceived(true);
				cache.setDayUsageJson(json);
			} else if (o.optString("description").equals("no database")) {
				cache.setDayUsageReceived(true);
				cache.setDayUsageJson(json);
			}
			// both the budget and the usage answer are needed
			if ((cache.isDayBudgetReceived() == true) && (cache.isDayUsageReceived() == true)) {
				cache.setDayBudgetReceived(false);
				cache.setDayUsageReceived(false);

				map.put("result", o.optBoolean("result"));
				map.put("description", "UsageDay success");
				map.put("sequence", o.optInt("sequence"));

				JSONTokener tt;
				JSONObject oo;
				double power = 0;
				double co2 = 0;
				double cost = 0;
				tt = new JSONTokener(cache.getDayBudgetJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");

				// Tests the reverse condition of parseMonthUsage, so empty text leaves the value
				// at its initial 0.
				if (!oo.optString("power").equals("")
						&& (oo.optString("power") != null)) {
					power = Double.valueOf(oo.optString("power"));
				}
				if (!oo.optString("co2").equals("")
						&& (oo.optString("co2") != null)) {
					co2 = Double.valueOf(oo.optString("co2"));
				}
				if (!oo.optString("cost").equals("")
						&& (oo.optString("cost") != null)) {
					cost = Double.valueOf(oo.optString("cost"));
				}
				// the daily budget is a thirtieth of the monthly one
				map.put("budgetPower", String.valueOf(power / 30));
				map.put("budgetCo2", String.valueOf(co2 / 30));
				map.put("budgetCost", String.valueOf(cost / 30));

				tt = new JSONTokener(cache.getDayUsageJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");
				// The day object of the cached usage reply holds sumElect, co2 and sumPrice; each
				// missing value becomes NaN.
				oo = oo.getJSONObject("day");
				double actualPower = oo.optDouble("sumElect");
				double actualCo2 = oo.optDouble("co2");
				double actualCost = oo.optDouble("sumPrice");
				map.put("actualPower", actualPower);
				map.put("actualCo2", actualCo2);
				map.put("actualCost", actualCost);

				Time now = new Time();
				now.setToNow();
				int timeNumber = 1;
				// Hour 0 is treated as 1, so the division below has a nonzero divisor, and at
				// 00:30 the estimate is 24 times the actual value.
				if (now.hour == 0) {
					timeNumber = 1;
				} else {
					timeNumber = now.hour;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				// At hour 8 an actual value of 2 gives 2 * 24 / 8 = 6.0, rounded by PreciseMath to
				// 10 decimals.
				estimatePower = pm.divide(
						pm.multiply(actualPower, (double) 24),
						(double) timeNumber);
				estimateCo2 = pm.divide(
						pm.multiply(actualCo2, (double) 24),
						(double) timeNumber);
				estimateCost = pm.divide(
						pm.multiply(actualCost, (double) 24),
						(double) timeNumber);
				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}

		}
		return map;
	}

	/**
	 * On success copies the current totals from response, renaming sumElect to power and sumPrice
	 * to cost, and adds unit labels. co2Unit is set to kg only when the code is 1, and costUnit is
	 * present only for currency code 840; any other code leaves that key absent.
	 */
	public Map<String, Object> parseCurrentUsage(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();

		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			map.put("power", o.optDouble("sumElect"));
			map.put("co2", o.optDouble("co2"));
			map.put("cost", o.optDouble("sumPrice"));
			if (o.optInt("co2Unit") == 1) {
				map.put("co2Unit", "kg");
			}
			if (o.optInt("currency") == 840) {
				map.put("costUnit", "$");
			}
		}

		return map;
	}

	/**
	 * Turns response.startUTC and endUTC, read by fromUnixTime as seconds since the start of 2000,
	 * into calendar years. It stores them as startTime and endTime and saves both years in the
	 * cache for later calls.
	 */
	public Map<String, Object> parseTimeRange(String json, ResponseCache cache)
			throws JSONException {

		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();

		int endYear;

		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));

		if (o.optBoolean("result") == true) {

			o = o.getJSONObject("response");
			if (o != null) {
				int start = o.optInt("startUTC");
				int end = o.optInt("endUTC");

				// Only the year of each converted Time is used. For example, 31,622,400 seconds,
				// which is 366 days, lands on 1 January 2001.
				int startYear = fromUnixTime(start).year;
				endYear = fromUnixTime(end).year;
				map.put("startTime", startYear);
				map.put("endTime", endYear);
				cache.setStartYear(startYear);
				cache.setEndYear(endYear);

			} else {
				map.put("startTime", 0);
				map.put("endTime", 0);
			}
		}

		return map;

	}

	/**
	 * Collects the totals of each entry of response.counts into power, cost and co2 arrays, but
	 * year holds only the first entry's year, as an Integer. An empty counts list returns just the
	 * header.
	 */
	public Map<String, Object> parseYearCounts(String json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			JSONArray ja = o.getJSONArray("counts");
			int len = ja.length();
			if (len == 0) {
				return map;
			} else {
				double[] power = new double[len];
				double[] cost = new double[len];
				double[] co2 = new double[len];
				int[] year = new int[len];
				for (int i = 0; i < len; i++) {
					o = ja.getJSONObject(i);
					power[i] = o.optDouble("sumElect");
					cost[i] = o.optDouble("sumPrice");
					co2[i] = o.optDouble("co2");
					year[i] = o.optInt("year");
				}
				map.put("power", (Object) power);
				map.put("cost", (Object) cost);
				map.put("co2", (Object) co2);
				map.put("year", year[0]);

			}
		}
		return map;
	}

	/**
	 * Same as parseYearCounts, except that year is a full int array aligned with the other three.
	 */
	public Map<String, Object> parseYearCountsByIndex(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			JSONArray ja = o.getJSONArray("counts");
			int len = ja.length();
			if (len == 0) {
				return map;
			} else {
				double[] power = new double[len];
				double[] cost = new double[len];
				double[] co2 = new double[len];
				int[] year = new int[len];
				for (int i = 0; i < len; i++) {
					o = ja.getJSONObject(i);
					power[i] = o.optDouble("sumElect");
					cost[i] = o.optDouble("sumPrice");
					co2[i] = o.optDouble("co2");
					year[i] = o.optInt("year");
				}
				map.put("power", (Object) power);
				map.put("cost", (Object) cost);
				map.put("co2", (Object) co2);
				map.put("year", (Object) year);

			}
		}
		return map;
	}

	/**
	 * Reads response.compares into four aligned arrays, power, cost, co2 and year. With an empty
	 * list only the header is returned and the array keys are absent.
	 */
	public Map<String, Object> parseCompareCounts(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();

		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");

			JSONArray ja = o.getJSONArray("compares");

			int len = ja.length();

			if (len == 0) {
				return map;
			} else {

				double[] power = new double[len];
				double[] cost = new double[len];
				double[] co2 = new double[len];
				int[] year = new int[len];
				for (int i = 0; i < len; i++) {
					o = ja.getJSONObject(i);
					power[i] = o.optDouble("sumElect");
					cost[i] = o.optDouble("sumPrice");
					co2[i] = o.optDouble("co2");
					year[i] = o.optInt("year");
				}
				map.put("power", (Object) power);
				map.put("cost", (Object) cost);
				map.put("co2", (Object) co2);
				map.put("year", (Object) year);

			}

		}
		return map;
	}

	/**
	 * Extracts exactly what parseCompareCounts does, from the same compares array.
	 */
	public Map<String, Object> parseCompareCountsByIndex(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();

		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {

			o = o.getJSONObject("response");

			JSONArray ja = o.getJSONArray("compares");
			int len = ja.length();
			if (len == 0) {
				return map;
			} else {
				double[] power = new double[len];
				double[] cost = new double[len];
				double[] co2 = new double[len];
				int[] year = new int[len];
				for (int i = 0; i < len; i++) {
					o = ja.getJSONObject(i);
					power[i] = o.optDouble("sumElect");
					cost[i] = o.optDouble("sumPrice");
					co2[i] = o.optDouble("co2");
					year[i] = o.optInt("year");
				}
				map.put("power", (Object) power);
				map.put("cost", (Object) cost);
				map.put("co2", (Object) co2);
				map.put("year", (Object) year);

			}

		}
		return map;
	}

	/**
	 * Counts the entries of response.messages whose unread flag is true; entries without the flag
	 * count as read, and number is 0 for an empty list.
	 */
	public Map<String, Object> countUnreadMessages(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();

		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			JSONArray ja = o.getJSONArray("messages");
			int number = 0;
			for (int i = 0; i < ja.length(); i++) {
				o = ja.getJSONObject(i);
				if (o.optBoolean("unread") == true) {
					number++;
				}
			}
			map.put("number", number);
		}
		return map;
	}

	/**
	 * Spreads response.messages over four aligned arrays: id from identity, time from startUTC,
	 * unread, and content.
	 */
	public Map<String, Object> parseMessages(String json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");

			JSONArray ja = o.getJSONArray("messages");
			int len = ja.length();

			map.put("length", len);

			int[] id = new int[len];
			int[] time = new int[len];
			boolean[] unread = new boolean[len];
			String[] content = new String[len];
			for (int i = 0; i < ja.length(); i++) {
				o = ja.getJSONObject(i);
				id[i] = o.optInt("identity");
				time[i] = o.optInt("startUTC");
				unread[i] = o.optBoolean("unread");
				content[i] = o.optString("content");

			}
			map.put("id", (Object) id);
			map.put("time", (Object) time);
			map.put("unread", (Object) unread);
			map.put("content", (Object) content);
		}
		return map;
	}

	/**
	 * On success copies content and duration, and stores the startUTC value under the key time.
	 */
	public Map<String, Object> parseNotice(String json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			map.put("content", o.optString("content"));
			map.put("duration", o.optInt("duration"));
			map.put("time", o.optInt("startUTC"));
		}
		return map;
	}

	/**
	 * On success stores response.currentSys as text under currentPriceSystem.
	 */
	public Map<String, Object> parseCurrentPriceSystem(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {
			o = o.getJSONObject("response");
			map.put("currentPriceSystem", o.optString("currentSys"));
		}
		return map;
	}

	/**
	 * Header-only parse. On result false nothing beyond the header is expected.
	 */
	public Map<String, Object> parseStatus(String json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		return map;
	}

	/**
	 * Reads the flat tariff at response.flat.price. Both nested objects are required on success,
	 * and a missing one throws JSONException.
	 */
	public Map<String, Object> parseFlatPrice(String json) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		if (o.optBoolean("result") == true) {

			o = o.getJSONObject("response");

			o = o.getJSONObject("flat");
			map.put("price", o.optDouble("price"));

		}
		return map;
	}

	/**
	 * Header-only parse, built the same way as parseStatus.
	 */
	public Map<String, Object> parseBaseResult(String json)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();

		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		map.put("result", o.optBoolean("result"));
		map.put("description", o.optString("description"));
		map.put("sequence", o.optInt("sequence"));
		return map;
	}
	/**
	 * Turns response.blocks into aligned price and startElect double arrays, stored under the keys
	 * price and startElect.
	 */
	public Map<String, Object> parsePriceBlocks(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("blocks");
			int jsonArrayLength = jsonArray.length();
			double[] price = new double[jsonArrayLength];
			double[] startElect = new double[jsonArrayLength];
			for (int i = 0; i < jsonArrayLength; i++) {
				JSONObject sjonObject = jsonArray.getJSONObject(i);
				price[i] = sjonObject.optDouble("price");
				startElect[i] = sjonObject.optInt("startElect");
			}
			parsedMap.put("price", price);
			parsedMap.put("startElect", startElect);
		}
		return parsedMap;
	}

	/**
	 * Header-only parse. Missing fields give false, empty text and 0.
	 */
	public Map<String, Object> parseBaseStatus(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

	/**
	 * Reads response.titles as an array of plain values, each converted to text by optString, and
	 * stores them under the singular key title.
	 */
	public Map<String, Object> parseTitles(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("titles");
			int jsonArrayLength = jsonArray.length();
			String[] titles = new String[jsonArrayLength];
			for (int i = 0; i < jsonArrayLength; i++) {
				titles[i] = jsonArray.optString(i);
			}
			parsedMap.put("title", titles);
		}
		return parsedMap;
	}

	/**
	 * Header-only parse; a response object is not read.
	 */
	public Map<String, Object> parseBaseStatusAlt(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

	/**
	 * Reads a tariff calendar from response: pieName from title, then the month, week, special and
	 * day arrays. Empty month or week arrays are stored as Integer 0, and empty special or day
	 * arrays as null values, while non-empty ones become arrays. Callers must check the type
	 * before casting.
	 */
	public Map<String, Object> parseSchedule(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("pieName", jsonObjectResponse.optString("title"));
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("month");
			int jsonArrayLength = jsonArray.length();
			if (jsonArrayLength == 0) {
				parsedMap.put("month", 0);
			} else {
				int[] month = new int[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					month[i] = jsonArray.optInt(i);
				}
				parsedMap.put("month", month);
			}
			jsonArray = jsonObjectResponse.getJSONArray("week");
			jsonArrayLength = jsonArray.length();
			if (jsonArrayLength == 0) {
				parsedMap.put("week", 0);
			} else {
				int[] week = new int[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					week[i] = jsonArray.optInt(i);
				}
				parsedMap.put("week", week);
			}
			jsonArray = jsonObjectResponse.getJSONArray("special");
			jsonArrayLength = jsonArray.length();
			if (jsonArrayLength == 0) {
				parsedMap.put("specialDate", null);
				parsedMap.put("specialLable", null);
			} else {
				// special entries become aligned date and label arrays, stored under specialDate
				// and specialLable.
				int[] date = new int[jsonArrayLength];
				String[] lable = new String[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					JSONObject sjonObject = jsonArray.getJSONObject(i);
					date[i] = sjonObject.optInt("date");
					lable[i] = sjonObject.optString("label");
				}
				parsedMap.put("specialDate", date);
				parsedMap.put("specialLable", lable);
			}
			jsonArray = jsonObjectResponse.getJSONArray("day");
			jsonArrayLength = jsonArray.length();
			if (jsonArrayLength == 0) {
				parsedMap.put("dayStartTime", null);
				parsedMap.put("dayLable", null);
			} else {
				// day entries give startMin under dayStartTime and labelID under dayLable, aligned
				// by index.
				int[] dayStartTime = new int[jsonArrayLength];
				int[] dayLable = new int[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					JSONObject sjonObject = jsonArray.getJSONObject(i);
					dayLable[i] = sjonObject.optInt("labelID");
					dayStartTime[i] = sjonObject.optInt("startMin");
				}
				parsedMap.put("dayStartTime", dayStartTime);
				parsedMap.put("dayLable", dayLable);
			}
		}
		return parsedMap;
	}

	/**
	 * Header-only parse. The top-level value must be an object or the cast throws
	 * ClassCastException.
	 */
	public Map<String, Object> parseAckStatus(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

	/**
	 * Reads response.priceLabels into aligned price, name, id and currency arrays. An empty list
	 * leaves all four keys absent.
	 */
	public Map<String, Object> parsePriceLabels(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("priceLabels");
			int jsonArrayLength = jsonArray.length();
			if (jsonArrayLength != 0) {
				int id[] = new int[jsonArrayLength];
				String name[] = new String[jsonArrayLength];
				double price[] = new double[jsonArrayLength];
				int currency[] = new int[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					JSONObject sjonObject = jsonArray.getJSONObject(i);
					price[i] = sjonObject.optDouble("price");
					name[i] = sjonObject.optString("name");
					id[i] = sjonObject.optInt("labelID");
					currency[i] = sjonObject.optInt("currency");
				}
				parsedMap.put("price", price);
				parsedMap.put("name", name);
				parsedMap.put("id", id);
				parsedMap.put("currency", currency);
			}
		}
		return parsedMap;
	}

	/**
	 * Header-only parse, returning the three header keys.
	 */
	public Map<String, Object> parseSimpleStatus(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

	/**
	 * Produces the same output as parsePriceLabels, but reads response without first checking
	 * result, so a failure reply lacking response throws JSONException instead of returning the
	 * header.
	 */
	public Map<String, Object> parseCurrentPriceLabels(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
		JSONArray jsonArray = jsonObjectResponse.getJSONArray("priceLabels");
		int jsonArrayLength = jsonArray.length();
		if (jsonArrayLength != 0) {
			int id[] = new int[jsonArrayLength];
			String name[] = new String[jsonArrayLength];
			double price[] = new double[jsonArrayLength];
			int currency[] = new int[jsonArrayLength];
			for (int i = 0; i < jsonArrayLength; i++) {
				JSONObject sjonObject = jsonArray.getJSONObject(i);
				price[i] = sjonObject.optDouble("price");
				name[i] = sjonObject.optString("name");
				id[i] = sjonObject.optInt("labelID");
				currency[i] = sjonObject.optInt("currency");
			}
			parsedMap.put("price", price);
			parsedMap.put("name", name);
			parsedMap.put("id", id);
			parsedMap.put("currency", currency);
		}
		return parsedMap;
	}

	/**
	 * Header plus ieee and ep from the top level; on success temperature and humidity come from
	 * response as doubles.
	 */
	public Map<String, Object> parseTempHumidity(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("temperature", jsonObjectResponse.optDouble("temperature"));
			parsedMap.put("humidity", jsonObjectResponse.optDouble("humidity"));
		}
		return parsedMap;
	}

	/**
	 * hTemp and cTemp are read from the top level, not from response, and each key is added only
	 * when the field is present and not JSON null.
	 */
	public Map<String, Object> parseSetpointTemps(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (!jsonObject.isNull("hTemp")) {
			parsedMap.put("hTemp", jsonObject.optInt("hTemp"));
		}
		if (!jsonObject.isNull("cTemp")) {
			parsedMap.put("cTemp", jsonObject.optInt("cTemp"));
		}
		return parsedMap;
	}

	/**
	 * mode is read from the top level and added only when present and not null, so its absence in
	 * the map mirrors its absence in the reply.
	 */
	public Map<String, Object> parseMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (!jsonObject.isNull("mode")) {
			parsedMap.put("mode", jsonObject.optInt("mode"));
		}
		return parsedMap;
	}

	/**
	 * The top-level holdMode is returned under the key system, and only when present and not null.
	 */
	public Map<String, Object> parseHoldMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (!jsonObject.isNull("holdMode")) {
			parsedMap.put("system", jsonObject.optInt("holdMode"));
		}
		return parsedMap;
	}

	/**
	 * The top-level fanMode is returned under the key fan, and only when present and not null.
	 */
	public Map<String, Object> parseFanMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (!jsonObject.isNull("fanMode")) {
			parsedMap.put("fan", jsonObject.optInt("fanMode"));
		}
		return parsedMap;
	}

	/**
	 * On success maps response fields to differently named keys: heatTemp to heatTemper, coolTemp
	 * to coolTemper, holdMode to mode, mode to system, localTemp to currentTemper, and running to
	 * working. mode, system, fanMode and working are stored as text.
	 */
	public Map<String, Object> parseThermostatStatus2(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("heatTemper", jsonObjectResponse.optDouble("heatTemp"));
			parsedMap.put("coolTemper", jsonObjectResponse.optDouble("coolTemp"));
			parsedMap.put("mode", jsonObjectResponse.optString("holdMode"));
			parsedMap.put("system", jsonObjectResponse.optString("mode"));
			parsedMap.put("fanMode", jsonObjectResponse.optString("fanMode"));
			parsedMap.put("currentTemper", jsonObjectResponse.optDouble("localTemp"));
			parsedMap.put("working", jsonObjectResponse.optString("running"));
			parsedMap.put("humidity", jsonObjectResponse.optInt("humidity"));
			parsedMap.put("holdDuration", jsonObjectResponse.optInt("holdDuration"));
			parsedMap.put("displayMode", jsonObjectResponse.optInt("displayMode"));

			// cache is copied only when it equals 129; any other value leaves the key absent.
			if (jsonObjectResponse.optInt("cache") == 129) {
				parsedMap.put("cache", jsonObjectResponse.optInt("cache"));
			}
		}
		return parsedMap;
	}

	/**
	 * On success converts the week mask to a day number and reads the mode slots into startTime,
	 * heatTemp and coolTemp arrays, with the temperatures as doubles.
	 */
	public Map<String, Object> parseWeekSchedule2(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			// The week arrives as a single-bit mask; map it to a day number 1..7
			switch (jsonObjectResponse.optInt("week")) {
			// A mask with more than one bit set, or 0, matches no case and leaves week absent.
			// Mask 2 gives 1 and mask 1 gives 7.
			case 1:
				parsedMap.put("week", 7);
				break;
			case 2:
				parsedMap.put("week", 1);
				break;
			case 4:
				parsedMap.put("week", 2);
				break;
			case 8:
				parsedMap.put("week", 3);
				break;
			case 16:
				parsedMap.put("week", 4);
				break;
			case 32:
				parsedMap.put("week", 5);
				break;
			case 64:
				parsedMap.put("week", 6);
				break;
			}
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("mode");
			int jsonArrayLength = jsonArray.length();
			if (jsonArrayLength != 0) {
				// The arrays keep one slot per entry, and a skipped slot stays 0 and 0.0, so the
				// array length equals the number of entries, skipped ones included.
				int[] startTime = new int[jsonArrayLength];
				double[] heatTemp = new double[jsonArrayLength];
				double[] coolTemp = new double[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					JSONObject sjonObject = jsonArray.getJSONObject(i);
					// 65535 marks an unused schedule slot
					if (sjonObject.optInt("startTime") != 65535) {
						startTime[i] = sjonObject.optInt("startTime");
						heatTemp[i] = sjonObject.optDouble("heatTemp");
						coolTemp[i] = sjonObject.optDouble("coolTemp");
					}
				}
				parsedMap.put("startTime", startTime);
				parsedMap.put("heatTemp", heatTemp);
				parsedMap.put("coolTemp", coolTemp);
			}
		}
		return parsedMap;
	}

	/**
	 * Header plus ieee and ep from the top level; a response object is not read.
	 */
	public Map<String, Object> parseEndpointResult(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		return parsedMap;
	}

	/**
	 * Header plus ieee and ep. ieee is empty text and ep 0 when absent.
	 */
	public Map<String, Object> parseEndpointStatus(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		return parsedMap;
	}

	/**
	 * Header plus ieee and ep, read as in parseEndpointResult.
	 */
	public Map<String, Object> parseEndpointReply(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		return parsedMap;
	}

	/**
	 * Reports only the heatTemp and coolTemp of the first mode slot. If that slot is marked 65535
	 * both come back as 0.0, and an empty mode list leaves the keys absent.
	 */
	public Map<String, Object> parseFirstSetpoint(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("mode");
			int jsonArrayLength = jsonArray.length();
			if (jsonArrayLength != 0) {
				int[] startTime = new int[jsonArrayLength];
				double[] heatTemp = new double[jsonArrayLength];
				double[] coolTemp = new double[jsonArrayLength];
				for (int i = 0; i < jsonArrayLength; i++) {
					JSONObject sjonObject = jsonArray.getJSONObject(i);
					if (sjonObject.optInt("startTime") != 65535) {
						startTime[i] = sjonObject.optInt("startTime");
						heatTemp[i] = sjonObject.optDouble("heatTemp");
						coolTemp[i] = sjonObject.optDouble("coolTemp");
					}
				}
				parsedMap.put("heatTemp", heatTemp[0]);
				parsedMap.put("coolTemp", coolTemp[0]);
			}
		}
		return parsedMap;
	}

	/**
	 * Stores a fixed sequence of 0x043A whatever the reply carries. On success it reads twelve
	 * response values as ints, plus cache when it equals 129, with heatTemp and coolTemp renamed
	 * to heatTemper and coolTemper.
	 */
	public Map<String, Object> parseThermostatInfo(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", 0x043A);
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("localTemp", jsonObjectResponse.optInt("localTemp"));
			parsedMap.put("humidity", jsonObjectResponse.optInt("humidity"));
			parsedMap.put("heatTemper", jsonObjectResponse.optInt("heatTemp"));
			parsedMap.put("coolTemper", jsonObjectResponse.optInt("coolTemp"));
			parsedMap.put("mode", jsonObjectResponse.optInt("mode"));
			parsedMap.put("fanMode", jsonObjectResponse.optInt("fanMode"));
			parsedMap.put("running", jsonObjectResponse.optInt("running"));
			parsedMap.put("hold", jsonObjectResponse.optInt("hold"));
			parsedMap.put("holdDuration", jsonObjectResponse.optInt("holdDuration"));
			parsedMap.put("runningMode", jsonObjectResponse.optInt("runningMode"));
			parsedMap.put("displayMode", jsonObjectResponse.optInt("displayMode"));
			parsedMap.put("occupancy", jsonObjectResponse.optInt("occupancy"));
			if (jsonObjectResponse.optInt("cache") == 129) {
				parsedMap.put("cache", jsonObjectResponse.optInt("cache"));
			}
		}
		return parsedMap;
	}

	/**
	 * On success copies ctrlSeqOfOper and sysTypeCfg from response as ints, each 0 when absent.
	 */
	public Map<String, Object> parseOperationConfig(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("ctrlSeqOfOper", jsonObjectResponse.optInt("ctrlSeqOfOper"));
			parsedMap.put("sysTypeCfg", jsonObjectResponse.optInt("sysTypeCfg"));
		}
		return parsedMap;
	}

	/**
	 * On success copies the five limits minHeat, maxHeat, minCool, maxCool and deadBand from
	 * response as ints.
	 */
	public Map<String, Object> parseTempLimits(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("minHeat", jsonObjectResponse.optInt("minHeat"));
			parsedMap.put("maxHeat", jsonObjectResponse.optInt("maxHeat"));
			parsedMap.put("minCool", jsonObjectResponse.optInt("minCool"));
			parsedMap.put("maxCool", jsonObjectResponse.optInt("maxCool"));
			parsedMap.put("deadBand", jsonObjectResponse.optInt("deadBand"));
		}
		return parsedMap;
	}

	/**
	 * On success the response heatTemp and coolTemp are returned as awayHeat and awayCool.
	 */
	public Map<String, Object> parseAwaySetpoints(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("awayHeat", jsonObjectResponse.optInt("heatTemp"));
			parsedMap.put("awayCool", jsonObjectResponse.optInt("coolTemp"));
		}
		return parsedMap;
	}

	/**
	 * On success copies response.occupancy as an int.
	 */
	public Map<String, Object> parseOccupancy(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("occupancy", jsonObjectResponse.optInt("occupancy"));
		}
		return parsedMap;
	}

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
        // Builds the five-key map directly from the top level; nothing is read from response, even
        // when result is true.
        Map<String, Object> result = new HashMap<>();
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
        // Each optional key is added only when its field is present and not JSON null, so a key
        // missing from the map means the field was missing from the reply.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description",object.optString("description"));
        result.put("sequence",object.optInt("sequence"));
        result.put("ieee",object.optString("ieee"));
        result.put("ep",object.optInt("ep"));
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
        // Reads the same top-level optional mode as parseMode and stores it as an Integer.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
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
        // Reads hTemp and cTemp from the top level as optional ints, as parseSetpointTemps does.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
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
        // The top-level fanMode is kept under the key fanMode here, while parseFanMode renames it
        // to fan.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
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
        // Unlike parseWeekSchedule2, slots marked 65535 are kept with their values, and the
        // temperatures are read as ints, so a heatTemp of 22.5 becomes 22.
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
            JSONObject responseObject = rootObject.getJSONObject("response");
            // 解析周掩码并转换
            int originalWeek = responseObject.optInt("week"); // 对应原JSON的week字段
            // For example, mask 4 gives 2 and mask 64 gives 6: masks 2 through 64 become 1 to 6,
            // and mask 1 becomes 7.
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
            final int arrayLength = modeArray.length();
            // An empty mode list leaves the three array keys absent rather than storing empty
            // arrays.
            if (arrayLength != 0) {
                // 初始化动态数组
                int[] startTimes = new int[arrayLength];
                int[] heatTemps = new int[arrayLength];
                int[] coolTemps = new int[arrayLength];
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
        // response.byteArray is copied as text under the key columnname; it is not decoded into
        // bytes here.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if(object.optBoolean("result")){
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
        // Header plus ieee and ep; any response object is ignored.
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
        // Header plus ieee and ep, read from the top level with their defaults when missing.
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
        // Header plus ieee and ep. A non-object top-level value throws ClassCastException at the
        // cast.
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
        // Header plus ieee and ep; empty input throws JSONException from nextValue.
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
        // The output keys rename the input: mode becomes system, airFlow becomes power, direction
        // becomes swing, and localTemp becomes currentTemper.
        Map<String, Object> result = new HashMap<>();
        JSONObject root = (JSONObject) new JSONTokener(jsonString).nextValue();
        final boolean success = root.optBoolean("result");
        result.put("result", success);
        result.put("description", root.optString("description"));
        result.put("sequence", root.optInt("sequence"));
        result.put("ieee", root.optString("ieee"));
        result.put("ep", root.optInt("ep"));
        if (success) {
            JSONObject response = root.getJSONObject("response");
            // 核心数据输出
            result.put("heatTemper", response.optDouble("heatTemp"));
            result.put("coolTemper", response.optDouble("coolTemp"));
            result.put("system", response.optString("mode"));
            result.put("power", response.optString("airFlow"));
            result.put("swing", response.optString("direction"));
            result.put("currentTemper", response.optDouble("localTemp"));
            int studyFlag = 0; // <-------- 低 4 位分组是否学习
            final int statusVal = response.optInt("status");
            // Each of the low four bits tests one group. A status of 0x06 sets group2isStudy and
            // group3isStudy and counts 2 in studyFlag, and with 0x10 clear the status reported is
            // 2. A status of 0x13 reports 1.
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
            // pairCode is copied as an int, 0 when absent.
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
        // Optional top-level hTemp and cTemp, each added only when present and not null.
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
        // Optional top-level mode as an int, added only when present and not null.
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
        // Header plus ieee and ep; there is no response section to read.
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
        // airFlow is read from the top level as an optional int, while parseThermostatStatus reads
        // airFlow from response as text.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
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
        // Header plus ieee and ep, with the usual defaults for missing fields.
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
        // On success response.matchCode is returned under the key code as an int.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (object.optBoolean("result")){
            JSONObject response = object.getJSONObject("response");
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
        // Header plus ieee and ep; sequence is read as an int from the top level.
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
        // Header plus ieee and ep, built the same way as parseBindResponse.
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
        // Header plus ieee and ep; result defaults to false when missing.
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
        // Header plus ieee and ep; description defaults to empty text.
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
        // Header plus ieee and ep, with nothing read from response.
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
        // Header plus ieee and ep only; the reply's group status fields, if any, are not
        // extracted.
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
        // On success reads response.learnName into group and name arrays sized to the whole list,
        // so group[i] and name[i] keep the same index as the reply's entry i.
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
            // An empty learnName list leaves both keys absent rather than storing empty arrays.
            if (arrayLength != 0){
                int[] groups = new int[arrayLength];
                String[] names = new String[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject learnObject = learnNameArray.getJSONObject(i);
                    int startTime = learnObject.optInt("startTime");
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
        // Each entry's group number is stored as text, so group 3 becomes the string 3. Entries
        // are not filtered by startTime, so a 65535 entry appears too, for example as 0.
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
            if (arrayLength != 0){
                String[] states = new String[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject stateObject = learnStateArray.getJSONObject(i);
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
        // group comes from the top level even on failure, while name is added only on success.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        result.put("group", object.optInt("group"));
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
        // Header plus ieee and ep; nothing else is expected in this reply.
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
        // count is read from the top level, not from response, and is 0 when absent.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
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
        // startNum and count come from the top level. On success each entry of response.schedule
        // fills one five-column row of value.
        Map<String, Object> result = new HashMap<>();
        JSONObject object = (JSONObject) new JSONTokener(jsonString).nextValue();
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        result.put("startNum", object.optInt("startNum"));
        result.put("count", object.optInt("count"));
        if (object.optBoolean("result")) {
            JSONArray scheduleArray = object.getJSONObject("response").getJSONArray("schedule");
            final int arrayLength = scheduleArray.length();
            int[][] schedules = new int[arrayLength][5];
            for (int i = 0; i < arrayLength; i++) {
                JSONObject scheduleObject = scheduleArray.getJSONObject(i);
                // A week of 0, or a missing week, is stored as 0 without calling adjustWeekMaskForTimezone. A
                // nonzero week is converted together with the entry's workTime and the offset
                // arguments.
                if (scheduleObject.optInt("week") == 0) {
                    schedules[i][0] = 0;
                } else {
                    schedules[i][0] = adjustWeekMaskForTimezone(scheduleObject.optInt("week"), scheduleObject.optInt("workTime"), timeOffset, useOffset, zoneId);
                }
                // Column 1 always goes through adjustMinutesForTimezone, including rows whose week is 0.
                schedules[i][1] = adjustMinutesForTimezone(scheduleObject.optInt("workTime"), timeOffset, useOffset, zoneId);
                // The switchgear text picks column 2 as listed above; any unlisted text, including
                // an absent field, gives 4.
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
                // enable counts as set only for the exact lowercase text on, so On or true give 0.
                if (scheduleObject.optString("enable").equals("on")) {
                    schedules[i][3] = 1;
                } else {
                    schedules[i][3] = 0;
                }
                // arg is copied as an int, 0 when absent.
                schedules[i][4] = scheduleObject.optInt("arg");
            }
            result.put("value", schedules);
        }
        return result;
    }

    /**
     * Header-only parse with no ieee or ep keys.
     */
    public Map<String, Object> parseEndpointStatus2(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        return params;
    }

    /**
     * Header plus ieee and ep from the top level.
     */
    public Map<String, Object> parseEndpointInfo(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        return params;
    }

    /**
     * Header plus ieee and ep; the map never carries a response key.
     */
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

    /**
     * Header plus ieee and ep, with the standard defaults for absent fields.
     */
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

    /**
     * On success stores response.switchgear as text, adding cache only when it equals 129.
     */
    public Map<String, Object> parseSwitchgearResponse(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("switchgear", response.optString("switchgear"));
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    /**
     * switchgear is read from the top level as an optional int, while parseSwitchgearResponse
     * reads it from response as text.
     */
    public Map<String, Object> parseSwitchgearState(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    /**
     * The output key unitoFMeasure takes response.unitofMeasure, and mutiplier is read and written
     * under that same spelling. Each value is a double, NaN when absent.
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
            params.put("activePower", response.optDouble("activePower"));
            params.put("summation", response.optDouble("summation"));
            params.put("unitoFMeasure", response.optDouble("unitofMeasure"));
            params.put("divisor", response.optDouble("divisor"));
            params.put("mutiplier", response.optDouble("mutiplier"));
            params.put("summationFormatting", response.optDouble("summationFormatting"));
            params.put("demandFormatting", response.optDouble("demandFormatting"));
            params.put("meteringDeviceStatus", response.optDouble("meteringDeviceStatus"));
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    /**
     * Header plus ieee, ep and a top-level count, 0 when absent.
     */
    public Map<String, Object> parseCountResponse(String json) throws JSONException {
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

    /**
     * Each schedule entry becomes a four-column row: the shifted week mask, the shifted minute of
     * the day, switchgear on as 1, and enable on as 1.
     */
    public Map<String, Object> parseWeeklySchedule(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            JSONArray schedule = responseJson.getJSONArray("schedule");
            // A week of 0 needs no special case here, because with no bit set
            // adjustWeekMaskForTimezone returns 0.
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
                value[i][1] = adjustMinutesForTimezone(dayJson.optInt("workTime"), timezone, isDst,
                        timezoneId);
                // Only the exact text on counts; off, an absent field or any other text give 0.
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

    /**
     * Header plus ieee and ep; a response object is not read.
     */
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

    /**
     * Header plus ieee and ep, built like parseEndpointQuery.
     */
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

    /**
     * Header plus ieee and ep; missing fields take their defaults.
     */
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

    /**
     * Header plus ieee and ep; empty input throws JSONException.
     */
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

    /**
     * Header plus ieee and ep; a top-level array throws ClassCastException.
     */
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

    /**
     * Reads the same fields as parseSwitchgearResponse: switchgear text from response, plus cache
     * when it equals 129.
     */
    public Map<String, Object> parseSwitchgearStatus(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("switchgear", response.optString("switchgear"));
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    /**
     * Reads the same fields as parseSwitchgearState: an optional top-level switchgear int.
     */
    public Map<String, Object> parseSwitchgearValue(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    /**
     * Reads the same meter fields and key spellings as parseMeteringResponse, each a double.
     */
    public Map<String, Object> parseMeteringStatus(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("activePower", response.optDouble("activePower"));
            params.put("summation", response.optDouble("summation"));
            params.put("unitoFMeasure", response.optDouble("unitofMeasure"));
            params.put("divisor", response.optDouble("divisor"));
            params.put("mutiplier", response.optDouble("mutiplier"));
            params.put("summationFormatting", response.optDouble("summationFormatting"));
            params.put("demandFormatting", response.optDouble("demandFormatting"));
            params.put("meteringDeviceStatus", response.optDouble("meteringDeviceStatus"));
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    /**
     * Header plus ieee, ep and a top-level count.
     */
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

    /**
     * Builds the same four-column schedule rows as parseWeeklySchedule, using the same time-zone
     * shifting for the week mask and the minute.
     */
    public Map<String, Object> parseWeeklyPlan(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            JSONArray schedule = responseJson.getJSONArray("schedule");
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
                value[i][1] = adjustMinutesForTimezone(dayJson.optInt("workTime"), timezone, isDst,
                        timezoneId);
                // Column 2 is 1 only for the exact text on.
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

    /**
     * Header plus ieee and ep, with defaults for missing fields.
     */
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

    /**
     * Header plus ieee and ep only.
     */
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

    /**
     * Header plus ieee and ep, read from the top level.
     */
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

    /**
     * Header plus ieee and ep; response contents are not extracted.
     */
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

    /**
     * Header plus ieee and ep; result false still yields all five keys.
     */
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

    /**
     * switchgear text from response on success, plus cache only when it equals 129.
     */
    public Map<String, Object> parseSwitchgearReport(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject response = jsonResponse.getJSONObject("response");
            params.put("switchgear", response.optString("switchgear"));
            if (response.optInt("cache") == 129) {
                params.put("cache", response.optInt("cache"));
            }
        }
        return params;
    }

    /**
     * Optional top-level switchgear int, present only when the field is present and not null.
     */
    public Map<String, Object> parseSwitchgearLevel(String json) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        if (!jsonResponse.isNull("switchgear")) {
            params.put("switchgear", jsonResponse.optInt("switchgear"));
        }
        return params;
    }

    /**
     * Header plus ieee, ep and a top-level count.
     */
    public Map<String, Object> parseCountReport(String json) throws JSONException {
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

    /**
     * Builds the same four-column schedule rows as parseWeeklySchedule, each shifted by the offset
     * of timezoneId at the current instant.
     */
    public Map<String, Object> parseWeeklyTimes(String json, float timezone, boolean isDst,
            String timezoneId) throws JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jsonResponse = (JSONObject) new JSONTokener(json).nextValue();
        params.put("result", jsonResponse.optBoolean("result"));
        params.put("description", jsonResponse.optString("description"));
        params.put("sequence", jsonResponse.optInt("sequence"));
        params.put("ieee", jsonResponse.optString("ieee"));
        params.put("ep", jsonResponse.optInt("ep"));
        params.put("startNum", jsonResponse.optInt("startNum"));
        params.put("count", jsonResponse.optInt("count"));
        if (jsonResponse.optBoolean("result")) {
            JSONObject responseJson = jsonResponse.getJSONObject("response");
            JSONArray schedule = responseJson.getJSONArray("schedule");
            int[][] value = new int[schedule.length()][4];
            for (int i = 0; i < value.length; i++) {
                JSONObject dayJson = schedule.getJSONObject(i);
                // 时区转换计算
                value[i][0] = adjustWeekMaskForTimezone(dayJson.optInt("week"),
                        dayJson.optInt("workTime"), timezone, isDst, timezoneId);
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

    /**
     * Header plus ieee and ep.
     */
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

    /**
     * Header plus ieee and ep, with nothing from response.
     */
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

    /**
     * Header plus ieee and ep; absent ieee gives empty text.
     */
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

    /**
     * Header plus ieee and ep; absent ep gives 0.
     */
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

    /**
     * 解析亮度等级响应
     */
    public Map<String, Object> parseLevelResponse(String deviceResp) throws JSONException {
        // level is read from the top level as an optional int.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        if (!object.isNull("level")) {
            result.put("level", object.optInt("level"));
        }
        return result;
    }

    /**
     * 解析色温响应
     */
    public Map<String, Object> parseColorTempResponse(String deviceResp) throws JSONException {
        // Reads response without checking result, so a reply lacking response throws JSONException
        // even when it reports failure. colorTemp is added only when present and not null.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        if (!response.isNull("colorTemp")) {
            result.put("colorTemp", response.optInt("colorTemp"));
        }
        return result;
    }

    /**
     * 解析亮度响应
     */
    public Map<String, Object> parseBrightnessResponse(String deviceResp) throws JSONException {
        // response.level is returned under the key brightness. cache is added only when it equals
        // 0x81, and response is read without checking result.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
        result.put("brightness", response.optInt("level"));
        if (response.optInt("cache") == 0x81) {
            result.put("cache", response.optInt("cache"));
        }
        return result;
    }

    /**
     * 解析色温上报状态
     */
    public Map<String, Object> parseColorTempStatus(String deviceResp) throws JSONException {
        // colorTemp from response, 0 when absent, plus cache only when it equals 0x81. A reply
        // without response throws.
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
        // colorX and colorY from response as ints, plus cache only when it equals 0x81.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("ieee", object.optString("ieee"));
        result.put("ep", object.optInt("ep"));
        JSONObject response = object.getJSONObject("response");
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
        // ieee and ep are taken from inside response here, not from the top level. colorX and
        // colorY are added only when present and not null.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        JSONObject response = object.getJSONObject("response");
        result.put("ieee", response.optString("ieee"));
        result.put("ep", response.optInt("ep"));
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
        // colorMode from response as an int, plus cache only when it equals 0x81.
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
        // colorCapability from response as an int, plus cache only when it equals 0x81.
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
        // Header-only parse returning result, description and sequence.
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
        // Header-only parse, identical in output to parseBasicResponse.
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
        // response.total is returned under the key count. response is required whatever result
        // says.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        JSONObject response = object.getJSONObject("response");
        result.put("count", response.optInt("total"));
        return result;
    }

    /**
     * 解析联动表响应
     */
    public Map<String, Object> parseScheduleTableResponse(String deviceResp) throws JSONException {
        // There is no description key; start and cnt come from the top level. response.table is
        // read regardless of result, and each rule needs an actuator object and a trigger array,
        // or getJSONObject or getJSONArray throws.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("sequence", object.optInt("sequence"));
        result.put("start", object.optInt("start"));
        result.put("cnt", object.optInt("cnt"));

        JSONObject response = object.getJSONObject("response");
        JSONArray tableArray = response.getJSONArray("table");
        List<LinkageScheduleBean> linkageScheduleBeans = new ArrayList<>();
        for (int i = 0; i < tableArray.length(); i++) {
            JSONObject t = tableArray.getJSONObject(i);
            // Each table row becomes one LinkageScheduleBean holding a DeviceInfoBean for the
            // actuator and a list of DeviceInfoBeans for the triggers, all in reply order.
            LinkageScheduleBean linkageScheduleBean = new LinkageScheduleBean();
            linkageScheduleBean.setStartTime(t.optInt("startTime"));
            linkageScheduleBean.setEndTime(t.optInt("endTime"));
            linkageScheduleBean.setEnable(t.optBoolean("enable"));
            linkageScheduleBean.setAction(t.optString("action"));
            linkageScheduleBean.setDuration(t.optInt("duration"));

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
            linkageScheduleBean.setTrigger(triggers);
            linkageScheduleBeans.add(linkageScheduleBean);
        }
        result.put("schedule", linkageScheduleBeans);
        return result;
    }

    /**
     * 解析开关状态
     */
    public Map<String, Object> parseOnOffStatus(String deviceResp) throws JSONException {
        // On success response.status is copied as an int under status.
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
     * 解析锁状态
     */
    public Map<String, Object> parseLockStatus(String deviceResp) throws JSONException {
        // On success response.status is copied as an int; the header and ieee and ep are always
        // present.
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
        // On success copies response.status, 0 when absent.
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
        // On success copies response.status as an int.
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
        // On success copies response.status as an int, as parseOnOffStatus does.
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
        // On success response.temp is copied as an int, so a decimal reading loses its fraction.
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
        }
        return result;
    }

    /**
     * 解析工作状态
     */
    public Map<String, Object> parseWorkStatus(String deviceResp) throws JSONException {
        // On success copies response.status as an int.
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
        // On success response.temp goes to temp and response.humi to hum, both as ints.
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
            result.put("hum", response.optInt("humi"));
        }
        return result;
    }

    /**
     * 解析照度响应
     */
    public Map<String, Object> parseIlluminanceResponse(String deviceResp) throws JSONException {
        // On success response.IllumValue is returned under illumination as an int.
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
            result.put("illumination", response.optInt("IllumValue"));
        }
        return result;
    }

    /**
     * 解析模式状态
     */
    public Map<String, Object> parseModeStatus(String deviceResp) throws JSONException {
        // On success copies response.status as an int.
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
        // On success copies zoneStatus, option, startTime and duration from response as ints.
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
        // Header-only parse with no ieee or ep keys.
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
        // On success response.status is kept as text, unlike parseRunStatus, which stores an int.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            result.put("status", response.optString("status"));
        }
        return result;
    }

    /**
     * 解析空响应（仅 result、description、sequence）
     */
    public Map<String, Object> parseEmptyResponse(String deviceResp) throws JSONException {
        // Header-only parse; any response object is ignored.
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
        // Header-only parse, identical in output to parseEmptyResponse.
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
        // On success response.status is stored as an int.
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
        // count is read from the top level; there are no ieee or ep keys.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("count", object.optInt("count"));
        return result;
    }

    /**
     * 解析周排程响应
     */
    public Map<String, Object> parseWeeklySchedule2(String deviceResp, float timezone, boolean needAdjustDST, String dstAll) throws JSONException {
        // Uses the same four-argument offset handling as parseSchedule. Here column 2 is 1 when
        // arming is true, and enable counts only for the text on.
        Map<String, Object> result = new HashMap<>();
        Object json = new JSONTokener(deviceResp).nextValue();
        JSONObject object = (JSONObject) json;
        result.put("result", object.optBoolean("result"));
        result.put("description", object.optString("description"));
        result.put("sequence", object.optInt("sequence"));
        result.put("startNum", object.optInt("startNum"));
        result.put("count", object.optInt("count"));
        if (object.optBoolean("result")) {
            JSONObject response = object.getJSONObject("response");
            JSONArray schedules = response.getJSONArray("schedule");
            int count = schedules.length();
            // "value": [[week, workTime, arming, enable]....]
            int[][] value = new int[count][4];
            for (int i = 0; i < count; i++) {
                JSONObject schedule = schedules.getJSONObject(i);
                // A week of 0 is stored directly, skipping the offset lookup, while the minute
                // column below is still shifted.
                if (schedule.optInt("week") == 0) {
                    value[i][0] = 0;
                } else {
                    value[i][0] = adjustWeekMaskForTimezone(schedule.optInt("week"), schedule.optInt("workTime"), timezone, needAdjustDST, dstAll);
                }
                value[i][1] = adjustMinutesForTimezone(schedule.optInt("workTime"), timezone, needAdjustDST, dstAll);
                value[i][2] = schedule.optBoolean("arming") ? 1 : 0;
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
        // Header-only parse returning the three header keys.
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
        // Header plus ieee and ep.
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
        // Header plus ieee and ep; nothing from response.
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
        // Header plus ieee and ep only; no device details are extracted.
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
     * total, start and end are read from the top level even on failure. On success content holds
     * the log text of each entry of response.content, in order.
     */
    public Map<String, Object> parseLogPage(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        result.put("total", json.optInt("total"));
        result.put("start", json.optInt("start"));
        result.put("end", json.optInt("end"));
        if (json.optBoolean("result")) {
            JSONArray array = json.getJSONObject("response").getJSONArray("content");
            String[] content = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                content[i] = array.getJSONObject(i).optString("log");
            }
            result.put("content", content);
        }
        return result;
    }

    /**
     * On success turns the netMode text into mode, with the same numbering as the currentNetMode
     * of parseDeviceInfo: directLink 0, wlan 1, cloud 2. Any other text leaves mode absent.
     */
    public Map<String, Object> parseNetMode(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            if(response.opt("netMode").equals("directLink")) {
                result.put("mode", 0);
            } else if(response.opt("netMode").equals("wlan")) {
                result.put("mode", 1);
            } else if(response.opt("netMode").equals("cloud")) {
                result.put("mode", 2);
            }
        }
        return result;
    }

    /**
     * Adds to parseNetMode the three response ints directLink, wlan and cloud, stored as
     * directLinkEdit, wlanEdit and cloudEdit, each 0 when absent.
     */
    public Map<String, Object> parseNetModeEdit(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            if(response.opt("netMode").equals("directLink")) {
                result.put("mode", 0);
            } else if(response.opt("netMode").equals("wlan")) {
                result.put("mode", 1);
            } else if(response.opt("netMode").equals("cloud")) {
                result.put("mode", 2);
            }
            result.put("directLinkEdit", response.optInt("directLink"));
            result.put("wlanEdit", response.optInt("wlan"));
            result.put("cloudEdit", response.optInt("cloud"));
        }
        return result;
    }

    /**
     * Header-only parse.
     */
    public Map<String, Object> parseSimpleAck2(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

    /**
     * On success response.mac is returned under the key name.
     */
    public Map<String, Object> parseMacName(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            result.put("name", json.getJSONObject("response").optString("mac"));
        }
        return result;
    }

    /**
     * Header-only parse with the usual defaults.
     */
    public Map<String, Object> parseResultOnly3(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

    /**
     * On success response.web is returned as domainName, and port and ip are kept as text.
     */
    public Map<String, Object> parseDomainInfo(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            result.put("domainName", response.optString("web"));
            result.put("port", response.optString("port"));
            result.put("ip", response.optString("ip"));
        }
        return result;
    }

    /**
     * Header-only parse; a response object is not read.
     */
    public Map<String, Object> parseEmptyResult(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

    /**
     * On success copies the username and password text from response.
     */
    public Map<String, Object> parseCredentials(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            result.put("username", response.optString("username"));
            result.put("password", response.optString("password"));
        }
        return result;
    }

    /**
     * Same as parseCredentials, adding the mac text from response.
     */
    public Map<String, Object> parseCredentialsWithMac(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            result.put("username", response.optString("username"));
            result.put("password", response.optString("password"));
            result.put("mac", response.optString("mac"));
        }
        return result;
    }

    /**
     * errType is read only when result is false, and with getInt, so a failure reply without
     * response.errType throws JSONException.
     */
    public Map<String, Object> parseErrorType(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(!json.optBoolean("result")) {
            result.put("errType", json.getJSONObject("response").getInt("errType"));
        }
        return result;
    }

    /**
     * Header-only parse.
     */
    public Map<String, Object> parseBasicResponse2(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));

        return result;
    }

    /**
     * Reads a message with an argument object. result true, the description and sequence 50009 are
     * fixed, and status, filex3 and filezb are copied as text.
     */
    public Map<String, Object> parseUpgradeStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update Upgrade Status Success");
        result.put("sequence", 50009);
        JSONObject argument = json.getJSONObject("argument");
        result.put("status", argument.optString("status"));
        result.put("filex3", argument.optString("filex3"));
        result.put("filezb", argument.optString("filezb"));

        return result;
    }

    /**
     * Header plus ieee and ep from the top level.
     */
    public Map<String, Object> parseIeeeEndpoint(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        result.put("ieee", json.optString("ieee"));
        result.put("ep", json.optInt("ep"));
        return result;
    }

    /**
     * Reads a message with an argument object under fixed header values. The fields are renamed as
     * in parseThermostatStatus2, but holdDuration is kept as text here.
     */
    public Map<String, Object> parseThermostatPct501(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update PCT501 Success");
        result.put("sequence", 50000);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        // optDouble gives NaN rather than 0 for an absent field.
        result.put("heatTemper", argument.optDouble("heatTemp"));
        result.put("coolTemper", argument.optDouble("coolTemp"));
        result.put("mode", argument.optString("holdMode"));
        result.put("holdDuration", argument.optString("holdDuration"));
        result.put("system", argument.optString("mode"));
        result.put("fanMode", argument.optString("fanMode"));
        result.put("currentTemper", argument.optDouble("localTemp"));
        result.put("working", argument.optString("running"));
        result.put("humidity", argument.optInt("humidity"));
        result.put("displayMode", argument.optInt("displayMode"));

        return result;
    }

    /**
     * Reads a message with an argument object under fixed header values. Every field is read as an
     * int, with heatTemp and coolTemp renamed to heatTemper and coolTemper.
     */
    public Map<String, Object> parseThermostatPct503(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update PCT503 Success");
        result.put("sequence", 50014);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("localTemp", argument.optInt("localTemp"));
        result.put("humidity", argument.optInt("humidity"));
        result.put("heatTemper", argument.optInt("heatTemp"));
        result.put("coolTemper", argument.optInt("coolTemp"));
        result.put("mode", argument.optInt("mode"));
        result.put("fanMode", argument.optInt("fanMode"));
        result.put("running", argument.optInt("running"));
        result.put("hold", argument.optInt("hold"));
        result.put("holdDuration", argument.optInt("holdDuration"));
        result.put("displayMode", argument.optInt("displayMode"));
        result.put("occupancy", argument.optInt("occupancy"));
        result.put("runningMode", argument.optInt("runningMode"));

        return result;
    }

    /**
     * Tells two commands apart by name: type is 0 for InsActivePower and 1 for any other command
     * text, including none. There is no description key, sequence is fixed at 1141, and the three
     * line values come from argument as doubles.
     */
    public Map<String, Object> parseActivePowerLines(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        if(json.optString("command").equals("InsActivePower")) {
            result.put("type", 0);
        } else {
            result.put("type", 1);
        }
        result.put("result", true);
        result.put("sequence", 1141);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("line1", argument.optDouble("line1"));
        result.put("line2", argument.optDouble("line2"));
        result.put("line3", argument.optDouble("line3"));
        return result;
    }

    /**
     * Reads a message with an argument object under fixed header values. fanMode is returned under
     * power and direction under swing, while parseThermostatStatus fills power from airFlow.
     */
    public Map<String, Object> parseWa201Status(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update WA201 Success");
        result.put("sequence", 50001);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("heatTemper", argument.optDouble("heatTemp"));
        result.put("coolTemper", argument.optDouble("coolTemp"));
        result.put("system", argument.optString("mode"));
        result.put("power", argument.optString("fanMode"));
        result.put("swing", argument.optString("direction"));
        result.put("currentTemper", argument.optDouble("localTemp"));

        return result;
    }

    /**
     * Fixed header values; status is read as a double, so 1 arrives as 1.0.
     */
    public Map<String, Object> parseWa201ScanStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update WA201Scan Success");
        result.put("sequence", 50002);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("status", argument.optDouble("status"));

        return result;
    }

    /**
     * Fixed header values; group is an int and status a double.
     */
    public Map<String, Object> parseWa201LearnStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update WA201Learn Success");
        result.put("sequence", 50003);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("group", argument.optInt("group"));
        result.put("status", argument.optDouble("status"));

        return result;
    }

    /**
     * Fixed header values; zoneType keeps its JSON type through opt, and status is a double.
     */
    public Map<String, Object> parseZoneStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateStatus back success");
        result.put("sequence", 50004);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("zoneType", argument.opt("zoneType"));
        result.put("status", argument.optDouble("status"));

        return result;
    }

    /**
     * Fixed header values; only the status text is copied, with no ieee or ep.
     */
    public Map<String, Object> parseSensorStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateSensorStatus back success");
        result.put("sequence", 50007);
        JSONObject argument = json.getJSONObject("argument");
        result.put("status", argument.optString("status"));

        return result;
    }

    /**
     * Fixed header values; switchgear is kept as text.
     */
    public Map<String, Object> parseSwitchgear(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update Switchgear Success");
        result.put("sequence", 50005);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("switchgear", argument.optString("switchgear"));

        return result;
    }


    /**
     * Fixed header values; zoneType keeps its JSON type, and temp is a double.
     */
    public Map<String, Object> parseZoneTemp(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateStatus back success");
        result.put("sequence", 50012);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("zoneType", argument.opt("zoneType"));
        result.put("temp", argument.optDouble("temp"));

        return result;
    }

    /**
     * Fixed header values; argument.humi is returned under hum as a double.
     */
    public Map<String, Object> parseZoneHumidity(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateStatus back success");
        result.put("sequence", 50013);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("zoneType", argument.opt("zoneType"));
        result.put("hum", argument.optDouble("humi"));

        return result;
    }

    /**
     * Fixed header values; argument.IllumValue is returned under illumination as a double.
     */
    public Map<String, Object> parseZoneIllumination(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateStatus back success");
        result.put("sequence", 50015);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("zoneType", argument.opt("zoneType"));
        result.put("illumination", argument.optDouble("IllumValue"));

        return result;
    }

    /**
     * Argument-based counterpart of parseEndpointList. The header is fixed at result true and
     * sequence 50006, and the same endpoint arrays and key renames are built from argument.epList
     * with no result check.
     */
    public Map<String, Object> parseEpList(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        int total = 0;
        int start = 0;
        int count = 0;
        result.put("result", true);
        result.put("description", "Update EPList Success");
        result.put("sequence", 50006);
        JSONObject argument = json.getJSONObject("argument");
        JSONArray array = argument.getJSONArray("epList");

        int length = array.length();

        try {
            total = argument.getInt("total");
            start = argument.getInt("start");
            count = argument.getInt("count");
        } catch (Exception e) {
            // missing paging fields keep their default of 0
        }

        result.put("total", total);
        result.put("start", start);
        result.put("count", count);

        result.put("length", array.length());
        String[] ieee = new String[length];
        int[] ep = new int[length];
        int[] netDeviceType = new int[length];
        boolean[] linkStatus = new boolean[length];
        int[] deviceType = new int[length];
        String[] name = new String[length];
        int[] iasZone = new int[length];
        int[] profileid = new int[length];
        for(int i=0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ieee[i] = object.optString("ieee");
            ep[i] = object.optInt("ep");
            // netDeviceType is required by getInt, so one entry without it makes the whole parse
            // throw.
            netDeviceType[i] = object.getInt("netDeviceType");
            linkStatus[i] = object.optBoolean("linkStatus");
            deviceType[i] = object.optInt("deviceType");
            name[i] = object.optString("name");
            iasZone[i] = object.optInt("IASZoneType");
            profileid[i] = object.optInt("ProfileId");
        }
        result.put("ieee", ieee);
        result.put("ep", ep);
        result.put("netDeviceType", netDeviceType);
        result.put("linkStatus", linkStatus);
        result.put("deviceType", deviceType);
        result.put("name", name);
        result.put("iasZone", iasZone);
        result.put("profileid", profileid);

        return result;
    }

    /**
     * Reads unitOfMeasure with a capital O and stores it under that key, while
     * parseMeteringResponse reads unitofMeasure into unitoFMeasure, so callers of the two must use
     * different keys.
     */
    public Map<String, Object> parsePlugPower(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update PlugPower Success");
        result.put("sequence", 50008);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("activePower", argument.optDouble("activePower"));
        result.put("summation", argument.optDouble("summation"));
        result.put("unitOfMeasure", argument.optDouble("unitOfMeasure"));
        result.put("divisor", argument.optDouble("divisor"));
        result.put("mutiplier", argument.optDouble("mutiplier"));
        result.put("summationFormatting", argument.optDouble("summationFormatting"));
        result.put("demandFormatting", argument.optDouble("demandFormatting"));
        result.put("meteringDeviceStatus", argument.optDouble("meteringDeviceStatus"));

        return result;
    }

    /**
     * Fixed header values. option, duration, zoneStatus and startTime go through opt, so each
     * keeps its JSON type or is null when absent.
     */
    public Map<String, Object> parseSirenSensor(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateSirenSensor back success");
        result.put("sequence", 50011);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("option", argument.opt("option"));
        result.put("duration", argument.opt("duration"));
        result.put("zoneStatus", argument.opt("zoneStatus"));
        result.put("startTime", argument.opt("startTime"));

        return result;
    }
    /**
     * Fixed header values; status from argument is a double.
     */
    public Map<String, Object> parseWarningSensor(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", true);
        map.put("description", "Warning Sensor Success");
        map.put("sequence", 60000);

        JSONObject argumentObject = root.getJSONObject("argument");

        map.put("ieee", argumentObject.optString("ieee"));
        map.put("ep", argumentObject.optInt("ep"));
        map.put("status", argumentObject.optDouble("status"));


        return map;
    }

    /**
     * Fixed header values; only eventNum is copied, as a double, with no ieee or ep.
     */
    public Map<String, Object> parseWarningNumSensor(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", true);
        map.put("description", "WarningNum Sensor Success");
        map.put("sequence", 60001);

        JSONObject argumentObject = root.getJSONObject("argument");

        map.put("eventNum", argumentObject.optDouble("eventNum"));

        return map;
    }

    /**
     * status and gid are read with getInt, so on success both are required. gid is returned as
     * groupID.
     */
    public Map<String, Object> parseAddGroupResponse(String json) throws JSONException {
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

    /**
     * On success status, gid and name are all required; a missing one throws JSONException. name
     * is returned as groupName.
     */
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

    /**
     * On success the required status and gid are returned as status and groupID.
     */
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

    /**
     * On success the required response.status is copied as an int.
     */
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

    /**
     * On success the required gid and name become groupID and groupName, and the members of groups
     * become aligned ieee and ep arrays.
     */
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

    /**
     * On success the required gid, sid and name become groupID, sceneID and groupName, and each
     * list entry fills aligned ieee, ep, cid, aid and value arrays.
     */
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

    /**
     * On success status, gid and sid are required and returned as status, groupID and sceneID.
     */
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

    /**
     * Unlike the add variant, there are no ieee or ep keys. On success status and gid are
     * required.
     */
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

    /**
     * On success status, gid and sid are required; the map has no ieee or ep.
     */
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

    /**
     * On success status, gid and sid are required.
     */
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

    /**
     * Spreads response.table over aligned sceneName, groupID and sceneID arrays, with each entry's
     * name, gid and sid.
     */
    public Map<String, Object> parseGetSceneListResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        if (root.optBoolean("result")) {
            JSONObject response = root.getJSONObject("response");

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

    /**
     * On success status, gid and sid are required.
     */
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

    /**
     * response is read regardless of result, and response.total is returned under count, 0 when
     * absent.
     */
    public Map<String, Object> parseGetGroupCountResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        JSONObject response = root.getJSONObject("response");

        map.put("count", response.optInt("total"));

        return map;
    }

    /**
     * The general linkage table (1215): start and cnt at the top, and each rule of response.table
     * (key, triggers, actuators, trigOptr, weeks, startTime, duration, name, enable) as a
     * GeneralLinkageScheduleBean under schedules.
     */
    public Map<String, Object> parseLinkTable(String json) throws JSONException {
        // The text is parsed here for start, cnt and the table, and a second time inside
        // parseBasicResponse3 for the header.
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();
        Map<String, Object> map = parseBasicResponse3(json);
        map.put("start", root.optInt("start"));
        map.put("cnt", root.optInt("cnt"));
        if (root.optBoolean("result")) {
            // fastjson's JSON.parseArray maps each table object onto GeneralLinkageScheduleBean by
            // property name. The org.json array is turned back into text first because the two
            // libraries do not share types.
            map.put("schedules", com.alibaba.fastjson.JSON.parseArray(root.getJSONObject("response").getJSONArray("table").toString(),
                    owon.sdk.entity.GeneralLinkageScheduleBean.class));
        }
        return map;
    }

    /**
     * Header-only parse; parseLinkTable starts its map from this one.
     */
    public Map<String, Object> parseBasicResponse3(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    /**
     * Header-only parse.
     */
    public Map<String, Object> parseDefaultResponse(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    /**
     * Header-only parse with the standard defaults.
     */
    public Map<String, Object> parseAckResponse2(String json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject root = (JSONObject) new JSONTokener(json).nextValue();

        map.put("result", root.optBoolean("result"));
        map.put("description", root.optString("description"));
        map.put("sequence", root.optInt("sequence"));

        return map;
    }

    /**
     * Header-only parse.
     */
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

        // Years count from 2000 and month becomes 1-based for the switch below, so 2024 with
        // zero-based month 2 becomes year 24, month 3.
        year = year - 2000;
        month = month + 1;
        // days of the full years since 2000, leap days included
        if (year - 1 < 0) {
            daySum = 0;
        } else {
            // One leap day is counted per four years from 2000 up to the year before. Year 24
            // gives 1 + 23 / 4 = 6, so daySum = 24 * 365 + 6 = 8766 days before 1 January 2024.
            leapYearNumber = 1 + ((year - 1) / 4);
            daySum = (year * 365) + leapYearNumber;
        }

        // single layer leap year (divide by 4)
        if ((((year % 4) == 0)
                // not end in 100
                && ((year % 100) != 0)
                //or divide by 400
                || ((year % 400) == 0))) {
            // Each case gives the days before that month, with one more from March on in leap
            // years. A month outside 1 to 12 makes the method return 0.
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

        // day is 1-based, hence the subtraction: 1 March 2024 gives 8766 + 60 + 1 - 1 = 8826 days.
        daySum += convertedMonth;
        daySum += day;
        daySum -= 1;


        // Seconds are days times 86,400 plus the time of day, so 8826 days at midnight give
        // 762,566,400. The arithmetic is done in int, which holds such totals until early 2068.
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

        // Counting starts at 1 January 2000, a leap year, with month numbered from 1.
        year = 2000;
        month = 1;
        day = 1;
        isLeapYear = true;
        // Whole days and a remainder split the input: 90,061 seconds is 1 day, with 1 hour, 1
        // minute and 1 second left over.
        totalDay = (time / (24 * 3600));

        hour = (int) ((time - (totalDay * 24 * 3600)) / 3600);
        minute = (int) ((time - (totalDay * 24 * 3600) - (hour * 3600)) / 60);
        second = (int) ((time - (totalDay * 24 * 3600) - (hour * 3600) - (minute * 60)));

        // Advances one calendar day per loop, rolling day into month and month into year, so the
        // work grows with the number of days. 31,622,400 seconds, which is 366 days, ends on 1
        // January 2001.
        for (long i = 0; i < totalDay; i++) {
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
                // Leap status is recomputed only when the year changes, using the Gregorian rule.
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
        // Shifts a minute of the day, from 0 to 1439, by the hour offset and wraps the result back
        // into the same range.
        float timeZoneResult = 0;
        float minuteResult = 0;
        int resultMinute;
        int parser;

        minuteResult = minute % 60;
        // The offset comes from getTimezoneOffsetHours(id) at the current instant. minuteResult
        // keeps the minutes within the hour and parser the whole hour, so 1125 (18:45) splits into
        // 45 and 18.
        timeZoneResult = getTimezoneOffsetHours(id);
        parser = minute / 60;

        // plus timezone
        if (timeZoneResult >= 0.0f) {
            // exceed the maximum
            if (timeZoneResult + parser >= 24.0f) {
                // A positive offset that reaches 24 hours wraps to the next day: 8 + 23 = 31
                // becomes 7, so 1380 (23:00) turns into 420 (07:00).
                timeZoneResult = timeZoneResult
                        - 24.0f + parser;
            } else {
                timeZoneResult += parser;
            }
        }
        // minus timezone
        else {
            // A negative offset larger than the hour goes back past midnight: -5 at 02:00 gives 24
            // - (5 - 2) = 21, so 120 turns into 1260. An offset equal to the hour gives 0 on the
            // same day.
            if (Math.abs(timeZoneResult) - parser > 0.0f) {

                timeZoneResult = 24.0f -
                        (Math.abs(timeZoneResult) - parser);

            } else {
                timeZoneResult = parser -
                        Math.abs(timeZoneResult);
            }
        }

        // Fractional offsets add their half or quarter hours here, and the minutes can then pass
        // 1440: +5.5 at 18:45 gives 23.5 * 60 + 45 = 1455, wrapped below to 15.
        resultMinute = (int) (timeZoneResult * 60 + minuteResult);
        if (resultMinute >= 1440) {
            resultMinute -= 1440;
        }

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
        // Moves each weekday bit of the mask one place forward or back when the offset carries the
        // time across midnight. For example, mask 0x41 at minute 1380 with offset +8 gives 8 + 23
        // >= 24, so 0x40 becomes 0x1 and 0x1 becomes 0x2, returning 0x3.
        int resultFlag = 0;     // bit mask
        float timeZoneResult = 0;
        float parser;           // hour of day, with the minutes as a fraction

        // The offset is looked up from id at the current instant through getTimezoneOffsetHours.
        timeZoneResult = getTimezoneOffsetHours(id);
        // The hour with its minutes is compared, so a half-hour offset moves the day only when the
        // shifted time crosses midnight, as adjustMinutesForTimezone wraps it. The two must change
        // together, or the shifted minute and the shifted day would disagree. An offset exactly
        // equal to the time, such as -2 at 02:00, keeps the same day.
        parser = originalMinute / 60f;

        // 0x80 lies outside the seven-bit rotation and is copied through unchanged.
        if (Integer.valueOf(weekFlag & 0x80) == 0x80)
            resultFlag = resultFlag + 0x80;

        // Bit 0x40 moves to 0x1 when a positive offset passes midnight, and to 0x20 when a
        // negative offset pulls the time before midnight; otherwise it stays where it is.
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

        // The remaining bits follow the same pattern one position lower: a forward crossing moves
        // a bit up one place, and a backward crossing moves it down one place.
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

        // 0x1 completes the rotation: forward it becomes 0x2, and backward it wraps to 0x40, so
        // mask 0x1 at 02:00 with offset -5 returns 0x40.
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

        // Every set bit takes the same crossing decision, so the result is the whole mask rotated
        // by at most one place, and no two additions land on the same bit.
        return resultFlag;
    }

    /**
     * Returns the current offset of zone id from UTC in hours, as a float with minutes as a
     * fraction. TimeZone.getTimeZone falls back to GMT for an id it cannot understand, so an
     * unknown id gives 0.
     */
    public static float getTimezoneOffsetHours(String id) {
        // Time Zone
        TimeZone timeZone = TimeZone.getTimeZone(id);

        // Current Time
        Calendar calendar = Calendar.getInstance();

        long now = calendar.getTimeInMillis();

        // getOffset at the current instant includes daylight saving time when it is in effect, so
        // the same id can give different results at different times of year.
        int offset = timeZone.getOffset(now);


        // + or -
        String pm = "";

        if (offset < 0) {
            pm = "-";
        }


        // Hours
        int hours = offset / (1000 * 60 * 60);


        // Minutes
        int minutes = (offset / (1000 * 60)) % 60;


        // Integer division truncates toward zero, so -2.5 hours (-9,000,000 ms) gives hours -2 and
        // minutes -30. The sign is kept in pm because an offset such as -0:30 has hours 0, whose
        // sign would otherwise be lost.
        int offsetHour = Math.abs(hours);               // hour
        int offsetMin = Math.abs(minutes);              // minute


        float result;
        // The result is rebuilt as the hour plus or minus minutes / 60: -2:30 gives -2.0 - 0.5 =
        // -2.5, -0:30 gives -0.0 - 0.5 = -0.5, and +5:45 gives 5.0 + 0.75 = 5.75.
        if (pm.equals("-")) {
            result = Float.valueOf("-" + String.valueOf
                    (offsetHour) + ".0").floatValue() - (float) (offsetMin / 60.0);
        } else {
            result = Float.valueOf(String.valueOf(offsetHour) + ".0").floatValue() + (float) (offsetMin / 60.0);
        }
        return result;
    }
}
