/*
 * Passes the name ReportDoorBellState and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ReportDoorBellStateRequest extends V5BaseRequest {

    public ReportDoorBellStateRequest() {
        super("ReportDoorBellState", 0);
    }

    public static class Body {
    }
}
