/*
 * A plain holder for a channel's current coding settings: six ints plus a resolution string. Every
 * int starts at zero and the resolution at an empty string, so getResolution returns a non-null
 * value until setResolution is given null. Setters store values as given, with no range checks.
 */
package com.evmevex.qysdk;

public class QYChannelCodeCurentSta {
	private int bitRateType;
	private int encondeMode;
	private int frameRate;
	private int iFrameInterval;
	private int module;
	private int picQuality;
	private String resolution = "";

	public int getBitRateType() { return bitRateType; }
	public void setBitRateType(int bitRateType) { this.bitRateType = bitRateType; }
	public int getEncondeMode() { return encondeMode; }
	public void setEncondeMode(int encondeMode) { this.encondeMode = encondeMode; }
	public int getFrameRate() { return frameRate; }
	public void setFrameRate(int frameRate) { this.frameRate = frameRate; }
	public int getiFrameInterval() { return iFrameInterval; }
	public void setiFrameInterval(int iFrameInterval) { this.iFrameInterval = iFrameInterval; }
	public int getModule() { return module; }
	public void setModule(int module) { this.module = module; }
	public int getPicQuality() { return picQuality; }
	public void setPicQuality(int picQuality) { this.picQuality = picQuality; }
	public String getResolution() { return resolution; }
	public void setResolution(String resolution) { this.resolution = resolution; }
}
