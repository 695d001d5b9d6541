/*
 * A plain holder for one coding module of a channel. Its ints start at zero and the resolution at
 * an empty string until set, and setters accept any value.
 */
package com.evmevex.qysdk;

public class QYChannelCodeModule {
	private int framerate;
	private int module;
	private int picQuality;
	private String resolution = "";

	public int getFramerate() { return framerate; }
	public void setFramerate(int framerate) { this.framerate = framerate; }
	public int getModule() { return module; }
	public void setModule(int module) { this.module = module; }
	public int getPicQuality() { return picQuality; }
	public void setPicQuality(int picQuality) { this.picQuality = picQuality; }
	public String getResolution() { return resolution; }
	public void setResolution(String resolution) { this.resolution = resolution; }
}
