/*
 * Builds signed object URLs for photos and videos from the site settings held by the module.
 * getPhotoUrl and getVideoUrl both go through getCloudUrl. getCloudUrl picks the host by media
 * kind, gets a client from OssManager with the site's credentials and token, and signs a URL for
 * the object under the site path. It returns null when no site settings are loaded or when signing
 * throws.
 */
package com.velravik.cloud.utils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.velravik.cloud.VelravikCloudModule;
import com.velravik.cloud.domain.SiteUrlInfo;
import com.velravik.oss.manager.OssManager;

public class OSSUtil {

    public static String getPhotoUrl(String photo_path, boolean mode_thumb) {
        if (mode_thumb) {
            // Thumbnail mode appends "@50h" to the object name before signing, so "a.jpg" is
            // signed as "a.jpg@50h".
            String pic_url = getCloudUrl(photo_path + "@50h", true);
            LogUtil.i("OSSUtil", "pic_url = " + pic_url);
            return pic_url;
        } else {
            String pic_url = getCloudUrl(photo_path, true);
            LogUtil.i("OSSUtil", "pic_url = " + pic_url);
            return pic_url;
        }
    }

    public static String getVideoUrl(String video_path) {
        String video_url = getCloudUrl(video_path, false);
        LogUtil.i("OSSUtil", "video_url = " + video_url);
        return video_url;
    }

    private static String getCloudUrl(String imgName, boolean isPhoto) {
        SiteUrlInfo siteUrlInfo = VelravikCloudModule.getInstance().getSiteUrlInfo();
        if (siteUrlInfo != null) {
            String bucket = siteUrlInfo.cloud_buket;
            // Photos are signed against photo_url and videos against host_name.
            String host_name = isPhoto ? siteUrlInfo.photo_url : siteUrlInfo.host_name;
            String accessKey = siteUrlInfo.access_id;
            String keySecreet = siteUrlInfo.access_key;
            String token = siteUrlInfo.token;
            // The same expireTime goes to the client and to the signed URL.
            long expiredTime = siteUrlInfo.expireTime;
            OSSClient ossClient = OssManager.getInstance().getOssClient(VelravikCloudModule.getContext(),
                    accessKey, keySecreet, token, expiredTime, host_name);
            // substring(1) drops the first character of site_path, so "/site/" plus "a.jpg" gives
            // "site/a.jpg". site_path must hold at least one character, and this line runs outside
            // the try.
            String objectName = siteUrlInfo.site_path.substring(1) + imgName;
            try {
                return ossClient.presignConstrainedObjectURL(bucket, objectName, expiredTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }
}
