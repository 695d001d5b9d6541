/*
 * Callbacks a screen implements to receive system messages and the outcome of a share decision.
 */
package com.velravik.video.message.view;

import com.velravik.video.message.model.SystemMessage;

import java.util.List;

public interface SystemMessageViewInterface {
	void onLoadSystemMessage(List<SystemMessage> messages);

	void onHandleSuccess();

	void onHandleFailed(String errorDesc);
}
