/*
 * Periodically searches the local network for devices through DanaDevSession and keeps the results
 * in a map keyed by device id. startScan runs only on Wi-Fi and schedules one repeating task on a
 * single-thread executor. stopScan shuts that executor down. Callers query or trim the map with
 * containsDevice, removeDevice and clearCache. Interval, delay and search time are read when the
 * task is scheduled.
 */
package com.velravik.video.scaner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velravik.video.jni.DanaDevSession;
import com.velravik.video.sdk.Velravik;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 局域网设备扫描器
 */
public class LocalDevScaner {

	// 两次搜索的时间间隔
	private static final int DEFAULT_INTERVAL = 60 * 1000;
	// 默认搜索时长
	private static final int DEFAULT_SEARCH_TIME = 2 * 1000;
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile LocalDevScaner mInstance = null;

	private int mInterval = DEFAULT_INTERVAL;
	private int mSearchTime = DEFAULT_SEARCH_TIME;
	private int mDelayTime = 0;
	/**
	 * Guards startScan so repeated calls schedule only one repeating task.
	 */
	private boolean mStartScan = false;
	private ScheduledExecutorService mScheduledService = null;
	private ConcurrentHashMap<String, DanaDevSession.LocalDeviceInfo> mCacheMap;

	private LocalDevScaner() {
		mCacheMap = new ConcurrentHashMap<String, DanaDevSession.LocalDeviceInfo>();
	}

	public static LocalDevScaner getInstance() {
		if (mInstance == null) {
			synchronized (LocalDevScaner.class) {
				if (mInstance == null) {
					mInstance = new LocalDevScaner();
				}
			}
		}
		return mInstance;
	}

	public void setInterval(int interval) {
		mInterval = interval;
	}

	public void setDelay(int delay) {
		mDelayTime = delay;
	}

	/**
	 * 设置搜索时长
	 */
	public void setSearchTime(int time) {
		mSearchTime = time;
	}

	public void startScan() {

		// 如果当前不是wifi,则禁止搜索
		if (!checkWifiUsable())
			return;

		// Once scanning, this skips scheduling, so new interval or delay values take effect only
		// after stopScan and another startScan.
		if (!mStartScan) {
			if (mScheduledService == null) {
				mScheduledService = Executors.newSingleThreadScheduledExecutor();
			}

			// If a run throws, the executor stops all later runs while mStartScan stays true, so
			// no further scans happen until stopScan is called.
			mScheduledService.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					List<DanaDevSession.LocalDeviceInfo> devList = searchLocalDevice();
					for (DanaDevSession.LocalDeviceInfo devInfo : devList) {
						String did = devInfo.deviceId;
						// Results are merged by deviceId, and the task never removes an entry. A
						// device stays cached until removeDevice or clearCache drops it, even if
						// later searches miss it.
						mCacheMap.put(did, devInfo);
					}
					showCacheDeviceId();
				}
			}, mDelayTime, mInterval, TimeUnit.MILLISECONDS);
		}

		mStartScan = true;
	}

	public void stopScan() {
		if (mStartScan) {
			if (mScheduledService != null) {
				// shutdownNow interrupts a search in progress. The executor is then dropped,
				// because a shut-down executor cannot accept new tasks and startScan must build a
				// fresh one.
				mScheduledService.shutdownNow();
				mScheduledService = null;
			}
			mStartScan = false;
		}
	}

	public List<DanaDevSession.LocalDeviceInfo> searchLocalDevice() {
		// Runs on the scheduler thread and blocks it for the length of the search.
		return DanaDevSession.searchLanDeviceInTime(0x00, mSearchTime * 1000);
	}

	public boolean containsDevice(String deviceId) {
		if (null != mCacheMap) {
			return mCacheMap.containsKey(deviceId);
		}
		return false;
	}

	private void showCacheDeviceId() {
		if (null != mCacheMap) {
			@SuppressWarnings("unused")
			Set<String> keySet = mCacheMap.keySet();
		}
	}

	public void removeDevice(String deviceId) {
		if (null != mCacheMap) {
			mCacheMap.remove(deviceId);
		}
	}

	public int getCacheSize() {
		return mCacheMap.size();
	}

	public void clearCache() {
		if (null != mCacheMap) {
			mCacheMap.clear();
		}
	}

	private boolean checkWifiUsable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) Velravik.getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network, when it is unavailable, or when it is not
		// Wi-Fi.
		return (null != networkInfo) && networkInfo.isAvailable() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
}
