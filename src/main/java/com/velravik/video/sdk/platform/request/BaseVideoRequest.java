/*
 * Base for video-platform requests. The constructors pass command, request id and an optional
 * timeout and retry count to V3BaseRequest, and the session key comes from the current session's
 * user name and password.
 */
package com.velravik.video.sdk.platform.request;

import com.velravik.video.sdk.Velravik;
import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.video.sdk.platform.entity.Session;

public abstract class BaseVideoRequest extends V3BaseRequest {

	public BaseVideoRequest(String cmd, int request_id, int netWorkTimeout, int netWorkRetryCount) {
		super(cmd, request_id, netWorkTimeout, netWorkRetryCount);
	}

	public BaseVideoRequest(String cmd, int request_id, int netWorkTimeout) {
		super(cmd, request_id, netWorkTimeout);
	}

	public BaseVideoRequest(String cmd, int request_id) {
		super(cmd, request_id);
	}

	public BaseVideoRequest(String cmd) {
		super(cmd);
	}

	@Override
	public String getSessionKey() {
		// Without a session the key is an empty string, not null.
		Session session = Velravik.getSession();
		if (session != null) {
			return createSessionKey(session.getUsername(), session.getPassword());
		}
		return "";
	}

}
