package com.velravik.firmupgrade.notify;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class NewVersionNotificatier {

	/**
	 * Local broadcast, delivered only to receivers in this process registered for the action.
	 * Needs Velravik to be initialised, since its builder supplies the context.
	 */
	public static void broadcastNewVersion(String deviceId){
		Intent intent = new Intent("com.velravik.firmupgrade.HAS_NEW_VERSION");
		intent.putExtra("device_id", deviceId);
		LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}

}
