/*
 * Converts between the recording-status codes 0 (idle) and 1 (recording) and their constants, in
 * both directions.
 */
package com.velravik.video.sdk.device.extend.dv;

public enum RecordStatus {
    IDEL(0),
    RECORDING(1);

    private int statusValue;

    RecordStatus(int statusValue){
        this.statusValue = statusValue;
    }

    public int getStatus() {
        return statusValue;
    }

    /**
     * Unlike the lookups that return null, an unknown code here throws IllegalArgumentException.
     */
    public static RecordStatus getRecordStatus(int statusValue){
        if(IDEL.statusValue == statusValue){
            return IDEL;
        }
        if(RECORDING.statusValue == statusValue){
            return RECORDING;
        }
        throw new IllegalArgumentException("Not support status value");
    }
}
