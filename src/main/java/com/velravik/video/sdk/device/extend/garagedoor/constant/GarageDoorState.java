/*
 * Converts between the garage-door codes 0 (open) and 1 (closed) and their constants.
 */
package com.velravik.video.sdk.device.extend.garagedoor.constant;

public enum GarageDoorState{
    OPEN(0),
    CLOSE(1);

    int state;

    GarageDoorState(int state){
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unknown codes fall back to CLOSE instead of failing, so 5 yields CLOSE.
     */
    public static GarageDoorState getGarageDoorState(int state){
        if(state == OPEN.state){
            return OPEN;
        }else if(state == CLOSE.state){
            return CLOSE;
        }
        return CLOSE;
    }
}
