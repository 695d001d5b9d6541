/*
 * Runs one port health check on a worker thread and reports the outcome through two callback
 * paths. It locks on the PortHealth class and asks the shared PortHealth instance to judge the
 * request URL. On success it reads the port and protocol cached by that instance before the lock
 * is released. Failures, including a client exception thrown by the check, are posted to the main
 * handler, which notifies the platform result handler and then the CheckPortHandler.
 */
package com.velravik.video.comm.port;

import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.http.exception.HttpClientException;
import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.http.request.Request;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import com.velravik.video.sdk.utils.DanaLog;

public class CheckPortRunnable implements Runnable{

	private Request request;
	private PlatformResult result;
	private PlatformResultHandler resultHandler;
	private HttpException exception;
	private CheckPortHandler handler;
	
	public CheckPortRunnable(Request request, PlatformResult result,
			PlatformResultHandler resultHandler, HttpException exception,CheckPortHandler handler) {
		super();
		this.request = request;
		this.result = result;
		this.resultHandler = resultHandler;
		this.exception = exception;
		this.handler = handler;
	}

	/**
	 * onSuccess is called directly on the thread running this task, while onFailure always arrives
	 * on the main handler's thread.
	 */
	public interface CheckPortHandler{
		public void onSuccess(PortHealth portHealth, String port, String protocol);
		public void onFailure(PortHealth.StatusType status);
	}

	/**
	 * A null errorType means the check itself threw. In that case only resultHandler is told, with
	 * the stored exception, and handler gets no onFailure.
	 */
	private void handleException(final PortHealth.StatusType errorType) {
		Velravik.getMainHandler().post(new Runnable() {
            
            @Override
            public void run() {
                DanaLog.e("TEST_PORT", "onFailure  4");
                if (resultHandler != null) {
                    resultHandler.onOtherFailure(result, exception);
                }
                if (errorType != null) {
                    if (handler != null) {
                        handler.onFailure(errorType);
                    }
                }
                
            }
        });
	}
	
	@Override
	public void run() {
		PortHealth portHealth = PortHealth.getInstance();
		try {
			// Holding the class monitor stops another check from changing the cached port and
			// protocol between expectPort and the two getters below. getInstance is static
			// synchronized, so it waits on this same lock.
			synchronized (PortHealth.class) {
				PortHealth.StatusType status = portHealth.expectPort(request
						.getUrl());
				if (status.isSuccess()) {
					String port = portHealth.getExpectPort();
					String protocol = portHealth.getNetProtocol();
					if (handler != null) {
						handler.onSuccess(portHealth, port, protocol);
					}
				} else {
					handleException(status);
				}

			}
		} catch (HttpClientException e) {
			handleException(null);
		}
		
	}
	
}
