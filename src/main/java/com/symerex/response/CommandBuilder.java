/*
 * Builds the JSON requests sent to a gateway and turns the gateway's framed JSON replies into
 * maps. Most build methods fill a root JSONObject with type, session, command and a sequence
 * number, nest parameters under argument, and place the text between the single characters made
 * from bytes 0x02 and 0x03. buildServerLogin, buildRsearch, buildRsearchWithList, buildPushLogin
 * and the energy-log builders return bare JSON instead. Replies go through parseResponse or
 * parseResponseWithZone, which strip the frame and dispatch by type, command and finally sequence
 * to ResponseParser, so a reply's sequence ties it back to the builder that sent the same number.
 * Schedule builders move local day masks and minutes by the zone offset with encodeWeekMask and
 * convertMinutesWithZone, and timeHelper carries a Time from some energy builders to the parsers
 * of their replies.
 */
package com.symerex.response;

import android.text.format.Time;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance can build any number of requests. No method shown changes the marker fields after
 * construction. timeHelper is the only field that the builders feed and the parsers read.
 */
public class CommandBuilder {
    /**
     * One-byte array holding 0x02; startMarker turns it into the one-character string that opens
     * every framed request and that both parse methods search for.
     */
    byte[] startByte = new byte[] {0x02};
    /**
     * One-byte array holding 0x03, which closes every framed request in the same way.
     */
    byte[] endByte = new byte[] {0x03};
    /**
     * new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android and
     * maps a byte below 0x80 to one char. That keeps each marker one character long, which the
     * single-character substring reads in the parse methods rely on.
     */
    String startMarker = new String(startByte);
    String endMarker = new String(endByte);
    int seconds_per_day = 60 * 60 * 24;
    /**
     * Links requests and replies: buildPriceQuery and the three buildBudgetUsage builders call
     * setTime on it, and parseSequencedResponse hands this same object to the parsers for
     * sequences 1030, 1034, 1043 to 1048 and 1050. Those parsers therefore work with whatever Time
     * the most recent such builder passed in.
     */
    ResponseCache timeHelper = new ResponseCache();

    /**
     * Unwraps one framed reply and picks a parser. An update dispatches on command, a warning on
     * command or response.report, and type sensor or a scan-success description go to fixed
     * parsers. Anything else goes by sequence through parseSequencedResponse. Returns an empty map
     * when either marker is missing, and also when an update or warning carries a command or
     * report that is not listed. Tokenizer errors and a missing response object surface as
     * JSONException.
     */
    public Map<String, Object> parseResponse(String response)
            throws JSONException {
        Map<String, Object> data = new HashMap<String, Object>();
        // indexOf returns the first occurrence of each marker. A frame without both, such as one
        // whose closing 0x03 has not arrived yet, returns the empty map without any parsing.
        int start_pos = response.indexOf(startMarker);
        int end_pos = response.indexOf(endMarker);
        if (start_pos < 0 || end_pos < 0)
            return data;

        // Each of these strings is the single character found at the marker's position.
        String s_start = response.substring(start_pos, start_pos + 1);
        String s_end = response.substring(end_pos, end_pos + 1);
        if (s_start.equals(startMarker) && s_end.equals(endMarker)) {
            // Cuts off the first and last characters of the whole string, not the characters at
            // the found positions. The frame must therefore start with 0x02 at index 0 and end
            // with 0x03 as its last character, with nothing before or after. For the text 0x02 +
            // {"type":"update"} + 0x03 this leaves exactly {"type":"update"}.
            String substring = response.substring(1, response.length() - 1);
            // nextValue returns a JSONObject only when the text starts with a brace. An array or a
            // bare value makes the cast throw ClassCastException, and malformed text throws
            // JSONException.
            JSONTokener jsonParser = new JSONTokener(substring);
            JSONObject rootMap = (JSONObject) jsonParser.nextValue();
            // optString gives an empty string for a missing type. That matches none of the named
            // branches, so such a reply falls through to the description check and then to
            // parseSequencedResponse.
            String type = rootMap.optString("type").toString();

            // Update reports are keyed by command. Each parser receives the unwrapped JSON text
            // rather than rootMap and reads it again itself. An update whose command matches none
            // of the cases below leaves data as the empty map.
            if (type.equals("update")) {
                String command = rootMap.optString("command").toString();
                ResponseParser parser = new ResponseParser();
                if (command.equals("pct501")) {
                    data = parser.parseThermostatPct501(substring);
                } else if (command.equals("sensor")) {
                    data = parser.parseZoneStatus(substring);
                } else if (command.equals("switchgear")) {
                    data = parser.parseSwitchgear(substring);
                } else if (command.equals("epList")) {
                    data = parser.parseEpList(substring);
                } else if (command.equals("wa201")) {
                    data = parser.parseWa201Status(substring);
                } else if (command.equals("wa201Scan")) {
                    data = parser.parseWa201ScanStatus(substring);
                } else if (command.equals("wa201Learn")) {
                    data = parser.parseWa201LearnStatus(substring);
                } else if (command.equals("defence")) {
                    data = parser.parseSensorStatus(substring);
                } else if (command.equals("energy")) {
                    data = parser.parsePlugPower(substring);
                } else if (command.equals("upgrade")) {
                    data = parser.parseUpgradeStatus(substring);
                } else if (command.equals("timeInfo")) {
                    data = parser.parseTimezoneUpdate(substring);
                } else if (command.equals("sirenWarning")) {
                    data = parser.parseSirenSensor(substring);
                } else if (command.equals("temp")) {
                    data = parser.parseZoneTemp(substring);
                } else if (command.equals("humi")) {
                    data = parser.parseZoneHumidity(substring);
                } else if (command.equals("IllumNotify")) {
                    data = parser.parseZoneIllumination(substring);
                } else if(command.equals("pct503")){
                	data = parser.parseThermostatPct503(substring);
                }else if(command.equals("SumEnergyConsumed")){
                	data = parser.parseActivePowerLines(substring);
                } else if(command.equals("InsActivePower")){
                	data = parser.parseActivePowerLines(substring);
                }
            } else if (type.equals("warning")) {
                ResponseParser parser = new ResponseParser();

                // A warning whose command is sync is read as a log page, the same way as type
                // sensor. It returns at once, so its response object is never looked at.
                if (rootMap.optString("command").equals("sync")) {
                    data = parser.parseLogPage(substring);
                    return data;
                }
                // Unlike the opt calls around it, getJSONObject throws JSONException when response
                // is missing or is not an object. A report other than status or eventNum leaves
                // the map empty.
                JSONObject responseMap = rootMap.getJSONObject("response");
                if (responseMap.optString("report").equals("status")) {
                    data = parser.parseWarningSensor(substring);
                } else if (responseMap.optString("report").equals("eventNum")) {
                    data = parser.parseWarningNumSensor(substring);
                }
            } else if (type.equals("sensor")) {
                ResponseParser parser = new ResponseParser();
                data = parser.parseLogPage(substring);
            } else if (rootMap.optString("description").toString()
                    .equals("scan success")) {
                ResponseParser parser = new ResponseParser();
                data = parser.parseDeviceInfo(substring);
            } else {
                // Any other reply is treated as an answer to a request built by this class and is
                // routed by its sequence number.
                data = parseSequencedResponse(substring);
            }
        } else {
            data.put(s_start, startMarker);
            data.put(s_end, endMarker);
        }
        return data;
    }

    /**
     * Uses the same framing and type dispatch as parseResponse, but routes other replies only to
     * the five schedule parsers, which also receive zone, isDST and zoneStr. Updates use
     * sensorTemp and sensorHumi where parseResponse uses temp and humi. The commands temp, humi,
     * IllumNotify, pct503, SumEnergyConsumed and InsActivePower have no case here and give an
     * empty map. A reply whose sequence is not one of the five listed also yields an empty map,
     * because this method does not call parseSequencedResponse.
     */
    public Map<String, Object> parseResponseWithZone(String response, float zone, boolean isDST, String zoneStr)
            throws JSONException {
        Map<String, Object> data = new HashMap<String, Object>();
        int start_pos = response.indexOf(startMarker);
        int end_pos = response.indexOf(endMarker);
        if (start_pos < 0 || end_pos < 0)
            return data;
        String s_start = response.substring(start_pos, start_pos + 1);
        String s_end = response.substring(end_pos, end_pos + 1);
        if (s_start.equals(startMarker) && s_end.equals(endMarker)) {
            // Same rule as in parseResponse: 0x02 must be the very first character and 0x03 the
            // very last, because only those two positions are removed.
            String substring = response.substring(1, response.length() - 1);
            JSONTokener jsonParser = new JSONTokener(substring);
            JSONObject rootMap = (JSONObject) jsonParser.nextValue();
            String type = rootMap.optString("type").toString();

            // An update whose command is missing or not listed leaves data empty, as in
            // parseResponse.
            if (type.equals("update")) {
                String command = rootMap.optString("command").toString();
                ResponseParser parser = new ResponseParser();

                if (command.equals("pct501")) {
                    data = parser.parseThermostatPct501(substring);
                } else if (command.equals("sensor")) {
                    data = parser.parseZoneStatus(substring);
                } else if (command.equals("switchgear")) {
                    data = parser.parseSwitchgear(substring);
                } else if (command.equals("epList")) {
                    data = parser.parseEpList(substring);
                } else if (command.equals("wa201")) {
                    data = parser.parseWa201Status(substring);
                } else if (command.equals("wa201Scan")) {
                    data = parser.parseWa201ScanStatus(substring);
                } else if (command.equals("wa201Learn")) {
                    data = parser.parseWa201LearnStatus(substring);
                } else if (command.equals("defence")) {
                    data = parser.parseSensorStatus(substring);
                } else if (command.equals("energy")) {
                    data = parser.parsePlugPower(substring);
                } else if (command.equals("upgrade")) {
                    data = parser.parseUpgradeStatus(substring);
                } else if (command.equals("timeInfo")) {
                    data = parser.parseTimezoneUpdate(substring);
                } else if (command.equals("sirenWarning")) {
                    data = parser.parseSirenSensor(substring);
                } else if (command.equals("sensorTemp")) {
                    data = parser.parseZoneTemp(substring);
                } else if (command.equals("sensorHumi")) {
                    data = parser.parseZoneHumidity(substring);
                }
            } else if (type.equals("warning")) {
                ResponseParser parser = new ResponseParser();

                if (rootMap.optString("command").equals("sync")) {
                    data = parser.parseLogPage(substring);
                    return data;
                }
                JSONObject responseMap = rootMap.getJSONObject("response");
                if (responseMap.optString("report").equals("status")) {
                    data = parser.parseWarningSensor(substring);
                } else if (responseMap.optString("report").equals("eventNum")) {
                    data = parser.parseWarningNumSensor(substring);
                }
            } else if (type.equals("sensor")) {
                ResponseParser parser = new ResponseParser();
                data = parser.parseLogPage(substring);
            } else if (rootMap.optString("description").toString()
                    .equals("scan success")) {
                ResponseParser parser = new ResponseParser();
                data = parser.parseDeviceInfo(substring);
            } else {
                ResponseParser parser = new ResponseParser();
                // optInt gives 0 for a missing or non-numeric sequence, which matches no case and
                // leaves the map empty.
                int seq = rootMap.optInt("sequence");
                switch (seq) {
                    // 1182 is the sequence that buildMonitorQuerySchedule puts in its request.
                    case 1182:
                        data = parser.parseWeeklySchedule2(substring, zone, isDST, zoneStr);
                        break;
                    // 1116 is the sequence of buildWa201QuerySchedule. parseSequencedResponse has
                    // no case for it, so its reply is readable only through this method.
                    case 1116:
                        data = parser.parseSchedule(substring, zone, isDST, zoneStr);
                        break;
                    // 1125 is sent by buildSmartPlugQuerySchedule.
                    case 1125://get smartPlug schedule
                        data = parser.parseWeeklySchedule(substring, zone, isDST, zoneStr);
                        break;
                    // 1135 is sent by buildSmartPlugQuerySchedule2. That request differs from the
                    // 1125 one only in its sequence, so the sequence alone decides whether
                    // parseWeeklySchedule or parseWeeklyPlan reads the reply.
                    case 1135://get smartPlug schedule
                        data = parser.parseWeeklyPlan(substring, zone, isDST, zoneStr);
                        break;
                    // 1145 is sent by buildSmartLightQuerySchedule.
                    case 1145://get smartLight schedule
                        data = parser.parseWeeklyTimes(substring, zone, isDST, zoneStr);
                        break;
                }
            }
        } else {
            data.put(s_start, startMarker);
            data.put(s_end, endMarker);
        }
        return data;
    }

