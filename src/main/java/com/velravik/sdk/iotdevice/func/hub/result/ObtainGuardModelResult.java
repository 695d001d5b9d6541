/*
 * Holds the guard mode decoded from the first integer value of the hub's reply; any value other
 * than 1 arrives as UNDO_DEFENSE.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;

/**
 * The hub's guard mode.
 */
public class ObtainGuardModelResult {
    private GuardModel guardModel;

    public ObtainGuardModelResult(GuardModel guardModel) {
        this.guardModel = guardModel;
    }

    public GuardModel getGuardModel() {
        return guardModel;
    }

    @Override
    public String toString() {
        return "ObtainGuardModelResult{guardModel=" + guardModel + "}";
    }
}
