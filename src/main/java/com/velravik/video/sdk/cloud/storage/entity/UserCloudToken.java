/*
 * Cloud access credentials: a key id, a key secret, a token and an expire time held as a long,
 * each read through a plain getter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

public class UserCloudToken {
    public String cloudKeyId;
    public String cloudKeySecret;
    public String cloudToken;
    public long cloudExpireTime;

    public String getCloudKeyId() {
        return cloudKeyId;
    }

    public String getCloudKeySecret() {
        return cloudKeySecret;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public long getCloudExpireTime() {
        return cloudExpireTime;
    }
}
