/*
 * Response shape whose Body lists SysMsg records, each carrying a message id, an int type and a
 * long create_time.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetSysMsgListResponseV5 extends BaseResponse {
    public Body body;

    public static class Body {
        public List<SysMsg> msg_list;
    }

    public static class SysMsg {
        public String msg_id;
        public int msg_type;
        public long create_time;
    }
}
