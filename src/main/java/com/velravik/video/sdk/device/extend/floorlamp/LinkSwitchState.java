/*
 * Converts between link-switch codes and their two states; the codes start at 1, so 1 is open and
 * 2 is closed.
 */
package com.velravik.video.sdk.device.extend.floorlamp;

public enum  LinkSwitchState {
    OPEN(1),
    CLOSE(2);

    private int stateValue;

    LinkSwitchState(int stateValue){
        this.stateValue = stateValue;
    }

    public int getStateValue() {
        return stateValue;
    }

    /**
     * 0 is not a valid code here and throws IllegalArgumentException.
     */
    public static LinkSwitchState getLinkSwitchState(int state){
        if(OPEN.stateValue == state){
            return OPEN;
        }
        if(CLOSE.stateValue == state){
            return CLOSE;
        }
        throw new IllegalArgumentException("Not support value");
    }
}
