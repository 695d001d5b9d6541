/*
 * Says where a file sits in cloud storage: its file name, host, bucket and site path. Fields are
 * public, with getters only, and nothing checks or joins them.
 */
package com.velravik.sdk.platform.entity.cloud;

public class FileObjectInfo {
    public String cloudFileName;
    public String hostName;
    public String bucket;
    public String sitePath;

    public String getCloudFileName() {
        return cloudFileName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSitePath() {
        return sitePath;
    }
}
