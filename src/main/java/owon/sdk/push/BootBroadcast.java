/*
 * Reacts to the boot-completed broadcast by starting the push service, passing a fixed server host
 * and port plus the MAC address saved in preferences as extras.
 */
package owon.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import owon.sdk.util.PrefsStore;

/**
 * Bootcompleted broadcast receiver
 */

public class BootBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            PrefsStore ps = new PrefsStore(context, "owon_info");
            //start service
            Intent i = new Intent(context, OwonPushService.class);
            Bundle bundle = new Bundle();
            bundle.putString("ip", "push.vendor.example");
            // The MAC comes from stored preferences. The service reads only the mac extra from
            // this bundle and sets host and port itself.
            bundle.putString("mac", ps.getMac());
            bundle.putInt("port", 11550);
            i.putExtras(bundle);
            context.startService(i);
        }
    }
}
