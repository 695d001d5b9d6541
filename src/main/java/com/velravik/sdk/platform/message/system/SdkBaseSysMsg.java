package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * A system message of the platform (share invitations, payment notices); sent to receivers as an extra.
 */
public class SdkBaseSysMsg implements Serializable {
    public String msgId;
    public long createTime;
    public SdkSysMsgType msgType;
}
