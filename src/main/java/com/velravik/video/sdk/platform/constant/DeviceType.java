package com.velravik.video.sdk.platform.constant;

/**
 * DeviceType 是设备类型枚举类
 */
public enum DeviceType {
	/** 0-所有*/
	ALL(0),
	/** ipc 1-ipc*/
	IPC(1),
	/** dvr 2-dvr*/
	DVR(2),
	/** nvr 3-nvr*/
	NVR(3),
	/** 1python 代理 4-1python 代理*/
	DVR_1(4),
	/** 5-1python nvr 代理*/
	NVR_1(5),
	/** 6-1python 直连*/
	DVR_2(6),
	/** 7-1python nvr 直连*/
	NVR_2(7),
	/** 8-python 新dvr代理*/
	DVR_IRREGULAR(8),
	/** 9-python 新nvr 代理*/
	NVR_IRREGULAR(9),
	/** 100-nvr*/
	NVR_DANA(100),
	/** 60004-门铃doorbell*/
	DOOR_BELL(60004);

	private int num;

	private DeviceType(int num){
		this.num = num;
	}

	/**
	 * Every code is checked explicitly except ALL, so 0 and every unknown code, such as a newer
	 * device type, fall through to ALL. Codes are not contiguous: 100 and 60004 follow 0..9.
	 */
	public static DeviceType getDeviceType(int type){
		if(type == IPC.num){
			return IPC;
		}else if(type == DVR.num){
			return DVR;
		}else if(type == NVR.num){
			return NVR;
		} else if(type == DVR_1.num){
			return DVR_1;
		} else if(type == NVR_1.num){
			return NVR_1;
		} else if(type == DVR_2.num){
			return DVR_2;
		} else if(type == NVR_2.num){
			return NVR_2;
		} else if(type == NVR_DANA.num){
			return NVR_DANA;
		}else if(type == DOOR_BELL.num){
			return DOOR_BELL;
		}else if (type == DVR_IRREGULAR.num){
			return DVR_IRREGULAR;
		}else if (type == NVR_IRREGULAR.num){
			return NVR_IRREGULAR;
		}
		return ALL;
	}

	public int getNum(){
		return num;
	}
}
