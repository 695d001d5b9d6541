package com.velravik.sdk.platform.constant.familyrel;

/**
 * The answer to a request to join a family.
 */
public enum HandleJoinFamilyAction {
    AGREE, REFUSE;

    public int value() {
        return ordinal();
    }
}
