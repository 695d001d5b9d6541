/*
 * Turns incoming cloud messages into status-bar notifications. onMessageReceived logs the sender
 * and any data payload, and only a notification payload leads to showNotification. That method
 * splits the body at its first line break into a two-line inbox view and attaches an intent that
 * opens MainActivity with the full text.
 */
package owon.sdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.owon.MainActivity;
import com.velravik.push.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase Mesages service receive message from server and shaw them with a notification
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private int notificationId = 115;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            // A missing body becomes an empty string, so the splitting below always has a string
            // to search.
            showNotification(body == null ? "" : body);
        }
    }

    //show notification
    private void showNotification(String pushDate) {
        // notification bar
        Intent startAppIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        // The full text travels under the content extra. With request code 0 and
        // FLAG_UPDATE_CURRENT, each new notification replaces the extras of the earlier pending
        // intent, and FLAG_ONE_SHOT lets it fire once.
        startAppIntent.putExtra("content", pushDate);
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent startAppPintent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, startAppIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // notification sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // split into lines; a text without a line break goes on the first line
        String content = pushDate;
        // Example: "Smoke detected\nAt 10:00" gives line one "Smoke detected" and line two "At
        // 10:00". Text with no break gives the whole text and an empty second line, and any later
        // breaks stay in line two.
        int lineBreak = content.indexOf("\n");
        String lineStr1 = lineBreak < 0 ? content : content.substring(0, lineBreak);
        String lineStr2 = lineBreak < 0 ? "" : content.substring(lineBreak + 1, content.length());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(lineStr1).addLine(lineStr2);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                        .setSmallIcon(com.app.mysmarthome.R.drawable.app_icon)
                        .setContentTitle(this.getResources().getString(R.string.app_name))
                        .setContentText(pushDate)
                        .setStyle(inboxStyle)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setTicker(pushDate)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setOngoing(false)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setContentIntent(startAppPintent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one still shown instead of
        // stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
