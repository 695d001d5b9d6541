/*
 * Builds a ReportPushMetaData request carrying a user id and a list of string-to-string maps. The
 * list is stored by reference, so neither it nor its maps are copied.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;
import java.util.Map;

public class ReportPushMetaDataRequest extends V3BaseRequest {
    public ReportPushMetaDataRequest.Body body = new Body();

    public ReportPushMetaDataRequest(int userId, List<Map<String,String>> data) {
        super("ReportPushMetaData", 0);
        body.userId = userId;
        body.data = data;
    }

    public static class Body {
        public List<Map<String,String>> data;
        public int userId;
    }
}
