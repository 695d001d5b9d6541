/*
 * Maps the join and refuse replies to a family invitation to the codes 1 and 0, and getValue and
 * getType convert between them.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 家庭邀请回复
 */
public enum InvitationAction {

    JOIN(1),    //加入

    REFUSE(0);  //拒绝

    private int num;

    InvitationAction(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int
     * @return InvitationAction
     */
    public static InvitationAction getType(int value) {

        // Any code besides 0 and 1 returns null.
        if (JOIN.num == value) {
            return JOIN;
        } else if (REFUSE.num == value) {
            return REFUSE;
        }
        return null;
    }
}
