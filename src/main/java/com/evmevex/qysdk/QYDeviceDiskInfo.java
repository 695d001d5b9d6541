/*
 * Holds the device's disk count, which is zero until set.
 */
package com.evmevex.qysdk;

public class QYDeviceDiskInfo {
	private int diskNum;

	public int getDiskNum() { return diskNum; }
	public void setDiskNum(int diskNum) { this.diskNum = diskNum; }
}
