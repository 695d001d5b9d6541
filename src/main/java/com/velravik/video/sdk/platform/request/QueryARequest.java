/*
 * A QueryA request to the platform: the name and the given int go to the base request, and the
 * domains go in its body.
 */
package com.velravik.video.sdk.platform.request;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class QueryARequest extends V3BaseRequest {
    public QueryARequest.Body body = new Body();

    public QueryARequest(int arg0, List<String> domains) {
        super("QueryA", arg0);
        body.domains = domains;
    }

    public static class Body {
        public List<String> domains;
    }
}
