/*
 * Converts between the microphone codes 0 (closed) and 1 (open) and their constants.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum MicrophoneState {
    CLOSE(0),
    OPEN(1);

    private int state;

    MicrophoneState(int state){
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Any other code returns null, so callers must handle a missing state.
     */
    public static MicrophoneState getMicrophoneState(int state){
        if(CLOSE.state == state){
            return CLOSE;
        }
        if(OPEN.state == state){
            return OPEN;
        }
        return null;
    }
}
