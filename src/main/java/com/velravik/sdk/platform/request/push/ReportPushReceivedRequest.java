/*
 * Builds a ReportPushReceived request whose body pairs a user id with a PushMsgTAG holding
 * message, token, app and device details. The TAG is stored by reference, so a setReported call
 * made on it later shows in body.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class ReportPushReceivedRequest extends V3BaseRequest {
    public ReportPushReceivedRequest.Body body = new Body();

    public ReportPushReceivedRequest(int userId, ReportPushReceivedRequest.PushMsgTAG pushMsgTAG) {
        super("ReportPushReceived", 0);
        body.userId = userId;
        body.pushMsgTAG = pushMsgTAG;
    }

    public static class PushMsgTAG {
        public String received_platform;
        public String msg_id;
        public int reported;
        public String user_token;
        public int app_type;
        public String device_id;

        /**
         * Leaves every String field null and both int fields 0.
         */
        public PushMsgTAG() {
        }

        /**
         * Converts received_platform from int to String, so 2 becomes "2". reported is not set
         * here and stays 0 until setReported is called.
         */
        public PushMsgTAG(String msg_id, String user_token, int app_type, int received_platform, String device_id) {
            this.msg_id = msg_id;
            this.user_token = user_token;
            this.app_type = app_type;
            this.received_platform = String.valueOf(received_platform);
            this.device_id = device_id;
        }

        public String getReceived_platform() {
            return received_platform;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public int getReported() {
            return reported;
        }

        public void setReported(int reported) {
            this.reported = reported;
        }
    }

    public static class Body {
        public ReportPushReceivedRequest.PushMsgTAG pushMsgTAG;
        public int userId;
    }
}
