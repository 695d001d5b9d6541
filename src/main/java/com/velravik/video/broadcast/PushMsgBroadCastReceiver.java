/*
 * Turns alarm and system push broadcasts into notifications. For each action, the EXTRA_MSG extra
 * is cast to that action's message type and handed to NotificationManager. Every non-null intent,
 * whatever its action, then triggers an app-wide INTENT_NEW_MSG broadcast.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.video.notifycation.NotificationManager;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {


    public static final String INTENT_ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2";
    public static final String INTENT_ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG_2";
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";

    public static final String EXTRA_MSG = "extra_msg";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {

            if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
                // The extra must hold a PushMsg for this action, or the cast throws
                // ClassCastException.
                PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);

                // 发送通知
                NotificationManager.getInstance().notifyAlarmMsg(msg);

            } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
                SdkBaseSysMsg msg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
                NotificationManager.getInstance().notifySysMsg(msg);
            }

            notifyNewMsg(context);
        }
    }

    private void notifyNewMsg(Context context) {
        // An implicit broadcast with only an action set; any receiver registered for
        // INTENT_NEW_MSG gets it.
        Intent intent = new Intent();
        intent.setAction(INTENT_NEW_MSG);
        context.sendBroadcast(intent);
    }
}
