package com.app.owon.wholeallyVideo.model;

/**
 * One entry of a device or Wi-Fi list: its serial (or SSID), channel and status (or signal level).
 */
public class DeviceItem {
	private String serial;
	private int channel;
	private int status;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
