package com.velravik.sdk.platform.constant.iotdevice;

/**
 * The period a data statistic is summed over.
 */
public enum QueryArgType {
    HOUR, DAY, MONTH;
}
