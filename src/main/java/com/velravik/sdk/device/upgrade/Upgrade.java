/*
 * Drives one firmware upgrade on a device by forwarding each action to a native call on a
 * DeviceManager. Each call's returned code is wrapped in an Observable that emits this instance. A
 * manager must be set first, and listeners are registered on the manager, not here. Only start
 * turns a bad code into an error; the other actions store their code in errorNo.
 */
package com.velravik.sdk.device.upgrade;

import android.util.Log;

import com.velravik.sdk.device.DeviceManager;

import rx.Observable;
import rx.functions.Func1;

/**
 * 固件升级实例
 */
public class Upgrade {
    private String deviceId;
    private DeviceManager manager;
    private int errorNo;
    private long upgradeTime;

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    private Upgrade() {
    }

    public void setDeviceManager(DeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Throws NullPointerException if no manager has been set yet, as does the failed-listener
     * setter.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.manager.registerUpgradeProgressListener(onProgressListener);
    }

    public void setOnUpgradeFailedListener(OnUpgradeFailedListener onUpgradeFailedListener) {
        this.manager.registerUpgradeFailedListener(onUpgradeFailedListener);
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    public Observable<Upgrade> start() {
        // The native call runs as soon as start() is called, not on subscription, because
        // Observable.just takes a value that is already computed. The same holds for pause,
        // restore, cancel and confirmUpgrade.
        return Observable
                .just(manager.native_startUpgrade(0L))
                .flatMap(new Func1<Integer, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Integer code) {
                        Log.e("Firmware", "native_startUpgrade == " + code);
                        // Both 0 and 9502 count as success. Any other code becomes an error whose
                        // message is that code as text; for example, code 12 gives a Throwable
                        // with message "12".
                        if (code == 0 || code == 9502) {
                            Log.e("CHECKROM", "integer" + code);
                            return Observable.just(Upgrade.this);
                        } else {
                            return Observable.error(new Throwable("" + code));
                        }
                    }
                });
    }

    public Observable<Upgrade> pause() {
        return help(Observable.just(manager.native_pauseUpgrade(0L)));
    }

    public Observable<Upgrade> restore() {
        return help(Observable.just(manager.native_restoreUpgrade(0L)));
    }


    public Observable<Upgrade> cancel() {
        return help(Observable.just(manager.native_cancelUpgrade(0L)));
    }

    public Observable<Upgrade> confirmUpgrade() {
        return help(Observable.just(manager.native_confirmUpgrade(0L, this)));
    }

    public void destroy() {
        manager.native_destroyUpgrade(0L);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Never errors: it stores the native code in errorNo and emits this instance. After pause,
     * restore, cancel or confirmUpgrade, callers must read getErrorNo() to learn the outcome.
     */
    private Observable<Upgrade> help(Observable<Integer> observable) {
        return observable.flatMap(new Func1<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call(Integer code) {
                errorNo = code;
                return Observable.just(Upgrade.this);
            }
        });
    }

    /**
     * Sets the same field as setDeviceManager.
     */
    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }
}
