/*
 * Supplies cloud-storage tokens of two kinds, device tokens and user tokens, for the signed-in
 * user, fetching them with blocking calls and caching them. Both getters read the current Session
 * and reuse a cached token only while the session user matches cacheUserID and the token has not
 * expired. When the user changes, both cached tokens are cleared together, so one user's token is
 * never handed to another. Fetch failures are raised as TokenFaileException with different
 * messages for network errors, server error codes and empty token lists.
 */
package com.velravik.oss;

import android.text.TextUtils;

import com.velravik.oss.exception.TokenFaileException;
import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudTokenResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserDeviceCloudTokenResult;
import com.velravik.video.sdk.platform.entity.Session;

import java.util.List;

public class VelravikCloudToken {
	/**
	 * The caches are static and shared by both getters: cacheUserID belongs to whichever getter
	 * saw a user first, and each getter clears both tokens when it sees a new user.
	 */
	private static UserCloudToken cacheUserCloudToken;
	private static UserCloudToken cacheDeviceCloudToken;
	private static String cacheUserID;
	private static VelravikCloudToken util = null;

	/**
	 * Separate locks let a device-token fetch and a user-token fetch run at the same time, while
	 * two fetches of the same kind queue behind each other.
	 */
	private Object devCloudTokenLock = new Object();
	private Object userCloudTokenLock = new Object();

	private VelravikCloudToken() {
	}

	/**
	 * Synchronized lazy creation, so every caller gets the same instance.
	 */
	public static synchronized VelravikCloudToken newInstance() {
		if (util == null) {
			util = new VelravikCloudToken();
		}
		return util;
	}

	/** 获取文件下载Token(同步,不可以放在主线程中) **/
	public UserCloudToken getDeviceCloudToken() throws TokenFaileException {
		synchronized (devCloudTokenLock) {
			Session session = Session.getSession();
			// On the first call the user id is just recorded and a token is fetched, even if the
			// other getter has already cached one.
			if (cacheUserID == null) {
				cacheUserID = session.getUserId();
				return doUserDeviceCloudToken(session);
			} else if (TextUtils.equals(cacheUserID, session.getUserId())) {
				if (cacheDeviceCloudToken != null) {
					// Expiry is compared in seconds: if getCloudExpireTime is 1000 and now is
					// 1000, the token counts as expired and a new one is fetched.
					long now = System.currentTimeMillis() / 1000;

					if (now >= cacheDeviceCloudToken.getCloudExpireTime()) {
						return doUserDeviceCloudToken(session);
					}
					return cacheDeviceCloudToken;
				} else {
					return doUserDeviceCloudToken(session);
				}
			} else {

				// A new user id replaces the old one and both caches are emptied before fetching.
				cacheUserID = session.getUserId();
				cacheUserCloudToken = cacheDeviceCloudToken = null;
				return doUserDeviceCloudToken(session);
			}
		}
	}

	private UserCloudToken doUserDeviceCloudToken(Session session) throws TokenFaileException {
		VelravikCloud dc = VelravikCloud.getVelravikCloud();
		// The shared VelravikCloud client is pointed at the current session and its server before
		// each request.
		dc.setSession(session);
		dc.setVelravikCloudUrl(session.getServerPath());

		GetUserDeviceCloudTokenResult result = dc.getUserDeviceCloudToken(0);

		if (result.getHttpException() != null) {
			throw new TokenFaileException("网络错误,请求文件下载信息失败!");
		}

		// Only error code 0 counts as success; any other code fails, even without an HTTP
		// exception.
		int code = result.getErrorCode();
		if (code != 0) {
			throw new TokenFaileException("服务器错误,请求文件下载信息失败!");
		} else {
			// 获取对象存储信息,返回列表，取第一个UserCloudToken
			List<UserCloudToken> userCloudTokenList = result.getUserCloudTokenList();
			if (userCloudTokenList != null && userCloudTokenList.size() > 0) {
				// Only the first token in the list is cached and returned; the rest are ignored.
				cacheDeviceCloudToken = userCloudTokenList.get(0);
				return cacheDeviceCloudToken;
			} else {
				throw new TokenFaileException("没有下载文件权限,请检查是否拥有文件下载权限!");
			}
		}
	}

	/** 获取文件下载Token(同步,不可以放在主线程中) **/
	public UserCloudToken getUserCloudToken() throws TokenFaileException {
		synchronized (userCloudTokenLock) {
			Session session = Session.getSession();
			if (cacheUserID == null) {
				cacheUserID = session.getUserId();
				return doUserCloudToken(session);
			} else if (TextUtils.equals(cacheUserID, session.getUserId())) {
				if (cacheUserCloudToken != null) {
					long now = System.currentTimeMillis() / 1000;
					// Same rule as the device token: once now reaches the expiry time, the token
					// is fetched again.
					if (now >= cacheUserCloudToken.getCloudExpireTime()) {
						return doUserCloudToken(session);
					}
					return cacheUserCloudToken;
				} else {
					return doUserCloudToken(session);
				}
			} else {
				cacheUserID = session.getUserId();
				cacheUserCloudToken = cacheDeviceCloudToken = null;
				return doUserCloudToken(session);
			}
		}
	}

	private UserCloudToken doUserCloudToken(Session session) throws TokenFaileException {
		VelravikCloud dc = VelravikCloud.getVelravikCloud();
		dc.setSession(session);
		dc.setVelravikCloudUrl(session.getServerPath());
		GetUserCloudTokenResult result = dc.getUserCloudToken(1);

		if (result.getHttpException() != null) {
			throw new TokenFaileException("网络错误,请求文件下载信息失败!");
		}

		int code = result.getErrorCode();
		if (code != 0) {
			throw new TokenFaileException("服务器错误,请求文件下载信息失败!");
		} else {
			List<UserCloudToken> userCloudTokenList = result.getUserCloudTokenList();
			if (userCloudTokenList != null && userCloudTokenList.size() > 0) {
				cacheUserCloudToken = userCloudTokenList.get(0);
				return cacheUserCloudToken;
			} else {
				throw new TokenFaileException("没有下载文件权限,请检查是否拥有文件下载权限!");
			}
		}
	}
}
