/*
 * Plain record of one cloud order: the order id, service type, total fee, currency and pay state,
 * all public fields with getters.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.video.sdk.cloud.storage.constant.PayState;

import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class UserOrderCloudInfo {
    public String orderId;
    public ServiceType serviceType;
    public double totalFee;
    public String currency;
    public PayState payState;

    /**
     * Returns the String field typed as CharSequence, so a caller that needs a String must call
     * toString().
     */
    public CharSequence getOrderId() {
        return orderId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getCurrency() {
        return currency;
    }

    public PayState getPayState() {
        return payState;
    }
}
