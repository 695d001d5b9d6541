package com.velravik.sdk.platform.constant.device;

/**
 * State of a device's assurance service.
 */
public enum AssuranceServState {
    NOT_OPEN, OPEN, EXPIRED;

    public static AssuranceServState getAssuranceServState(int state) {
        return state >= 0 && state < values().length ? values()[state] : null;
    }
}
