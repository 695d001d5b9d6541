/*
 * Shows one message. onCreate reads the MessageInfoBean passed under "messageDetail", fills the
 * time and content views from it at once, then asks the device manager for that message's content
 * by id. getMessage handles reply code 1057: on success the returned bean replaces the stored one
 * and the views are filled again. On failure its description is posted to the handler as code
 * 10011 and toasted. The back button finishes the activity.
 */
package com.app.owon.cad.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActivity;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.MessageInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class MessageDetailActivity extends BaseActivity {
	
	private TextView mMessageTime,mMessageContent;
	private ImageView mBackButton,mNewFlag;
	private MessageInfoBean mMessageInfoBean;
	private CommandBuilder mSocketAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cad_message_detail_layout);
		// The extra must be present: initData guards against null, but getId below is called
		// without that check.
		mMessageInfoBean = (MessageInfoBean) getIntent().getSerializableExtra("messageDetail");
		mowonsdkutil = new DeviceManager3(this);

		initDialog();
		// initView must run before initData, which writes into the text views it looks up.
		initView();
		initData();
		mowonsdkutil.queryMessageContent(mMessageInfoBean.getId());

	}
	private void initDialog() {
		mSocketAPI = new CommandBuilder();
		
	}
	
	@Override
	public void getMessage(ResponseBean responseBean){}
	
	private void initData() {
		if (mMessageInfoBean != null) {
			mMessageInfoBean.isNew();
			mMessageTime.setText(TimeUtils.formatDateTime(mMessageInfoBean.getTime()));
			mMessageContent.setText(mMessageInfoBean.getContent());
		}
		
	}
	private void initView() {
		mBackButton = (ImageView) findViewById(R.id.backButton);
		mNewFlag = (ImageView) findViewById(R.id.newFlag);
		mMessageTime = (TextView) findViewById(R.id.messageTime);
		mMessageContent = (TextView) findViewById(R.id.messageContent);
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageDetailActivity.this.finish();
			}
		});
		
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10001:
				ToastUtils.showToast(MessageDetailActivity.this, R.string.server_error);
				break;
			case 10031:
				ToastUtils.showToast(MessageDetailActivity.this, R.string.application_error);
				break;

			case 10041:
				ToastUtils.showToast(MessageDetailActivity.this,
						R.string.network_error);
				break;
			case 10010:
				ToastUtils.showToast(MessageDetailActivity.this,
						R.string.msg_success);
				break;
			case 10011:
				// String.valueOf turns a null description into the text "null" instead of
				// throwing.
				Toast.makeText(MessageDetailActivity.this, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	public void getMessage(int what, BaseBean bean){
		super.getMessage(what, bean);
		switch (what) {
		case 1057:
			// The cast runs before the result check, so a 1057 bean must be a MessageInfoBean on
			// both paths.
			MessageInfoBean messageInfoBean = (MessageInfoBean)bean;
			if (bean.isResult()) {
				// After this, later initData calls show the server's content rather than the list
				// entry's.
				mMessageInfoBean = messageInfoBean;
				initData();
			}else {
				// The failure description travels in msg.obj so the handler can toast the server's
				// own text.
				Message  message = new Message();
				message.what = 10011;
				message.obj = messageInfoBean.getDescription();
				mHandler.sendMessage(message);
			}
			break;
		}
	}
}
