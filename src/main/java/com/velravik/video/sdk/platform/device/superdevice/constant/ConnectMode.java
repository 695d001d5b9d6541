/*
 * Maps connection mode codes 1, 2 and 3 to WIFI, ETHNET and MOBILE and back; getConnectMode
 * returns null for any other code, including 0.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 *	Function: connect mode
 */
public enum ConnectMode {
	WIFI(1), 
	ETHNET(2), 
	MOBILE(3);
	
	int mode;
	
	private ConnectMode(int mode){
		this.mode = mode;
	}
	
	public int getMode(){
		return mode;
	}
	
	public static ConnectMode getConnectMode(int value){
		if(value == WIFI.mode){
			return WIFI;
		}else if(value == ETHNET.mode){
			return ETHNET;
		}else if(value == MOBILE.mode){
			return MOBILE;
		}else{
			return null;
		}
	}
}
