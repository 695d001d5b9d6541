/*
 * A plain holder of a device's run status: an int time zone, a devCityZone string and dstArera.
 * All three stay unset until their setters are called.
 */
package com.evmevex.qysdk;

public class QYDevRunStatusInfo {
	private int timeZone;
	private String devCityZone;
	private int dstArera;

	public int getTimeZone() { return timeZone; }
	public void setTimeZone(int timeZone) { this.timeZone = timeZone; }
	public String getDevCityZone() { return devCityZone; }
	public void setDevCityZone(String devCityZone) { this.devCityZone = devCityZone; }
	public int getDstArera() { return dstArera; }
	public void setDstArera(int dstArera) { this.dstArera = dstArera; }
}
