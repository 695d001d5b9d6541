/*
 * Maps integer status codes to session states, where several different codes can fold into one
 * state.
 */
package com.velravik.video.sdk.platform.constant;

public enum SessionState {

    //会话在线
    ONLINE(0),

    //会话离线
    OFFLINE(Integer.MAX_VALUE),

    //登录过期
    EXPIRE(1001),

    //被迫下线
    FORCEDOFF(1005);

    private int num;

    SessionState(int num) {
        this.num = num;
    }

    public static SessionState getSessionState(int num) {
        // Codes 1004 and 1007 also become EXPIRE, and 80009 becomes FORCEDOFF, so getNum on the
        // result need not equal the input code.
        if (num == EXPIRE.num || num == 1004 || num == 1007) {
            return EXPIRE;
        }
        if (num == FORCEDOFF.num || num == 80009) {
            return FORCEDOFF;
        }
        if (num == OFFLINE.num) {
            return OFFLINE;
        }
        if (num == ONLINE.num) {
            return ONLINE;
        }

        // Any code not tested above, for example 1002, yields null.
        return null;
    }

    public int getNum() {
        return num;
    }

}
