/*
 * Builds a signed PutLogs request that carries one log entry. The constructor stamps the current
 * time in seconds and MD5-signs the command, request id, time and secret. It then takes an entry
 * from genereBaseLogBody, prefilled with user, app, network and device details, and adds the
 * caller's device, command, failure code, detail, level and type. The nested Body holds that
 * entry, and the outer fields form the request header.
 */
package com.velravik.video.sdk.platform.logput;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velravik.video.jni.DanaLogSave;
import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.utils.DeviceUtil;
import com.velravik.video.sdk.utils.MD5Util;
import com.velravik.video.sdk.utils.NetWorkUtil;
import com.velravik.video.sdk.utils.TelephonyUtil;

import java.util.ArrayList;
import java.util.List;

public class PutLogsRequest {
	private static final String SIGNATURE_METHOD_MD5 = "md5";
	private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
	private static final String ACCESS_SECRET = "YOUR_ACCESS_SECRET";

	/**
	 * Command of this request itself, used in the signature; the command being logged goes into
	 * Body.cmd instead.
	 */
	public String cmd ="PutLogs";
	private int dana_time; // 秒 从1970年1月1日0点0分0秒开始到现在的秒数
	private int request_id;
	private String signature;
	private String signature_method;
	private String access_key;
	private List<Body> body = new ArrayList<>();

	public PutLogsRequest(int reqId, DanaLogSave.LogLevel level, DanaLogSave.LogType type, String deviceId, String cmd, int requestFailedCode,
		String detail) {
		this.request_id = reqId;
		this.dana_time = (int) (System.currentTimeMillis() / 1000);
		// The signed text is a plain concatenation: request id 7 at time 100 gives "PutLogs7100"
		// followed by the secret, so the id and time must be set before this line.
		this.signature = getSignature(SIGNATURE_METHOD_MD5, this.cmd + request_id + dana_time + ACCESS_SECRET);
		this.signature_method = SIGNATURE_METHOD_MD5;
		this.access_key = ACCESS_KEY;
		Body baseLogBody = genereBaseLogBody();
		baseLogBody.device_id = deviceId;
		baseLogBody.cmd = cmd;
		baseLogBody.code = requestFailedCode;
		baseLogBody.detail = detail;
		baseLogBody.log_level = level.getLevel();
		baseLogBody.log_type = type.getType();
		// Read when the request is constructed, so the entry records the IP the phone reports at
		// that moment.
		baseLogBody.intranet_ip = NetWorkUtil.getPhoneIp();
		this.body.add(baseLogBody);
	}

	public class LogBody{

	}

	public class Body{

		private String client_os_ver;
		private String app_ver;
		private int app_ver_id;
		private int app_type;
		private String app_name;

		private String log_level;
		private int log_time;

		private String device_id;
		private String user_name;
		private String cmd;

		private String intranet_ip;
		private String net_type;
		private String net_operator;
		private String net_quality;

		private String client_band;
		private String client_model;
		private int client_os_type;
		private int client_os_byte;

		private int log_type;
		private String detail;
		private int code;
	}

	private String getSignature(String method, String text) {
		if (SIGNATURE_METHOD_MD5.equals(method)) {
			return MD5Util.MD5Hash(text);
		} else {
			return "";
		}
	}

	/**
	 * Fields that need a Context fall back to empty strings and zeros when the SDK has no context,
	 * and the user name is empty when there is no session or no user name.
	 */
	private Body genereBaseLogBody() {
		Body body = new Body();
		body.log_time = (int) (System.currentTimeMillis() / 1000);
		if (Session.getSession() != null && Session.getSession().getUsername() != null ) {
			body.user_name = Session.getSession().getUsername();
		} else {
			body.user_name = "";
		}
		Context context = Velravik.getContext();
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = context.getApplicationInfo();
			body.app_name = (String) pm.getApplicationLabel(ai);
			if (DeviceUtil.isPad(context)) {
				body.app_type = 3; // APP类型: pad
			} else {
				body.app_type = 2; // APP类型: mobile
			}
			// The network fields are set inside this try, so a failed package lookup blanks them
			// along with the version fields, while app name and type keep the values already set.
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				body.app_ver_id = pi.versionCode;
				body.app_ver = pi.versionName;
				body.net_operator = TelephonyUtil.getSimOperatorName(context);
				body.net_type = NetWorkUtil.getConnectedNetInfo(context);
				//wifi网络质量
				if ("WIFI".equals(body.net_type)) {
					body.net_quality = NetWorkUtil.getWifiNetQuality(context);
				} else {
					body.net_quality = "";
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				body.app_ver_id = 0;
				body.app_ver = "";
				body.net_operator = "";
				body.net_type = "";
				body.net_quality = "";
			}
		} else {
			body.app_name = "";
			body.app_type = 0;
			body.app_ver_id = 0;
			body.app_ver = "";
			body.net_operator = "";
			body.net_type = "";
			body.net_quality = "";
		}
		body.client_band = Build.BRAND;
		body.client_model = Build.MODEL;
		body.client_os_type = 3;
		body.client_os_byte = 0;
		body.client_os_ver = Build.VERSION.RELEASE;
		return body;
	}
}
