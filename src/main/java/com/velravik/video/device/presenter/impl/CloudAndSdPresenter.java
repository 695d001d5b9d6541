/*
 * Bridges cloud and SD-card recording screens to a CloudSDControlManager. Requests from the view
 * go to the manager: state queries, record lists for a day or channel, and play-info lookups.
 * Calendar dates are first turned into a timestamp by DateTimeUtil. The manager answers through
 * the OnCallbackListener methods, which hand each result to whichever of the three view interfaces
 * the constructor's view implements. Some callbacks post to the main looper, while others call the
 * view on the calling thread.
 */
package com.velravik.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnCallbackListener;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.model.impl.CloudSDControlManager;
import com.velravik.video.device.presenter.ICloudAndSDPresenter;
import com.velravik.video.device.view.ICloudAndSdView;
import com.velravik.video.device.view.ICloudSdPlayView;
import com.velravik.video.device.view.ICloudView;
import com.velravik.video.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudAndSdPresenter implements OnCallbackListener, ICloudAndSDPresenter {

	ICloudAndSdView iCloudAndSdView;
	ControlManager controlManager;
	ICloudView iCloudView;
	ICloudSdPlayView iCloudSdPlayView;

	/**
	 * One view may implement several of these interfaces, so each check sets its field on its own.
	 * A field stays null when the view lacks that interface, and the callbacks that test for null
	 * then do nothing for it.
	 */
	public CloudAndSdPresenter(IBaseView iBaseView, VideoDataType videoDataType) {
		if (iBaseView instanceof ICloudAndSdView) {
			this.iCloudAndSdView = (ICloudAndSdView) iBaseView;
		}
		if(iBaseView instanceof ICloudView){
			this.iCloudView = (ICloudView) iBaseView;
		}
		if(iBaseView instanceof ICloudSdPlayView){
			this.iCloudSdPlayView = (ICloudSdPlayView) iBaseView;
		}

		controlManager = new CloudSDControlManager(videoDataType);
		// Registers this presenter so the manager's results come back through the callback methods
		// below.
		controlManager.setOnCallbackListener(this);
	}

	//========================Interface====================
	@Override
	public void setData(String id) {
		controlManager.setId(id);
	}

	@Override
	public void getSDState() {
		controlManager.getSdState();
	}

	@Override
	public void getSDRecordList(int year, int month, int day) {
		long stamp = DateTimeUtil.formatDate(year, month, day);
		controlManager.getSDRecordList(stamp);
	}


	@Override
	public void getSDRecordList(int year, int month, int day, int channel) {
		long stamp = DateTimeUtil.formatDate(year, month, day);
		controlManager.getSDRecordList(stamp, channel);
	}


	@Override
	public void getSDPlayerInfo(long stamp) {
		controlManager.getSDRecordPlayInfo(stamp);
	}

	@Override
	public void getCloudState() {
		controlManager.getCloudState();
	}

	@Override
	public void getCloudStateList(List<Device> deviceList) {
		controlManager.getCloudStateByList(deviceList);
	}

	@Override
	public void getCloudRecordList(long stamp) {
		controlManager.getCloudRecordList(stamp);
	}

	@Override
	public void getCloudPlayerInfo(long stamp) {
		controlManager.getCloudRecordPlayInfo(stamp);
	}

	@Override
	public void handleSelectDate(int year, int month, int day) {
		long stamp = DateTimeUtil.formatDate(year, month, day);
		// No request is made here; the selected date is only handed back to the view as a
		// timestamp.
		if (iCloudAndSdView != null)
			iCloudAndSdView.selectDateTime(stamp);
	}

	@Override
	public void getSDRecordList(long stamp, int channel) {
		controlManager.getSDRecordList(stamp, channel);
	}

	@Override
	public void getSDPlayerInfo(long stamp, int channel) {
		controlManager.getSDRecordPlayInfo(stamp, channel);
	}

	@Override
	public void getCloudRecordList(long stamp, int channel) {
		controlManager.getCloudRecordList(stamp, channel);
	}

	@Override
	public void getCloudPlayerInfo(long stamp, int channel) {
		controlManager.getCloudRecordPlayInfo(stamp, channel);
	}

	@Override
	public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg) {
		controlManager.getCloudRecordPlayInfoByPushMsg(pushMsg);
	}
	//========================Interface====================

	//========================Medolize Callback====================
	@Override
	public void onSDStateCallback(final GetBaseInfoResponse response) {
		// A new main-looper Handler is created for each callback, so the view is updated on the UI
		// thread whatever thread the manager answers on.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (iCloudAndSdView != null)
					iCloudAndSdView.showSDState(response);
			}
		});
	}

	@Override
	public void onCloudStateCallback(DeviceCloudInfo cloudInfo) {
		// Unlike the SD state callback, this one is not posted, so it calls the view on the
		// manager's calling thread.
		if (iCloudAndSdView != null)
			iCloudAndSdView.showCloudInfo(cloudInfo);
	}

	@Override
	public void onCloudStateListCallback(final List<DeviceCloudInfo> cloudInfoList) {
		// Requires a view that implements ICloudView; there is no null check here, unlike the
		// other callbacks.
		iCloudView.showCloudInfoList(cloudInfoList);
	}

	@Override
	public void onRecordListCallback(final ArrayList<CloudRecordInfo> recordInfoList) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Sorts the list passed in, in place, by ascending start time before showing it.
				// For start times 300, 100, 200 the view receives 100, 200, 300.
				Collections.sort(recordInfoList, new Comparator<CloudRecordInfo>() {
					@Override
					public int compare(CloudRecordInfo lhs, CloudRecordInfo rhs) {
						long start1 = lhs.getStartTime();
						long start2 = rhs.getStartTime();

						// Only the sign of the difference is used, so records with equal start
						// times keep their relative order.
						long diff = start1 - start2;
						if (diff < 0) {
							return -1;
						}
						return diff == 0 ? 0 : 1;
					}
				});
				if (iCloudAndSdView != null)
					iCloudAndSdView.showRecordList(recordInfoList);
			}
		});

	}

	@Override
	public void onCloudRecordStartCallback(boolean result, int errorCode, CloudRecordDevice cloudRecordDevice) {
		// Forwards the device and error code to the play view without posting to the main looper.
		if (iCloudSdPlayView != null) {
			iCloudSdPlayView.handleCloudStartVideo(cloudRecordDevice, errorCode);
		}
	}

	@Override
	public void onSDRecordStartCallback(final SdRecordDevice sdRecordDevice) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (iCloudSdPlayView != null) {
					iCloudSdPlayView.handleSDStartVideo(sdRecordDevice);
				}
			}
		});
	}
	//========================Medolize Callback====================
}
