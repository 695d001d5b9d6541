/*
 * Checks whether a request/response pair matches the filter tables. Gson reads the response's code
 * and org.json reads the request's cmd. The pair matches when the code is missing, when the code
 * is in the global list, or when a table row pairs the cmd with that code or with "all".
 */
package com.velravik.video.sdk.platform.logput;

import android.text.TextUtils;

import com.velravik.video.sdk.platform.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogPutFilterUtil {

	private static final String CODES_ALL = "all";

	/**
	 * 不需要上报的返回码
	 */
	private static String[] LogCodesFilterMap = {"0", "1005", "5015", "2650"};


	/**
	 * Each row is {cmd, code}, and "all" matches any code for that cmd. So every PutLogs response
	 * matches, while GetFreeService matches only with code 2020.
	 */
	private static String[][] LogCmdMatchCodesFilterMap = { {"PutLogs", CODES_ALL} ,
		{"GetFreeService", "2020"}, {"ObjectAdd", "9025"}};

	public static boolean isMatchFilter(String request, String response) {
		// Trimming first makes a whitespace-only response count as empty, so it yields a null code
		// and matches.
		request = request.trim();
		response = response.trim();
		String resCode = getCode(response);
		/**
		 * 空响应
		 */
		if (resCode == null) {
			return true;
		}

		for (String code : LogCodesFilterMap) {
			if (code.equals(resCode)) {
				return true;
			}
		}
		// A null cmd matches no row, since equals(null) is false; code 9025, for example, matches
		// only when cmd is ObjectAdd.
		String cmd = getCmd(request);
		for (String[] matchCode : LogCmdMatchCodesFilterMap) {
			if (matchCode[0].equals(cmd)) {
				if (matchCode[1].equals(resCode) || matchCode[1].equals(CODES_ALL)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取请求REQUEST 返回的CODE
	 */
	public static String getCode(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		Gson gson = new Gson();
		BaseResponse baseResponse;
		try {
			baseResponse = gson.fromJson(response, BaseResponse.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
		return String.valueOf(baseResponse.code);
	}

	public static String getCmd(String request) {
		if (TextUtils.isEmpty(request)) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(request);
			// getString throws JSONException when the key is missing, so a request without cmd
			// yields null, just as malformed JSON does.
			return object.getString("cmd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
