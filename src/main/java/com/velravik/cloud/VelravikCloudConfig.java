/*
 * Bundles setup values: the constructor sets context, main directory, API type and core code, and
 * the class offers getters but no setters.
 */
package com.velravik.cloud;

import android.content.Context;

import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.constant.SupportType;
import com.velravik.sdk.platform.constant.base.ApiType;

/**
 * What VelravikCloudModule.init needs: context, files' main directory, services, API type and core code.
 */
public class VelravikCloudConfig {
    private Context context;
    private String mainDir;
    /**
     * No constructor argument or setter assigns supportType, so getSupportType always returns ALL.
     */
    private SupportType supportType = SupportType.ALL;
    /**
     * Never assigned in this class, so getOnBaseActivityCallback returns null.
     */
    private BaseActivity.OnBaseActivityCallback onBaseActivityCallback;
    /**
     * The constructor always overwrites the SMART_HOME default, even when its argument is null.
     */
    private ApiType apiType = ApiType.SMART_HOME;
    private String coreCode;

    public VelravikCloudConfig(Context context, String mainDir, ApiType apiType, String coreCode) {
        this.context = context;
        this.mainDir = mainDir;
        this.apiType = apiType;
        this.coreCode = coreCode;
    }

    public Context getContext() { return context; }
    public String getMainDir() { return mainDir; }
    public SupportType getSupportType() { return supportType; }
    public BaseActivity.OnBaseActivityCallback getOnBaseActivityCallback() { return onBaseActivityCallback; }
    public ApiType getApiType() { return apiType; }
    public String getCoreCode() { return coreCode; }
}
