package com.symerex.response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each method parses one JSON reply into a new HashMap. Missing envelope fields fall back to
 * org.json defaults: result false, description "", sequence 0. Payload keys are added only when
 * the code below reaches them, so callers must expect them to be absent. The top-level value is
 * cast to JSONObject, so a reply whose outer value is an array or a bare string throws
 * ClassCastException rather than JSONException.
 */
public class ResponseParser {
	/**
	 * Builds two parallel arrays with one slot per block, so price[i] and startElect[i] describe
	 * the same block.
	 */
	public Map<String, Object> parsePriceBlocks(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		// When result is false, no price or startElect key is put at all. When it is true, a
		// missing response or blocks entry throws JSONException.
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			JSONArray jsonArray = jsonObjectResponse.getJSONArray("blocks");
			int jsonArrayLength = jsonArray.length();
			double[] price = new double[jsonArrayLength];
			double[] startElect = new double[jsonArrayLength];
			for (int i = 0; i < jsonArrayLength; i++) {
				JSONObject sjonObject = jsonArray.getJSONObject(i);
				// A missing price becomes NaN, the optDouble default, not 0.
				price[i] = sjonObject.optDouble("price");
				// startElect is read with optInt and then widened to double, so a fraction is
				// dropped. For example, 12.7 is stored as 12.0.
				startElect[i] = sjonObject.optInt("startElect");
			}
			parsedMap.put("price", price);
			parsedMap.put("startElect", startElect);
		}
		return parsedMap;
	}

	/**
	 * Reads only the common envelope; there is no payload to extract.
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
	 * The array is stored under "title", not "titles". Non-string elements are stored as their
	 * JSON text, and null elements become "".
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

	public Map<String, Object> parseBaseStatusAlt(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

	/**
	 * The empty-array cases are not uniform. An empty month or week stores the Integer 0 instead
	 * of an int[], so callers must check the type before casting. An empty special or day stores
	 * explicit null values, so containsKey is true while get returns null. When result is false,
	 * none of these keys exist.
	 */
	public Map<String, Object> parseSchedule(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			// The response field "title" is exposed as "pieName".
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
				// date[i] and lable[i] come from the same element, so the two arrays stay
				// index-aligned.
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
				int[] dayStartTime = new int[jsonArrayLength];
				// dayLable holds the numeric labelID values, not label text. It is index-aligned
				// with dayStartTime.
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
	 * Reads only the common envelope; there is no payload to extract.
	 */
	public Map<String, Object> parseAckStatus(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		return parsedMap;
	}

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
			// An empty priceLabels array adds none of the price, name, id or currency keys.
			// Otherwise the four arrays are parallel by index.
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
	 * Reads only the common envelope; there is no payload to extract.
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
	 * Unlike parsePriceLabels, this reads response whatever result says. A reply without response
	 * or priceLabels therefore throws JSONException, even when result is false.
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

	public Map<String, Object> parseTempHumidity(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// Missing temperature or humidity values are stored as NaN. Both keys are present whenever
		// result is true.
		if (jsonObject.optBoolean("result")) {
			JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
			parsedMap.put("temperature", jsonObjectResponse.optDouble("temperature"));
			parsedMap.put("humidity", jsonObjectResponse.optDouble("humidity"));
		}
		return parsedMap;
	}

	public Map<String, Object> parseSetpointTemps(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// isNull is true for an absent key as well as a JSON null, and in both cases the key is
		// left out of the map. Values are read with optInt, so 21.5 is stored as 21.
		if (!jsonObject.isNull("hTemp")) {
			parsedMap.put("hTemp", jsonObject.optInt("hTemp"));
		}
		if (!jsonObject.isNull("cTemp")) {
			parsedMap.put("cTemp", jsonObject.optInt("cTemp"));
		}
		return parsedMap;
	}

	public Map<String, Object> parseMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// The mode key is present only when the reply carries a non-null mode.
		if (!jsonObject.isNull("mode")) {
			parsedMap.put("mode", jsonObject.optInt("mode"));
		}
		return parsedMap;
	}

	public Map<String, Object> parseHoldMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// The reply field holdMode is stored under the key "system".
		if (!jsonObject.isNull("holdMode")) {
			parsedMap.put("system", jsonObject.optInt("holdMode"));
		}
		return parsedMap;
	}

	public Map<String, Object> parseFanMode(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// The reply field fanMode is stored under the key "fan".
		if (!jsonObject.isNull("fanMode")) {
			parsedMap.put("fan", jsonObject.optInt("fanMode"));
		}
		return parsedMap;
	}

	public Map<String, Object> parseThermostatStatus2(String dataResponse) throws JSONException {
		Map<String, Object> parsedMap = new HashMap<String, Object>();
		JSONObject jsonObject = (JSONObject) new JSONTokener(dataResponse).nextValue();
		parsedMap.put("result", jsonObject.optBoolean("result"));
		parsedMap.put("description", jsonObject.optString("description"));
		parsedMap.put("sequence", jsonObject.optInt("sequence"));
		parsedMap.put("ieee", jsonObject.optString("ieee"));
		parsedMap.put("ep", jsonObject.optInt("ep"));
		// Several keys differ from the reply names: holdMode goes to "mode", mode goes to
		// "system", running goes to "working", and localTemp goes to "currentTemper". holdMode,
		// mode, fanMode and running are read as strings here, whereas parseThermostatInfo reads
		// them as ints.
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

			// The cache key exists only when the value is exactly 129; any other value, including
			// a missing one, leaves it absent.
			if (jsonObjectResponse.optInt("cache") == 129) {
				parsedMap.put("cache", jsonObjectResponse.optInt("cache"));
			}
		}
		return parsedMap;
	}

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
			// A mask with no bit set or with several bits set, such as 0 or 3, matches no case, so
			// "week" is left out. As an example, mask 4 gives day 2 and mask 1 gives day 7.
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
			// An empty mode array adds none of startTime, heatTemp or coolTemp.
			if (jsonArrayLength != 0) {
				int[] startTime = new int[jsonArrayLength];
				double[] heatTemp = new double[jsonArrayLength];
				double[] coolTemp = new double[jsonArrayLength];
				// A skipped slot keeps its place and reads as 0 and 0.0. The arrays therefore stay
				// the same length as the JSON array, aligned by index.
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
	 * Reads only the common envelope plus ieee and ep.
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
	 * Reads only the common envelope plus ieee and ep.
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
	 * Reads only the common envelope plus ieee and ep.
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
	 * Parses the whole mode array but reports only the first slot. If that slot has startTime
	 * 65535, heatTemp and coolTemp are reported as 0.0.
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
	 * The sequence is always the constant 0x043A (1082), not the value in the reply. All payload
	 * values are read with optInt, so fractional temperatures are truncated. Unlike
	 * parseThermostatStatus2, the reply names are kept as keys apart from heatTemp and coolTemp.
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
			// The cache key exists only when the value is exactly 129.
			if (jsonObjectResponse.optInt("cache") == 129) {
				parsedMap.put("cache", jsonObjectResponse.optInt("cache"));
			}
		}
		return parsedMap;
	}

	/**
	 * When result is true, a missing ctrlSeqOfOper or sysTypeCfg is stored as 0, which cannot be
	 * told apart from a real 0.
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
	 * The limits are read with optInt, so missing ones become 0 and fractions are dropped.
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
	 * The reply's heatTemp and coolTemp are stored as awayHeat and awayCool, truncated to int.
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
	 * A missing occupancy is stored as 0 whenever result is true.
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
}
