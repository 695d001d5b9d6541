/*
 * Mutable record of one pushed message: ids, device and alarm device, times, type, alarm level,
 * attachment and recording details, reporter, read flag, push style and, for shares, a nested
 * share part. Setters store values as given, and no field is derived from another; hasRecord, for
 * instance, is not set from recordPath. The class and its inner share part are Serializable, and
 * enum fields are written by constant name.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.video.sdk.platform.entity.ShareMessage;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class PushMsg implements java.io.Serializable {
    public String msgId;
    public String deviceId;
    public String pushId;
    public String msgBody;
    public String alarmDeviceId;
    /**
     * createTime is a long, while alarmTime and the share part's create_time are strings; nothing
     * here converts between them.
     */
    public long createTime;
    /**
     * msgType, alarmLevel and recordSite may be null when filled from their enums' lookup methods
     * with an out-of-range number.
     */
    public PushMsgType msgType;
    public String attPath;
    public String attType;
    public int channel;
    public long recordStartTime;
    public AlarmLevel alarmLevel;
    public String alarmTime;
    public String msgTitle;
    public DoorbellAction doorBellAction;
    public String reporterAcc;
    public String reporterAccLikeName;
    public String reporterAccRemark;
    public String recordPath;
    public String recordTimeLen;
    /**
     * These two flags and read are false until set, and nothing checks them against attPath or
     * recordPath.
     */
    public boolean hasAttachment;
    public boolean hasRecord;
    public boolean read;
    public RecordStoreSite recordSite;
    /** How the message came: a notice, an alarm push or a share (the push channel's message type). */
    public int pushStyle;
    /**
     * Null unless setPushShareMsg is called.
     */
    public PushMsgShareSub pushShareMsg;

    public String getMsgId() {
        return msgId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setAlarmDeviceId(String alarmDeviceId) {
        this.alarmDeviceId = alarmDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public String getPushId() {
        return pushId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setDoorBellAction(DoorbellAction doorBellAction) {
        this.doorBellAction = doorBellAction;
    }

    public void setReporterAcc(String reporterAcc) {
        this.reporterAcc = reporterAcc;
    }

    public void setReporterAccLikeName(String reporterAccLikeName) {
        this.reporterAccLikeName = reporterAccLikeName;
    }

    public void setReporterAccRemark(String reporterAccRemark) {
        this.reporterAccRemark = reporterAccRemark;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setRecordTimeLen(String recordTimeLen) {
        this.recordTimeLen = recordTimeLen;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRecordSite(RecordStoreSite recordSite) {
        this.recordSite = recordSite;
    }

    public DoorbellAction getDoorBellAction() {
        return doorBellAction;
    }

    public String getAlarmDeviceId() {
        return alarmDeviceId;
    }

    public void setPushStyle(int pushStyle) {
        this.pushStyle = pushStyle;
    }

    public void setPushShareMsg(PushMsgShareSub pushShareMsg) {
        this.pushShareMsg = pushShareMsg;
    }

    /** A share offered to the user, as the push channel brings it. */
    public class PushMsgShareSub implements java.io.Serializable {
        /**
         * Text, unlike the enclosing message's long createTime.
         */
        public String create_time;
        public String msg_id;
        /**
         * Kept as a plain int; nothing here maps it to an enum.
         */
        public int msg_type;
        public String receiver_id;
        /**
         * Java serialization of this part fails unless the ShareMessage held here is serializable
         * or null.
         */
        public ShareMessage shareMsgEntity;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public void setShareMsgEntity(ShareMessage shareMsgEntity) {
            this.shareMsgEntity = shareMsgEntity;
        }
    }
}
