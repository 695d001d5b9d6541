/*
 * Orders a firmware update for a video device whose stored upgrade status is 1, using only the
 * first stored firmware entry. UpgradeTypeUtil picks between a download order carrying the newest
 * version and an update order without one. Success in either branch sets status 2. The method
 * returns false when no entries exist or the first entry needs no upgrade, and true otherwise.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;
import android.util.Log;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.ipc.IpcRomDownloadResult;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;

import java.util.List;

import rx.functions.Action1;

public class VideoPt2DevFirmwaveUpgrader extends FirmwaveUpgrader {

    public boolean atomUpgrade = true;

    @Override
    public boolean upgrade(final Context context, String account, final String deviceId) {
        int status = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        // Other statuses return true at once and leave everything unchanged.
        if (status != 1) {
            return true;
        }

        List<DevFirmwaveInfo> devFirmInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, deviceId);
        if (devFirmInfos == null || devFirmInfos.size() <= 0) {
            return false;
        }

        // Further entries are not looked at.
        DevFirmwaveInfo firmInfo = devFirmInfos.get(0);
        if (!firmInfo.isNeedUpgrade()) {
            // An entry that needs no upgrade returns false here, where the IoT upgrader returns
            // true.
            return false;
        }

        // Decided by the device id stored in the entry, not by the deviceId argument.
        if (UpgradeTypeUtil.isAtmoUpgrade(firmInfo.getDeviceId())) {
            // On error the status is left as it was.
            Velravik.get().getIpcRomUpgradeService().orderIpcDownloadRom(1, deviceId, firmInfo.getNewestFirmwaveInfo().getRomVersion()).subscribe(new Action1<IpcRomDownloadResult>() {
                @Override
                public void call(IpcRomDownloadResult downloadResult) {
                    FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 2, System.currentTimeMillis());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        } else {
            // Passes no version. Status moves to 2 only on success; the error handler is empty.
            Velravik.get().getIpcRomUpgradeService().orderIpcUpdateRom(1, deviceId, 0).subscribe(new Action1<IpcRomUpdateResult>() {
                                                                                                                     @Override
                                                                                                                     public void call(IpcRomUpdateResult ipcRomUpdateResult) {
                                                                                                                         // The message text reads "upgrade succeeded" and is
                                                                                                                         // logged at error level.
                                                                                                                         Log.e("Firmware", "升级成功");
                                                                                                                         FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 2, System.currentTimeMillis());
                                                                                                                     }
                                                                                                                 },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
        // Returned whichever branch ran; success or failure shows up only through the callbacks.
        return true;
    }

}
