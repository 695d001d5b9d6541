package com.evmevex.qysdk;

/**
 * A stored recording span to replay, in seconds.
 */
public class QYStroeTime extends QYTimeStamp {
}
