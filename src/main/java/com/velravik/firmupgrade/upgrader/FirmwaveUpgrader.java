package com.velravik.firmupgrade.upgrader;

import android.content.Context;

/**
 * Orders the upgrade of a device whose stored status says a new version waits (status 1).
 */
public abstract class FirmwaveUpgrader {
    public abstract boolean upgrade(Context context, String account, String deviceId);
}
