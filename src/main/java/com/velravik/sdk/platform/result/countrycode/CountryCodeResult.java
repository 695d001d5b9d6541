/*
 * Wraps CountryCodeResponse in PlatformApiResult and adds an accessor that returns the
 * country_codes list held in the body.
 */
package com.velravik.sdk.platform.result.countrycode;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;
import java.util.List;

public class CountryCodeResult extends PlatformApiResult<CountryCodeResponse> {

    public CountryCodeResult(CountryCodeResponse response) {
        super(response);
    }

    public List<CountryCode> getCountryCodes() {
        // The body is dereferenced directly here, so it must be non-null when this is called.
        return response.body.country_codes;
    }
}
