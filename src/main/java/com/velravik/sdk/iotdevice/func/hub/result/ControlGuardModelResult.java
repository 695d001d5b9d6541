/*
 * Holds the guard mode HubFunc.controlGuardMode was asked to set, echoed back from its argument
 * rather than read from the hub's reply.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;

/**
 * The hub took the guard mode.
 */
public class ControlGuardModelResult {
    private GuardModel guardModel;

    public ControlGuardModelResult(GuardModel guardModel) {
        this.guardModel = guardModel;
    }

    public GuardModel getGuardModel() {
        return guardModel;
    }

    @Override
    public String toString() {
        return "ControlGuardModelResult{guardModel=" + guardModel + "}";
    }
}
