/*
 * Posts Android notifications for alarm push messages through one lazily created shared instance.
 * showAlarmMsgNotification skips devices listed in the closed-alarm preference. It takes the title
 * from the message's warning type, and the text is the device's display name plus the current
 * local time. Depending on isAppBeKilled, the attached intent opens the login screen or fires a
 * device-specific action. Notification IDs come from the message type, so each category keeps one
 * slot and a new alarm replaces the last one of its kind.
 */
package com.velravik.video.notifycation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.mysmarthome.R;
import com.app.owon.login.AutoLoginActivity;
import com.app.owon.widget.AppManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.video.message.model.WarningMessageType;
import com.velravik.video.preference.GlobalPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationManager {

	/**
	 * Notification slot for alarm types other than smoke and door, chosen by
	 * generatePushMsgNotifyId.
	 */
	private static final int NORMAL_PUSH_MSG_ID = 1001;
	private static final int SMOKE_PUSH_MSG_ID = 1002;
	private static final int DOOR_PUSH_MSG_ID = 1003;
	private static final int SYS_SHARE_MSG_ID = 1004;
	private static final int SYS_PAY_MSG_ID = 1005;
	/**
	 * volatile, so the double-checked lock in getInstance never publishes a partly built instance.
	 */
	private static volatile NotificationManager mInstance;

	private NotificationManager() {

	}

	public static NotificationManager getInstance() {
		if (mInstance == null) {
			synchronized (NotificationManager.class) {
				if (mInstance == null) {
					mInstance = new NotificationManager();
				}
			}
		}
		return mInstance;
	}
	
	public void notifyAlarmMsg(final PushMsg pushMsg) {
		showAlarmMsgNotification(pushMsg);
	}
	
	public void notifySysMsg(final SdkBaseSysMsg sysMsg) {
		showSysMsgNotification(sysMsg);
	}
	
	public void showSysMsgNotification(SdkBaseSysMsg sysMsg) {
	}
	
	public void showAlarmMsgNotification(PushMsg pushMsg) {
		// An alarm device id found in the closed list produces no notification at all.
		if (GlobalPrefs.getPreferences(AppManager.getInstance().getApplicationContext()).getCloseAlarmDeviceId().contains(pushMsg.getAlarmDeviceId())) {
			return;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(AppManager.getInstance());
		builder.setAutoCancel(true);
		WarningMessageType warningType =  WarningMessageType.getWarningMessageType(pushMsg);
		int titleResId = warningType.getRInt();
		builder.setContentTitle(AppManager.getInstance().getString(titleResId));
		String device_Id = null;
		device_Id = pushMsg.getAlarmDeviceId();
		Device device = DeviceCache.getInstance().getDevice(
				device_Id);
		String content = null;
		// Name order: the cached device's alias, then its id, then the stored device's likename,
		// and finally the message's own device id.
		if (device != null) {
			if (device.getAlias() != null) {
				content = device.getAlias();
			} else {
				content = device.getDeviceId();
			}
		} else {
			com.velravik.sdk.platform.entity.v3.Device host = 
					DeviceDao.getInstance().findDeviceById(
							pushMsg.getAlarmDeviceId());
			if (host != null) {
				content = DeviceDao.getInstance()
						.findDeviceById(pushMsg.getAlarmDeviceId())
						.getLikename();
			} else {
				content = pushMsg.getDeviceId();
			}
		}
        // The appended time is when the notification is posted, not when the message was created;
        // a device named Hall gets "Hall" followed by a space and the time in yyyy-MM-dd HH:mm:ss
        // form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		content += " " + format.format(calendar.getTime());
		builder.setContentText(content);
		builder.setTicker(AppManager.getInstance().getString(titleResId));
		builder.setSmallIcon(R.drawable.app_icon);
		Intent intent = new Intent();
		// When isAppBeKilled is true, a tap starts AutoLoginActivity as a launcher start;
		// otherwise it fires the custom push action carrying the alarm device id.
		if(isAppBeKilled()){
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(AppManager.getInstance(), AutoLoginActivity.class);
		}else{
			intent.setAction("velravik.video.pushmsg");
			intent.putExtra("DeviceId", pushMsg.getAlarmDeviceId());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code matches the notification ID, so each visible notification keeps its
		// own PendingIntent. FLAG_UPDATE_CURRENT only replaces the extras of the notification
		// that this call also replaces.
		PendingIntent pendingIntent = PendingIntent.getActivity(AppManager.getInstance(), generatePushMsgNotifyId(pushMsg.getMsgType()),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		android.app.NotificationManager nm = (android.app.NotificationManager) AppManager
				.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = builder.build();
		// DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
		note.defaults = Notification.DEFAULT_ALL;
		// Uses the same ID as the request code above, so a newer alarm of the same category
		// replaces the older one.
		nm.notify(generatePushMsgNotifyId(pushMsg.getMsgType()), note);
	}

	/**
	 * Removes every notification this app has posted, across all categories.
	 */
	public void cancelAllNotifications() {
		android.app.NotificationManager notificationManager =
				(android.app.NotificationManager) AppManager.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
	
	/**
	 * True only when the current user's account name is empty while the latest login user is still
	 * flagged as logged in.
	 */
	private boolean isAppBeKilled(){
		if(TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) && UserCache.getCache().getLastestLoginUser().isLogin())
			return true;
		
		return false;
	}

	/**
	 * Maps smoke to 1002, door open or close to 1003 and everything else to 1001;
	 * DOOR_MAGNETIC_CLOSE, for example, gives 1003.
	 */
	private int generatePushMsgNotifyId(PushMsgType msgType) {
		if (msgType == PushMsgType.SMOKE_DETECTOR) {
			return SMOKE_PUSH_MSG_ID;
		}
		if (msgType == PushMsgType.DOOR_MAGNETIC_OPEN || msgType == PushMsgType.DOOR_MAGNETIC_CLOSE ) {
			return DOOR_PUSH_MSG_ID;
		}
		return NORMAL_PUSH_MSG_ID;
	}

}
