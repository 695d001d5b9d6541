/*
 * Wraps one native BcInfo record unchanged and hands it back; the reference is final and set once.
 */
package com.velravik.video.sdk.device.entity;

import com.velravik.video.jni.DanaDevSession;

/**
 * One boundary (detection area) the device reported.
 */
public class BoundaryInfo {
    private final DanaDevSession.BcInfo bcInfo;

    public BoundaryInfo(DanaDevSession.BcInfo bcInfo) {
        this.bcInfo = bcInfo;
    }

    public DanaDevSession.BcInfo getBcInfo() {
        return bcInfo;
    }
}
