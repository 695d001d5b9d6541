/*
 * Holds the account's cloud credentials: key id, key secret, token and an expiry time. Nothing
 * here compares the expiry with the clock, so callers must check it themselves.
 */
package com.velravik.sdk.platform.entity.cloud;

public class UserCloudToken {
    public long cloudExpireTime;
    public String cloudKeyId;
    public String cloudKeySecret;
    public String cloudToken;

    public long getCloudExpireTime() {
        return cloudExpireTime;
    }

    public String getCloudKeyId() {
        return cloudKeyId;
    }

    public String getCloudKeySecret() {
        return cloudKeySecret;
    }

    public String getCloudToken() {
        return cloudToken;
    }
}
