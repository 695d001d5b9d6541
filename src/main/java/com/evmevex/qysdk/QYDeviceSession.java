package com.evmevex.qysdk;

/**
 * A session in which this phone is the device; nothing is asked of it yet.
 */
public interface QYDeviceSession {
}
