// Stands in for the native cloud-record player library (libVelravikEucVideo) under Robolectric:
// init opens a session (as the native side sets it) and uninit closes it; every frame is taken,
// the other natives keep Robolectric's no-op defaults.
package com.velravik.video.jni.shadows;

import com.velravik.video.jni.CloudPlayback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(CloudPlayback.class)
public class ShadowCloudPlayback {
    @RealObject
    private CloudPlayback realPlayback;

    @Implementation
    protected boolean nativeInit(int format) {
        realPlayback.session = 1;
        return true;
    }

    @Implementation
    protected int nativeUninit() {
        realPlayback.session = 0;
        return 0;
    }
}
