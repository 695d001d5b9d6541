// Stands in for Xiaomi push's com.xiaomi.mipush.sdk.PushMessageReceiver (not served by any
// registry): a BroadcastReceiver (action com.xiaomi.mipush.RECEIVE_MESSAGE) that turns the push
// service's broadcasts into callbacks by their "method" extra; the message is under "msg".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        Object msg = intent.getSerializableExtra("msg");
        if ("onReceivePassThroughMessage".equals(method)) {
            onReceivePassThroughMessage(context, (MiPushMessage) msg);
        } else if ("onNotificationMessageClicked".equals(method)) {
            onNotificationMessageClicked(context, (MiPushMessage) msg);
        } else if ("onNotificationMessageArrived".equals(method)) {
            onNotificationMessageArrived(context, (MiPushMessage) msg);
        } else if ("onCommandResult".equals(method)) {
            onCommandResult(context, (MiPushCommandMessage) msg);
        } else if ("onReceiveRegisterResult".equals(method)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) msg);
        }
    }
}
