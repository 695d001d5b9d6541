/*
 * Carries a NotifyRecordStatusChange command with its request id, and reads the device id, channel
 * number and record action from the nested body.
 */
package com.velravik.video.sdk.device.extend.dv;

import com.velravik.video.sdk.device.extend.DeviceExtendJsonRequest;

import java.io.Serializable;

public class DvNotifyRecordStatusChangeRequest extends DeviceExtendJsonRequest implements Serializable{

	private static final long serialVersionUID = 2197113663878773567L;

	public static String EXTRA_NOTIFY_RECORD_STATUS = "notify_record_status";
	
	public Body body;

	/**
	 * The body starts empty, so the getters return null and 0 until its fields are filled.
	 */
	public DvNotifyRecordStatusChangeRequest(int request_id){
		body = new Body();
		this.request_id = request_id;
		this.cmd = "NotifyRecordStatusChange";
	}

	public String getDeviceId() {
		return body.device_id;
	}

	/**
	 * Throws IllegalArgumentException if record_action holds anything but 0 or 1.
	 */
	public RecordAction getRecordAction(){
		return RecordAction.getRecordAction(body.record_action);
	}

	public int getChannelNo(){
		return body.chan_no;
	}

	public class Body implements Serializable{

		private static final long serialVersionUID = 8070291867694814922L;

		public String device_id;
		public int record_action;//录像控制 0:关闭 1:打开
		public int chan_no;

	}
}
