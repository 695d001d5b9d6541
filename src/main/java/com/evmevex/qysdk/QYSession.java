/*
 * Asynchronous requests about one device channel. Each method takes the channel number and a
 * one-method callback, which receives a result code and, for queries, the answer bean. The views
 * made by CreateView and CreateRePlayHandle carry on the streaming, and GetSesionEx reaches the
 * extra channel query.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * A logged-in session with one device: its channels' views and settings. Results come back on the
 * main thread; a negative code is a failure.
 */
public interface QYSession {
	interface OnCreateView { void on(int ret, QYView view); }
	/**
	 * QYSessionImplement fills quality from the answer's "quality" key and the list from its
	 * numbered "i/quality" keys.
	 */
	interface OnGetVideoQuality { void on(int ret, int quality, ArrayList<Integer> qualityList); }
	interface OnSetVideoQuality { void on(int ret); }
	interface OnGetVideoOrientation { void on(int ret, QYVideoOrientation orientation); }
	interface OnSetVideoOrientation { void on(int ret); }
	interface OnGetDeviceDiskInfo { void on(int ret, QYDeviceDiskInfo info); }
	interface OnSetRecordSwitchTime { void on(int ret); }
	/**
	 * recStatus is the raw integer from the answer; it is not mapped to QYRecordStatus here.
	 */
	interface OnQueryRecordStatus { void on(int ret, int recStatus); }
	interface OnGetStoreFileListDayIndex { void on(int ret, QYDaysIndex daysIndex); }
	interface OnQueryDevRunStatusInfo { void on(int ret, QYDevRunStatusInfo info); }
	interface OnSetAreraTiemInfo { void on(int ret); }
	interface OnQueryChannelRecordPlan { void on(int ret, QYSetChannelRecordPan plan); }
	interface OnSetChannelRecordPlan { void on(int ret); }

	/**
	 * In QYSessionImplement this is CreateRePlayHandle with type -1, which asks for the live
	 * stream.
	 */
	void CreateView(long channel, OnCreateView callback);
	void CreateRePlayHandle(long channel, int type, OnCreateView callback);
	void GetVideoQuality(long channel, OnGetVideoQuality callback);
	void SetVideoQuality(long channel, int quality, OnSetVideoQuality callback);
	void GetVideoOrientation(long channel, OnGetVideoOrientation callback);
	void SetVideoOrientation(long channel, int flip, OnSetVideoOrientation callback);
	void GetDeviceDiskInfo(long channel, OnGetDeviceDiskInfo callback);
	void SetRecordSwitchTime(long channel, int mode, int minutes, OnSetRecordSwitchTime callback);
	void QueryRecordStatus(long channel, OnQueryRecordStatus callback);
	void GetStoreFileListDayIndex(long channel, int year, int month, int type, OnGetStoreFileListDayIndex callback);
	void QueryDevRunStatusInfo(long channel, OnQueryDevRunStatusInfo callback);
	void SetAreraTiemInfo(long channel, int timeZone, String cityZone, int dst, OnSetAreraTiemInfo callback);
	void QueryChannelRecordPlan(long channel, OnQueryChannelRecordPlan callback);
	/**
	 * QYSessionImplement does not keep the plan: it copies the header fields, the seven days and
	 * only each day's used slots into the request.
	 */
	void SetChannelRecordPlan(long channel, QYSetChannelRecordPan plan, OnSetChannelRecordPlan callback);
	QYSessionEx GetSesionEx();
}
