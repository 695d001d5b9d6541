/*
 * Converts between the record-control codes 0 (close) and 1 (open) and their constants;
 * DvNotifyRecordStatusChangeRequest uses it to decode its body.
 */
package com.velravik.video.sdk.device.extend.dv;

public enum RecordAction {
    CLOSE(0),
    OPEN(1);

    private int actionValue;

    RecordAction(int actionValue){
        this.actionValue = actionValue;
    }

    public int getAction() {
        return actionValue;
    }

    /**
     * Other codes throw IllegalArgumentException.
     */
    public static RecordAction getRecordAction(int actionValue){
        if(CLOSE.actionValue == actionValue){
            return CLOSE;
        }
        if(OPEN.actionValue == actionValue){
            return OPEN;
        }
        throw new IllegalArgumentException("Not support record action value");
    }
}
