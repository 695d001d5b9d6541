/*
 * Serves as the process-wide entry point that starts the device SDK and hands out service
 * singletons. `install` opens the device SDK with the builder's context and resolves server hosts,
 * applying them now or later through a callback. It also subscribes once to network changes to
 * re-resolve hosts and report the Wi-Fi BSSID, acquires a multicast lock and sets up debug
 * logging. `destroy` undoes the SDK opening and the lock. Some getters call `checkInstalled` and
 * throw until `install` has succeeded, while others return their service without that check.
 */
package com.velravik.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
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
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.cloud.utils.LogUtil;

import java.io.File;
import java.util.Map;

class VelravikImpl extends Velravik {

    /**
     * Acquired at the end of `install` and released in `destroy`; a repeated `install` calls
     * `destroy` first, so the previous lock is released before a new one is created.
     */
    private WifiManager.MulticastLock multicastLock;

    /**
     * Returns the single instance built when `InstanceHolder` is first loaded, which happens on
     * the first call here.
     */
    static VelravikImpl getInstance() {
        return InstanceHolder.instance;
    }
    private SdkBuilder sdkBuilder;
    /**
     * Read by the network observer as well as by `checkInstalled`; volatile makes a write from
     * `install` or `destroy` visible to any thread that reads it.
     */
    private volatile boolean installed = false;
    /**
     * Keeps repeated `install` calls from adding a second observer. `destroy` never resets it, so
     * the one observer stays registered and relies on `installed` to go quiet.
     */
    private boolean netObserverSubscribed = false;

    @Override
    public Velravik install(SdkBuilder sdkBuilder) {
        LogUtil.d("VelravikImpl", "install sdk");
        if (sdkBuilder == null) {
            throw new NullPointerException("builder is null ");
        }
        // `destroy` closes the SDK, releases the old lock and clears `installed` before the new
        // builder is applied.
        if (installed) {
            // a second install (a new Application in the same process) replaces the first
            destroy();
        }
        this.sdkBuilder = sdkBuilder;
        LogUtil.d("VelravikImpl", "set sdkbuilder");
        // 设备 sdk 初始化
        SdkManager.get().openSdk(sdkBuilder.getContext());
        ContextUtil.get().setContext(sdkBuilder.getContext());

        //域名解析
        DnsManager.getInstance().parse();

        // If no DNS result exists yet, the two hosts are applied when the callback fires;
        // otherwise they are applied at once. In both paths a key absent from the map gives null
        // to `setServerIP`.
        if (DnsManager.getInstance().getDnsResult() == null) {
            DnsManager.getInstance().addDnsResultCallback(new DnsManager.DnsResultCallback() {
                @Override
                public void onResult(Map<String, String> dnsResult) {
                    String connHost = dnsResult.get("app-conn-policy.ictun.com");
                    String videoHost = dnsResult.get("video-policy.ictun.com");
                    SdkManager.get().setServerIP(connHost, videoHost);
                }
            });
        } else {
            String connHost = DnsManager.getInstance().getDnsResult().get("app-conn-policy.ictun.com");
            String videoHost = DnsManager.getInstance().getDnsResult().get("video-policy.ictun.com");
            SdkManager.get().setServerIP(connHost, videoHost);
        }

        if (!netObserverSubscribed) {
        netObserverSubscribed = true;
        NetChangeManager.getSingleInstance().subscribeObserver(new NetChangeCallback() {
            @Override
            public boolean isNoNetNotify() {
                return false;
            }

            @Override
            public void netChangeCall(NetDetailType type) {
                // The observer outlives `destroy`, so this check drops events while the SDK is not
                // installed.
                if (!installed) {
                    return;
                }
                // A new SSID means a different network, so host resolution is repeated.
                if (!NetStateDetailUtil.getCurrentNetInfo().getSsid().equals(NetStateDetailUtil.getPreNetInfo().getSsid())) {
                    //SSID 变化时重新域名解析
                    DnsManager.getInstance().parse();
                }
                // A non-null Wi-Fi BSSID is reported when present; only if there is none and the
                // connection is mobile is the fixed value sent instead.
                if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
                    SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                    LogUtil.d("SERACH", " CurrentWifiInfo()" + NetStateDetailUtil.getCurrentWifiInfo() + "Bssid" + NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                    //全零 BSSID 表示手机处于流量模式
                    SdkManager.get().setWifiBSSID("00:00:00:00:00:00");
                }
            }
        });
        }

        // Reports the current BSSID right away instead of waiting for the first network-change
        // event.
        if(NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null){
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }

        WifiManager wifiManager = (WifiManager) this.sdkBuilder.getContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
        multicastLock.acquire();

        // Set only after every step above completes, so if any of them throws, guarded getters
        // keep throwing `UnInstalledException`.
        installed = true;
        // Passes the builder's log flag and always false for the second flag.
        debugSdk(sdkBuilder.isReportLog(), false);
        return this;
    }

    /**
     * Forwards both flags to `SdkManager.debug`; only when `reportLog` is true does it also ensure
     * a `velravik_debug` directory exists under `getDebugFile()`. The result of `mkdir` is not
     * checked.
     */
    private void debugSdk(boolean reportLog, boolean reportSD) {
        SdkManager.debug(reportLog, reportSD);
        if (!reportLog) {
            return;
        }
        File filesDir = getDebugFile();
        File dir = new File(filesDir, "velravik_debug");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    private File getDebugFile() {
        File filesDir = null;
        // Uses the external storage root only if it is emulated and mounted; otherwise falls back
        // to the download cache directory.
        if (Environment.isExternalStorageEmulated() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filesDir = Environment.getExternalStorageDirectory();
        } else {
            filesDir = Environment.getDownloadCacheDirectory();
        }
        return filesDir;
    }

    @Override
    public SdkBuilder getBuilder() {
        // Returns null before the first `install`; after `destroy` it still returns the last
        // builder.
        return sdkBuilder;
    }

    @Override
    public void destroy() {
        // Throws if not installed, so calling `destroy` twice fails on the second call. The order
        // is: close the SDK, release the lock, then clear the flag.
        checkInstalled();
        SdkManager.get().closeSdk();
        multicastLock.release();
        installed = false;
    }

    @Override
    public FamilyService getFamilyService() {
        // Guarded getter: throws `UnInstalledException` unless `install` has completed and no
        // `destroy` has followed.
        checkInstalled();
        return FamilyService.getInstance();
    }

    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }

    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }

    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }

    @Override
    public AccountService getAccountService() {
        // Unlike the getters above, this one and those after it make no install check and return
        // the service's own instance directly.
        return AccountService.getService();
    }

    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public RomUpdateService getRomUpdateService() {
        return RomUpdateService.getService();
    }

    @Override
    public CloudService getCloudService() {
        return CloudService.getService();
    }

    @Override
    public MessageService getMessageService() {
        return MessageService.getService();
    }

    @Override
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public AppService getAppService() {
        return AppService.getService();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    /**
     * Written fully qualified because the plain `AccountService` name already refers to the
     * imported non-v5 class.
     */
    @Override
    public com.velravik.sdk.platform.service.v5.AccountService getAccountServiceV5() {
        return com.velravik.sdk.platform.service.v5.AccountService.getService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    /**
     * Shared guard for `destroy` and the guarded getters; it depends only on the `installed` flag.
     */
    private void checkInstalled() {
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    //和 Java 虚拟机有关系，通过创建内部类实例，来达到线程安全的目的
    private static class InstanceHolder {
        /**
         * Created eagerly when the holder class initializes, so no locking is needed in
         * `getInstance`.
         */
        static final VelravikImpl instance = new VelravikImpl();
    }
}
