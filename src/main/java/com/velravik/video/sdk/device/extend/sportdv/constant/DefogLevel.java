/*
 * Converts between the defog-level codes 1 (high), 2 (middle) and 3 (low) and their constants.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum DefogLevel {
    HIGH(1),
    MIDDLE(2),
    LOW(3);

    private int level;

    DefogLevel(int level){
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Unknown codes, including 0, return null, so callers must check for it.
     */
    public static DefogLevel getDefogLevel(int level){
        if(HIGH.level == level){
            return HIGH;
        }
        if(MIDDLE.level == level){
            return MIDDLE;
        }
        if(LOW.level == level){
            return LOW;
        }
        return null;
    }
}
