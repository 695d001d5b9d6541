package com.velravik.sdk.platform.entity.v5;

/**
 * Kinds of account that can be bound to a user, numbered as the platform sends them.
 */
public enum AccountType {
    UNKNOWN, EMAIL, PHONE, THIRD_PARTY;

    public static AccountType getAccoutType(int type) {
        return type > 0 && type < values().length ? values()[type] : UNKNOWN;
    }
}
