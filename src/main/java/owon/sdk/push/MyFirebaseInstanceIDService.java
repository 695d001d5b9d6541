/*
 * When the messaging token is refreshed, fetches the new token, logs it and saves it in the same
 * preferences store that the push service reads its MAC from.
 */
package owon.sdk.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import owon.sdk.util.PrefsStore;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        PrefsStore ps = new PrefsStore(this, "owon_info");
        ps.setToken(refreshedToken);
    }
}
