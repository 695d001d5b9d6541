/*
 * Holds the pairing state HubFunc.controlMakePairState was asked to set; it is the caller's
 * argument echoed back, not a value read from the hub's reply, and toString prints it.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;

/**
 * The hub took the pairing state.
 */
public class ControlMakePairStateResult {
    private MakePairState makePairState;

    public ControlMakePairStateResult(MakePairState makePairState) {
        this.makePairState = makePairState;
    }

    public MakePairState getMakePairState() {
        return makePairState;
    }

    @Override
    public String toString() {
        return "ControlMakePairStateResult{makePairState=" + makePairState + "}";
    }
}
