/*
 * The record state passed to QYViewDelegate.onRecordStatus: stopped or recording.
 */
package com.evmevex.qysdk;

public enum QYRecordStatus {
	Stop, Recording
}
