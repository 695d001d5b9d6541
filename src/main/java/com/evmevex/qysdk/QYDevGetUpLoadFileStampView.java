/*
 * A callback that receives one file path through getCzswTimeStamp.
 */
package com.evmevex.qysdk;

public interface QYDevGetUpLoadFileStampView {
	void getCzswTimeStamp(String filePath);
}
