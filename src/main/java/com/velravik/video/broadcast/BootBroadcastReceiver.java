/*
 * Broadcast receiver that, for any intent it gets, restores the session of the most recently
 * logged-in user if that user is still marked as logged in.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.owon.widget.AppManager;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.cloud.utils.LogUtil;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 启动推送服务
		LogUtil.d("dog", "received starting push service ...");
		User user = UserCache.getCache().getLastestLoginUser();
		if (user != null && user.isLogin()) {
			// Order matters here: the cached user's tokens, name and password go to AccountService
			// before push is installed.
			AccountService.saveAccount(user.getToken(),user.getAccountName(), user.getPassword(), user.getUserToken(),true,user.getIs_perfect());
			PushUtils.installPush(AppManager.getInstance().getApplicationContext(), "", false);
		}
	}
}