    /**
     * The request has no session or sequence.
     */
    public String buildScan(String ip, String port) throws JSONException {
        // ip and port are sent as given, port as a string, and nothing checks their format.
        JSONObject root = new JSONObject();
        root.put("type", "scan");
        root.put("ip", ip);
        root.put("port", port);
        // Every framed builder ends like this: the JSON text between the 0x02 and 0x03 characters,
        // with no length prefix or separator. A receiver can find where a request ends only by the
        // closing marker.
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1002 reply goes to parseSetAck.
     */
    public String buildWifiConfig(String session, String ssid, String sskey) throws JSONException {
        // ssid and sskey travel inside argument exactly as passed; neither is checked or trimmed
        // here.
        JSONObject root = new JSONObject();
        root.put("type", "wifiConfig");
        root.put("session", session);
        root.put("command", "sta");
        root.put("sequence", 1002);
        JSONObject inner = new JSONObject();
        inner.put("ssid", ssid);
        inner.put("sskey", sskey);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1008 reply goes to parseZigbeeStatus in parseSequencedResponse. Only type, session,
     * command and sequence are sent.
     */
    public String buildZigbeeNetStatus(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "zigbeeConfig");
        root.put("session", session);
        root.put("command", "netStatus");
        root.put("sequence", 1008);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1009 reply is read by parseEndpointList. The unsolicited epList update handled in
     * parseResponse takes a separate path through parseEpList.
     */
    public String buildZigbeeEpList(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "zigbeeConfig");
        root.put("session", session);
        root.put("command", "epList");
        root.put("sequence", 1009);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * switchOn true sends switchgear on, false sends off. period is sent as second.
     */
    public String buildPermitJoin(String session, boolean switchOn, int period) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "zigbeeConfig");
        root.put("session", session);
        root.put("command", "permitJoin");
        root.put("sequence", 1010);
        JSONObject inner = new JSONObject();
        // switchOn picks the switchgear string, and the same argument object also carries the
        // period.
        if (switchOn) {
            inner.put("switchgear", "on");
        } else {
            inner.put("switchgear", "off");
        }
        // period is written as given, with no range check, so 0 or a negative value goes out
        // unchanged.
        inner.put("second", period);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The ieee string and endpoint number together name the device. The same ieee and ep pair
     * addresses a device in the device builders below.
     */
    public String buildZigbeeDelete(String session, String ieee, int endPoint) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "zigbeeConfig");
        root.put("session", session);
        root.put("command", "delete");
        root.put("sequence", 1011);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", endPoint);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The new name is sent under name. The ieee and ep pair is sent as in buildZigbeeDelete.
     */
    public String buildZigbeeRename(String session, String ieee, int endPoint, String nickname) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "zigbeeConfig");
        root.put("session", session);
        root.put("command", "rename");
        root.put("sequence", 1012);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", endPoint);
        inner.put("name", nickname);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * type and command are both identify, and seconds goes out under time.
     */
    public String buildIdentify(String session, String ieee, int endPoint, int seconds) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "identify");
        root.put("session", session);
        root.put("command", "identify");
        root.put("sequence", 1016);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", endPoint);
        inner.put("time", seconds);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sent before any session exists, so the root has no session key. When result is true and the
     * description is login success or login failed, parseSequencedResponse routes the reply as
     * 1017 whatever sequence comes back.
     */
    public String buildLogin(String username, String password) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "login");
        root.put("sequence", 1017);

        JSONObject inner = new JSONObject();
        inner.put("username", username);
        inner.put("password", password);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Needs the session string obtained after login; only type, session and sequence are sent.
     */
    public String buildLogout(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "logout");
        root.put("session", session);
        root.put("sequence", 1018);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1023 reply is read by parseUtc.
     */
    public String buildGetSystemTime(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "system");
        root.put("session", session);
        root.put("command", "getTime");
        root.put("sequence", 1023);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * timezone goes out as a float, so 5.5 stays 5.5.
     */
    public String buildSetTimeZone(String session, float timezone, boolean dst, String area)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "system");
        root.put("session", session);
        root.put("command", "setTimeZone");
        root.put("sequence", 1024);

        JSONObject inner = new JSONObject();
        inner.put("area", area);
        inner.put("timezone", timezone);
        // dst goes out as a JSON boolean, not an on/off string. area is passed through without
        // being checked against timezone.
        inner.put("dst", dst);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1025 reply is read by parseTimezone.
     */
    public String buildGetTimeZone(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "system");
        root.put("session", session);
        root.put("command", "getTimeZone");
        root.put("sequence", 1025);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The request has no sequence field.
     */
    public String buildHeartbeat(String session, String mac)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "heart");
        root.put("session", session);
        root.put("mac", mac);
        // phoneType is always the literal android, whatever device builds the request.
        root.put("phoneType", "android");
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1026 reply is read by parseEnergyStats.
     */
    public String buildEnergyRealtime(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "realtime");
        root.put("sequence", 1026);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1029 reply is read by parsePowerCache.
     */
    public String buildPowerCache(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "powerCache");
        root.put("sequence", 1029);
        return startMarker + root.toString() + endMarker;
    }

    public String buildPriceQuery(String session, Time time)
            throws JSONException {
        // The Time is not part of the request. It goes to timeHelper before the request is built,
        // and parseSequencedResponse later passes timeHelper to parsePriceInfo for the 1030 reply.
        timeHelper.setTime(time);
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "price");
        root.put("sequence", 1030);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The command matches
     * buildBudgetQuery, so only the sequence (1036 or 1038) tells the replies apart.
     */
    public String buildBudget(String session, String power, String cost, String co2) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "budget");
        root.put("sequence", 1036);
        JSONObject inner = new JSONObject();
        // power, cost and co2 are String parameters, so they go out as JSON strings rather than
        // numbers.
        inner.put("power", power);
        inner.put("cost", cost);
        inner.put("co2", co2);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same command as buildBudget but with no argument; the 1038 reply is read by parseUsage.
     */
    public String buildBudgetQuery(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "budget");
        root.put("sequence", 1038);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Returns two complete frames joined back to back: a budget request, then a usage request,
     * both with sequence 1046. time_of_day is not sent but is stored in timeHelper, which
     * parseYearUsage receives for 1046 replies.
     */
    public String buildBudgetUsage(String session, Time time_of_day) throws JSONException {
        timeHelper.setTime(time_of_day);
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "budget");
        root.put("sequence", 1046);
        // root is turned into its own frame before inner is built, so each frame holds a full
        // request with type, session, command and sequence.
        String budgetRequest = startMarker + root.toString() + endMarker;
        JSONObject inner = new JSONObject();
        inner.put("type", "energy");
        inner.put("session", session);
        inner.put("command", "usage");
        inner.put("sequence", 1046);
        String usageRequest = startMarker + inner.toString() + endMarker;
        // parseResponse removes only one pair of markers, so each reply frame to these two
        // requests has to be passed to it separately.
        return budgetRequest + usageRequest;
    }

    /**
     * Same two-frame layout as buildBudgetUsage, using sequence 1047. Replies with 1047 are read
     * by parseMonthUsage, which receives timeHelper.
     */
    public String buildBudgetUsageCurrent(String session, Time time) throws JSONException {
        timeHelper.setTime(time);
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "budget");
        root.put("sequence", 1047);
        String budgetRequest = startMarker + root.toString() + endMarker;

        JSONObject inner = new JSONObject();
        inner.put("type", "energy");
        inner.put("session", session);
        inner.put("command", "usage");
        inner.put("sequence", 1047);
        String usageRequest = startMarker + inner.toString() + endMarker;
        return budgetRequest + usageRequest;
    }

    /**
     * Same two-frame layout, using sequence 1048. Those replies go to parseDayUsage with
     * timeHelper.
     */
    public String buildBudgetUsageLast(String session, Time time) throws JSONException {
        timeHelper.setTime(time);
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "budget");
        root.put("sequence", 1048);
        String budgetRequest = startMarker + root.toString() + endMarker;

        JSONObject inner = new JSONObject();
        inner.put("type", "energy");
        inner.put("session", session);
        inner.put("command", "usage");
        inner.put("sequence", 1048);
        String usageRequest = startMarker + inner.toString() + endMarker;
        return budgetRequest + usageRequest;
    }

    /**
     * Does not call setTime, yet parseSequencedResponse passes timeHelper to parseTimeRange for
     * its 1050 reply. That parser therefore sees the Time set by the most recent time-setting
     * builder.
     */
    public String buildHistoryRange(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "historyRange");
        root.put("sequence", 1050);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * year is sent as an int under argument; the 1051 reply is read by parseYearCounts.
     */
    public String buildCountMonth(String session, int year) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "countMonth");
        root.put("sequence", 1051);
        JSONObject inner = new JSONObject();
        inner.put("year", year);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Takes no argument; the 1052 reply is read by parseYearCountsByIndex.
     */
    public String buildCountYear(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "countYear");
        root.put("sequence", 1052);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Turns a month number into its quarter before sending: 1 to 3 give 1, 4 to 6 give 2, 7 to 9
     * give 3. 10 to 12 and every other value, such as 0 or 13, give 4. For month 5 the request
     * carries quarter 2.
     */
    public String buildCompareQuarter(String session, int month)
            throws JSONException {
        // Every path through the switch assigns quarter, including the default, so this starting 4
        // is always replaced.
        int quarter = 4;
        switch (month) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
            default:
                quarter = 4;
                break;
        }
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "compareQuarter");
        root.put("sequence", 1053);
        JSONObject inner = new JSONObject();
        inner.put("quarter", quarter);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Unlike buildCompareQuarter, month is sent unchanged with no range check.
     */
    public String buildCompareMonth(String session, int month)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "compareMonth");
        root.put("sequence", 1054);
        JSONObject inner = new JSONObject();
        inner.put("month", month);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Identical to buildMessageListRetry except for the sequence. 1055 replies go to
     * countUnreadMessages and 1056 replies to parseMessages, so the sequence chosen decides which
     * parser reads the same list.
     */
    public String buildMessageList(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "message");
        root.put("sequence", 1055);
        JSONObject inner = new JSONObject();
        inner.put("message", "list");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same request as buildMessageList, but sequence 1056 sends the reply to parseMessages.
     */
    public String buildMessageListRetry(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "message");
        root.put("sequence", 1056);
        JSONObject inner = new JSONObject();
        inner.put("message", "list");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * identity goes out next to message set to content; the 1057 reply is read by parseNotice.
     */
    public String buildMessageContent(String session, int identity) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "message");
        root.put("sequence", 1057);
        JSONObject inner = new JSONObject();
        inner.put("message", "content");
        inner.put("identity", identity);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * All priceTable builders share this command and differ only in sequence, from 1058 to 1067,
     * and in argument. Their replies are told apart by sequence alone.
     */
    public String buildPriceTableQuery(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1058);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * priceSystem 0 is flat, 1 block, 2 tou and 3 none. Any other value sends an empty argument
     * object.
     */
    public String buildPriceSystem(String session, int priceSystem) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1059);
        JSONObject inner = new JSONObject();
        // Example: priceSystem 2 sends currentSys tou, and priceSystem 5 sends an empty argument
        // object.
        switch (priceSystem) {
            case 1:
                inner.put("currentSys", "block");
                break;
            case 0:
                inner.put("currentSys", "flat");
                break;
            case 2:
                inner.put("currentSys", "tou");
                break;
            case 3:
                inner.put("currentSys", "none");
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends rateType flat without a flat object; the 1060 reply is read by parseFlatPrice.
     */
    public String buildFlatRateQuery(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1060);
        JSONObject inner = new JSONObject();
        inner.put("rateType", "flat");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildFlatRate(String session, double price)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1061);

        JSONObject inner = new JSONObject();
        inner.put("rateType", "flat");

        // The price sits one level deeper, as argument.flat.price, next to rateType flat.
        JSONObject flat_rate = new JSONObject();
        flat_rate.put("price", price);
        inner.put("flat", flat_rate);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildBlockRateQuery(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1062);
        JSONObject inner = new JSONObject();
        inner.put("rateType", "block");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The block list is sent with sequence 1063, whose reply parseSequencedResponse reads with
     * parseBaseStatus.
     */
    public String buildBlockRate(String session, double[][] cost)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1063);
        JSONObject inner = new JSONObject();
        inner.put("rateType", "block");
        JSONArray blocks = new JSONArray();
        // Each row of cost is one block: column 0 is the price and column 1 the startElect value.
        // Every row needs at least two entries, or ArrayIndexOutOfBoundsException is thrown.
        // {{0.1, 0}, {0.15, 500}} sends two block objects in that order, and an empty cost sends
        // an empty blocks list.
        for (int i = 0; i < cost.length; i++) {
            JSONObject block = new JSONObject();
            block.put("price", cost[i][0]);
            block.put("startElect", cost[i][1]);
            blocks.put(block);
        }
        inner.put("blocks", blocks);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * touControl list with no delete key; the 1064 reply is read by parseTitles.
     */
    public String buildTouQuery(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1064);
        JSONObject inner = new JSONObject();
        inner.put("rateType", "tou");
        inner.put("touControl", "list");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * title is sent as the delete value, and touControl stays list.
     */
    public String buildTouDelete(String session, String title)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1065);


        // Apart from the sequence, this argument differs from buildTouQuery only by the added
        // delete key.
        JSONObject inner = new JSONObject();
        inner.put("rateType", "tou");
        inner.put("touControl", "list");
        inner.put("delete", title);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends touControl config with only a title. buildTouConfig sends the same three keys plus the
     * schedule arrays under sequence 1067.
     */
    public String buildTouTitle(String session, String title)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1066);

        JSONObject inner = new JSONObject();
        inner.put("rateType", "tou");
        inner.put("touControl", "config");
        inner.put("title", title);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * week and month are plain number arrays copied in order. The special and day lists each pair
     * two arrays by index.
     */
    public String buildTouConfig(String session, String title,
                                 int[] weeks, int[] months, int[] specialDates, String[] specialLabels,
                                 int[] daySchedule, int[] dayLabels) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceTable");
        root.put("sequence", 1067);

        JSONObject inner = new JSONObject();
        inner.put("rateType", "tou");
        inner.put("touControl", "config");
        inner.put("title", title);

        // An empty weeks array still produces an empty week array in the request, not a missing
        // key.
        JSONArray json_weeks = new JSONArray();
        for (int i = 0; i < weeks.length; i++) {
            json_weeks.put(weeks[i]);
        }
        inner.put("week", json_weeks);

        JSONArray json_months = new JSONArray();
        for (int i = 0; i < months.length; i++) {
            json_months.put(months[i]);
        }
        inner.put("month", json_months);

        // specialDates sets the count, and specialLabels is read at the same index. It must be at
        // least as long, or ArrayIndexOutOfBoundsException ends the build.
        JSONArray json_special = new JSONArray();
        for (int i = 0; i < specialDates.length; i++) {
            JSONObject special = new JSONObject();
            special.put("date", specialDates[i]);
            special.put("label", specialLabels[i]);
            json_special.put(special);
        }
        inner.put("special", json_special);

        // daySchedule sets the count and dayLabels is read in step. {0, 420} with {1, 2} gives two
        // entries: startMin 0 with labelID 1, and startMin 420 with labelID 2.
        JSONArray json_days = new JSONArray();
        for (int i = 0; i < daySchedule.length; i++) {
            JSONObject day = new JSONObject();
            day.put("startMin", daySchedule[i]);
            day.put("labelID", dayLabels[i]);
            json_days.put(day);
        }
        inner.put("day", json_days);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1068 reply is read by parsePriceLabels.
     */
    public String buildPriceLabelQuery(String session)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceLabel");
        root.put("sequence", 1068);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * names sets how many labels there are. labelIds, prices and currencies are read at the same
     * index and must be at least as long.
     */
    public String buildPriceLabels(String session, int[] labelIds,
                                   String[] names, double[] prices, int[] currencies)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceLabel");
        root.put("sequence", 1069);
        JSONObject inner = new JSONObject();
        JSONArray labels = new JSONArray();
        // Example: with two names, two label objects are built from index 0 and 1 of every array,
        // and any further entries in the other arrays are ignored.
        for (int i = 0; i < names.length; i++) {
            JSONObject sub = new JSONObject();
            sub.put("price", prices[i]);
            sub.put("name", names[i]);
            sub.put("labelID", labelIds[i]);
            sub.put("currency", currencies[i]);
            labels.put(sub);
        }
        inner.put("priceLabels", labels);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Removes one label per request: label_key is wrapped in a one-element delPriceLabels array.
     */
    public String buildPriceLabelDelete(String session, int label_key)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "energy");
        root.put("session", session);
        root.put("command", "priceLabel");
        root.put("sequence", 1070);
        JSONObject inner = new JSONObject();
        JSONArray labels = new JSONArray();
        labels.put(label_key);
        inner.put("delPriceLabels", labels);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Both setpoints go out as doubles in one request, e.g. 20.5 and 24.0. No order or range is
     * checked between them.
     */
    public String buildPct501SetTemp(String session, String ieee, int ep,
                                     double hSetpoint, double cSetpoint) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "setTemp");
        root.put("sequence", 1072);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("heatTemp", hSetpoint);
        inner.put("coolTemp", cSetpoint);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildPct501HoldMode(String session, String ieee, int ep,
                                      int hMode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "holdMode");
        root.put("sequence", 1073);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // hMode 1 to 3 map to followSchedule, holdForever and away. Any other value sends ieee and
        // ep with no holdMode key.
        switch (hMode) {
            case 1:
                inner.put("holdMode", "followSchedule");
                break;
            case 2:
                inner.put("holdMode", "holdForever");
                break;
            case 3:
                inner.put("holdMode", "away");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * hMode 1 heat, 2 cool, 3 off and 4 auto; any other value leaves mode out of the argument.
     */
    public String buildPct501Mode(String session, String ieee, int ep,
                                  int hMode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "mode");
        root.put("sequence", 1074);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hMode) {
            case 1:
                inner.put("mode", "heat");
                break;
            case 2:
                inner.put("mode", "cool");
                break;
            case 3:
                inner.put("mode", "off");
                break;
            case 4:
                inner.put("mode", "auto");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * hMode 1 on, 2 auto and 3 circle; any other value leaves fanMode out.
     */
    public String buildPct501FanMode(String session, String ieee, int ep,
                                     int hMode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "fanMode");
        root.put("sequence", 1075);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hMode) {
            case 1:
                inner.put("fanMode", "on");
                break;
            case 2:
                inner.put("fanMode", "auto");
                break;
            case 3:
                inner.put("fanMode", "circle");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildPct501Realtime(String session, String ieee, int ep,
                                      int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "realtime");
        root.put("sequence", 1076);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // cache is added only when hCache is exactly 1, and then with value 1; 0, 2 or any other
        // value leave it out. buildMultiDevState uses this sequence, 1076, for devtype 769, so
        // both replies reach parseThermostatStatus2.
        if (hCache == 1)
            inner.put("cache", hCache);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildPct501GetSchedule(String session, String ieee, int ep,
                                         int hWeek) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "getSchedule");
        root.put("sequence", 1077);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // hWeek 1 to 6 become 2, 4, 8, 16, 32 and 64, which is 1 shifted left by hWeek, and 7
        // becomes 1. For example hWeek 3 sends week 8. Any other value omits week. The same table
        // appears in buildPct501SetSchedule, buildPct503GetSchedule and buildPct503SetSchedule.
        switch (hWeek) {
            case 1:
                inner.put("week", 2);
                break;
            case 2:
                inner.put("week", 4);
                break;
            case 3:
                inner.put("week", 8);
                break;
            case 4:
                inner.put("week", 16);
                break;
            case 5:
                inner.put("week", 32);
                break;
            case 6:
                inner.put("week", 64);
                break;
            case 7:
                inner.put("week", 1);
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends one week bit and a list of start-time and setpoint entries; the 1078 reply is read by
     * parseEndpointResult.
     */
    public String buildPct501SetSchedule(String session, String ieee, int ep,
                                         int hWeek, double[][] settings) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "setSchedule");
        root.put("sequence", 1078);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hWeek) {
            case 1:
                inner.put("week", 2);
                break;
            case 2:
                inner.put("week", 4);
                break;
            case 3:
                inner.put("week", 8);
                break;
            case 4:
                inner.put("week", 16);
                break;
            case 5:
                inner.put("week", 32);
                break;
            case 6:
                inner.put("week", 64);
                break;
            case 7:
                inner.put("week", 1);
                break;
            default:
                break;
        }

        JSONArray modes = new JSONArray();
        // Each settings row is start time, heat setpoint and cool setpoint, so rows need three
        // columns. An empty array sends an empty mode list.
        for (int k = 0; k < settings.length; k++) {
            JSONObject mode = new JSONObject();
            // The cast truncates any fraction of the start time, so 390.7 goes out as 390, while
            // both temperatures stay doubles.
            mode.put("startTime", (int) settings[k][0]);
            mode.put("heatTemp", settings[k][1]);
            mode.put("coolTemp", settings[k][2]);
            modes.put(mode);
        }
        inner.put("mode", modes);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends a single entry starting at 0 with the given setpoints, and week 128, a value the hWeek
     * table never produces. Its sequence 1080 differs from the 1078 of buildPct501SetSchedule, so
     * parseEndpointReply reads the reply instead of parseEndpointResult.
     */
    public String buildPct501SetScheduleDefault(String session, String ieee, int ep,
                                                double hSetpoint, double cSetpoint) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "setSchedule");
        root.put("sequence", 1080);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // 128 is sent as a literal; no parameter chooses it.
        inner.put("week", 128);

        JSONArray modes = new JSONArray();
        JSONObject mode = new JSONObject();
        mode.put("startTime", 0);
        mode.put("heatTemp", hSetpoint);
        mode.put("coolTemp", cSetpoint);
        modes.put(mode);

        inner.put("mode", modes);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Uses the same week 128 as buildPct501SetScheduleDefault. The 1081 reply goes to
     * parseFirstSetpoint.
     */
    public String buildPct501GetScheduleAll(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct501");
        root.put("session", session);
        root.put("command", "getSchedule");
        root.put("sequence", 1081);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("week", 128);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Shares sequence 1082 with buildPct503Realtime; the two differ only in type, and both replies
     * reach parseThermostatInfo. buildMultiDevState gives 1082 to devtypes 49921 and 49922. The
     * cache rule is the same as in buildPct501Realtime.
     */
    public String buildPct502Realtime(String session, String ieee, int ep,
                                      int hCache) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct502");
        root.put("session", session);
        root.put("command", "realtime");
        root.put("sequence", 1082);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1) {
            inner.put("cache", hCache);
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same body as buildPct502Realtime with type pct503, including sequence 1082.
     */
    public String buildPct503Realtime(String session, String ieee, int ep,
                                      int hCache) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "realtime");
        root.put("sequence", 1082);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1) {
            inner.put("cache", hCache);
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends only ieee and ep. spLimit, awaySetting, getScheByte, clrSchedule and clrScheByte also
     * carry only ieee and ep, and differ from this one by command and sequence.
     */
    public String buildPct503SysModeCfg(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "sysModeCfg");
        root.put("sequence", 1083);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1084 reply is read by parseTempLimits.
     */
    public String buildPct503SpLimit(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "spLimit");
        root.put("sequence", 1084);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1085 reply is read by parseAwaySetpoints.
     */
    public String buildPct503AwaySetting(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "awaySetting");
        root.put("sequence", 1085);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Setpoints are ints here, while buildPct501SetTemp sends doubles under the same two key
     * names.
     */
    public String buildPct503SetAwayTemp(String session, String ieee, int ep,
                                         int hSetpoint, int cSetpoint) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "setAwayTemp");
        root.put("sequence", 1087);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("heatTemp", hSetpoint);
        inner.put("coolTemp", cSetpoint);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * occupancy, hold and holdDuration pass through as plain numbers. No table maps them to names,
     * unlike buildPct501HoldMode.
     */
    public String buildPct503HoldMode(String session, String ieee, int ep,
                                      int occupancy, int hold, int holdDuration) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "holdMode");
        root.put("sequence", 1088);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("occupancy", occupancy);
        inner.put("hold", hold);
        inner.put("holdDuration", holdDuration);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * sysMode is sent as the raw number rather than a mode name.
     */
    public String buildPct503SysMode(String session, String ieee, int ep,
                                     int sysMode) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "sysMode");
        root.put("sequence", 1089);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("sysMode", sysMode);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The keys are heat and cool, not the heatTemp and coolTemp used by buildPct501SetTemp and
     * buildPct503SetAwayTemp.
     */
    public String buildPct503SetTemp(String session, String ieee, int ep,
                                     int heat, int cool) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "setTemp");
        root.put("sequence", 1090);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("heat", heat);
        inner.put("cool", cool);

        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * fanMode is sent as the raw number, unlike the name table of buildPct501FanMode.
     */
    public String buildPct503SetFan(String session, String ieee, int ep,
                                    int fanMode) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "setFan");
        root.put("sequence", 1091);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("fanMode", fanMode);

        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Uses the same hWeek table as buildPct501GetSchedule, under type pct503 and sequence 1092,
     * whose reply is read by parseWeekSchedule.
     */
    public String buildPct503GetSchedule(String session, String ieee, int ep,
                                         int hWeek) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "getSchedule");
        root.put("sequence", 1092);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hWeek) {
            case 1:
                inner.put("week", 2);
                break;
            case 2:
                inner.put("week", 4);
                break;
            case 3:
                inner.put("week", 8);
                break;
            case 4:
                inner.put("week", 16);
                break;
            case 5:
                inner.put("week", 32);
                break;
            case 6:
                inner.put("week", 64);
                break;
            case 7:
                inner.put("week", 1);
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Unlike buildPct501SetSchedule, all three columns are ints and are sent without a cast. A
     * closing entry is always appended, so the mode list has settings.length + 1 entries, and with
     * no rows it holds only that entry.
     */
    public String buildPct503SetSchedule(String session, String ieee, int ep,
                                         int hWeek, int[][] settings) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "setSchedule");
        root.put("sequence", 1093);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hWeek) {
            case 1:
                inner.put("week", 2);
                break;
            case 2:
                inner.put("week", 4);
                break;
            case 3:
                inner.put("week", 8);
                break;
            case 4:
                inner.put("week", 16);
                break;
            case 5:
                inner.put("week", 32);
                break;
            case 6:
                inner.put("week", 64);
                break;
            case 7:
                inner.put("week", 1);
                break;
            default:
                break;
        }

        JSONArray modes = new JSONArray();
        for (int k = 0; k < settings.length; k++) {
            JSONObject mode = new JSONObject();
            mode.put("startTime", settings[k][0]);
            mode.put("heatTemp", settings[k][1]);
            mode.put("coolTemp", settings[k][2]);
            modes.put(mode);
        }

        //add the end element
        JSONObject endElement = new JSONObject();
        // The closing entry is fixed at startTime -1 and both temperatures -32768. Real rows are
        // not checked for these values.
        endElement.put("startTime", -1);
        endElement.put("heatTemp", -32768);
        endElement.put("coolTemp", -32768);
        modes.put(endElement);

        inner.put("mode", modes);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1094 reply is read by parseByteArrayResponse.
     */
    public String buildPct503GetScheByte(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "getScheByte");
        root.put("sequence", 1094);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * settings is one string sent under byte exactly as given; its content is not checked here.
     */
    public String buildPct503SetScheByte(String session, String ieee, int ep,
                                         String settings) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "setScheByte");
        root.put("sequence", 1095);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("byte", settings);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Only ieee and ep; the 1096 reply is read by parseStateAck.
     */
    public String buildPct503ClrSchedule(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "clrSchedule");
        root.put("sequence", 1096);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Only ieee and ep; the 1097 reply is read by parseJoinResponse.
     */
    public String buildPct503ClrScheByte(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "pct503");
        root.put("session", session);
        root.put("command", "clrScheByte");
        root.put("sequence", 1097);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same cache rule as buildPct501Realtime. buildMultiDevState also gives sequence 1098 to
     * devtype 49665, and both replies go to parseThermostatStatus.
     */
    public String buildWa201Realtime(String session, String ieee, int ep,
                                     int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "realtime");
        root.put("sequence", 1098);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1)
            inner.put("cache", hCache);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Setpoints are doubles, as in buildPct501SetTemp, with the same key names.
     */
    public String buildWa201SetTemp(String session, String ieee, int ep,
                                    double hSetpoint, double cSetpoint) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "setTemp");
        root.put("sequence", 1099);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("heatTemp", hSetpoint);
        inner.put("coolTemp", cSetpoint);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * hMode 1 heat, 2 cool, 3 auto, 4 dry, 5 off, 6 fanOnly. This numbering differs from
     * buildPct501Mode, where 3 is off and 4 is auto. Other values omit mode.
     */
    public String buildWa201Mode(String session, String ieee, int ep, int hMode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "mode");
        root.put("sequence", 1100);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (hMode) {
            case 1:
                inner.put("mode", "heat");
                break;
            case 2:
                inner.put("mode", "cool");
                break;
            case 3:
                inner.put("mode", "auto");
                break;
            case 4:
                inner.put("mode", "dry");
                break;
            case 5:
                inner.put("mode", "off");
                break;
            case 6:
                inner.put("mode", "fanOnly");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * direction 1 up, 2 middle, 3 down, 4 auto; other values omit the key. Its sequence 1102 is
     * one above the 1101 of buildWa201AirFlow.
     */
    public String buildWa201Direction(String session, String ieee, int ep, int direction) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "direction");
        root.put("sequence", 1102);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (direction) {
            case 1:
                inner.put("direction", "up");
                break;
            case 2:
                inner.put("direction", "middle");
                break;
            case 3:
                inner.put("direction", "down");
                break;
            case 4:
                inner.put("direction", "auto");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The parameter named direction fills airFlow: 1 strong, 2 medium, 3 weak, 4 auto. Any other
     * value sends no airFlow key.
     */
    public String buildWa201AirFlow(String session, String ieee, int ep, int direction) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "airFlow");
        root.put("sequence", 1101);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (direction) {
            case 1:
                inner.put("airFlow", "strong");
                break;
            case 2:
                inner.put("airFlow", "medium");
                break;
            case 3:
                inner.put("airFlow", "weak");
                break;
            case 4:
                inner.put("airFlow", "auto");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * mode is sent unchanged under setcode.
     */
    public String buildWa201SetCode(String session, String ieee, int ep, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "setCode");
        root.put("sequence", 1103);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("setcode", mode);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * mode 1 to 6 picks consecutive searchcode values starting at 61440, so mode n sends 61440 + n
     * − 1; other modes omit the key. buildWa201SearchCode sends its mode unchanged under sequence
     * 1106 instead.
     */
    public String buildWa201SearchCodeQuery(String session, String ieee, int ep, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "searchCode");
        root.put("sequence", 1105);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        switch (mode) {
            case 1:
                inner.put("searchcode", 61440);
                break;
            case 2:
                inner.put("searchcode", 61441);
                break;
            case 3:
                inner.put("searchcode", 61442);
                break;
            case 4:
                inner.put("searchcode", 61443);
                break;
            case 5:
                inner.put("searchcode", 61444);
                break;
            case 6:
                inner.put("searchcode", 61445);
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same command as buildWa201SearchCodeQuery, but mode goes out unchanged and the 1106 reply is
     * read by parseUnbindResponse.
     */
    public String buildWa201SearchCode(String session, String ieee, int ep, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "searchCode");
        root.put("sequence", 1106);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("searchcode", mode);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildWa201Learn(String session, String ieee, int ep, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "learn");
        // mode 0xff (255) switches the sequence to 3107, and every other mode uses 1107.
        // parseSequencedResponse sends both to parseRemoveResponse, so the reply is read the same
        // way while the sequence still tells the two requests apart.
        if (mode == 0xff) {
            root.put("sequence", 3107);
        } else {
            root.put("sequence", 1107);
        }


        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("learn", mode);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * mode goes out unchanged under learnEmit.
     */
    public String buildWa201LearnEmit(String session, String ieee, int ep, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "learnEmit");
        root.put("sequence", 1108);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("learnEmit", mode);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * group_id is sent under group.
     */
    public String buildWa201DelStudyGroup(String session, String ieee, int ep, int group_id) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "delStudyGroup");
        root.put("sequence", 1109);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("group", group_id);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same argument shape as buildWa201DelStudyGroup; the 1113 reply is read by parseGroupName.
     */
    public String buildWa201GetStudyGroup(String session, String ieee, int ep, int group_id) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "getStudyGroup");
        root.put("sequence", 1113);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("group", group_id);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildWa201WriteStudyGroupName(String session, String ieee, int ep, int group_id, String group_name) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        // The command text is exactly as written here; any change to its spelling changes what the
        // gateway receives.
        root.put("command", "writeStduyGroupName");
        root.put("sequence", 1114);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("group", group_id);
        inner.put("name", group_name);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildWa201QueryScheduleNum(String session, String ieee, int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "queryScheduleNum");

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        // The sequence is added after argument. Routing reads it by name, so where it sits in the
        // text does not matter; the 1115 reply goes to parseCount.
        root.put("sequence", 1115);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * hStart and hNum go out as startNum and count. parseSequencedResponse has no 1116 case, so
     * the reply is read only through parseResponseWithZone, which passes the zone arguments to
     * parseSchedule.
     */
    public String buildWa201QuerySchedule(String session, String ieee, int ep, int hStart, int hNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "querySchedule");
        root.put("sequence", 1116);

        JSONObject inner = new JSONObject();
        inner.put("startNum", hStart);
        inner.put("count", hNum);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * dayOfWeek is a weekday bit mask and timeOfDay a minute of the day. Both are shifted by the
     * zone offset together, so a time that crosses midnight also moves the day bits. enable is
     * always on, and setPoint goes out as arg.
     */
    public String buildWa201SetupSchedule(String session, String ieee, int ep, int dayOfWeek, int timeOfDay, int switchgear, int setPoint,
                                          float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "setupSchedule");
        root.put("sequence", 1117);

        JSONObject inner = new JSONObject();
        JSONArray times = new JSONArray();
        JSONObject timer_params = new JSONObject();
        // Example: with a +8 hour offset and timeOfDay 60 (01:00), workTime becomes 1020 (17:00),
        // and each day bit moves one step down, such as 0x04 to 0x02.
        timer_params.put("week", encodeWeekMask(dayOfWeek, timeOfDay, zone, isDST, zoneStr));
        timer_params.put("workTime", convertMinutesWithZone(timeOfDay, zone, isDST, zoneStr));
        // switchgear 0 to 4 map to heat, cool, auto, close and other. Here 5 and any other value
        // leave switchgear out.
        switch (switchgear) {
            case 0:
                timer_params.put("switchgear", "heat");
                break;
            case 1:
                timer_params.put("switchgear", "cool");
                break;
            case 2:
                timer_params.put("switchgear", "auto");
                break;
            case 3:
                timer_params.put("switchgear", "close");
                break;
            case 4:
                timer_params.put("switchgear", "other");
                break;
        }
        timer_params.put("enable", "on");
        timer_params.put("arg", setPoint);
        times.put(timer_params);
        inner.put("schedule", times);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Builds the same entry as buildWa201SetupSchedule, without arg, listed under delete. enable
     * follows entityEnable instead of being fixed on.
     */
    public String buildWa201DelSchedule(String session, String ieee, int ep, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "delSchedule");
        root.put("sequence", 1118);


        JSONObject inner = new JSONObject();
        JSONArray times = new JSONArray();
        JSONObject timer_params = new JSONObject();
        timer_params.put("week", encodeWeekMask(dayOfWeek, timeOfDay, zone, isDST, zoneStr));
        timer_params.put("workTime", convertMinutesWithZone(timeOfDay, zone, isDST, zoneStr));
        // Unlike the setup builder, 5 is also accepted here and sends off.
        switch (switchgear) {
            case 0:
                timer_params.put("switchgear", "heat");
                break;
            case 1:
                timer_params.put("switchgear", "cool");
                break;
            case 2:
                timer_params.put("switchgear", "auto");
                break;
            case 3:
                timer_params.put("switchgear", "close");
                break;
            case 4:
                timer_params.put("switchgear", "other");
                break;
            case 5:
                timer_params.put("switchgear", "off");
                break;
        }
        // entityEnable becomes the on or off string.
        if (entityEnable)
            timer_params.put("enable", "on");
        else
            timer_params.put("enable", "off");
        times.put(timer_params);
        inner.put("delete", times);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same entry as buildWa201DelSchedule, but listed under enable and sent with sequence 1119.
     */
    public String buildWa201EnableSchedule(String session, String ieee, int ep, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "enableSchedule");
        root.put("sequence", 1119);

        JSONObject inner = new JSONObject();
        JSONArray times = new JSONArray();
        JSONObject timer_params = new JSONObject();
        timer_params.put("week", encodeWeekMask(dayOfWeek, timeOfDay, zone, isDST, zoneStr));
        timer_params.put("workTime", convertMinutesWithZone(timeOfDay, zone, isDST, zoneStr));
        switch (switchgear) {
            case 0:
                timer_params.put("switchgear", "heat");
                break;
            case 1:
                timer_params.put("switchgear", "cool");
                break;
            case 2:
                timer_params.put("switchgear", "auto");
                break;
            case 3:
                timer_params.put("switchgear", "close");
                break;
            case 4:
                timer_params.put("switchgear", "other");
                break;
            case 5:
                timer_params.put("switchgear", "off");
                break;
        }
        if (entityEnable)
            timer_params.put("enable", "on");
        else
            timer_params.put("enable", "off");
        times.put(timer_params);
        inner.put("enable", times);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The src fields describe one entry and the des fields another, each in the same shape as a
     * setup entry with the temperature under srcArg or desArg. Both sides use the same zoneStr but
     * their own time, so they can move by different amounts: with a +8 offset, a src time of 600
     * keeps its day bits while a des time of 300 moves them one step down.
     */
    public String buildWa201ChangeSchedule(String session, String ieee,
                                           int ep, int srcDayOfWeek, int srcTimeOfDay,
                                           int srcSwitchgear, boolean srcEnabled,
                                           int srcTemp,
                                           int dstDayOfWeek, int dstTimeOfDay,
                                           int dstSwitchgear, boolean dstEnabled,
                                           int dstTemp,
                                           float zone, boolean isDST, String zoneStr) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "wa201");
        root.put("session", session);
        root.put("command", "changeSchedule");
        root.put("sequence", 1120);

        JSONObject inner = new JSONObject();
        // srcTimeOfDay alone decides whether the src day bits move, as in encodeWeekMask.
        inner.put("srcWeek", encodeWeekMask(srcDayOfWeek, srcTimeOfDay, zone, isDST, zoneStr));
        inner.put("srcWorkTime", convertMinutesWithZone(srcTimeOfDay, zone, isDST, zoneStr));
        switch (srcSwitchgear) {
            case 0:
                inner.put("srcSwitchgear", "heat");
                break;
            case 1:
                inner.put("srcSwitchgear", "cool");
                break;
            case 2:
                inner.put("srcSwitchgear", "auto");
                break;
            case 3:
                inner.put("srcSwitchgear", "close");
                break;
            case 4:
                inner.put("srcSwitchgear", "other");
                break;
            case 5:
                inner.put("srcSwitchgear", "off");
                break;
        }
        if (srcEnabled)
            inner.put("srcEnable", "on");
        else
            inner.put("srcEnable", "off");
        inner.put("srcArg", srcTemp);
        // The des side is converted independently from dstTimeOfDay, with the same switchgear
        // codes 0 to 5.
        inner.put("desWeek", encodeWeekMask(dstDayOfWeek, dstTimeOfDay, zone, isDST, zoneStr));
        inner.put("desWorkTime", convertMinutesWithZone(dstTimeOfDay, zone, isDST, zoneStr));
        switch (dstSwitchgear) {
            case 0:
                inner.put("desSwitchgear", "heat");
                break;
            case 1:
                inner.put("desSwitchgear", "cool");
                break;
            case 2:
                inner.put("desSwitchgear", "auto");
                break;
            case 3:
                inner.put("desSwitchgear", "close");
                break;
            case 4:
                inner.put("desSwitchgear", "other");
                break;
            case 5:
                inner.put("desSwitchgear", "off");
                break;
        }
        if (dstEnabled)
            inner.put("desEnable", "on");
        else
            inner.put("desEnable", "off");
        inner.put("desArg", dstTemp);

        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * buildMultiDevState gives this same sequence, 1121, to devtypes 9, 13 and 81, so those
     * replies also reach parseSwitchgearResponse. buildSmartPlugReadSwitchgear sends the same
     * command under 1131.
     */
    public String buildSmartPlugGetSwitchgear(String session, String ieee,
                                              int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "getSwitchgear");
        root.put("sequence", 1121);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * switchOn picks on or off. buildSmartPlugSetSwitchgear2 sends the same request under 1132.
     */
    public String buildSmartPlugSetSwitchgear(String session, String ieee,
                                              int ep, boolean switchOn) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "setSwitchgear");
        root.put("sequence", 1122);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (switchOn)
            inner.put("switchgear", "on");
        else
            inner.put("switchgear", "off");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1123 reply is read by parseMeteringResponse.
     */
    public String buildSmartPlugGetEnergy(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "getEnergy");
        root.put("sequence", 1123);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1124 reply is read by parseCountResponse. buildSmartPlugQueryScheduleCount sends the
     * same request under 1134.
     */
    public String buildSmartPlugQueryScheduleNum(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "queryScheduleNum");
        root.put("sequence", 1124);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1125 reply has no case in parseSequencedResponse. parseResponseWithZone reads it with
     * parseWeeklySchedule and the zone arguments.
     */
    public String buildSmartPlugQuerySchedule(String session, String ieee, int ep,
                                              int hStart, int hNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "querySchedule");
        root.put("sequence", 1125);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("startNum", hStart);
        inner.put("count", hNum);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * hDay is the weekday mask and hTime the minute of day, converted together. isOn picks on or
     * off for switchgear, and enable is always on.
     */
    public String buildSmartPlugSetupSchedule(String session, String ieee, int ep,
                                              int hDay, int hTime, boolean isOn, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "setupSchedule");
        root.put("sequence", 1126);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        // Example with a −5 hour zone: hTime 1320 (22:00) becomes workTime 180 (03:00), and each
        // day bit moves one step up, e.g. 0x02 to 0x04, because 22 + 5 reaches 24.
        event.put("week",encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        schedule.put(event);
        inner.put("schedule", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The final enable value comes from enabled, where true sends on. isOn picks the switchgear
     * value.
     */
    public String buildSmartPlugDelSchedule(String session, String ieee, int ep,
                                            int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "delSchedule");
        root.put("sequence", 1127);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        // week and workTime are computed exactly as in buildSmartPlugSetupSchedule, so the same
        // hDay, hTime and zoneStr give the same values.
        event.put("week", encodeWeekMask(hDay,hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled)
            event.put("enable", "on");
        else
            event.put("enable", "off");
        schedule.put(event);
        inner.put("delete", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The final enable value comes from enabled. The list goes under enable instead of delete.
     */
    public String buildSmartPlugEnableSchedule(String session, String ieee, int ep,
                                               int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "enableSchedule");
        root.put("sequence", 1128);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        JSONArray schedule = new JSONArray();

        JSONObject event = new JSONObject();
        // The day and time conversion matches buildSmartPlugSetupSchedule; only the list key and
        // the enable value differ.
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled) {
            event.put("enable", "on");
        } else {
            event.put("enable", "off");
        }
        schedule.put(event);
        inner.put("enable", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * iDay, itime, iOn and isOn fill srcWeek, srcWorkTime, srcSwitchgear and srcEnable. hDay,
     * hTime, hOn and isEnable fill the des fields. The extra brace block around the body has no
     * effect.
     */
    public String buildSmartPlugChangeSchedule(String session, String ieee, int ep,
                                               int iDay, int itime, boolean iOn,
                                               boolean isOn,
                                               int hDay, int hTime, boolean hOn,
                                               boolean isEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        {
            JSONObject root = new JSONObject();
            root.put("type", "smartPlug");
            root.put("session", session);
            root.put("command", "changeSchedule");
            root.put("sequence", 1129);

            JSONObject inner = new JSONObject();
            inner.put("ieee", ieee);
            inner.put("ep", ep);

            // Each side is converted from its own time, so the src and des day masks can move
            // differently when only one time crosses midnight after the shift.
            inner.put("srcWeek",encodeWeekMask(iDay, itime,zone, isDST, zoneStr));
            inner.put("srcWorkTime", convertMinutesWithZone(itime,zone, isDST, zoneStr));
            if (iOn) {
                inner.put("srcSwitchgear", "on");
            } else {
                inner.put("srcSwitchgear", "off");
            }
            if (isOn) {
                inner.put("srcEnable", "on");
            } else {
                inner.put("srcEnable", "off");
            }
            inner.put("desWeek", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
            inner.put("desWorkTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
            if (hOn) {
                inner.put("desSwitchgear", "on");
            } else {
                inner.put("desSwitchgear", "off");
            }
            if (isEnable) {
                inner.put("desEnable", "on");
            } else {
                inner.put("desEnable", "off");
            }
            root.put("argument", inner);
            return startMarker + root.toString() + endMarker;
        }
    }

    /**
     * Only ieee and ep; the 1130 reply is read by parseEndpointEvent.
     */
    public String buildSmartPlugClrEnergy(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "clrEnergy");
        root.put("sequence", 1130);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }


    /**
     * Same request as buildSmartPlugGetSwitchgear, but sequence 1131 sends the reply to
     * parseSwitchgearStatus instead of parseSwitchgearResponse.
     */
    public String buildSmartPlugReadSwitchgear(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "getSwitchgear");
        root.put("sequence", 1131);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugSetSwitchgear except for sequence 1132, whose reply goes to
     * parseSwitchgearValue.
     */
    public String buildSmartPlugSetSwitchgear2(String session, String ieee, int ep,boolean switchOn)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "setSwitchgear");
        root.put("sequence", 1132);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (switchOn)
            inner.put("switchgear", "on");
        else
            inner.put("switchgear", "off");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugQueryScheduleNum except for sequence 1134, read by parseCountStatus.
     */
    public String buildSmartPlugQueryScheduleCount(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "queryScheduleNum");
        root.put("sequence", 1134);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugQuerySchedule except for sequence 1135. parseResponseWithZone reads
     * 1135 replies with parseWeeklyPlan rather than parseWeeklySchedule.
     */
    public String buildSmartPlugQuerySchedule2(String session, String ieee, int ep,
                                              int hStart, int hNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "querySchedule");
        root.put("sequence", 1135);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("startNum", hStart);
        inner.put("count", hNum);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugSetupSchedule except for sequence 1136, read by parseEndpointData.
     */
    public String buildSmartPlugSetupSchedule2(String session, String ieee, int ep,
                                               int hDay, int hTime, boolean isOn, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "setupSchedule");
        root.put("sequence", 1136);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week",encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        schedule.put(event);
        inner.put("schedule", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugDelSchedule except for sequence 1137.
     */
    public String buildSmartPlugDelSchedule2(String session, String ieee, int ep,
                                            int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "delSchedule");
        root.put("sequence", 1137);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay,hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled)
            event.put("enable", "on");
        else
            event.put("enable", "off");
        schedule.put(event);
        inner.put("delete", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugEnableSchedule except for sequence 1138.
     */
    public String buildSmartPlugEnableSchedule2(String session, String ieee, int ep,
                                               int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "enableSchedule");
        root.put("sequence", 1138);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        JSONArray schedule = new JSONArray();

        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled) {
            event.put("enable", "on");
        } else {
            event.put("enable", "off");
        }
        schedule.put(event);
        inner.put("enable", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugChangeSchedule except for sequence 1139, including the same parameter
     * roles.
     */
    public String buildSmartPlugChangeSchedule2(String session, String ieee, int ep,
                                               int iDay, int itime, boolean iOn,
                                               boolean isOn,
                                               int hDay, int hTime, boolean hOn,
                                               boolean isEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        {
            JSONObject root = new JSONObject();
            root.put("type", "smartPlug");
            root.put("session", session);
            root.put("command", "changeSchedule");
            root.put("sequence", 1139);

            JSONObject inner = new JSONObject();
            inner.put("ieee", ieee);
            inner.put("ep", ep);

            inner.put("srcWeek",encodeWeekMask(iDay, itime,zone, isDST, zoneStr));
            inner.put("srcWorkTime", convertMinutesWithZone(itime,zone, isDST, zoneStr));
            if (iOn) {
                inner.put("srcSwitchgear", "on");
            } else {
                inner.put("srcSwitchgear", "off");
            }
            if (isOn) {
                inner.put("srcEnable", "on");
            } else {
                inner.put("srcEnable", "off");
            }
            inner.put("desWeek", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
            inner.put("desWorkTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
            if (hOn) {
                inner.put("desSwitchgear", "on");
            } else {
                inner.put("desSwitchgear", "off");
            }
            if (isEnable) {
                inner.put("desEnable", "on");
            } else {
                inner.put("desEnable", "off");
            }
            root.put("argument", inner);
            return startMarker + root.toString() + endMarker;
        }
    }

    /**
     * Same as buildSmartPlugClrEnergy except for sequence 1140.
     */
    public String buildSmartPlugClrEnergy2(String session, String ieee, int ep)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartPlug");
        root.put("session", session);
        root.put("command", "clrEnergy");
        root.put("sequence", 1140);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * buildMultiDevState gives this sequence, 1142, to devtypes 256, 257, 258 and 544, so those
     * replies also reach parseSwitchgearReport.
     */
    public String buildSmartLightGetSwitchgear(String session, String ieee, int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "getSwitchgear");
        root.put("sequence", 1142);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * switchOn picks on or off; the 1143 reply is read by parseSwitchgearLevel.
     */
    public String buildSmartLightSetSwitchgear(String session, String ieee, int ep, boolean switchOn)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "setSwitchgear");
        root.put("sequence", 1143);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (switchOn)
            inner.put("switchgear", "on");
        else
            inner.put("switchgear", "off");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The command is the lowercase getlevel. The cache rule is as in buildPct501Realtime, and 1151
     * is one above the 1150 of buildSmartLightSetLevel.
     */
    public String buildSmartLightGetLevel(String session, String ieee, int ep, int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "getlevel");
        root.put("sequence", 1151);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1) {
            inner.put("cache", hCache);
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * hLevel goes out unchanged under level, with no clamping.
     */
    public String buildSmartLightSetLevel(String session, String ieee, int ep, int hLevel) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "setlevel");
        root.put("sequence", 1150);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("level", hLevel);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * hColor goes out under colorTemp without a range check.
     */
    public String buildSmartLightSetColor(String session, String ieee, int ep, int hColor) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "setcolor");
        root.put("sequence", 1152);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("colorTemp", hColor);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * Same cache rule; the 1153 reply is read by parseColorTempStatus.
     */
    public String buildSmartLightGetColor(String session, String ieee, int ep, int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "getcolor");
        root.put("sequence", 1153);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1)
            inner.put("cache", hCache);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * colorX and colorY are sent as ints without range checks. This request uses 1155, while
     * buildSmartLightGetColorXY uses 1154.
     */
    public String buildSmartLightMoveColorXY(String session, String ieee, int ep, int colorX, int colorY) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "move2colorXY");
        root.put("sequence", 1155);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("colorX", colorX);
        inner.put("colorY", colorY);
        // Ttime is always 0; no parameter sets it.
        inner.put("Ttime", 0);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * Same cache rule as the other smartLight getters; the 1154 reply is read by
     * parseColorXyResponse.
     */
    public String buildSmartLightGetColorXY(String session, String ieee, int ep, int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "getcolorXY");
        root.put("sequence", 1154);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1) {
            inner.put("cache", hCache);
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * The 1156 reply is read by parseColorModeResponse.
     */
    public String buildSmartLightReadColorMode(String session, String ieee, int ep, int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "readColorMode");
        root.put("sequence", 1156);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1)
            inner.put("cache", hCache);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1157 reply is read by parseColorCapabilityResponse.
     */
    public String buildSmartLightGetColorCapability(String session, String ieee, int ep, int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "getColorCapability");
        root.put("sequence", 1157);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        if (hCache == 1) {
            inner.put("cache", hCache);
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1158 reply is read by parseTotalCountResponse.
     */
    public String buildCooperateTotal(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "cooperate");
        root.put("session", session);
        root.put("command", "total");
        root.put("sequence", 1158);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * startPage and pageCount go out as start and cnt, the same keys buildLinkGet uses.
     */
    public String buildCooperateGet(String session, int startPage, int pageCount) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "cooperate");
        root.put("session", session);
        root.put("command", "get");
        root.put("sequence", 1159);

        JSONObject inner = new JSONObject();
        inner.put("start", startPage);
        inner.put("cnt", pageCount);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * trigEP must be at least as long as trigIEEE. delay is sent as duration.
     */
    public String buildCooperateAdd(String session, String actIEEE, int actEP,
                                    String[] trigIEEE, int[] trigEP, int startTime,
                                    int endTime, boolean enables, String action, int delay)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "cooperate");
        root.put("session", session);
        root.put("command", "add");
        root.put("sequence", 1160);

        JSONObject inner = new JSONObject();
        JSONObject actuators = new JSONObject();
        actuators.put("ieee", actIEEE);
        actuators.put("ep", actEP);
        JSONArray triggers = new JSONArray();
        // One trigger object per trigIEEE entry. An empty trigIEEE gives an empty trigger list,
        // while the single actuator is still sent.
        for (int i = 0; i < trigIEEE.length; i++) {
            JSONObject trigger = new JSONObject();
            trigger.put("ieee", trigIEEE[i]);
            trigger.put("ep", trigEP[i]);
            triggers.put(trigger);
        }

        inner.put("actuator", actuators);
        inner.put("trigger", triggers);
        inner.put("startTime", startTime);
        inner.put("endTime", endTime);
        // enable is a JSON boolean here, not the on/off strings of the schedule builders.
        inner.put("enable", enables);
        inner.put("action", action);
        inner.put("duration", delay);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * Sends the same fields as buildCooperateAdd except duration, under command delete and
     * sequence 1161. trigEP must again be at least as long as trigIEEE.
     */
    public String buildCooperateDelete(String session, String actIEEE, int actEP,
                                       String[] trigIEEE, int[] trigEP, int startTime, int endTime,
                                       boolean enables, String action) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "cooperate");
        root.put("session", session);
        root.put("command", "delete");
        root.put("sequence", 1161);

        JSONObject inner = new JSONObject();
        JSONObject actuators = new JSONObject();
        actuators.put("ieee", actIEEE);
        actuators.put("ep", actEP);
        JSONArray triggers = new JSONArray();
        for (int i = 0; i < trigIEEE.length; i++) {
            JSONObject trigger = new JSONObject();
            trigger.put("ieee", trigIEEE[i]);
            trigger.put("ep", trigEP[i]);
            triggers.put(trigger);
        }

        inner.put("actuator", actuators);
        inner.put("trigger", triggers);
        inner.put("startTime", startTime);
        inner.put("endTime", endTime);
        inner.put("enable", enables);
        inner.put("action", action);
        root.put("argument", inner);

        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1144 reply is read by parseCountReport.
     */
    public String buildSmartLightQueryScheduleNum(String session, String ieee, int ep)
            throws JSONException {

        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "queryScheduleNum");
        root.put("sequence", 1144);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1145 reply has no case in parseSequencedResponse. parseResponseWithZone reads it with
     * parseWeeklyTimes.
     */
    public String buildSmartLightQuerySchedule(String session, String ieee, int ep,
                                               int hStart, int hNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "querySchedule");
        root.put("sequence", 1145);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("startNum", hStart);
        inner.put("count", hNum);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same entry rules as buildSmartPlugSetupSchedule, with type smartLight and sequence 1146.
     */
    public String buildSmartLightSetupSchedule(String session, String ieee, int ep,
                                               int hDay, int hTime, boolean isOn, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "setupSchedule");
        root.put("sequence", 1146);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week",encodeWeekMask(hDay,hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        schedule.put(event);
        inner.put("schedule", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugDelSchedule with type smartLight and sequence 1147. The later enable
     * put replaces the fixed on.
     */
    public String buildSmartLightDelSchedule(String session, String ieee, int ep,
                                             int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "delSchedule");
        root.put("sequence", 1147);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();


        event.put("week", encodeWeekMask(hDay,hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));

        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled)
            event.put("enable", "on");
        else
            event.put("enable", "off");
        schedule.put(event);
        inner.put("delete", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildSmartPlugEnableSchedule with type smartLight and sequence 1148.
     */
    public String buildSmartLightEnableSchedule(String session, String ieee, int ep,
                                                int hDay, int hTime, boolean isOn, boolean enabled, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "enableSchedule");
        root.put("sequence", 1148);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (isOn) {
            event.put("switchgear", "on");
        } else {
            event.put("switchgear", "off");
        }
        event.put("enable", "on");
        if (enabled) {
            event.put("enable", "on");
        } else {
            event.put("enable", "off");
        }
        schedule.put(event);
        inner.put("enable", schedule);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same parameter roles as buildSmartPlugChangeSchedule, with type smartLight and sequence
     * 1149.
     */
    public String buildSmartLightChangeSchedule(String session, String ieee, int ep,
                                                int iDay, int itime, boolean iOn,
                                                boolean isOn,
                                                int hDay, int hTime, boolean hOn,
                                                boolean isEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "smartLight");
        root.put("session", session);
        root.put("command", "changeSchedule");
        root.put("sequence", 1149);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);

        inner.put("srcWeek", encodeWeekMask(iDay, itime,zone, isDST, zoneStr));
        inner.put("srcWorkTime", convertMinutesWithZone(itime,zone, isDST, zoneStr));

        if (iOn) {
            inner.put("srcSwitchgear", "on");
        } else {
            inner.put("srcSwitchgear", "off");
        }
        if (isOn) {
            inner.put("srcEnable", "on");
        } else {
            inner.put("srcEnable", "off");
        }
        inner.put("desWeek", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        inner.put("desWorkTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (hOn) {
            inner.put("desSwitchgear", "on");
        } else {
            inner.put("desSwitchgear", "off");
        }
        if (isEnable) {
            inner.put("desEnable", "on");
        } else {
            inner.put("desEnable", "off");
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildLevelMove(String session, String ieee, int ep, int levelMove) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "levelctrl");
        root.put("session", session);
        root.put("command", "levelMove");
        root.put("sequence", 1162);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("mode", levelMove);
        // levelMove goes out unchanged as mode, and rate is always 255.
        inner.put("rate", 255);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * Only ieee and ep under levelctrl, with sequence 1163.
     */
    public String buildLevelStop(String session, String ieee, int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "levelctrl");
        root.put("session", session);
        root.put("command", "levelStop");
        root.put("sequence", 1163);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * buildMultiDevState gives this sequence, 1169, to devtype 770, so both replies reach
     * parseTemperatureResponse.
     */
    public String buildGetTemp(String session, String ieee, int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "tempSensor");
        root.put("session", session);
        root.put("command", "getTemp");
        root.put("sequence", 1169);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sequence 1170 is also given to devtype 33538 by buildMultiDevState, so both replies take the
     * same 1170 case.
     */
    public String buildGetHumi(String session, String ieee, int ep) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "tempSensor");
        root.put("session", session);
        root.put("command", "getHumi");
        root.put("sequence", 1170);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * option and duration pass through unchanged; the 1176 reply is read by parseResultOnly2.
     */
    public String buildStartWarning(String session, String ieee, int ep, int option, int duration) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "startWarning");
        root.put("sequence", 1176);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("option", option);
        inner.put("duration", duration);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildMonitorGetSwitchgear(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "getSwitchgear");

        JSONObject inner = new JSONObject();
        // Takes no device. ieee is the fixed string FFFFFFFFFFFFFFFF and ep is 0xff (255), as in
        // every monitor builder below.
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        root.put("sequence", 1177);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same fixed ieee and ep, with switchgear on and sequence 1178.
     */
    public String buildMonitorSetSwitchgearOn(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "setSwitchgear");
        root.put("sequence", 1178);

        JSONObject inner = new JSONObject();
        inner.put("switchgear", "on");
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same as buildMonitorSetSwitchgearOn except switchgear off and sequence 1179.
     */
    public String buildMonitorSetSwitchgearOff(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "setSwitchgear");
        root.put("sequence", 1179);

        JSONObject inner = new JSONObject();
        inner.put("switchgear", "off");
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The sequence is put after argument; the 1181 reply is read by parseCountResponse2.
     */
    public String buildMonitorQueryScheduleNum(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "queryScheduleNum");

        JSONObject inner = new JSONObject();
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        root.put("sequence", 1181);
        return startMarker + root.toString() + endMarker;

    }

    /**
     * The 1182 reply has no case in parseSequencedResponse. parseResponseWithZone reads it with
     * parseWeeklySchedule2.
     */
    public String buildMonitorQuerySchedule(String session, int hStart, int hNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "querySchedule");
        root.put("sequence", 1182);

        JSONObject inner = new JSONObject();
        inner.put("startNum", hStart);
        inner.put("count", hNum);
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildMonitorSetupSchedule(String session, int hDay, int hTime, boolean arg, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "setupSchedule");
        root.put("sequence", 1183);

        JSONObject inner = new JSONObject();
        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        // arg becomes arming, a JSON boolean rather than an on/off string. week and workTime are
        // converted as in the other schedule builders, and enable is always on.
        if (arg) {
            event.put("arming", true);
        } else {
            event.put("arming", false);
        }
        event.put("enable", "on");
        schedule.put(event);
        inner.put("schedule", schedule);
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildMonitorDelSchedule(String session, int hDay, int hTime, boolean arg, boolean isOn, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "delSchedule");
        root.put("sequence", 1184);

        JSONObject inner = new JSONObject();
        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (arg) {
            event.put("arming", true);
        } else {
            event.put("arming", false);
        }
        event.put("enable", "on");
        // isOn sets the final enable string, while arg still sets arming.
        if (isOn)
            event.put("enable", "on");
        else
            event.put("enable", "off");
        schedule.put(event);
        inner.put("delete", schedule);
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Same entry as buildMonitorDelSchedule, listed under enable, with sequence 1185.
     */
    public String buildMonitorEnableSchedule(String session, int hDay, int hTime, boolean arg, boolean isOn, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "enableSchedule");
        root.put("sequence", 1185);

        JSONObject inner = new JSONObject();
        JSONArray schedule = new JSONArray();
        JSONObject event = new JSONObject();
        event.put("week", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        event.put("workTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (arg) {
            event.put("arming", true);
        } else {
            event.put("arming", false);
        }
        event.put("enable", "on");
        if (isOn)
            event.put("enable", "on");
        else
            event.put("enable", "off");
        schedule.put(event);
        inner.put("enable", schedule);
        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * iarg and harg become the srcArming and desArming booleans. isOn and isEnable become the
     * on/off enable strings. Each side's time is converted separately.
     */
    public String buildMonitorChangeSchedule(String session,
                                             int iDay, int itime, boolean iarg,
                                             boolean isOn,
                                             int hDay, int hTime, boolean harg,
                                             boolean isEnable, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "monitor");
        root.put("session", session);
        root.put("command", "changeSchedule");
        root.put("sequence", 1186);

        JSONObject inner = new JSONObject();
        inner.put("srcWeek", encodeWeekMask(iDay, itime,zone, isDST, zoneStr));
        inner.put("srcWorkTime", convertMinutesWithZone(itime,zone, isDST, zoneStr));
        if (iarg) {
            inner.put("srcArming", true);
        } else {
            inner.put("srcArming", false);
        }
        if (isOn) {
            inner.put("srcEnable", "on");
        } else {
            inner.put("srcEnable", "off");
        }
        inner.put("desWeek", encodeWeekMask(hDay, hTime,zone, isDST, zoneStr));
        inner.put("desWorkTime", convertMinutesWithZone(hTime,zone, isDST, zoneStr));
        if (harg) {
            inner.put("desArming", true);
        } else {
            inner.put("desArming", false);
        }
        if (isEnable) {
            inner.put("desEnable", "on");
        } else {
            inner.put("desEnable", "off");
        }

        inner.put("ieee", "FFFFFFFFFFFFFFFF");
        inner.put("ep", 0xff);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * mode 0 directLink, 1 wlan, 2 cloud; any other value sends an empty argument object. The 1191
     * reply is read by parseSimpleAck2.
     */
    public String buildNetMode(String session, int mode) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "netConfig");
        root.put("session", session);
        root.put("command", "netMode");
        root.put("sequence", 1191);

        JSONObject inner = new JSONObject();
        switch (mode) {
            case 0:
                inner.put("netMode", "directLink");
                break;
            case 1:
                inner.put("netMode", "wlan");
                break;
            case 2:
                inner.put("netMode", "cloud");
                break;
            default:
                break;
        }
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1192 reply is read by parseMacName.
     */
    public String buildSystemVersion(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "system");
        root.put("session", session);
        root.put("command", "version");
        root.put("sequence", 1192);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * A null argument is sent as an empty string, so all four keys are always present.
     */
    public String buildNetConfig(String session, String web, String ipAddr, String portNum, String sslPortNum) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "netConfig");
        root.put("session", session);
        root.put("command", "config");
        root.put("sequence", 1193);

        JSONObject inner = new JSONObject();
        // Each key is written even when its value is null, so the receiver always sees all four.
        if (web != null)
            inner.put("web", web);
        else
            inner.put("web", "");
        if (portNum != null)
            inner.put("portNum", portNum);
        else
            inner.put("portNum", "");
        if (ipAddr != null)
            inner.put("ipAddr", ipAddr);
        else
            inner.put("ipAddr", "");
        if (sslPortNum != null)
            inner.put("sslPortNum", sslPortNum);
        else
            inner.put("sslPortNum", "");
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * username and password are sent as given under argument; the 1195 reply goes to
     * parseEmptyResult.
     */
    public String buildNetRegister(String session, String username, String password) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "netConfig");
        root.put("session", session);
        root.put("command", "register");
        root.put("sequence", 1195);

        JSONObject inner = new JSONObject();
        inner.put("username", username);
        inner.put("password", password);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The 1196 reply is read by parseCredentials.
     */
    public String buildGetRegister(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "netConfig");
        root.put("session", session);
        root.put("command", "getRegister");
        root.put("sequence", 1196);
        return startMarker + root.toString() + endMarker;
    }

    public String buildGetReg(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        root.put("command", "getreg");
        root.put("sequence", 1198);

        JSONObject inner = new JSONObject();
        // The value passed as session is sent as argument.mac, and the root has no session key.
        // type is server, yet the request is still framed with the markers and carries sequence
        // 1198.
        inner.put("mac", session);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Sends mac, username and both passwords together in one argument; nothing here hashes or
     * checks them.
     */
    public String buildModifyPassword(String session, String mac, String username, String oldPassword, String newPassword) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "system");
        root.put("session", session);
        root.put("command", "modify");
        root.put("sequence", 1197);

        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("username", username);
        inner.put("oldPassword", oldPassword);
        inner.put("newPassword", newPassword);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The argument keys are written in lower case, such as filex3 and urlzb; versionCode is the
     * only number.
     */
    public String buildUpgradeDownload(String session, int versionCode, String fileX3, String fileZb, String urlX3, String urlZb, String verifyX3, String verifyZb, String chipType) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "upgrade");
        root.put("session", session);
        root.put("command", "download");
        root.put("sequence", 1200);

        JSONObject inner = new JSONObject();
        inner.put("version", versionCode);
        inner.put("filex3", fileX3);
        inner.put("filezb", fileZb);
        inner.put("urlx3", urlX3);
        inner.put("urlzb", urlZb);
        inner.put("verifyx3", verifyX3);
        inner.put("verifyzb", verifyZb);
        inner.put("chiptype", chipType);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    public String buildServerLogin(String mUsername, String mPassword) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        root.put("command", "rieees");
        JSONObject inner = new JSONObject();
        inner.put("user", mUsername);
        inner.put("pass", mPassword);
        root.put("argument", inner);
        // Returns bare JSON with no 0x02/0x03 markers, session or sequence, unlike the gateway
        // requests. The command string is sent exactly as written.
        return root.toString();
    }

    /**
     * The request is bare JSON. Every dataList entry needs an ieee value, because toString
     * on a missing one throws NullPointerException.
     */
    public String buildRsearchWithList(String userName, String passWord, int rtype, int rpage,
                                       int rpageCount, long sutc, long eutc, List<Map<String, Object>> dataList, int status,
                                       int alarm, int zoneType, int astatus) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        root.put("command", "rsearch");
        JSONObject inner = new JSONObject();
        inner.put("user", userName);
        inner.put("pass", passWord);
        inner.put("rtype", rtype);
        inner.put("rpagecount", rpageCount);
        inner.put("rpage", rpage);

        // The search conditions go in a nested rcon object, while user, pass and the paging values
        // sit beside it in argument.
        JSONObject con = new JSONObject();
        con.put("sutc", sutc);
        con.put("eutc", eutc);
        con.put("status", status);
        con.put("astatus", astatus);
        con.put("alarm", alarm);
        con.put("zoneType", zoneType);

        JSONArray ieees = new JSONArray();
        for (int index = 0; index < dataList.size(); index++) {
            JSONObject entry = new JSONObject();
            entry.put("ieee", dataList.get(index).get("ieee").toString());
            // ep is put as whatever object the map holds for it, with no conversion.
            entry.put("ep", dataList.get(index).get("ep"));
            ieees.put(entry);
        }
        con.put("ieees", ieees);
        inner.put("rcon", con);
        root.put("argument", inner);
        // Like buildServerLogin, this returns bare JSON without markers.
        return root.toString();
    }

    public String buildRsearch(String userName, String passWord, int rtype,
                               int rpage, int rpageCount, long sutc, long eutc,
                               int active, int astatus) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        root.put("command", "rsearch");
        JSONObject inner = new JSONObject();
        inner.put("user", userName);
        inner.put("pass", passWord);
        inner.put("rtype", rtype);
        inner.put("rpagecount", rpageCount);
        inner.put("rpage", rpage);

        // Same layout as buildRsearchWithList, but rcon holds active and astatus instead of
        // status, alarm, zoneType and the ieee list.
        JSONObject con = new JSONObject();
        con.put("sutc", sutc);
        con.put("eutc", eutc);
        con.put("active", active);
        con.put("astatus", astatus);

        inner.put("rcon", con);
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * Batches status queries for several devices in one framed request. ieee sets the count, and
     * ep, devType and subType are read at the same index, so each must be at least as long. Each
     * entry carries the sequence used by the matching single-device builder in this class, so the
     * device's own request and its batched entry share one number.
     */
    public String buildMultiDevState(String session,
                                    String ieee[], int ep[], int devType[], int subType[], int hCache) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "state");
        root.put("session", session);
        root.put("command", "multidev");
        root.put("sequence", 1199);


        JSONObject inner = new JSONObject();
        JSONArray deviceList = new JSONArray();

        // The null check comes after root and inner are built but before any array is read, so a
        // null ieee returns null rather than a frame.
        if (ieee == null)
            return null;
        for (int i = 0; i < ieee.length; i++) {
            JSONObject device = new JSONObject();
            device.put("ieee", ieee[i]);
            device.put("ep", ep[i]);
            device.put("devtype", devType[i]);
            // cache follows the same rule as the single-device realtime builders: present only
            // when hCache is exactly 1.
            if (hCache == 1)
                device.put("cache", hCache);

            // each device type is queried with the sequence of its status request
            switch (devType[i]) {
                // 9, 13 and 81 share 1121, the sequence of buildSmartPlugGetSwitchgear.
                case 9:
                case 13:
                case 81:
                    device.put("sequence", 1121); //switchgear
                    break;
                // 1142 is the sequence of buildSmartLightGetSwitchgear; devtype 544 below uses it
                // too.
                case 256:
                case 257:
                case 258:
                    device.put("sequence", 1142);
                    break;
                // 262 gets 1174, which parseSequencedResponse routes to parseIlluminanceResponse.
                case 262:
                    device.put("sequence", 1174);
                    break;
                case 544:
                    device.put("sequence", 1142);
                    break;
                // 769 reuses 1076 from buildPct501Realtime.
                case 769:
                    device.put("sequence", 1076);
                    break;
                // 770 reuses 1169 from buildGetTemp.
                case 770:
                    device.put("sequence", 1169);
                    break;
                // For 1026 the sequence depends on subType: 21, 13, 40, 42, 43, 44 and 45 give
                // 1164, 1165, 1166, 1167, 1168, 1172 and 1173. Any other subType leaves the entry
                // without a sequence.
                case 1026:
                    switch (subType[i]) {
                        case 21:
                            device.put("sequence", 1164);
                            break;
                        case 13:
                            device.put("sequence", 1165);
                            break;
                        case 40:
                            device.put("sequence", 1166);
                            break;
                        case 42:
                            device.put("sequence", 1167);
                            break;
                        case 43:
                            device.put("sequence", 1168);
                            break;
                        case 44:
                            device.put("sequence", 1172);
                            break;
                        case 45:
                            device.put("sequence", 1173);
                            break;
                        default:
                            break;
                    }
                    break;
                // For 1027 a sequence is added only when subType is 549, and then it is 1175.
                case 1027:
                    if (subType[i] == 549)
                        device.put("sequence", 1175);
                    break;
                // 33538 reuses 1170 from buildGetHumi.
                case 33538:
                    device.put("sequence", 1170);
                    break;
                // 37634 gets 1171, routed to parseTempHumidityResponse.
                case 37634:
                    device.put("sequence", 1171);
                    break;
                // 49665 reuses 1098 from buildWa201Realtime.
                case 49665:
                    device.put("sequence", 1098);
                    break;
                // 49921 and 49922 reuse 1082 from the pct502 and pct503 realtime builders.
                case 49921:
                case 49922:
                    device.put("sequence", 1082);
                    break;
                // An unlisted devtype is still sent, with ieee, ep and devtype but no sequence
                // key.
                default:
                    break;
            }

            // subType is read only for devtypes 1026 and 1027, yet it must still have an entry at
            // every index that reaches those cases.
            deviceList.put(device);
        }
        inner.put("deviceList", deviceList);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The request is bare JSON, and apptype is a fixed string.
     */
    public String buildPushLogin(String session, String mac, String token) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        root.put("command", "pushlogin");
        root.put("session", session);
        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("token", token);
        // mac and token are sent as given next to the fixed apptype.
        inner.put("apptype", "2-9.3");
        root.put("argument", inner);
        return root.toString();
    }

    public String buildEnergyLogByYear(String session, String mac, String ieee, int ep, float timezone, int line) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        if (line != 0xff)
            root.put("command", "three_energy_log");
        else
            root.put("command", "energylog");
        root.put("session", session);

        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // Year mode sends no year key. The month, day and hour variants add year, then month, then
        // day as their mode needs.
        inner.put("mode", "year");
        inner.put("timezone", timezone);
        if (line != 0xff) {
            inner.put("line", line);
            if (line == 0)
                inner.put("dtype", 0);
            else
                inner.put("dtype", 1);
        }
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * The 0xff rule for line is the same as in buildEnergyLogByYear.
     */
    public String buildEnergyLogByMonth(String session, String mac, String ieee, int ep, float timezone, int year, int line) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        if (line != 0xff)
            root.put("command", "three_energy_log");
        else
            root.put("command", "energylog");
        root.put("session", session);


        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // year narrows this month-mode request; nothing checks its range.
        inner.put("year", year);
        inner.put("timezone", timezone);
        inner.put("mode", "month");
        if (line != 0xff) {
            inner.put("line", line);
            if (line == 0)
                inner.put("dtype", 0);
            else
                inner.put("dtype", 1);
        }
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * The 0xff rule for line is the same as in buildEnergyLogByYear.
     */
    public String buildEnergyLogByDay(String session, String mac, String ieee, int ep,
                                      float timezone, int year, int month, int line) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        if (line != 0xff)
            root.put("command", "three_energy_log");
        else
            root.put("command", "energylog");
        root.put("session", session);

        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // Compared with buildEnergyLogByMonth, this adds month and changes mode to day.
        inner.put("year", year);
        inner.put("month", month);
        inner.put("timezone", timezone);
        inner.put("mode", "day");
        if (line != 0xff) {
            inner.put("line", line);
            if (line == 0)
                inner.put("dtype", 0);
            else
                inner.put("dtype", 1);
        }
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * The rules are the same as in buildEnergyLogByDay.
     */
    public String buildEnergyLogByHour(String session, String mac, String ieee, int ep,
                                       float timezone, int year, int month, int day, int line) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        if (line != 0xff)
            root.put("command", "three_energy_log");
        else
            root.put("command", "energylog");
        root.put("session", session);

        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("year", year);
        inner.put("month", month);
        // Adds day to the fields of buildEnergyLogByDay and sends mode hour.
        inner.put("day", day);
        inner.put("timezone", timezone);
        inner.put("mode", "hour");
        if (line != 0xff) {
            inner.put("line", line);
            if (line == 0)
                inner.put("dtype", 0);
            else
                inner.put("dtype", 1);
        }
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * line 0xff selects active_energy_log, and any other value selects three_active_energy_log
     * with line and dtype as in the energy-log builders.
     */
    public String buildActiveEnergyLog(String session, String mac, String ieee,
                                       int ep, float timezone, long start, long end, int line) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "server");
        if (line != 0xff) {
            root.put("command", "three_active_energy_log");
        } else {
            root.put("command", "active_energy_log");
        }
        root.put("session", session);

        JSONObject inner = new JSONObject();
        inner.put("mac", mac);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        // start and end go out as longs unchanged; timezone is sent as its own field, and nothing
        // here shifts the two values.
        inner.put("start", start);
        inner.put("end", end);
        inner.put("timezone", timezone);
        if (line != 0xff) {
            inner.put("line", line);
            if (line == 0)
                inner.put("dtype", 0);
            else
                inner.put("dtype", 1);
        }
        root.put("argument", inner);
        return root.toString();
    }

    /**
     * gid and name go together with the device's ieee and ep; the 1201 reply is read by
     * parseAddGroupResponse.
     */
    public String buildGroupAdd(String session, String ieee, int ep, int gid, String name) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "group");
        root.put("command", "add");
        root.put("session", session);
        root.put("sequence", 1201);

        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("gid", gid);
        inner.put("name", name);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Addresses a scene by gid and sid only, with no device fields.
     */
    public String buildSceneList(String session, int gid, int sid) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "scene");
        root.put("command", "list");
        root.put("session", session);
        root.put("sequence", 1206);

        JSONObject inner = new JSONObject();
        inner.put("gid", gid);
        inner.put("sid", sid);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Adds the device's ieee and ep to the gid and sid pair.
     */
    public String buildSceneRemove(String session, String ieee, int ep, int gid, int sid) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "scene");
        root.put("command", "remove");
        root.put("session", session);
        root.put("sequence", 1207);
        JSONObject inner = new JSONObject();
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        inner.put("gid", gid);
        inner.put("sid", sid);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Only gid and sid; the 1210 reply is read by parseStoreSceneResponse.
     */
    public String buildSceneRecall(String session, int gid, int sid) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "scene");
        root.put("command", "recall");
        root.put("session", session);
        root.put("sequence", 1210);

        JSONObject inner = new JSONObject();
        inner.put("gid", gid);
        inner.put("sid", sid);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Takes no argument; the 1211 reply is read by parseGetSceneListResponse.
     */
    public String buildSceneTable(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "scene");
        root.put("command", "table");
        root.put("session", session);
        root.put("sequence", 1211);
        return startMarker + root.toString() + endMarker;
    }

    public String buildSceneAdd(String session, String ieee, int ep, int gid, int sid, String name, String[][] commands) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "scene");
        root.put("command", "add");
        root.put("session", session);
        root.put("sequence", 1212);

        JSONObject inner = new JSONObject();
        inner.put("gid", gid);
        inner.put("sid", sid);
        inner.put("name", name);
        inner.put("ieee", ieee);
        inner.put("ep", ep);
        JSONArray commandArray = new JSONArray();
        for (int i = 0; i < commands.length; i++) {
            // Each commands row holds cid, aid and value as decimal strings, and a row whose first
            // entry is null is skipped as an empty slot. In a kept row all three entries are
            // parsed, and a null or non-numeric one throws NumberFormatException.
            if (commands[i][0] == null)
                continue;
            JSONObject command = new JSONObject();
            // Example: the row {"6", "0", "1"} becomes the object cid 6, aid 0, value 1.
            command.put("cid", Integer.valueOf(commands[i][0]));
            command.put("aid", Integer.valueOf(commands[i][1]));
            command.put("value", Integer.valueOf(commands[i][2]));
            commandArray.put(command);
        }
        inner.put("list", commandArray);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * The arrays are parallel. actuatorIeee sets the actuator count, and actuatorEp, actuatorActs
     * and actuatorArgs must be at least that long. triggerIeee does the same for the four trigger
     * arrays. sTime is in seconds, and duration is sent unchanged.
     */
    public String buildLinkAdd(String session, String[] actuatorIeee, int[] actuatorEp, String[] actuatorActs, String[] actuatorArgs,
                               String[] triggerIeee, int[] triggerEp, String[] triggerTrigs, int[] triggerDevTypes, int delay,
                               String operator, int weeks, int sTime, int duration, String name, boolean enable, float zone, boolean isDST, String zoneStr) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "add");
        root.put("session", session);
        root.put("sequence", 1213);

        JSONObject inner = new JSONObject();
        JSONArray actuators = new JSONArray();
        // actuatorIeee sets the actuator count, and the other three actuator arrays are read at
        // the same index.
        for (int i = 0; i < actuatorIeee.length; i++) {
            JSONObject command = new JSONObject();
            command.put("ieee", actuatorIeee[i]);
            command.put("ep", actuatorEp[i]);
            // The single delay value is written into every actuator entry.
            command.put("delay", delay);
            command.put("act", actuatorActs[i]);
            command.put("actArg", actuatorArgs[i]);
            actuators.put(command);
        }

        JSONArray triggers = new JSONArray();
        // triggerIeee sets the trigger count; triggerEp, triggerTrigs and triggerDevTypes are read
        // in step.
        for (int i = 0; i < triggerIeee.length; i++) {
            JSONObject command = new JSONObject();
            command.put("ieee", triggerIeee[i]);
            command.put("ep", triggerEp[i]);
            command.put("trig", triggerTrigs[i]);
            command.put("devtype", triggerDevTypes[i]);
            triggers.put(command);
        }
        inner.put("actuators", actuators);
        inner.put("triggers", triggers);
        inner.put("trigOptr", operator);
        // Integer division turns seconds into whole minutes and drops the remainder, so 3725
        // seconds becomes 62.
        sTime = sTime / 60;
        // The day mask is shifted using the minute value, so it moves when the shifted start time
        // crosses midnight.
        inner.put("weeks", encodeWeekMask(weeks, sTime, zone, isDST, zoneStr));
        // The shifted minute is turned back into seconds as a float. With a +2 hour zone, 62
        // minutes gives 1382 and startTime 82920.0, on the previous day, and encodeWeekMask moves
        // each weeks bit one step down to match.
        inner.put("startTime", convertMinutesWithZone(sTime, zone, isDST, zoneStr) * 60.0f);
        inner.put("duration", duration);
        inner.put("name", name);
        inner.put("enable", enable);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Builds the same argument as buildLinkAdd plus key, under command modify and sequence 1216.
     * The sTime and zone handling is identical, including the drop of leftover seconds.
     */
    public String buildLinkModify(String session, String[] actuatorIeee, int[] actuatorEp, String[] actuatorActs, String[] actuatorArgs,
                                  String[] triggerIeee, int[] triggerEp, String[] triggerTrigs, int[] triggerDevTypes, int delay, String operator, int weeks, int sTime,
                                  int duration, String name, boolean enable, float zone, boolean isDST, String zoneStr, long key) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "modify");
        root.put("session", session);
        root.put("sequence", 1216);

        JSONObject inner = new JSONObject();

        JSONArray actuators = new JSONArray();
        for (int i = 0; i < actuatorIeee.length; i++) {
            JSONObject command = new JSONObject();
            command.put("ieee", actuatorIeee[i]);
            command.put("ep", actuatorEp[i]);
            command.put("delay", delay);
            command.put("act", actuatorActs[i]);
            command.put("actArg", actuatorArgs[i]);
            actuators.put(command);
        }

        JSONArray triggers = new JSONArray();
        for (int i = 0; i < triggerIeee.length; i++) {
            JSONObject command = new JSONObject();
            command.put("ieee", triggerIeee[i]);
            command.put("ep", triggerEp[i]);
            command.put("trig", triggerTrigs[i]);
            command.put("devtype", triggerDevTypes[i]);
            triggers.put(command);

        }
        // key is the one also used by buildLinkEnable and buildLinkDelete.
        inner.put("key", key);
        inner.put("actuators", actuators);
        inner.put("triggers", triggers);
        inner.put("trigOptr", operator);
        // Same seconds-to-minutes step as buildLinkAdd, e.g. 90 seconds becomes 1 minute.
        sTime = sTime / 60;
        inner.put("weeks", encodeWeekMask(weeks, sTime, zone, isDST, zoneStr));
        inner.put("startTime", convertMinutesWithZone(sTime, zone, isDST, zoneStr) * 60.0f);
        inner.put("duration", duration);
        inner.put("name", name);
        inner.put("enable", enable);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Takes no argument; the 1214 reply goes to parseGetGroupCountResponse.
     */
    public String  buildLinkTotal(String session) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "total");
        root.put("session", session);
        root.put("sequence", 1214);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * start and count go out as start and cnt; the 1215 reply is read by parseLinkTable.
     */
    public String buildLinkGet(String session, int start, int count) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "get");
        root.put("session", session);
        root.put("sequence", 1215);

        JSONObject inner = new JSONObject();
        inner.put("start", start);
        inner.put("cnt", count);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * key names the link, and enable is a JSON boolean.
     */
    public String buildLinkEnable(String session, long key, boolean enable) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "enable");
        root.put("session", session);
        root.put("sequence", 1217);

        JSONObject inner = new JSONObject();
        inner.put("key", key);
        inner.put("enable", enable);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    /**
     * Only the key is sent; the 1218 reply is read by parseGenericResponse.
     */
    public String buildLinkDelete(String session, long key) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("type", "link");
        root.put("command", "delete");
        root.put("session", session);
        root.put("sequence", 1218);
        JSONObject inner = new JSONObject();
        inner.put("key", key);
        root.put("argument", inner);
        return startMarker + root.toString() + endMarker;
    }

    private Map<String, Object> parseSequencedResponse(String response)
            throws JSONException {
        // data holds the failure summary and data_map the parser's result; only one of them is
        // returned.
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, Object> data_map = new HashMap<String, Object>();
        ResponseParser parser = new ResponseParser();
        JSONTokener jsonParser = new JSONTokener(response);
        // Same cast as in parseResponse: the text must be a JSON object, or ClassCastException is
        // thrown.
        JSONObject rootMap = (JSONObject) jsonParser.nextValue();

        // optBoolean is false for a missing result or for a value that is neither true nor the
        // string true, so such replies take the failure branch.
        if (rootMap.optBoolean("result")) {
            int seq = rootMap.optInt("sequence");
            String description = rootMap.optString("description");

            // Login replies are recognised by description, so a successful login answer with any
            // sequence still reaches parseSystemInfo through case 1017.
            if (description.equals("login success") || description.equals("login failed")) {
                seq = 1017;
            }
            // Each case number is the sequence a request carries, e.g. 1009 from
            // buildZigbeeEpList. Some cases, such as 1000, 1001 and 1003 to 1007, match no builder
            // in this class. A successful reply whose sequence has no case returns an empty map;
            // 1116, 1125, 1135, 1145 and 1182 are among these and are read through
            // parseResponseWithZone.
            switch (seq) {
                case 1000:
                    data_map = parser.parseAck(response);
                    break;
                case 1001:
                    data_map = parser.parseWifiScan(response);
                    break;
                case 1002:
                    // 1002 is the sequence of buildWifiConfig.
                    data_map = parser.parseSetAck(response);
                    break;
                case 1003:
                    data_map = parser.parseWifiCredentials(response);
                    break;
                case 1004:
                    data_map = parser.parseCommandAck(response);
                    break;
                case 1005:
                    data_map = parser.parseWifiSettings(response);
                    break;
                case 1006:
                    data_map = parser.parseRebootAck(response);
                    break;
                case 1007:
                    data_map = parser.parseMode2(response);
                    break;
                case 1008:
                    data_map = parser.parseZigbeeStatus(response);
                    break;
                case 1009:
                    data_map = parser.parseEndpointList(response);
                    break;
                case 1010:
                    data_map = parser.parseResetAck(response);
                    break;
                case 1011:
                    data_map = parser.parseJoinAck(response);
                    break;
                case 1012:
                    data_map = parser.parseLeaveAck(response);
                    break;
                case 1013:
                    data_map = parser.parseRenameAck(response);
                    break;
                case 1014:
                    data_map = parser.parseAllowJoinAck(response);
                    break;
                case 1015:
                    data_map = parser.parseBindTable(response);
                    break;
                case 1016:
                    data_map = parser.parseBindAck(response);
                    break;
                case 1017:
                    data_map = parser.parseSystemInfo(response);
                    break;
                case 1018:
                    data_map = parser.parseUpdateAck(response);
                    break;
                case 1019:
                    data_map = parser.parseAccountInfo(response);
                    break;
                case 1020:
                    data_map = parser.parseProfileInfo(response);
                    break;
                case 1021:
                    data_map = parser.parseVersionInfo(response);
                    break;
                case 1022:
                    data_map = parser.parseLogoutAck(response);
                    break;
                case 1023:
                    data_map = parser.parseUtc(response);
                    break;
                case 1024:
                    data_map = parser.parseTimeAck(response);
                    break;
                case 1025:
                    data_map = parser.parseTimezone(response);
                    break;
                case 1026:
                    data_map = parser.parseEnergyStats(response);
                    break;
                case 1027:
                    data_map = parser.parseEnergyCost(response);
                    break;
                case 1028:
                    data_map = parser.parseClearAck(response);
                    break;
                case 1029:
                    data_map = parser.parsePowerCache(response);
                    break;
                case 1030:
                    // 1030, 1034, 1043 to 1048 and 1050 also pass timeHelper, so these parsers
                    // read the Time left there by the last setTime call from a builder.
                    data_map = parser.parsePriceInfo(response, timeHelper);
                    break;
                case 1034:
                    data_map = parser.parseRealtimeData(response, timeHelper);
                    break;
                case 1035:
                    data_map = parser.parseHasPrice(response);
                    break;
                case 1036:
                    data_map = parser.parseResultHeader(response);
                    break;
                case 1037:
                    data_map = parser.parseAnnualizedUsage(response);
                    break;
                case 1038:
                    data_map = parser.parseUsage(response);
                    break;
                case 1039:
                    data_map = parser.parseDailyAverage(response);
                    break;
                case 1040:
                    data_map = parser.parseYearSummary(response);
                    break;
                case 1041:
                    data_map = parser.parseMonthSummary(response);
                    break;
                case 1042:
                    data_map = parser.parseDaySummary(response);
                    break;
                case 1043:
                    data_map = parser.parseYearProjection(response, timeHelper);
                    break;
                case 1044:
                    data_map = parser.parseMonthProjection(response, timeHelper);
                    break;
                case 1045:
                    data_map = parser.parseHourProjection(response, timeHelper);
                    break;
                case 1046:
                    data_map = parser.parseYearUsage(response, timeHelper);
                    break;
                case 1047:
                    data_map = parser.parseMonthUsage(response, timeHelper);
                    break;
                case 1048:
                    data_map = parser.parseDayUsage(response, timeHelper);
                    break;
                case 1049:
                    data_map = parser.parseCurrentUsage(response);
                    break;
                case 1050:
                    data_map = parser.parseTimeRange(response, timeHelper);
                    break;
                case 1051:
                    data_map = parser.parseYearCounts(response);
                    break;
                case 1052:
                    data_map = parser.parseYearCountsByIndex(response);
                    break;
                case 1053:
                    data_map = parser.parseCompareCounts(response);
                    break;
                case 1054:
                    data_map = parser.parseCompareCountsByIndex(response);
                    break;
                case 1055:
                    data_map = parser.countUnreadMessages(response);
                    break;
                case 1056:
                    data_map = parser.parseMessages(response);
                    break;
                case 1057:
                    data_map = parser.parseNotice(response);
                    break;
                case 1058:
                    data_map = parser.parseCurrentPriceSystem(response);
                    break;
                case 1059:
                    data_map = parser.parseStatus(response);
                    break;
                case 1060:
                    data_map = parser.parseFlatPrice(response);
                    break;
                case 1061:
                    data_map = parser.parseBaseResult(response);
                    break;
                case 1062:
                    data_map = parser.parsePriceBlocks(response);
                    break;
                case 1063:
                    data_map = parser.parseBaseStatus(response);
                    break;
                case 1064:
                    data_map = parser.parseTitles(response);
                    break;
                case 1065:
                    data_map = parser.parseBaseStatusAlt(response);
                    break;
                case 1066:
                    data_map = parser.parseSchedule(response);
                    break;
                case 1067:
                    data_map = parser.parseAckStatus(response);
                    break;
                case 1068:
                    data_map = parser.parsePriceLabels(response);
                    break;
                case 1069:
                    data_map = parser.parseSimpleStatus(response);
                    break;
                case 1070:
                    data_map = parser.parseCurrentPriceLabels(response);
                    break;
                case 1071:
                    data_map = parser.parseTempHumidity(response);
                    break;
                case 1072:
                    data_map = parser.parseSetpointTemps(response);
                    break;
                case 1073:
                    data_map = parser.parseMode(response);
                    break;
                case 1074:
                    data_map = parser.parseHoldMode(response);
                    break;
                case 1075:
                    data_map = parser.parseFanMode(response);
                    break;
                case 1076:
                    data_map = parser.parseThermostatStatus2(response);
                    break;
                case 1077:
                    data_map = parser.parseWeekSchedule2(response);
                    break;
                case 1078:
                    data_map = parser.parseEndpointResult(response);
                    break;
                case 1079:
                    data_map = parser.parseEndpointStatus(response);
                    break;
                case 1080:
                    data_map = parser.parseEndpointReply(response);
                    break;
                case 1081:
                    data_map = parser.parseFirstSetpoint(response);
                    break;
                case 1082:
                    data_map = parser.parseThermostatInfo(response);
                    break;
                case 1083:
                    data_map = parser.parseOperationConfig(response);
                    break;
                case 1084:
                    data_map = parser.parseTempLimits(response);
                    break;
                case 1085:
                    data_map = parser.parseAwaySetpoints(response);
                    break;
                case 1086:
                    data_map = parser.parseOccupancy(response);
                    break;
                case 1087:
                    data_map = parser.parseBaseResponse(response);
                    break;
                case 1088:
                    data_map = parser.parseOccupancyResponse(response);
                    break;
                case 1089:
                    data_map = parser.parseModeResponse(response);
                    break;
                case 1090:
                    data_map = parser.parseTemperatureLimits(response);
                    break;
                case 1091:
                    data_map = parser.parseFanModeResponse(response);
                    break;
                case 1092:
                    data_map = parser.parseWeekSchedule(response);
                    break;
                case 1093:
                    data_map = parser.parseAckResponse(response);
                    break;
                case 1094:
                    data_map = parser.parseByteArrayResponse(response);
                    break;
                case 1095:
                    data_map = parser.parseResultOnly(response);
                    break;
                case 1096:
                    data_map = parser.parseStateAck(response);
                    break;
                case 1097:
                    data_map = parser.parseJoinResponse(response);
                    break;
                case 1098:
                    data_map = parser.parseThermostatStatus(response);
                    break;
                case 1099:
                    data_map = parser.parseTemperatureRange(response);
                    break;
                case 1100:
                    data_map = parser.parseModeSetting(response);
                    break;
                case 1101:
                    data_map = parser.parseAirFlowResponse(response);
                    break;
                case 1102:
                    data_map = parser.parseLeaveResponse(response);
                    break;
                case 1103:
                    data_map = parser.parseResetResponse(response);
                    break;
                case 1104:
                    data_map = parser.parseMatchCode(response);
                    break;
                case 1105:
                    data_map = parser.parseBindResponse(response);
                    break;
                case 1106:
                    data_map = parser.parseUnbindResponse(response);
                    break;
                case 1107:
                // 3107 comes from buildWa201Learn with mode 0xff and shares the 1107 parser.
                case 3107:
                    data_map = parser.parseRemoveResponse(response);
                    break;
                case 1108:
                    data_map = parser.parseCancelResponse(response);
                    break;
                case 1109:
                    data_map = parser.parseConfirmResponse(response);
                    break;
                case 1110:
                    data_map = parser.parseQueryResponse(response);
                    break;
                case 1111:
                    data_map = parser.parseLearnNames(response);
                    break;
                case 1112:
                    data_map = parser.parseLearnState(response);
                    break;
                case 1113:
                    data_map = parser.parseGroupName(response);
                    break;
                case 1114:
                    data_map = parser.parseSimpleAck(response);
                    break;
                case 1115:
                    data_map = parser.parseCount(response);
                    break;
                case 1117:
                    data_map = parser.parseEndpointState(response);
                    break;
                case 1118:
                    data_map = parser.parseEndpointStatus2(response);
                    break;
                case 1119:
                    data_map = parser.parseEndpointInfo(response);
                    break;
                case 1120:
                    data_map = parser.parseEndpointDetail(response);
                    break;
                case 1121:
                    data_map = parser.parseSwitchgearResponse(response);
                    break;
                case 1122:
                    data_map = parser.parseSwitchgearState(response);
                    break;
                case 1123:
                    data_map = parser.parseMeteringResponse(response);
                    break;
                case 1124:
                    data_map = parser.parseCountResponse(response);
                    break;
                case 1126:
                    data_map = parser.parseEndpointQuery(response);
                    break;
                case 1127:
                    data_map = parser.parseEndpointAck(response);
                    break;
                case 1128:
                    data_map = parser.parseEndpointReport(response);
                    break;
                case 1129:
                    data_map = parser.parseEndpointNotice(response);
                    break;
                case 1130:
                    data_map = parser.parseEndpointEvent(response);
                    break;
                case 1131:
                    data_map = parser.parseSwitchgearStatus(response);
                    break;
                case 1132:
                    data_map = parser.parseSwitchgearValue(response);
                    break;
                case 1133:
                    data_map = parser.parseMeteringStatus(response);
                    break;
                case 1134:
                    data_map = parser.parseCountStatus(response);
                    break;
                case 1136:
                    data_map = parser.parseEndpointData(response);
                    break;
                case 1137:
                    data_map = parser.parseEndpointValue(response);
                    break;
                case 1138:
                    data_map = parser.parseEndpointReply2(response);
                    break;
                case 1139:
                    data_map = parser.parseEndpointRecord(response);
                    break;
                case 1140:
                    data_map = parser.parseEndpointFrame(response);
                    break;
                case 1142:
                    data_map = parser.parseSwitchgearReport(response);
                    break;
                case 1143:
                    data_map = parser.parseSwitchgearLevel(response);
                    break;
                case 1144:
                    data_map = parser.parseCountReport(response);
                    break;
                case 1146:
                    data_map = parser.parseEndpointSummary(response);
                    break;
                case 1147:
                    data_map = parser.parseEndpointHeader(response);
                    break;
                case 1148:
                    data_map = parser.parseEndpointRecordInfo(response);
                    break;
                case 1149:
                    data_map = parser.parseEndpointBrief(response);
                    break;
                case 1150:
                    data_map = parser.parseLevelResponse(response);
                    break;
                case 1151:
                    data_map = parser.parseBrightnessResponse(response);
                    break;
                case 1152:
                    data_map = parser.parseColorTempResponse(response);
                    break;
                case 1153:
                    data_map = parser.parseColorTempStatus(response);
                    break;
                case 1154:
                    data_map = parser.parseColorXyResponse(response);
                    break;
                case 1155:
                    data_map = parser.parseColorXyReport(response);
                    break;
                case 1156:
                    data_map = parser.parseColorModeResponse(response);
                    break;
                case 1157:
                    data_map = parser.parseColorCapabilityResponse(response);
                    break;
                case 1158:
                    data_map = parser.parseTotalCountResponse(response);
                    break;
                case 1159:
                    data_map = parser.parseScheduleTableResponse(response);
                    break;
                case 1160:
                    data_map = parser.parseBasicResponse(response);
                    break;
                case 1161:
                    data_map = parser.parseSimpleResponse(response);
                    break;
                case 1164:
                    data_map = parser.parseOnOffStatus(response);
                    break;
                case 1165:
                    data_map = parser.parseLockStatus(response);
                    break;
                case 1166:
                    data_map = parser.parseSwitchStatus(response);
                    break;
                case 1167:
                    data_map = parser.parseDoorStatus(response);
                    break;
                case 1168:
                    data_map = parser.parseAlarmStatus(response);
                    break;
                case 1169:
                    data_map = parser.parseTemperatureResponse(response);
                    break;
                case 1170:
                    data_map = parser.parseWorkStatus(response);
                    break;
                case 1171:
                    data_map = parser.parseTempHumidityResponse(response);
                    break;
                case 1172:
                    data_map = parser.parseModeStatus(response);
                    break;
                case 1174:
                    data_map = parser.parseIlluminanceResponse(response);
                    break;
                case 1175:
                    data_map = parser.parseZoneStatusResponse(response);
                    break;
                case 1176:
                    data_map = parser.parseResultOnly2(response);
                    break;
                case 1177:
                    data_map = parser.parseStringStatusResponse(response);
                    break;
                case 1178:
                    data_map = parser.parseEmptyResponse(response);
                    break;
                case 1179:
                    data_map = parser.parseMinimalResponse(response);
                    break;
                case 1180:
                    data_map = parser.parseRunStatus(response);
                    break;
                case 1181:
                    data_map = parser.parseCountResponse2(response);
                    break;
                case 1183:
                    data_map = parser.parseBaseResponse2(response);
                    break;
                case 1184:
                    data_map = parser.parseDeviceResponse(response);
                    break;
                case 1185:
                    data_map = parser.parseDeviceAckResponse(response);
                    break;
                case 1186:
                    data_map = parser.parseDeviceInfoResponse(response);
                    break;
                case 1189:
                    data_map = parser.parseNetMode(response);
                    break;
                case 1190:
                    data_map = parser.parseNetModeEdit(response);
                    break;
                case 1191:
                    data_map = parser.parseSimpleAck2(response);
                    break;
                case 1192:
                    data_map = parser.parseMacName(response);
                    break;
                case 1193:
                    data_map = parser.parseResultOnly3(response);
                    break;
                case 1194:
                    data_map = parser.parseDomainInfo(response);
                    break;
                case 1195:
                    data_map = parser.parseEmptyResult(response);
                    break;
                case 1196:
                    data_map = parser.parseCredentials(response);
                    break;
                case 1197:
                    data_map = parser.parseErrorType(response);
                    break;
                case 1198:
                    data_map = parser.parseCredentialsWithMac(response);
                    break;
                case 1199:
                    data_map = parser.parseIeeeEndpoint(response);
                    break;
                case 1200:
                    data_map = parser.parseBasicResponse2(response);
                    break;
                case 1201:
                    data_map = parser.parseAddGroupResponse(response);
                    break;
                case 1202:
                    data_map = parser.parseViewGroupResponse(response);
                    break;
                case 1203:
                    data_map = parser.parseRemoveGroupResponse(response);
                    break;
                case 1204:
                    data_map = parser.parseStatusResponse(response);
                    break;
                case 1205:
                    data_map = parser.parseGetGroupListResponse(response);
                    break;
                case 1206:
                    data_map = parser.parseSceneDetailResponse(response);
                    break;
                case 1207:
                    data_map = parser.parseAddSceneResponse(response);
                    break;
                case 1208:
                    data_map = parser.parseRemoveSceneResponse(response);
                    break;
                case 1209:
                    data_map = parser.parseViewSceneResponse(response);
                    break;
                case 1210:
                    data_map = parser.parseStoreSceneResponse(response);
                    break;
                case 1211:
                    data_map = parser.parseGetSceneListResponse(response);
                    break;
                case 1212:
                    data_map = parser.parseRecallSceneResponse(response);
                    break;
                case 1213:
                    data_map = parser.parseBasicResponse3(response);
                    break;
                case 1214:
                    data_map = parser.parseGetGroupCountResponse(response);
                    break;
                case 1215:
                    data_map = parser.parseLinkTable(response);
                    break;
                case 1216:
                    data_map = parser.parseDefaultResponse(response);
                    break;
                case 1217:
                    data_map = parser.parseAckResponse2(response);
                    break;
                case 1218:
                    data_map = parser.parseGenericResponse(response);
                    break;
            }
            // On success the parser's map is returned as it is; data stays unused on this path.
            return data_map;
        } else {
            // On failure the reply is summed up in three keys. A missing description becomes an
            // empty string and a missing sequence becomes 0.
            data.put("result", rootMap.optBoolean("result"));
            data.put("description", rootMap.optString("description"));
            data.put("sequence", rootMap.optInt("sequence"));
        }
        return data;
    }

    // Shifts the hour part of a minute-of-day value by the offset of the given time zone, wrapping around midnight.
    public float convertMinutesWithZone(int minute, float zone, boolean isDST, String zoneStr) {
        // The offset comes from zoneStr through getZoneOffsetHours and is taken at the current
        // instant, so today's daylight-saving state applies to every converted time.
        float diff=getZoneOffsetHours(zoneStr);
        // Splits the value into whole hour i and minute j. Only the hour is shifted, and j is
        // added back unchanged.
        int i = minute / 60;
        int j = minute - i * 60;

        float i_new=(float) i;
        float result=0;

        // A zero or positive offset moves the hour back, and a negative result wraps by adding 24;
        // offset 0 returns the minute unchanged. Example: offset +8, minute 150 gives i 2 and j
        // 30; 2 − 8 is −6, so 24 + 2 − 8 = 18, and the return is 18 × 60 + 30 = 1110.
        if (diff >= 0) {
            result=i_new - diff;
            if(result<0){
                result=24+i_new - diff;
            }
        } else {
            // A negative offset moves the hour forward and wraps 24 or more down by 24. Example:
            // offset −5, minute 1320 gives 22 + 5 = 27, then 3, returning 180.
            result=i_new - diff;
            if(result>=24){
                result=result - 24;
            }
        }
        // With a fractional offset the shifted hour is fractional too. Offset +5.5 and minute 600
        // give 10 − 5.5 = 4.5, so the return is 4.5 × 60 + 0 = 270.
        result = result * 60 + j;
        // Needed when the fractional shift lands exactly on 24 hours. Offset +5.5 and minute 330
        // give 24 + 5 − 5.5 = 23.5, then 1410 + 30 = 1440, which this step reduces to 0.
        if(result>=1440){
            result=result - 1440;
        }
        return result;
    }

    // Moves each selected weekday bit to the neighbouring day when the zone shift crosses midnight.
    public int encodeWeekMask(int mask, int time, float zone, boolean isDST, String zoneStr) {
        // code collects the output bits. Each input bit adds exactly one output bit, and every bit
        // uses the same test, so the low seven bits are rotated as a whole and no two inputs land
        // on the same output.
        int code = 0;
        // Uses the same zoneStr offset as convertMinutesWithZone, so a matching week and workTime
        // pair is shifted by the same amount.
        float diff=getZoneOffsetHours(zoneStr);
        // time_new keeps the minutes as a fraction of an hour. 150 minutes gives 2.5, so the
        // minutes within the hour count toward the day.
        float time_new=time/60.0f;
        // Bit 0x80 is copied unchanged and never moves. The wrap tests use the fractional hour,
        // which agrees with convertMinutesWithZone: offset +5.5 and time 320 give 5.33 − 5.5 < 0,
        // so the day moves back while the minute becomes 1430.
        if (Integer.valueOf((mask & 0x80)).intValue() == 0x80) {
            code += 0x80;
        }
        if (Integer.valueOf((mask & 0x40)).intValue() == 0x40) {
            // For a zero or positive offset a bit moves one step down, to the next lower bit, when
            // time_new − diff is negative. Example: offset +8 and time 60 give 1.0 − 8 < 0, so
            // 0x40 becomes 0x20.
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x20;
                } else{
                    code +=0x40;
                }
            }else{
                // For a negative offset a bit moves one step up when the shifted hour reaches 24.
                // 0x40 is the top of the seven rotating bits, so it wraps to 0x01.
                if((time_new - diff )>=24)
                    code += 0x01;
                else
                    code+=0x40;
            }
        }
        if (Integer.valueOf((mask & 0x20)).intValue() == 0x20) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x10;
                } else{
                    code +=0x20;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x40;
                else
                    code+=0x20;
            }

        }
        if (Integer.valueOf((mask & 0x10)).intValue() == 0x10) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x08;
                } else{
                    code +=0x10;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x20;
                else
                    code+=0x10;
            }
        }
        if (Integer.valueOf((mask & 0x08)).intValue() == 0x08) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x04;
                } else{
                    code +=0x08;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x10;
                else
                    code+=0x08;
            }
        }
        if (Integer.valueOf((mask & 0x04)).intValue() == 0x04) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x02;
                } else{
                    code +=0x04;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x08;
                else
                    code+=0x04;
            }
        }
        if (Integer.valueOf((mask & 0x02)).intValue() == 0x02) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x01;
                } else{
                    code +=0x02;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x04;
                else
                    code+=0x02;
            }
        }
        // 0x01 wraps the other way: back to 0x40 for a positive offset, and forward to 0x02 for a
        // negative one.
        if (Integer.valueOf((mask & 0x01)).intValue() == 0x01) {
            if(diff>=0){
                if((time_new - diff)<0) {
                    code += 0x40;
                } else{
                    code +=0x01;
                }
            }else{
                if((time_new - diff )>=24)
                    code += 0x02;
                else
                    code+=0x01;
            }
        }
        // Example: mask 0x41 at time 60 with offset +8 gives 0x20 from 0x40 and 0x40 from 0x01,
        // returning 0x60.
        return code;
    }

    // Current offset of the named time zone in hours, including fractional minutes.
    private float getZoneOffsetHours(String mscTimezone) {
        // An id TimeZone cannot resolve yields GMT, so an unknown zoneStr gives offset 0 and
        // leaves times and day masks unshifted.
        TimeZone tz = TimeZone.getTimeZone(mscTimezone);
        Calendar now = Calendar.getInstance();
        // getOffset at the current moment includes daylight saving if it is in effect now. The
        // result is in milliseconds, e.g. 19800000 for +5:30.
        int hourOffset = tz.getOffset(now.getTimeInMillis());
        // Hours and minutes are taken from the absolute value, so the sign is applied once at the
        // end.
        int hours = Math.abs( hourOffset ) / (1000 * 60 * 60);
        int minutes = ( Math.abs(hourOffset ) / (1000 * 60)) % 60;
        // Parses the whole hours from a string such as -3.0, then subtracts or adds the minutes as
        // a fraction of an hour. −12600000 ms gives hours 3 and minutes 30, so −3.0 − 0.5 = −3.5,
        // and 19800000 gives 5.0 + 0.5 = 5.5. With zero whole hours the minutes still carry the
        // sign: −1800000 gives −0.5.
        return (hourOffset < 0) ? Float.valueOf("-" + String.valueOf(hours) + ".0").floatValue()-(float)(minutes/60.0):(Float.valueOf(String.valueOf(hours)+".0").floatValue()+(float)(minutes/60.0));
    }
}
