/*
 * Sends the two steps of a camera firmware upgrade through RomUpdateService, one request for each
 * step. Each platform reply becomes a small result that names the device. The two calls do not
 * depend on each other, so the caller must order the download before the install.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;
import com.velravik.sdk.platform.service.RomUpdateService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Orders the platform to have a camera download a firmware version (channel "ipc_download"), and
 * then install it (channel "ipc_update"; force 1 installs even when the camera is busy).
 */
public class IpcRomUpgradeService {
    private static final IpcRomUpgradeService INSTANCE = new IpcRomUpgradeService();

    public static IpcRomUpgradeService getInstance() {
        return INSTANCE;
    }

    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int userId, final String deviceId, final String romVersion) {
        // The result repeats the version that was asked for; it does not read a version from the
        // reply.
        return RomUpdateService.getService().romUpdateV4(userId, deviceId, false, romVersion, false, "ipc_download")
                .map(new Func1<RomUpdateResultV4, IpcRomDownloadResult>() {
                    @Override
                    public IpcRomDownloadResult call(RomUpdateResultV4 result) {
                        return new IpcRomDownloadResult(deviceId, romVersion);
                    }
                });
    }

    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int userId, final String deviceId, int force) {
        // Only force equal to 1 turns on the force flag, so any other value, such as 0 or 2, sends
        // false. No version is passed for this step.
        return RomUpdateService.getService().romUpdateV4(userId, deviceId, force == 1, null, false, "ipc_update")
                .map(new Func1<RomUpdateResultV4, IpcRomUpdateResult>() {
                    @Override
                    public IpcRomUpdateResult call(RomUpdateResultV4 result) {
                        return new IpcRomUpdateResult(deviceId);
                    }
                });
    }
}
