/*
 * Playback controls for recordings: code 1 pauses and 2 plays; getRecordAction returns null for
 * any other code, including 0.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录像播放时操作
 */
public enum RecordAction {
    /**
     * 暂停
     */
    PAUSE(1),
    /**
     * 播放
     */
    PLAY(2),
    ;
    private int num;

    RecordAction(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static RecordAction getRecordAction(int num) {
        if (num == PAUSE.num) return PAUSE;
        else if (num == PLAY.num) return PLAY;
        else return null;
    }
}
