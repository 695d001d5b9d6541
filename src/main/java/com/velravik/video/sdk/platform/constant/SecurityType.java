/*
 * Converts integer unlock-mode codes into one of three unlock types, and getNum gives the code
 * back.
 */
package com.velravik.video.sdk.platform.constant;

public enum SecurityType {

    //图案解锁
    PATTERN_UNLOCK(1),

    //人脸解锁
    FACE_UNLOCK(2),

    //密码解锁
    PASSWORD_UNLOCK(3);

    private int num;

    SecurityType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**公共类型转换，将2.0服务器返回的可读int转换为智能家居定义的安防模式类型
     */
    public static SecurityType getSecurityType(int securityType) {
        // Unknown codes, such as 0 or 4, fall back to PATTERN_UNLOCK rather than null, so a caller
        // cannot tell an unrecognized code from a real code 1.
        if (PATTERN_UNLOCK.num == securityType) {
            return PATTERN_UNLOCK;
        } else if (FACE_UNLOCK.num == securityType) {
            return FACE_UNLOCK;
        } else if (PASSWORD_UNLOCK.num == securityType) {
            return PASSWORD_UNLOCK;
        }
        //默认返回图案解锁
        return PATTERN_UNLOCK;
    }
}
