/*
 * Maps 1 to a member who has confirmed joining and 0 to one who still has to confirm. getValue and
 * getType convert each way.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 家庭成员确认状态
 */
public enum MemberConfirmType {
    HAS_CONFIRMED(1),   //已经确认加入

    DIS_CONFIRMED(0);   //需要确认加入

    private int num;

    MemberConfirmType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int
     * @return MemberConfirmType
     */
    public static MemberConfirmType getType(int value) {

        // Any other code returns null rather than a default state.
        if (HAS_CONFIRMED.num == value) {
            return HAS_CONFIRMED;
        } else if (DIS_CONFIRMED.num == value) {
            return DIS_CONFIRMED;
        }

        return null;
    }
}
