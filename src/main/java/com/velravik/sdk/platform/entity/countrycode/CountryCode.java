package com.velravik.sdk.platform.entity.countrycode;

public class CountryCode {
    public String phoneCode;
    public String regionCode;
    public boolean isDefault;

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /** Whether this is the country the platform guesses for the phone. */
    public boolean isDefault() {
        return isDefault;
    }
}
