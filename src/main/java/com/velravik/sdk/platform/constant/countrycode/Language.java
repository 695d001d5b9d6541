/*
 * Languages as two constants, ENGLISH and CHINESE, with no numbers of their own.
 */
package com.velravik.sdk.platform.constant.countrycode;

public enum Language {
    ENGLISH, CHINESE;
}
