/*
 * Maps the three string action codes to enum constants, and getWebAction falls back to NO_ACTION
 * for any other code.
 */
package com.velravik.cloud.utils;

public enum  WebAction {
    NO_ACTION("100"), //没有任何操作
    RETURN_APP_IMMEDIATELY("101"),	//马上返回app（不再响应后退键）
    MODIFY_BACK_BUTTON_TO_BACK_APP("102");	//改变app后退键到返回app的行为

    private String action;

    WebAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public static WebAction getWebAction(String value) {
        // The codes are compared in turn, so "102" gives MODIFY_BACK_BUTTON_TO_BACK_APP and "999"
        // gives NO_ACTION. value must not be null.
        if (value.equals(NO_ACTION.action)) {
            return NO_ACTION;
        } else if (value.equals(RETURN_APP_IMMEDIATELY.action)) {
            return RETURN_APP_IMMEDIATELY;
        } else if (value.equals(MODIFY_BACK_BUTTON_TO_BACK_APP.action)) {
            return MODIFY_BACK_BUTTON_TO_BACK_APP;
        } else{
            return NO_ACTION;
        }
    }
}
