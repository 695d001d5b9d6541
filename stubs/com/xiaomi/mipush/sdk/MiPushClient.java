// Stands in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (not served by any registry).
// There is no Xiaomi push server here: registerPush hands the app's PushMessageReceiver a
// "register" result (code 0) with a registration id made from the app id and package, as the
// service would; unregisterPush forgets it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static String sRegId;

    public static void registerPush(Context context, String appId, String appKey) {
        sRegId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes()).toString();
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        intent.putExtra("method", "onReceiveRegisterResult");
        intent.putExtra("msg", new MiPushCommandMessage("register", 0, null, Collections.singletonList(sRegId)));
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        sRegId = null;
    }

    public static String getRegId(Context context) {
        return sRegId;
    }
}
