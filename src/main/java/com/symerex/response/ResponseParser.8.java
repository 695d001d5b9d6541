package com.symerex.response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses the gateway's JSON replies into flat maps. Request replies copy result, description and
 * sequence from the message and read the nested "response" object only on success. Pushed updates
 * read the "argument" object and set result, description and sequence to fixed values.
 */
public class ResponseParser {
    /**
     * Absent fields default to false, "" and 0. "content" is only put on success, so callers must
     * not expect the key otherwise.
     */
    public Map<String, Object> parseLogPage(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        // The top-level value must be a JSON object. An array, string or number at the top fails
        // this cast with ClassCastException, not JSONException.
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        result.put("total", json.optInt("total"));
        result.put("start", json.optInt("start"));
        result.put("end", json.optInt("end"));
        // On failure "response" is never touched, so a failed reply may leave it out.
        if (json.optBoolean("result")) {
            JSONArray array = json.getJSONObject("response").getJSONArray("content");
            String[] content = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Each array element must be an object, or getJSONObject throws. An element
                // without "log" gives "".
                content[i] = array.getJSONObject(i).optString("log");
            }
            result.put("content", content);
        }
        return result;
    }

    /**
     * "mode" is 0 for directLink, 1 for wlan and 2 for cloud. Any other netMode leaves "mode" out
     * of the map.
     */
    public Map<String, Object> parseNetMode(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            // netMode is required when result is true. If it is absent, opt returns null and the
            // equals call throws NullPointerException.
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
            // These three are ints and read 0 when absent, so 0 and missing look the same.
            result.put("directLinkEdit", response.optInt("directLink"));
            result.put("wlanEdit", response.optInt("wlan"));
            result.put("cloudEdit", response.optInt("cloud"));
        }
        return result;
    }

    /**
     * Only the common header is read. A missing result reads false, so an empty object {} parses
     * as a failure with sequence 0.
     */
    public Map<String, Object> parseSimpleAck2(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

    public Map<String, Object> parseMacName(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            // The "mac" field is stored under the key "name".
            result.put("name", json.getJSONObject("response").optString("mac"));
        }
        return result;
    }

    /**
     * Same fields and defaults as parseSimpleAck2.
     */
    public Map<String, Object> parseResultOnly3(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

    public Map<String, Object> parseDomainInfo(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(json.optBoolean("result")) {
            JSONObject response = json.getJSONObject("response");
            result.put("domainName", response.optString("web"));
            // optString turns a numeric port into text, so 8080 in the message is stored as
            // "8080".
            result.put("port", response.optString("port"));
            result.put("ip", response.optString("ip"));
        }
        return result;
    }

    /**
     * Same fields and defaults as parseSimpleAck2.
     */
    public Map<String, Object> parseEmptyResult(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        return result;
    }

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
     * Unlike the other replies, the extra field is read on failure, not success.
     */
    public Map<String, Object> parseErrorType(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        if(!json.optBoolean("result")) {
            // getInt throws JSONException if "response" or errType is missing, and accepts a
            // numeric string such as "3".
            result.put("errType", json.getJSONObject("response").getInt("errType"));
        }
        return result;
    }

    /**
     * Same fields and defaults as parseSimpleAck2.
     */
    public Map<String, Object> parseBasicResponse2(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));

        return result;
    }

    public Map<String, Object> parseUpgradeStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        // result is always true and sequence is always 50009 here, whatever the message holds.
        // Only "argument" is read, and it must be present.
        result.put("result", true);
        result.put("description", "Update Upgrade Status Success");
        result.put("sequence", 50009);
        JSONObject argument = json.getJSONObject("argument");
        result.put("status", argument.optString("status"));
        result.put("filex3", argument.optString("filex3"));
        result.put("filezb", argument.optString("filezb"));

        return result;
    }

    public Map<String, Object> parseIeeeEndpoint(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        result.put("result", json.optBoolean("result"));
        result.put("description", json.optString("description"));
        result.put("sequence", json.optInt("sequence"));
        // ieee and ep sit at the top level of this reply, not under "response".
        result.put("ieee", json.optString("ieee"));
        result.put("ep", json.optInt("ep"));
        return result;
    }

    /**
     * Several keys are renamed on the way in. holdMode is stored as "mode", mode as "system",
     * running as "working", and the *Temp fields as *Temper.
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
        // optDouble already returns a double, and an absent field gives NaN rather than 0.
        result.put("heatTemper", (double)argument.optDouble("heatTemp"));
        result.put("coolTemper", (double)argument.optDouble("coolTemp"));
        result.put("mode", argument.optString("holdMode"));
        result.put("holdDuration", argument.optString("holdDuration"));
        result.put("system", argument.optString("mode"));
        result.put("fanMode", argument.optString("fanMode"));
        result.put("currentTemper", (double)argument.optDouble("localTemp"));
        result.put("working", argument.optString("running"));
        result.put("humidity", argument.optInt("humidity"));
        result.put("displayMode", argument.optInt("displayMode"));

        return result;
    }

    /**
     * Unlike PCT501, every value here is read with optInt. A fractional value is truncated, so
     * heatTemp 21.5 becomes 21, and absent fields become 0.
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

    public Map<String, Object> parseActivePowerLines(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();
        // type is 0 only when command is exactly "InsActivePower". Any other command, or none,
        // gives 1.
        if(json.optString("command").equals("InsActivePower")) {
            result.put("type", 0);
        } else {
            result.put("type", 1);
        }
        // No "description" key is set here. result is always true and sequence always 1141.
        result.put("result", true);
        result.put("sequence", 1141);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("line1", (double) argument.optDouble("line1"));
        result.put("line2", (double) argument.optDouble("line2"));
        result.put("line3", (double) argument.optDouble("line3"));
        return result;
    }

    public Map<String, Object> parseWa201Status(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update WA201 Success");
        result.put("sequence", 50001);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        result.put("heatTemper", (double)argument.optDouble("heatTemp"));
        result.put("coolTemper", (double)argument.optDouble("coolTemp"));
        result.put("system", argument.optString("mode"));
        // fanMode is stored as "power" and direction as "swing".
        result.put("power", argument.optString("fanMode"));
        result.put("swing", argument.optString("direction"));
        result.put("currentTemper", (double)argument.optDouble("localTemp"));

        return result;
    }

    public Map<String, Object> parseWa201ScanStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update WA201Scan Success");
        result.put("sequence", 50002);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        // status is kept as a double, so an integer status 1 is stored as 1.0. An absent status
        // gives NaN.
        result.put("status", (double)argument.optDouble("status"));

        return result;
    }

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
        result.put("status", (double)argument.optDouble("status"));

        return result;
    }

    public Map<String, Object> parseZoneStatus(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateStatus back success");
        result.put("sequence", 50004);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        // opt keeps the raw JSON type, Integer or String for example, and gives null when absent.
        // The map then holds the key with a null value.
        result.put("zoneType", argument.opt("zoneType"));
        result.put("status", (double)argument.optDouble("status"));

        return result;
    }

    /**
     * Only status is read. No ieee or ep are put for this update.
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
        // The message field is "humi" but the map key is "hum".
        result.put("hum", argument.optDouble("humi"));

        return result;
    }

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
        // The message field is "IllumValue", with that capitalisation.
        result.put("illumination", argument.optDouble("IllumValue"));

        return result;
    }

    /**
     * Returns parallel arrays. Index i in every array describes the same epList entry.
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

        // The fields are read in order and the first missing one stops the rest. Example: total
        // 12, start absent, count 5 gives total 12, start 0, count 0.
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

        // "length" is the number of entries actually received. It can differ from the count and
        // total reported by the message.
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
            // netDeviceType is the only required per-entry field. One entry without it makes the
            // whole call throw JSONException.
            netDeviceType[i] = object.getInt("netDeviceType");
            linkStatus[i] = object.optBoolean("linkStatus");
            deviceType[i] = object.optInt("deviceType");
            name[i] = object.optString("name");
            // The message keys IASZoneType and ProfileId are stored as "iasZone" and "profileid".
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

    public Map<String, Object> parsePlugPower(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "Update PlugPower Success");
        result.put("sequence", 50008);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        // Every metering value is read as a double. Absent ones become NaN, and divisor and
        // multiplier are passed through unapplied.
        result.put("activePower", argument.optDouble("activePower"));
        result.put("summation", argument.optDouble("summation"));
        result.put("unitOfMeasure", argument.optDouble("unitOfMeasure"));
        result.put("divisor", argument.optDouble("divisor"));
        // The key is kept exactly as the message spells it, so the read and the stored name must
        // change together.
        result.put("mutiplier", argument.optDouble("mutiplier"));
        result.put("summationFormatting", argument.optDouble("summationFormatting"));
        result.put("demandFormatting", argument.optDouble("demandFormatting"));
        result.put("meteringDeviceStatus", argument.optDouble("meteringDeviceStatus"));

        return result;
    }

    public Map<String, Object> parseSirenSensor(String responseJson) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        JSONObject json = (JSONObject) new JSONTokener(responseJson).nextValue();

        result.put("result", true);
        result.put("description", "UpdateSirenSensor back success");
        result.put("sequence", 50011);
        JSONObject argument = json.getJSONObject("argument");
        result.put("ieee", argument.optString("ieee"));
        result.put("ep", argument.optInt("ep"));
        // Raw values are kept via opt, with no conversion. Any of these four can be present with a
        // null value when the message omits it.
        result.put("option", argument.opt("option"));
        result.put("duration", argument.opt("duration"));
        result.put("zoneStatus", argument.opt("zoneStatus"));
        result.put("startTime", argument.opt("startTime"));

        return result;
    }
}
