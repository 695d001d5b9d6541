// Stands in for HMS Core's com.huawei.hms.support.api.push.PushReceiver (not served by any
// registry): a BroadcastReceiver that turns the push service's broadcasts into callbacks.
// Extras: "method" (onToken, onEvent, onPushState or onPushMsg), "token", "event", "pushState",
// "msg" (bytes) and "bundle".
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean state) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        Bundle extras = intent.getBundleExtra("bundle");
        if ("onToken".equals(method)) {
            onToken(context, intent.getStringExtra("token"), extras);
        } else if ("onEvent".equals(method)) {
            onEvent(context, (Event) intent.getSerializableExtra("event"), extras);
        } else if ("onPushState".equals(method)) {
            onPushState(context, intent.getBooleanExtra("pushState", false));
        } else if ("onPushMsg".equals(method)) {
            onPushMsg(context, intent.getByteArrayExtra("msg"), extras);
        }
    }
}
