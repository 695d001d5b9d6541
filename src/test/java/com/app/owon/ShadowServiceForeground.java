package com.app.owon;

import android.app.Notification;
import android.app.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

/**
 * The host as Android is: startForeground with id 0 takes the service out of the foreground (no
 * notification needed), where Robolectric's own shadow reads the notification it is not given.
 */
@Implements(Service.class)
public class ShadowServiceForeground extends ShadowService {
    @Implementation
    @Override
    protected void startForeground(int id, Notification notification) throws Exception {
        if (id == 0) {
            stopForeground(false);
            return;
        }
        super.startForeground(id, notification);
    }
}
