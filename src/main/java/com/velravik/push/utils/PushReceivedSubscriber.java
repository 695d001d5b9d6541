/*
 * When the server confirms a push-received report, this subscriber finds the stored PushMsgTAG row
 * for the same msg_id and received_platform and adds one to its reported counter. The tag passed
 * in only supplies the lookup keys. The matching database row is what gets updated. Report errors
 * and database errors are only logged.
 */
package com.velravik.push.utils;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.cloud.utils.LogUtil;

import rx.Subscriber;

final class PushReceivedSubscriber extends Subscriber<ReportPushReceivedResult> {
    /**
     * Supplies the msg_id and received_platform used as lookup keys; this object itself is never
     * written back.
     */
    final PushMsgTAG pushMsgTag;
    /**
     * Database handle used in onNext to look up the stored tag and update it.
     */
    final DbUtils utils;

    PushReceivedSubscriber(PushMsgTAG pushMsgTAG, DbUtils utils) {
        this.pushMsgTag = pushMsgTAG;
        this.utils = utils;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("dog", e.getMessage());
    }

    @Override
    public void onNext(ReportPushReceivedResult reportPushReceivedResult) {
        LogUtil.d("dog", pushMsgTag.getReceived_platform() + " reportPushReceived success");

        try {
            // The query matches on both columns, so only the row recorded for this platform is
            // counted, not copies of the same message that arrived through other platforms.
            PushMsgTAG pushMsgTAG = utils.findFirst(Selector.from(PushMsgTAG.class)
                    .where("msg_id", "=", this.pushMsgTag.getMsg_id())
                    .and("received_platform", "=", this.pushMsgTag.getReceived_platform()));
            // findFirst yields null when no tag was saved for this pair; in that case nothing is
            // updated.
            if (pushMsgTAG != null) {
                // A row with reported 0 becomes 1; repeated successes keep incrementing it.
                pushMsgTAG.setReported(pushMsgTAG.getReported() + 1);
                utils.update(pushMsgTAG);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
