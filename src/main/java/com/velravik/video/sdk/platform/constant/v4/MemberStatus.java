/*
 * Tracks a member's progress into a family: 1 joined, 2 waiting for the invitee, 3 waiting for the
 * creator's approval. getValue and getType convert between code and constant.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum MemberStatus {
    HAS_ADDED_THIS_FAMILY(1),       //已经加入该家庭

    WAIT_FOR_INVITEE_CONFIRM(2),    //等待被邀请人确认

    WAIT_FOR_CREATER_AGREE(3);      //等待创建人同意

    private int num;

    MemberStatus(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int
     * @return MemberStatus
     */
    public static MemberStatus getType(int value) {

        // Codes start at 1, so 0 or anything above 3 returns null.
        if (HAS_ADDED_THIS_FAMILY.num == value) {
            return HAS_ADDED_THIS_FAMILY;
        } else if (WAIT_FOR_INVITEE_CONFIRM.num == value) {
            return WAIT_FOR_INVITEE_CONFIRM;
        } else if (WAIT_FOR_CREATER_AGREE.num == value) {
            return WAIT_FOR_CREATER_AGREE;
        }
        return null;
    }
}
