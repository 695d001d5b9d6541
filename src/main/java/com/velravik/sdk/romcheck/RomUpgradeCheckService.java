package com.velravik.sdk.romcheck;

/**
 * Firmware checks of the user's devices; reached through Velravik.getRomUpgradeCheckService.
 */
public class RomUpgradeCheckService {
    private static final RomUpgradeCheckService INSTANCE = new RomUpgradeCheckService();

    public static RomUpgradeCheckService getInstance() {
        return INSTANCE;
    }
}
