/*
 * Plain holder of where a cloud object sits for download: the object name, site path, bucket and
 * host name, each with a getter and no setter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

public class DownLoadObjectInfo {
    public String cloudObjectName;
    public String sitePath;
    public String bucket;
    public String hostName;

    public String getCloudObjectName() {
        return cloudObjectName;
    }

    public String getSitePath() {
        return sitePath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getHostName() {
        return hostName;
    }
}
