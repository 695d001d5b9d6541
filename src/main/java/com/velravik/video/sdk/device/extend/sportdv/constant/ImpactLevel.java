/*
 * Converts between the impact-level codes 1 (high), 2 (middle) and 3 (low) and their constants.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum ImpactLevel {
    HIGH(1),
    MIDDLE(2),
    LOW(3);

    private int level;

    ImpactLevel(int level){
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Codes outside 1 to 3 return null rather than throwing.
     */
    public static ImpactLevel getImpactLevel(int level){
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
