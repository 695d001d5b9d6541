package com.velravik.sdk.platform.constant.familyrel;

/**
 * The answer to a family invitation.
 */
public enum HandleInvitationAction {
    AGREE, REFUSE;

    public int value() {
        return ordinal();
    }
}
