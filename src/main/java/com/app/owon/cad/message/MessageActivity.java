/*
 * Shows the alarm message list. setMainContainer builds a MessageListView, shows a progress dialog
 * and asks the device manager for alarm data. The base-class callback getMessage receives the
 * reply. Response code 1056 either fills the list or posts 10021 to the handler, which toasts a
 * server error. onDestroy sends command 1055 before the base teardown.
 */
package com.app.owon.cad.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.MessageListInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class MessageActivity extends BaseActionBarActivity{
	private CommandBuilder mSocketAPI;
	private MessageListView messageView;
	@Override
	public View setMainContainer() {
		mSocketAPI = new CommandBuilder();
		messageView = new MessageListView(this);
		this.setActionBarTitle(R.string.message_btn_text);
		mowonsdkutil = new DeviceManager3(this);
		// The device manager is created on the line above because sendRequest uses it.
		sendRequest();
		return messageView;
	}
	private void sendRequest( ){
		super.showMyDialog();
		mowonsdkutil.queryAlarmData();
	}
	private void closeRequest( ){
		CommandSender.getInstance().sendCommand1055();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onDestroy(){
		closeRequest();
		super.onDestroy();
	}

	@Override
	public void getMessage(ResponseBean responseBean){}
	@Override
	public void getMessage(int what, BaseBean bean){
		super.getMessage(what, bean);
		// The dialog is dismissed for every response code, not only 1056.
		disMissMyDialog();
		switch (what) {
		case 1056:
			// The cast runs before the result check, so a 1056 bean must be a MessageListInfoBean
			// even when it reports failure.
			MessageListInfoBean messageListInfoBean = (MessageListInfoBean)bean;
			if (bean.isResult()) {
				messageView.setData(messageListInfoBean);
			}else {//初始化报警数据败
				mHandler.sendEmptyMessage(10021);
			}
			break;
		}
	}

	/**
	 * Maps codes to toasts on the thread that created the activity; 10011 casts msg.obj to String.
	 * Of these codes only 10021 is sent from this class.
	 */
	private Handler mHandler = new Handler( ){
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 10021:
				ToastUtils.showToast(MessageActivity.this, R.string.server_error);
				break;
				case 10001:
				ToastUtils.showToast(MessageActivity.this, R.string.server_error);
				break;
				case 10031:
				ToastUtils.showToast(MessageActivity.this, R.string.application_error);
				break;
				
				case 10041:
				ToastUtils.showToast(MessageActivity.this, R.string.network_error);
				break;
				case 10010:
				ToastUtils.showToast(MessageActivity.this, R.string.msg_success);
				break;
				case 10011:
				ToastUtils.showToast(MessageActivity.this, (String) msg.obj);
				break;
			}
		}; 
	};

}
