/*
 * Builds signed, time-limited URLs for photo and video objects in a user's cloud bucket. Both
 * public methods go through getCloudUrl. It takes credentials and expiry from the token and takes
 * the bucket, endpoint and site path from the cloud info. It then gets a client from the shared
 * OssManager and presigns the object key. Null comes back when either input is null or signing
 * throws ClientException.
 */
package com.velravik.oss.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ClientException;
import com.velravik.oss.manager.OssManager;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

public class OSSUtil {

    public static String getPhotoUrl(Context context, String objectKey, UserCloudToken userCloudToken,
                                     UserCloudInfo userCloudInfo, boolean isThumb) {
        String url = null;
        // Thumbnails append "@50h" to the key, e.g. "a.jpg" becomes "a.jpg@50h"; both branches
        // sign against the photo endpoint.
        if (isThumb) {
            url = getCloudUrl(context, objectKey + "@50h",userCloudToken, userCloudInfo, true);
            LogUtil.i("OSSUtil", "pic_url = " + url);
        } else {
            url = getCloudUrl(context, objectKey,userCloudToken, userCloudInfo, true);
            LogUtil.i("OSSUtil", "pic_url = " + url);
        }
        return url;
    }

    public static String getVideoUrl(Context context, String objectKey, UserCloudToken userCloudToken, UserCloudInfo userCloudInfo) {
        String url = getCloudUrl(context, objectKey, userCloudToken, userCloudInfo, false);
        LogUtil.i("OSSUtil", "video_url = " + url);
        return url;
    }

    private static String getCloudUrl(Context context, String objectKey, UserCloudToken userCloudToken, UserCloudInfo userCloudInfo,
                                      boolean isPhoto) {
        if (userCloudToken == null || userCloudInfo == null) {
            return null;
        }
        String bucketName = userCloudInfo.getCloudBucket();
        // Photos use the photo URL as the endpoint, and videos use the cloud URL.
        String endpoint = isPhoto ? userCloudInfo.getPhotoUrl() : userCloudInfo.getCloudUrl();
        String accessKey = userCloudToken.getCloudKeyId();
        String secretKey = userCloudToken.getCloudKeySecret();
        String stsToken = userCloudToken.getCloudToken();
        long expireTime = userCloudToken.getCloudExpireTime();
        OSSClient ossClient = OssManager.getInstance().getOssClient(context, accessKey, secretKey, stsToken, expireTime, endpoint);

        // Same key rule as for uploads: drop the first character of the site path, then append the
        // object key.
        String keyName = userCloudInfo.getSitePath().substring(1) + objectKey;
        try {
            // The token's expire time is also passed as the URL's expiry argument.
            String url = ossClient.presignConstrainedObjectURL(bucketName, keyName, expireTime);
            return url;
        } catch (ClientException clientException) {
            clientException.printStackTrace();
        }
        return null;
    }
}
