/*
 * Holds the pairing state HubFunc.obtainMaikPairState decodes from the first integer value of the
 * hub's reply through MakePairState.getMakePairState, with a toString that prints it.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;

/**
 * Whether the hub is pairing sub devices.
 */
public class ObtainMaikPairStateResult {
    private MakePairState makePairState;

    public ObtainMaikPairStateResult(MakePairState makePairState) {
        this.makePairState = makePairState;
    }

    public MakePairState getMakePairState() {
        return makePairState;
    }

    @Override
    public String toString() {
        return "ObtainMaikPairStateResult{makePairState=" + makePairState + "}";
    }
}
