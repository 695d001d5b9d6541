/*
 * Holds process-wide state for the cloud module: a singleton, the application context, a Handler,
 * the API type and core code, and lists that screens share after setup. init must run before
 * getInstance, which returns null until then. The first init call also initialises the SDK and the
 * database and installs the activity callback, and later calls leave those untouched. The config
 * overload applies the main directory and support type on every call before it delegates.
 */
package com.velravik.cloud;

import android.content.Context;
import android.os.Handler;

import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.constant.SupportType;
import com.velravik.cloud.database.util.DBService;
import com.velravik.cloud.domain.SiteUrlInfo;
import com.velravik.cloud.utils.FileUtils;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.video.sdk.cloud.storage.entity.CloudDeviceInfo;
import com.velravik.video.sdk.cloud.storage.entity.FreeServiceInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

import java.util.ArrayList;
import java.util.List;

public class VelravikCloudModule {

    /** Part I
     * 与上层应用交互
     */
    private static ApiType mApiType;
    private static String mCoreCode;
    /**
     * Defaults to ALL until init(VelravikCloudConfig) sets it from the config.
     */
    public static SupportType supportType = SupportType.ALL;

    public static final String UPLOAD_ACTION = "com.velravik.cloud.activity.FileUploadDirChooseActivity.action";
    public static final String EXTRA_UPLOAD_FILE_LIST = "EXTRA_UPLOAD_FILE_LIST";
    public boolean isGet = false;

    /** Part II
     * 初始化工作
     */
    private static volatile Context mContext;

    private static volatile VelravikCloudModule mVelravikCloudInstance;

    /**
     * new Handler() without a Looper argument binds to the looper of the thread that runs the
     * first init. So init must be called on a thread that has one, and posted work runs on that
     * thread.
     */
    private static Handler mMainThreadHandler;

    /**Part III 
     * 初始化后,跨页面的一些数据
     */
    private SiteUrlInfo info;
    /**
     * Null until the matching setter runs.
     */
    private List<UserCloudInfo> mUserCloudInfo;
    private List<FreeServiceInfo> mFreeServiceInfos;


    @Deprecated
    public static synchronized void init(Context context, BaseActivity.OnBaseActivityCallback onActivityCallback, ApiType apiType, String coreCode) {
        // The null check inside a synchronized method makes setup run only on the first call, even
        // when several threads call init.
        if (mVelravikCloudInstance == null) {
            mVelravikCloudInstance = new VelravikCloudModule(context);
            mMainThreadHandler = new Handler();
            initSDK(context, apiType, coreCode);
            initDB(context);
            mApiType = apiType;
            mCoreCode = coreCode;
            initImageLoader(context);
            BaseActivity.setActivityCallback(onActivityCallback);
        }
    }

    public static synchronized void init(VelravikCloudConfig config) {
        // These two settings are applied even when the module is already initialised, unlike the
        // delegated setup.
        setFileMainDir(config.getMainDir());
        supportType = config.getSupportType();
        init(config.getContext(), config.getOnBaseActivityCallback(), config.getApiType(), config.getCoreCode());
    }

    private static void initImageLoader(Context context) {
    }

    private static void initDB(Context context) {
        DBService.init(context);
    }

    private static void initSDK(Context context, ApiType apiType, String coreCode) {
        LogUtil.d("app", "" + context.toString());
        Velravik.initialize(context, apiType, coreCode);
    }

    public static void setFileMainDir(String mainDir) {
        FileUtils.setMainDir(mainDir);
    }

    private VelravikCloudModule(Context context) {
        mContext = context;
    }

    public static synchronized VelravikCloudModule getInstance() {
        return mVelravikCloudInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    public void setUserCloudInfoList(List<UserCloudInfo> infoList){
        mUserCloudInfo = infoList;
    }

    public List<UserCloudInfo> getUserCloudInfoList(){
        return mUserCloudInfo;
    }

    public void setSiteUrlInfo(SiteUrlInfo info){
        this.info = info;
    }

    public SiteUrlInfo getSiteUrlInfo(){
        return this.info;
    }

    public Handler getMainThreadHandler(){
        return mMainThreadHandler;
    }

    public void setFreeServiceInfos(List<FreeServiceInfo> freeServiceInfos){
        this.mFreeServiceInfos = freeServiceInfos;
    }

    public List<FreeServiceInfo> getFreeServiceInfos(){
        return mFreeServiceInfos;
    }

    public ApiType getApiType() {
        return mApiType;
    }

    public String getCoreCode() {
        return mCoreCode;
    }

    public String getDeviceName(String deviceId) {
        // Linear scan of the SDK's cloud device list. It returns the alias of the first entry
        // whose id equals deviceId, or null when the list is null or has no match.
        ArrayList<CloudDeviceInfo> list = VelravikCloud.getVelravikCloud().getDataFromCloud();
        if (list != null) {
            for (CloudDeviceInfo info : list) {
                if (deviceId.equals(info.getDeviceId())) {
                    return info.getAlias();
                }
            }
        }
        return null;
    }

}
