package com.velravik.video.sdk.cloud.storage;

import com.velravik.cloud.activity.ConsumeRecordActivity;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.video.sdk.cloud.storage.entity.CloudDeviceInfo;
import com.velravik.video.sdk.cloud.storage.result.GetUserCloudTokenResult;
import com.velravik.video.sdk.cloud.storage.result.GetUserDeviceCloudTokenResult;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import java.util.ArrayList;

public class VelravikCloud {
    private static final VelravikCloud velravikCloud = new VelravikCloud();
    public Session session;
    public String velravikCloudUrl;
    public String userName;
    public ArrayList<CloudDeviceInfo> dataFromCloud;

    public static VelravikCloud getVelravikCloud() {
        return velravikCloud;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public GetUserDeviceCloudTokenResult getUserDeviceCloudToken(int arg0) {
        return null;
    }

    public GetUserCloudTokenResult getUserCloudToken(int arg0) {
        return null;
    }

    public void setVelravikCloudUrl(String velravikCloudUrl) {
        this.velravikCloudUrl = velravikCloudUrl;
    }

    public String getUserCloudInfo(int arg0, ServiceType PERSONAL_CLOUD_STORAGE, String arg2, String arg3, PlatformResultHandler arg4) {
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserOrderCloudList(int orderState, long mStartTime, long mEndTime, int pageNum, int pageSize, ConsumeRecordActivity arg5) {
        return null;
    }

    public ArrayList<CloudDeviceInfo> getDataFromCloud() {
        return dataFromCloud;
    }
}
