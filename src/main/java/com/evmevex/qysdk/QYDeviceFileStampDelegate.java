/*
 * A callback that receives one QYFilePathStamp through onFilePathTimeStamp.
 */
package com.evmevex.qysdk;

public interface QYDeviceFileStampDelegate {
	void onFilePathTimeStamp(QYFilePathStamp stamp);
}
