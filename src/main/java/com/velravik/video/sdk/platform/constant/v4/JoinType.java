/*
 * Records how a member joined a family: 0 as its creator, 1 by invitation, 2 by applying. getValue
 * gives the code, and getType converts back.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum JoinType {
    THIS_GUY_IS_CREATER(0),             //自己是创建者，默认加入

    CREATER_INVITE_TO_JOIN_FAMILY(1),   //邀请人员

    USER_APPLY_TO_JOIN_FAMILY(2);       //申请加入

    private int num;

    JoinType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     */
    public static JoinType getType(int value) {

        // Compares value with each code in order and returns the first match. Codes outside 0 to
        // 2, such as 3, give null.
        if (THIS_GUY_IS_CREATER.num == value) {
            return THIS_GUY_IS_CREATER;
        } else if (CREATER_INVITE_TO_JOIN_FAMILY.num == value) {
            return CREATER_INVITE_TO_JOIN_FAMILY;
        } else if (USER_APPLY_TO_JOIN_FAMILY.num == value) {
            return USER_APPLY_TO_JOIN_FAMILY;
        }
        return null;
    }

}
