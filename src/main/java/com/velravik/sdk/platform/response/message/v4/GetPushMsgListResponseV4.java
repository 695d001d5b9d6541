/*
 * Response whose body is a list of push message records, each carrying alarm, attachment,
 * reporter, storage and timing fields.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import java.util.List;

public class GetPushMsgListResponseV4 extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public int alarm_level;
        public String alarm_raw_deviceid;
        public String alarm_time;
        public String att_path;
        public String att_type;
        /**
         * A long, unlike alarm_time, which is kept as a String.
         */
        public long create_time;
        public String device_id;
        public int att_flag;
        public int record_flag;
        public String msg_body;
        public String msg_title;
        public String msg_id;
        /**
         * Typed as DoorbellAction rather than a raw int, unlike the other code-like fields here.
         */
        public DoorbellAction state;
        public int msg_type;
        public String push_id;
        public String reporter_name;
        public String reporter_like_name;
        public String reporter_remark;
        public String save_path;
        public int save_site;
        public long start_time;
        /**
         * A String while start_time is a long, so readers parse it before any arithmetic.
         */
        public String time_len;
        public int chan_no;
    }
}
