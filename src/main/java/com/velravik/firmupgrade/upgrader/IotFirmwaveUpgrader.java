/*
 * Orders an over-the-air update for an IoT device whose stored upgrade status is 1. It upgrades
 * app firmware, wifi firmware or both, depending on which stored entries report isNeedUpgrade. The
 * outcome is written back through the callbacks, as status 2 on a result or 0 on an error. The
 * method returns false only when no firmware entries are stored for the device.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.iot.IoTRomUpdateResult;

import java.util.List;

import rx.functions.Action1;

public class IotFirmwaveUpgrader extends FirmwaveUpgrader {

    @Override
    public boolean upgrade(final Context context, String account, final String deviceId) {
        int status = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        // Any status other than 1 ends the call with true and no change.
        if (status != 1) {
            return true;
        }

        List<DevFirmwaveInfo> devFirmInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, deviceId);
        if (devFirmInfos == null || devFirmInfos.size() <= 0) {
            return false;
        }

        DevFirmwaveInfo appFirmInfo = null, wifiFirmInfo = null;
        boolean isNeedUpgradeWifi = false, isNeedUpgradeApp = false;
        // only the first two entries (app and wifi firmware) are considered
        for (int i = 0; i < devFirmInfos.size(); i++) {
            if (i >= 2) {
                break;
            }
            DevFirmwaveInfo devFirmInfo = devFirmInfos.get(i);
            FirmwaveInfo curFirmInfo = devFirmInfo.getCurrentFirmwaveInfo();
            // Types other than 0 and 1 are skipped; a later entry of the same type replaces an
            // earlier one.
            switch (curFirmInfo.getFwType()) {
                case 0:
                    appFirmInfo = devFirmInfo;
                    break;
                case 1:
                    wifiFirmInfo = devFirmInfo;
                    break;
            }
            // The flags only ever turn on. For example, entries [wifi needing upgrade, app
            // current] order a wifi-only update with a null app version.
            if (appFirmInfo != null && appFirmInfo.isNeedUpgrade()) {
                isNeedUpgradeApp = true;
            }
            if (wifiFirmInfo != null && wifiFirmInfo.isNeedUpgrade()) {
                isNeedUpgradeWifi = true;
            }
        }
        if (!isNeedUpgradeWifi && !isNeedUpgradeApp) {
            return true;
        }

        // Each version argument is the newest version only for a part being upgraded, otherwise
        // null.
        Velravik.get().getIotRomUpgradeService().orderIoTUpdateRom(1, deviceId, isNeedUpgradeApp, isNeedUpgradeApp ? appFirmInfo.getNewestFirmwaveInfo().getRomVersion() : null, isNeedUpgradeWifi, isNeedUpgradeWifi ? wifiFirmInfo.getNewestFirmwaveInfo().getRomVersion() : null).subscribe(new Action1<IoTRomUpdateResult>() {
            @Override
            public void call(IoTRomUpdateResult Result) {
                FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 2, System.currentTimeMillis());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 0, System.currentTimeMillis());
            }
        });
        // True here does not mean the update succeeded.
        return true;
    }

}
