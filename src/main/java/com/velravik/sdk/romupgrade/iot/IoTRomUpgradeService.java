/*
 * Builds up to two firmware orders for one IoT device through RomUpdateService and merges them
 * into one result that carries the device id.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;
import com.velravik.sdk.platform.service.RomUpdateService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

/**
 * Orders the platform to upgrade an IoT device: its application firmware, its wifi module, or
 * both (one order each, channel "app" and "wifi").
 */
public class IoTRomUpgradeService {
    private static final IoTRomUpgradeService INSTANCE = new IoTRomUpgradeService();

    public static IoTRomUpgradeService getInstance() {
        return INSTANCE;
    }

    public Observable<IoTRomUpdateResult> orderIoTUpdateRom(int userId, final String deviceId, boolean upgradeApp,
                                                            String appVersion, boolean upgradeWifi, String wifiVersion) {
        List<Observable<RomUpdateResultV4>> orders = new ArrayList<>();
        if (upgradeApp) {
            // Both orders pass false for the two flags; only the version and the channel name
            // differ between them.
            orders.add(RomUpdateService.getService().romUpdateV4(userId, deviceId, false, appVersion, false, "app"));
        }
        if (upgradeWifi) {
            orders.add(RomUpdateService.getService().romUpdateV4(userId, deviceId, false, wifiVersion, false, "wifi"));
        }
        // With neither flag set, no request is sent, but the caller still gets one result at once.
        if (orders.isEmpty()) {
            return Observable.just(new IoTRomUpdateResult(deviceId));
        }
        // zip emits once every order has answered and fails if any order fails. The platform
        // replies are dropped, and only the device id is kept.
        return Observable.zip(orders, new FuncN<IoTRomUpdateResult>() {
            @Override
            public IoTRomUpdateResult call(Object... results) {
                return new IoTRomUpdateResult(deviceId);
            }
        });
    }
}
