/*
 * Wraps a GetSysMsgListResponseV5 and converts each raw SysMsg in its body into an SdkBaseSysMsg,
 * mapping msg_type through SdkSysMsgType.type.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 response) {
        super(response);
    }

    public List<SdkBaseSysMsg> messages() {
        // A new list is built on each call; it is empty, not null, when the body or msg_list is
        // missing.
        List<SdkBaseSysMsg> messages = new ArrayList<>();
        if (response.body != null && response.body.msg_list != null) {
            for (GetSysMsgListResponseV5.SysMsg m : response.body.msg_list) {
                // Only msg_id, create_time and the mapped msg_type are set on the SDK message.
                SdkBaseSysMsg msg = new SdkBaseSysMsg();
                msg.msgId = m.msg_id;
                msg.createTime = m.create_time;
                msg.msgType = SdkSysMsgType.type(m.msg_type);
                messages.add(msg);
            }
        }
        return messages;
    }
}
