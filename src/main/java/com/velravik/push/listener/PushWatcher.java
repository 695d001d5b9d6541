package com.velravik.push.listener;

import android.content.Context;
import android.content.Intent;

/**
 * Gets every push the channels receive, as an intent tagged with its platform and type.
 */
public interface PushWatcher {
    void onReceive(Context context, Intent data);
}
