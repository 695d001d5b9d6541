/*
 * Turns the platform's firmware version check into one DevFirmwaveInfo per returned firmware part,
 * and saves each to the firmware database while mapping. Nothing runs until the returned
 * Observable is subscribed. The database writes and broadcasts then happen on whatever thread the
 * map runs on. A part that needs an upgrade raises its device's status to 1, unless that status is
 * already 2.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.notify.NewVersionNotificatier;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;
import com.velravik.sdk.platform.result.romupdate.CheckDeviceRomVersionResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the platform which firmware the devices run and which is newest, keeps the answer, marks a
 * device with a newer version as waiting for its upgrade (status 1, unless one was already
 * ordered) and tells the app about it.
 */
public class FirmwaveChecker {

    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account,
                                                                  List<String> deviceIds, int upgradeType) {
        return Velravik.get().getRomUpdateService().checkDeviceRomVersion(1, deviceIds, upgradeType, 0)
                .map(new Func1<CheckDeviceRomVersionResult, List<DevFirmwaveInfo>>() {
                    @Override
                    public List<DevFirmwaveInfo> call(CheckDeviceRomVersionResult result) {
                        List<DevFirmwaveInfo> infos = new ArrayList<>();
                        CheckDeviceRomResponse response = result.getResponse();
                        // Any missing layer of the response gives an empty list rather than an
                        // error, so subscribers see the same result as for no devices.
                        if (response == null || response.body == null || response.body.rom_list == null) {
                            return infos;
                        }
                        for (CheckDeviceRomResponse.RomInfo rom : response.body.rom_list) {
                            // The current side carries only version and part type; the newest side
                            // also carries change log, download URL and MD5. Both carry fw_type
                            // because FirmUpgradeDao keys the saved row on the current side's
                            // type.
                            FirmwaveInfo current = new FirmwaveInfo();
                            current.setRomVersion(rom.cur_version);
                            current.setFwType(rom.fw_type);
                            FirmwaveInfo newest = new FirmwaveInfo();
                            newest.setRomVersion(rom.newest_version);
                            newest.setRomChangeLog(rom.change_log);
                            newest.setRomUrl(rom.rom_url);
                            newest.setRomMd5(rom.rom_md5);
                            newest.setFwType(rom.fw_type);
                            // Plain string inequality, not version ordering: current "1.2" with
                            // newest "1.10" gives true, equal strings give false, and a null
                            // newest version gives false.
                            boolean need = rom.newest_version != null && !rom.newest_version.equals(rom.cur_version);
                            DevFirmwaveInfo info = new DevFirmwaveInfo(rom.device_id, current, newest, need);
                            // Saved for every part, needed or not, replacing the earlier row for
                            // the same account, device and part type.
                            FirmUpgradeDao.saveDevFirmwaveInfo(context, account, info);
                            // Status 2 (upgrade ordered) is left alone. Status 0 or 1 is rewritten
                            // to 1 with a fresh time and the app is told again. Because status is
                            // per device, a device with two parts that both need an upgrade gets
                            // the write and the broadcast twice.
                            if (need && FirmUpgradeDao.getDevUpgradeStatus(context, rom.device_id) != 2) {
                                FirmUpgradeDao.updateDevUpgradeStatus(context, rom.device_id, 1, System.currentTimeMillis());
                                NewVersionNotificatier.broadcastNewVersion(rom.device_id);
                            }
                            infos.add(info);
                        }
                        return infos;
                    }
                });
    }
}
