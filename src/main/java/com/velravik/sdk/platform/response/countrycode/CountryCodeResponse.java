/*
 * Response shape whose Body lists CountryCode entries under country_codes; the qualified name
 * CountryCodeResponse.Body refers to that same nested class.
 */
package com.velravik.sdk.platform.response.countrycode;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import com.velravik.sdk.platform.base.BaseResponse;
import java.util.List;

public class CountryCodeResponse extends BaseResponse {
    public CountryCodeResponse.Body body;

    public static class Body {
        public List<CountryCode> country_codes;
    }
}
