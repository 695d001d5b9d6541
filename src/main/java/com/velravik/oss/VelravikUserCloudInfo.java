/*
 * Gets the personal cloud-storage info of the signed-in user and caches it per user id. The
 * platform request is asynchronous, so a one-permit semaphore makes the calling thread wait until
 * a callback releases the permit, which turns the request into a blocking one. Cached info never
 * expires while the user stays the same; a different user id clears it and triggers a new fetch.
 */
package com.velravik.oss;

import android.text.TextUtils;

import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudInfoResult;
import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;

import java.util.List;
import java.util.concurrent.Semaphore;

public class VelravikUserCloudInfo {

	private static volatile VelravikUserCloudInfo cloudInfo;
	private UserCloudInfo cacheUserCloudInfo = null;
	private String cacheUserID;
	private Object userCloudInfoLock = new Object();
	/**
	 * One permit: taken before the request, given back by whichever callback runs, then taken and
	 * returned again to wait for that callback.
	 */
	private Semaphore semaphore = new Semaphore(1);

	private VelravikUserCloudInfo() {
	}

	/** 该接口为同步接口 */
	public static VelravikUserCloudInfo getVelravikUserCloudInfo() {
		if (cloudInfo == null) {
			synchronized (VelravikUserCloudInfo.class) {
				if (cloudInfo == null) {
					cloudInfo = new VelravikUserCloudInfo();
				}
			}
		}
		return cloudInfo;
	}

	public UserCloudInfo getUserCloudInfo() {
		synchronized (userCloudInfoLock) {
			Session session = Session.getSession();
			if (cacheUserID == null) {
				cacheUserID = session.getUserId();
				return doUserCloudInfo(session);
			} else if (TextUtils.equals(cacheUserID, session.getUserId())) {
				// No expiry check here, unlike the tokens: once cached, the info is reused until
				// the user id changes.
				if (cacheUserCloudInfo != null) {
					return cacheUserCloudInfo;
				} else {
					return doUserCloudInfo(session);
				}
			} else {
				cacheUserID = session.getUserId();
				cacheUserCloudInfo = null;
				return doUserCloudInfo(session);
			}
		}
	}

	private UserCloudInfo doUserCloudInfo(Session session) {
		VelravikCloud dc = VelravikCloud.getVelravikCloud();
		dc.setSession(session);
		dc.setVelravikCloudUrl(session.getServerPath());
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			// If interrupted while waiting to start, no request is sent; the interrupt flag is
			// restored and the current cache, which may be null, is returned.
			return cacheUserCloudInfo;
		}
		/** 请求用户云信息，查询的为个人云 */
		dc.getUserCloudInfo(1000, ServiceType.PERSONAL_CLOUD_STORAGE, null, null, new PlatformResultHandler() {
			@Override
			public void onSuccess(PlatformResult result) {
				List<UserCloudInfo> userCloudInfo = ((GetUserCloudInfoResult) result).getUserCloudInfoList();
				// An empty or null list leaves the cache as it was, so a user with no cloud info
				// gets null back.
				if (userCloudInfo == null || userCloudInfo.size() == 0) {
					// 没有云信息
					semaphore.release();
				} else {
					// 缓存该云信息
					cacheUserCloudInfo = userCloudInfo.get(0);
					semaphore.release();
				}
			}

			@Override
			public void onOtherFailure(PlatformResult result, HttpException exception) {
				semaphore.release();
			}

			@Override
			public void onCommandExecFailure(PlatformResult result, final int errcode) {
				semaphore.release();
			}
		});

		// 等待回调释放许可,随后归还许可供下次请求使用
		try {
			// Blocks until a callback releases the permit, then returns it at once, so the next
			// request can start.
			semaphore.acquire();
			semaphore.release();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Returns whatever the callback stored, or null if nothing was cached for this user.
		return cacheUserCloudInfo;
	}
}
