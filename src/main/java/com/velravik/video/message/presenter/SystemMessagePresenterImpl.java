/*
 * Loads the account's system messages for a view, marks one as read and answers device-share
 * requests. loadSystemMessage converts each SDK message with sdkMsg2AppMsg and sorts the result.
 * It sends the first id to setSysMsgRead, then passes the list to the view, which is held by weak
 * reference. handleSharedDevice sends agree or refuse and reports success or failure to the same
 * view. The static converters let other code turn an SDK message into app form without a
 * presenter.
 */
package com.velravik.video.message.presenter;

import android.content.Context;
import android.util.Log;

import com.velravik.video.sdk.platform.constant.HandleShareType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.view.SystemMessageViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SystemMessagePresenterImpl implements SystemMessagePresenterInterface {
	/**
	 * Weak, so an in-flight request does not hold the screen; callbacks skip a collected view.
	 */
	private WeakReference<SystemMessageViewInterface> mViewInterface;
	private Context mContext;

	public SystemMessagePresenterImpl(Context context,
			SystemMessageViewInterface viewInterface) {
		this.mContext = context;
		mViewInterface = new WeakReference<SystemMessageViewInterface>(
				viewInterface);
	}

	/**
	 * Mapping runs on the main thread after observeOn; a null response or null message list yields
	 * an empty list.
	 */
	@Override
	public void loadSystemMessage(long start, int count) {
		SystemMessageService.getService()
				.getSysMsgListV5(20, start, count)
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Func1<GetSysMsgListResultV5, List<SystemMessage>>() {
					@Override
					public List<SystemMessage> call(
							GetSysMsgListResultV5 response) {
						List<SystemMessage> sysMsgList = new ArrayList<SystemMessage>();
						if (response != null && response.messages() != null) {
							for (SdkBaseSysMsg msg : response.messages()) {
								SystemMessage message = sdkMsg2AppMsg(msg);
								if (message != null) {
									sysMsgList.add(message);
								}
							}

						}
						Collections.sort(sysMsgList);
						return sysMsgList;
					}
				}).subscribe(new Action1<List<SystemMessage>>() {

			@Override
			public void call(List<SystemMessage> sysMsgV5s) {
				// Only the first message after sorting is marked read, and only when the list is
				// non-empty; the view still receives an empty list.
				if (sysMsgV5s != null && sysMsgV5s.size() > 0) {
					setSysMsgRead(sysMsgV5s.get(0).getId());
				}
				SystemMessageViewInterface view = mViewInterface.get();
				if (view != null) {
					view.onLoadSystemMessage(sysMsgV5s);
				}
			}
		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable throwable) {
				// Load failures are only logged; the view gets no callback.
				Log.e("SysMsg", throwable.getMessage());
			}
		});

	}

	/**
	 * Both the result and any error are discarded, so the caller learns nothing about the outcome.
	 */
	public void setSysMsgRead(String messageId) {
		SystemMessageService
				.getService()
				.setSysMsgReadV5(23, messageId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SetSysMsgReadResultV5>() {

					@Override
					public void call(SetSysMsgReadResultV5 setSysMsgReadResult) {

					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	public void handleSharedDevice(String deviceId, String messageId,
			boolean isAgree) {
		// isAgree true sends AGREE, false sends REFUSE.
		MessageService
				.getService()
				.handleDeviceShare(21, deviceId,
						messageId,
						isAgree ? HandleShareType.AGREE : HandleShareType.REFUSE)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<HandleDeviceShareResult>() {

					@Override
					public void call(HandleDeviceShareResult response) {
						if (mViewInterface.get() != null) {
							mViewInterface.get().onHandleSuccess();
						}
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						// PlatformApiError passes its description; other failures pass their message.
						SystemMessageViewInterface view = mViewInterface.get();
						if (view != null) {
							view.onHandleFailed(throwable instanceof PlatformApiError
									? ((PlatformApiError) throwable).getErrorDescription()
									: throwable.getMessage());
						}
					}
				});
	}

	/**
	 * Returns the converted message's content, which is the message type as text, or an empty
	 * string when conversion gives null.
	 */
	public static String messageContent(SdkBaseSysMsg sysMsgV5) {
		SystemMessage sysMsg = sdkMsg2AppMsg(sysMsgV5);
		return sysMsg != null ? sysMsg.getContent() : "";
	}

	/**
	 * Builds a new SystemMessage whose content is the decimal text of msgType; a null argument
	 * throws NullPointerException at the first field read.
	 */
	public static SystemMessage sdkMsg2AppMsg(SdkBaseSysMsg sysMsgV5) {
		SystemMessage sysMsg = new SystemMessage();
		// The id and time are read back by the list order and by setSysMsgRead.
		sysMsg.setId(sysMsgV5.msgId);
		sysMsg.setUtcTime(sysMsgV5.createTime);
		sysMsg.setContent(String.valueOf(sysMsgV5.msgType));
		return sysMsg;
	}
}
