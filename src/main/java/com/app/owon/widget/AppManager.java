/*
 * Application subclass that, at process start, keeps a static reference to itself, prepares
 * multidex and sets up the SDK and cloud module. It also holds a list of activities that register
 * through addActivity and removeActivity. Callers can use that list to finish every activity
 * except one instance or one class, or to finish all of them and end the process. The foreground
 * flag is only stored here for other code to set and read.
 */
package com.app.owon.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.velravik.cloud.VelravikCloudModule;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.ArrayList;
import java.util.List;

public class AppManager extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static AppManager instance;

    private boolean foreground;

    public boolean getForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Holds only what addActivity adds; removeActivity drops an entry by equals, so each activity
     * must unregister itself for the list to stay current.
     */
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        Log.e("AppManager", "add::" + activity.getLocalClassName());
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        Log.e("AppManager", "remove::" + activity.getLocalClassName());
        activities.remove(activity);
    }

    /**
     * Compares by equals, so only the given instance stays open; null entries are skipped.
     */
    public void finishOtherActivities(Activity currentActivity) {
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            if (!activity.equals(currentActivity)) {
                Log.e("AppManager", "finishOther::" + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    /**
     * Matches on the fully qualified class name, so every open instance of that class survives,
     * not just one.
     */
    public void finishActivitiesExcept(String classNameExpect) {
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            activity.getClass().getName();
            if (!activity.getClass().getName().equals(classNameExpect)) {
                Log.e("AppManager", "finishOther::" + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    public void finishOthersExceptMain() {
        finishActivitiesExcept("com.app.owon.MainActivity");
    }

    public void exitApp() {
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            Log.e("AppManager", "exit::" + activity.getLocalClassName());
            activity.finish();
        }
        // Ends the process right after the finish calls, without waiting for the activities' own
        // teardown.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk so getInstance already returns this while the SDK initializes.
        instance = this;
        initSdk();
    }

    /**
     * Builds the SDK config from the core code, client id and API type read through MetaDataUtil.
     * It installs the builder first, then initializes the cloud module with the builder's resolved
     * API type and the same core code.
     */
    private void initSdk() {
        SdkBuilder builder = SdkBuilder.build(this);
        builder.enterpriseCode(MetaDataUtil.getCoreCode(this));
        builder.clientId(MetaDataUtil.getClientId(this));
        builder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(this)));
        Velravik.get().install(builder);
        VelravikCloudModule.init(this, null, builder.getApiType(), MetaDataUtil.getCoreCode(this));
        Log.e("memeda", "memeda create app");
  }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex in attachBaseContext lets classes in secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }
}
