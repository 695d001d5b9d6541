/*
 * Request named CountryCode with request id 0, whose body carries the language and the update time
 * given to the constructor.
 */
package com.velravik.sdk.platform.request.countrycode;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

public class CountryCodeRequest extends V3BaseRequest {
    public CountryCodeRequest.Body body = new Body();

    /**
     * Both arguments go straight into body, so a null language stays null in the request.
     */
    public CountryCodeRequest(int updateTime, Language language) {
        super("CountryCode", 0);
        body.updateTime = updateTime;
        body.language = language;
    }

    public static class Body {
        public Language language;
        public int updateTime;
    }
}
