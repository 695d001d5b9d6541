package com.evmevex.qysdk;

/**
 * Passive: the device or network ended the session; Initiative: this side ended it.
 */
public enum QYDisconnectReason {
	Passive, Initiative
}
