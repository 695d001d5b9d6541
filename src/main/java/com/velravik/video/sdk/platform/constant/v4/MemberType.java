/*
 * Maps member roles to the codes 0 for the creator, 1 for an ordinary member and 3 for another
 * owner. getValue and getType convert each way.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 家庭成员类型
 */
public enum MemberType {
    OTHER_PROVIDER(3),   //其他拥有者

    FAMILY_MEMBER(1),    //普通家庭成员

    FAMILY_CREATER(0);   //创建者，所有者

    private int num;

    MemberType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int
     * @return MemberType
     */
    public static MemberType getType(int value) {

        // Code 2 has no constant, so it returns null along with every other code not listed.
        if (OTHER_PROVIDER.num == value) {
            return OTHER_PROVIDER;
        } else if (FAMILY_MEMBER.num == value) {
            return FAMILY_MEMBER;
        } else if (FAMILY_CREATER.num == value) {
            return FAMILY_CREATER;
        }
        return null;
    }
}
