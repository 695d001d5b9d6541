/*
 * Maps the codes 0 and 1 to the cancel-favourite and favourite actions, and getValue and getType
 * convert each way.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum CollectAction {
    CANCEL(0),  //取消收藏

    COLLECT(1); //收藏

    private int num;

    CollectAction(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int
     * @return 枚举类型
     */
    public static CollectAction getType(int value) {

        // Any other value, such as 2, returns null instead of a default action.
        if (CANCEL.num == value) {
            return CANCEL;
        } else if (COLLECT.num == value) {
            return COLLECT;
        }

        return null;
    }
}
