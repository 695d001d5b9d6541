/*
 * Builds a DeviceOrderCloudList request whose body holds a time range in seconds and one
 * device-id/channel entry per DeviceChannel.
 */
package com.velravik.video.sdk.platform.request;

import com.velravik.video.sdk.platform.entity.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

public class DeviceOrderCloudListRequest extends BaseVideoRequest {

	public Body body = new Body();

	public DeviceOrderCloudListRequest(int request_id, List<DeviceChannel> deviceChannelList, long startTime, long
		endTime, int netWorkTimeout, int netWorkRetryCount) {
		super("DeviceOrderCloudList", request_id, netWorkTimeout, netWorkRetryCount);
		// Times arrive in milliseconds and are divided by 1000, so 1500 ms becomes 1 s. With a
		// non-empty list, start >= 0 and end > 0 fill the range and the devices, and start and end
		// both 0 keep zero times with the devices. Any other pair, such as a negative end, leaves
		// zero times and a null device list.
		if (deviceChannelList != null && deviceChannelList.size() != 0) {
			if (deviceChannelList !=null && startTime >= 0 && endTime > 0) {
				body.start_time = startTime/1000;
				body.end_time = endTime/1000;
				if (deviceChannelList != null && deviceChannelList.size() > 0) {
					body.device_inf = new ArrayList<>();
					for (DeviceChannel deviceChannel : deviceChannelList) {
						Info info = new Info(deviceChannel.getDeviceId(), deviceChannel.getChannel());
						body.device_inf.add(info);
					}
				}
			} else if (startTime == 0 && endTime == 0 && deviceChannelList != null && deviceChannelList.size() > 0) {
				body.start_time = 0;
				body.end_time = 0;
				body.device_inf = new ArrayList<>();
				for (DeviceChannel deviceChannel : deviceChannelList) {
					Info info = new Info(deviceChannel.getDeviceId(), deviceChannel.getChannel());
					body.device_inf.add(info);
				}
			}
		} else {
			// A null or empty list still sends the converted times, with an empty, non-null device
			// list.
			body.start_time = startTime/1000;
			body.end_time = endTime/1000;
			body.device_inf = new ArrayList<>();
		}
	}

	private class Body {

		public long start_time;
		public long end_time;

		public List<Info> device_inf;
	}

	private class Info {

		public String device_id;

		public int chan_no;

		public Info(String deviceId, int channel) {
			this.device_id = deviceId;
			this.chan_no = channel;
		}

	}

}
