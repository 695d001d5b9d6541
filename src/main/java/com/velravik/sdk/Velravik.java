/*
 * Declares the SDK's single entry point: get returns the instance VelravikImpl provides, install
 * takes a SdkBuilder and returns a Velravik, and each getter hands out one of the account, device,
 * cloud, message, push-status and firmware services. getBuilder and destroy are declared beside
 * them for the implementation to fill in.
 */
package com.velravik.sdk;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.service.AccountService;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.FamilyService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.RomUpdateService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;

/**
 * Entry point of the camera platform SDK: install it once with a SdkBuilder, then take its
 * services.
 */
public abstract class Velravik {

    /**
     * Every call goes to VelravikImpl.getInstance, so callers share whatever instance that class
     * returns instead of building their own.
     */
    public static Velravik get() {
        return VelravikImpl.getInstance();
    }

    /**
     * Returns a Velravik, so a caller can chain straight into a service getter, as in
     * get().install(builder).getCloudService().
     */
    public abstract Velravik install(SdkBuilder sdkBuilder);

    public abstract SdkBuilder getBuilder();

    public abstract void destroy();

    public abstract FamilyService getFamilyService();

    public abstract PlatformDeviceService getPlatformDeviceService();

    public abstract PlatformDeviceInfoService getPlatformDeviceInfoService();

    public abstract SdkManager getDeviceSdk();

    public abstract AccountService getAccountService();

    public abstract IotDeviceService getIotDeviceService();

    public abstract LocationService getLocaitonService();

    public abstract RomUpdateService getRomUpdateService();

    public abstract CloudService getCloudService();

    public abstract MessageService getMessageService();

    public abstract IoTRomUpgradeService getIotRomUpgradeService();

    public abstract IpcRomUpgradeService getIpcRomUpgradeService();

    public abstract RomUpgradeCheckService getRomUpgradeCheckService();

    public abstract AppService getAppService();

    public abstract SuspendService getSuspendService();

    public abstract PushStatusService getPushStatusService();

    /**
     * The v5 AccountService is a different type from the one getAccountService returns, which is
     * why its full package name is written here.
     */
    public abstract com.velravik.sdk.platform.service.v5.AccountService getAccountServiceV5();

    public abstract DeviceInfoService getDeviceInfoService();

    public abstract AirlinkService getAirlinkService();
}
