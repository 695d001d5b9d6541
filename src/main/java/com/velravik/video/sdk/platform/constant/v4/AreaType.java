/*
 * Maps the area codes 0, 1 and 2 to non-default, recommended and hidden scenes. getValue gives the
 * code, and getType looks one up.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum AreaType {

    NONDAFULT(0), // 非默认场景

    DEFAULT_RECOMMEND(1), // 全部推荐场景

    DEFAULT_HIDE(2);    // 隐藏场景

    private int num;

    AreaType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int数值
     * @return 枚举类型
     */
    public static AreaType getType(int value) {
        // Checks code 1 before code 0, which changes nothing because every code is distinct.
        // Values outside 0 to 2 return null.
        if (DEFAULT_RECOMMEND.num == value) {
            return DEFAULT_RECOMMEND;
        } else if (NONDAFULT.num == value) {
            return NONDAFULT;
        } else if (DEFAULT_HIDE.num == value) {
            return DEFAULT_HIDE;
        }
        return null;
    }

}
