/*
 * Maps the codes 0 and 1 to cancelled or active suspension, and getLevel gives the code.
 */
package com.velravik.video.sdk.platform.constant;

public enum SuspendLevel {

    //取消静默
    CANCEL_SUSPEND(0),

    //静默
    SUSPEND(1);

    private int level;

    SuspendLevel(int level) {
        this.level = level;
    }

    /**
     * Not static, so it is called on an existing constant, but that constant's own level does not
     * affect the result. Unknown levels map to CANCEL_SUSPEND.
     */
    public SuspendLevel getSuspendLevel(int level) {
        if (CANCEL_SUSPEND.level == level) {
            return CANCEL_SUSPEND;
        } else if (SUSPEND.level == level) {
            return SUSPEND;
        }
        //默认取消静默
        return CANCEL_SUSPEND;
    }

    public int getLevel() {
        return level;
    }
}
