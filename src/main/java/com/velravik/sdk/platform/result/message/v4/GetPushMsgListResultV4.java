/*
 * Maps each entry of a version-4 push message list response onto a PushMsg. It translates level,
 * type and storage site codes through their enums and turns numeric flags into booleans. Messages
 * whose type resolves to VISITOR are built but left out of the list.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponseV4;

import java.util.ArrayList;
import java.util.List;

public class GetPushMsgListResultV4 extends PlatformApiResult<GetPushMsgListResponseV4> {

    private List<PushMsg> pushMsgs;

    public GetPushMsgListResultV4(GetPushMsgListResponseV4 pushMsgListResponseV4) {
        super(pushMsgListResponseV4);
    }

    @Override
    public void createBy(GetPushMsgListResponseV4 pushMsgListResponseV4) {
        // With a null body pushMsgs stays null, so getMsgs returns null; an empty body gives an
        // empty list.
        if (pushMsgListResponseV4.body != null) {
            List<GetPushMsgListResponseV4.Body> pushMsgs1 = pushMsgListResponseV4.body;
            pushMsgs = new ArrayList<PushMsg>();
            for (GetPushMsgListResponseV4.Body pushMsgBody : pushMsgs1) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(pushMsgBody.alarm_level));
                pushMsg.setAlarmDeviceId(pushMsgBody.alarm_raw_deviceid);
                pushMsg.setAlarmTime(pushMsgBody.alarm_time);
                pushMsg.setAttPath(pushMsgBody.att_path);
                pushMsg.setAttType(pushMsgBody.att_type);
                pushMsg.setCreateTime(pushMsgBody.create_time);
                pushMsg.setDeviceId(pushMsgBody.device_id);
                // Any nonzero flag counts as set, so att_flag 2 gives hasAttachment true and 0
                // gives false.
                pushMsg.setHasAttachment(pushMsgBody.att_flag != 0);
                pushMsg.setHasRecord(pushMsgBody.record_flag != 0);
                pushMsg.setMsgBody(pushMsgBody.msg_body);
                pushMsg.setMsgTitle(pushMsgBody.msg_title);
                // The numeric id is stored as its decimal string, so 1024 becomes "1024".
                pushMsg.setMsgId(String.valueOf(pushMsgBody.msg_id));
                pushMsg.setDoorBellAction(pushMsgBody.state);
                pushMsg.setMsgType(PushMsgType.getMsgType(pushMsgBody.msg_type));
                pushMsg.setPushId(pushMsgBody.push_id);
                pushMsg.setRead(pushMsgBody.record_flag != 0);
                pushMsg.setReporterAcc(pushMsgBody.reporter_name);
                pushMsg.setReporterAccLikeName(pushMsgBody.reporter_like_name);
                pushMsg.setReporterAccRemark(pushMsgBody.reporter_remark);
                pushMsg.setRecordPath(pushMsgBody.save_path);
                pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(pushMsgBody.save_site));
                pushMsg.setRecordStartTime(pushMsgBody.start_time);
                pushMsg.setRecordTimeLen(pushMsgBody.time_len);
                pushMsg.setChannel(pushMsgBody.chan_no);
                // The filter runs after mapping because it checks the enum from getMsgType;
                // VISITOR entries are dropped and the rest keep response order.
                if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                    continue;
                }
                pushMsgs.add(pushMsg);
            }
        }
    }

    /**
     * Null if createBy found no body.
     */
    public List<PushMsg> getMsgs() {
        return pushMsgs;
    }
}
