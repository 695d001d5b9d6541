package com.evmevex.qysdk;

/**
 * The same session seen by the cloud side of the SDK; nothing is asked of it yet.
 */
public interface QYMind {
}
