package com.symerex.response;

import android.text.format.Time;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * a parser for our json response
 * json response format
 * 
 * {@
 *  | "result":boolean, 
 *  | "description":String, 
 *  | "sequence":int, 
 *  | "response":{}
 * @
 * 
 */
public class ResponseParser {

	/**
	 * BigDecimal helpers that avoid binary rounding noise in the usage projections. The
	 * constructor is private and the class is an inner (non-static) class, so only a
	 * ResponseParser instance can create one.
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
		public double multiply2(double value1, double value2) {
			// Going through Double.toString keeps the short decimal form. new BigDecimal(0.1)
			// would carry the full binary expansion, while "0.1" stays exact. A NaN, such as
			// optDouble's result for a missing field, becomes "NaN", and the BigDecimal
			// constructor throws NumberFormatException on it.
			BigDecimal b1 = new BigDecimal(Double.toString(value1));
			BigDecimal b2 = new BigDecimal(Double.toString(value2));
			return b1.multiply(b2).doubleValue();
		}

		/**
		 * default scale is 10
		 */
		public double divide2(double value1, double value2) {
			// Every projection in this class divides through here with 10 decimal places.
			return divide3(value1, value2, 10);
		}

		/**
		 * accurate divide
		 * @param value1 dividend
		 * @param value2 divisor
		 * @param scale digits after the decimal point
		 * @return round(value1 / value2, scale)
		 */
		public double divide3(double value1, double value2, int scale) {
			// A negative scale is rejected before any arithmetic.
			if (scale < 0) {
				throw new IllegalArgumentException(
						"The scale must be a positive integer or zero");
			}
			BigDecimal b1 = new BigDecimal(Double.toString(value1));
			BigDecimal b2 = new BigDecimal(Double.toString(value2));
			// Rounds half up to scale digits, so 1 / 3 at scale 10 gives 0.3333333333. A zero
			// divisor makes BigDecimal throw ArithmeticException.
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

	}

	/**
	 * Merges a budget answer and a usage answer for the current year, which arrive as separate
	 * responses and are held in the cache until both are present. The top-level JSON must be an
	 * object, otherwise the cast throws ClassCastException.
	 */
	public Map<String, Object> parseYearUsage(String json, ResponseCache cache)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONTokener t = new JSONTokener(json);
		JSONObject o = (JSONObject) t.nextValue();
		boolean res = o.optBoolean("result");
		// A response with result false changes no cache state and returns an empty map. A response
		// that completes only one half of the pair also returns an empty map, so callers get
		// values only when the second of the two answers arrives.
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
				cache.setYearBudgetReceived(false);
				cache.setYearUsageReceived(false);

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

				if (oo.optString("power").equals("")
						|| (oo.optString("power") == null)) {
					map.put("budgetPower", 0);
				} else {
					// The budget answer holds a monthly figure, so it is scaled by 12 for the
					// year. budgetPower is an Integer 0 when the field is empty and a Double
					// otherwise.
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
				double actualPower = oo.optDouble("sumElect");
				double actualCo2 = oo.optDouble("co2");
				double actualCost = oo.optDouble("sumPrice");
				map.put("actualPower", actualPower);
				map.put("actualCo2", actualCo2);
				map.put("actualCost", actualCost);

				// Projects the year-to-date usage onto the whole year: actual * daysInYear /
				// dayOfYear. For example, 10 March in a non-leap year gives dayNumber 31 + 28 + 10
				// = 69, and 138 used so far becomes 138 * 365 / 69 = 730.
				Time now = new Time();
				now.setToNow();
				int dayNumber = 1;
				boolean basis = false;
				int[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
						30, 31 };
				// Gregorian leap-year rule. It sets both February's length in the month table and
				// the 366-day year used in the projection.
				if ((now.year % 4 == 0)
						&& ((now.year % 100 != 0) || (now.year % 400 == 0))) {
					basis = true;
				}

				if (basis) {
					daysPerMonth[1] = 29;
				}

				if (now.month == 0) {
					if (now.monthDay == 0) {
						dayNumber = 1;
					} else {
						dayNumber = now.monthDay;
					}
				} else {
					int day = 0;
					// Sums the full months before the current one, since month is 0-based (0 =
					// January) and monthDay is the day within the month.
					for (int i = 0; i < now.month; i++) {
						day = day + daysPerMonth[i];
					}

					dayNumber = day + now.monthDay;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				estimatePower = pm.divide2(
						pm.multiply2(actualPower, (double) (basis ? 366 : 365)),
						(double) dayNumber);
				estimateCo2 = pm.divide2(
						pm.multiply2(actualCo2, (double) (basis ? 366 : 365)),
						(double) dayNumber);
				estimateCost = pm.divide2(
						pm.multiply2(actualCost, (double) (basis ? 366 : 365)),
						(double) dayNumber);

				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}
		}
		return map;
	}

	/**
	 * Month version of the budget and usage merge. It waits for both answers through the month
	 * flags of the cache.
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
				// Unlike the year result, the monthly and daily budgets are stored as Strings, and
				// an empty field becomes "0.0".
				map.put("budgetPower", String.valueOf(power));
				map.put("budgetCo2", String.valueOf(co2));
				map.put("budgetCost", String.valueOf(cost));

				tt = new JSONTokener(cache.getMonthUsageJson());
				oo = (JSONObject) tt.nextValue();
				oo = oo.getJSONObject("response");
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
				// Length of the current month, with February following the leap-year rule.
				// Projection is actual * daysInMonth / dayOfMonth, so 50 used by 15 April gives 50
				// * 30 / 15 = 100.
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
				// The day is kept at least 1 so the projection never divides by zero.
				if (now.monthDay == 0) {
					dayNumber = 1;
				} else {
					dayNumber = now.monthDay;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				estimatePower = pm.divide2(
						pm.multiply2(actualPower, (double) daysNumber),
						(double) dayNumber);
				estimateCo2 = pm.divide2(
						pm.multiply2(actualCo2, (double) daysNumber),
						(double) dayNumber);
				estimateCost = pm.divide2(
						pm.multiply2(actualCost, (double) daysNumber),
						(double) dayNumber);

				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}

		}

		return map;
	}

	/**
	 * Day version of the budget and usage merge. It waits for both answers through the day flags
	 * of the cache.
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
				oo = oo.getJSONObject("day");
				double actualPower = oo.optDouble("sumElect");
				double actualCo2 = oo.optDouble("co2");
				double actualCost = oo.optDouble("sumPrice");
				map.put("actualPower", actualPower);
				map.put("actualCo2", actualCo2);
				map.put("actualCost", actualCost);

				Time now = new Time();
				now.setToNow();
				// Projects today's usage over 24 hours: actual * 24 / hour. At 6:xx, 3 used gives
				// 3 * 24 / 6 = 12. Hour 0 is treated as 1, which keeps the divisor non-zero.
				int timeNumber = 1;
				if (now.hour == 0) {
					timeNumber = 1;
				} else {
					timeNumber = now.hour;
				}

				PreciseMath pm = new PreciseMath();
				double estimatePower;
				double estimateCo2;
				double estimateCost;

				estimatePower = pm.divide2(
						pm.multiply2(actualPower, (double) 24),
						(double) timeNumber);
				estimateCo2 = pm.divide2(
						pm.multiply2(actualCo2, (double) 24),
						(double) timeNumber);
				estimateCost = pm.divide2(
						pm.multiply2(actualCost, (double) 24),
						(double) timeNumber);
				map.put("estimatePower", estimatePower);
				map.put("estimateCo2", estimateCo2);
				map.put("estimateCost", estimateCost);
			}

		}
		return map;
	}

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
			// Unit keys are added only for these codes. For any other code, co2Unit or costUnit is
			// absent from the map.
			if (o.optInt("co2Unit") == 1) {
				map.put("co2Unit", "kg");
			}
			if (o.optInt("currency") == 840) {
				map.put("costUnit", "$");
			}
		}

		return map;
	}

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
			// Besides the map, the start and end years are written into the cache for later
			// requests.
			if (o != null) {
				int start = o.optInt("startUTC");
				int end = o.optInt("endUTC");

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
			// An empty counts array yields only result, description and sequence.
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
				// Only the first entry's year is returned, as a single int. The three value arrays
				// are parallel and indexed by entry.
				map.put("year", year[0]);

			}
		}
		return map;
	}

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
				// Unlike parseYearCounts, the whole year array is returned, parallel to the value
				// arrays.
				map.put("year", (Object) year);

			}
		}
		return map;
	}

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
				// An entry without "unread" counts as read.
				if (o.optBoolean("unread") == true) {
					number++;
				}
			}
			map.put("number", number);
		}
		return map;
	}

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

			// length is set even when it is 0. The four arrays are parallel, one slot per message.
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
	 * Returns only the common header fields; any response body is ignored.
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

}
