/*
 * A stream handle made by QYSession.CreateView or CreateRePlayHandle. It offers connecting,
 * drawing onto a surface, recording queries, PTZ control, replay seeking, capture, local recording
 * and talk. Events arrive through the QYViewDelegate set with SetEventDelegate.
 */
package com.evmevex.qysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * One live or replay stream of a device channel. Results come back on the main thread.
 */
public interface QYView {
	interface OnStartConnect { void on(int ret); }
	interface OnGetStoreFileIndex { void on(int ret, QYTimeIndex index); }
	interface OnGetStoreFileIndexV2 { void on(int ret, QYTimeIndex index); }
	interface OnCtrlPTZ { void on(int ret); }
	interface OnCtrlPTZPreSet { void on(int ret); }
	interface OnCtrlVideo { void on(int ret); }
	interface OnCtrlReplayTime { void on(int ret); }
	interface OnCtrlReplayTimeV2 { void on(int ret); }

	void Relase();
	void SetEventDelegate(QYViewDelegate delegate);
	void StartConnect(OnStartConnect callback);
	void SetCanvas(SurfaceHolder holder);
	int GetHeight();
	int GetWidth();
	/**
	 * Takes one Day from the QYDaysIndex that QYSession.GetStoreFileListDayIndex returns.
	 */
	void GetStoreFileIndex(QYDaysIndex.Day day, OnGetStoreFileIndex callback);
	void GetStoreFileIndexV2(QYTimeStamp time, OnGetStoreFileIndexV2 callback);
	void CtrlPTZ(int ptzCmd, int cmdType, OnCtrlPTZ callback);
	void CtrlPTZPreSet(int setNum, int ptzCmd, int cmdType, OnCtrlPTZPreSet callback);
	void CtrlAudio(boolean play);
	void CtrlVideo(int ratio, OnCtrlVideo callback);
	int CtrlTalk(boolean pause);
	void CtrlReplayTime(long stamp, int speed, OnCtrlReplayTime callback);
	/**
	 * Takes a QYStroeTime span, where CtrlReplayTime takes a single stamp.
	 */
	void CtrlReplayTimeV2(QYStroeTime time, int speed, OnCtrlReplayTimeV2 callback);
	Bitmap Capture();
	int Capture(Context context, String path, String fileName);
	String CaptureString(Context context, String path, String fileName);
	long CaptureBackStamp(Context context, String albumName, String filePath);
	int StartRecord(int quality);
	int EndRecord();
	int GetVideoRate();
	void ResetVideoRate();
	/**
	 * RecordThread hands it each QYEncodeAudio.encode result, one for each recorded block.
	 */
	int sendAudioData(byte[] buf);
}
