/*
 * Step 1 of a setup wizard. Opening it clears the login flag in the "owon_info" store. Next goes
 * to Step3Activity or Step2Activity, depending on DeviceSdk.skipToStep3. The WPS button opens
 * MipcaCaptureActivity for a result, and checkQRCode turns the scanned text into a 16-character
 * value that is passed to WPSStep1Activity as "mac". A bad scan shows an error dialog whose Retry
 * reopens the scanner, while Back and the action-bar button both return to AutoLoginActivity.
 */
package com.app.owon.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class Step1Activity extends WizardActionBarActivity{

	private TextView mNextBtn;
	private TextView mWPSBtn;
	/**
	 * Lets onActivityResult tell the scanner's reply apart from any other result.
	 */
	private final static int SCANNING_REQUEST_CODE = 111;
	/**
	 * Holds the latest error dialog, so a new one can close the old one first and its button
	 * listeners can dismiss it.
	 */
	private MessageDialog dialog;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		PrefsStore store = new PrefsStore(this, "owon_info");
		store.setLoginFlag(false);
		findView();  
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	private void findView(){
		mNextBtn = (TextView) findViewById(R.id.next_btn);
		mNextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent step2Intent = new Intent(getContext(),Step2Activity.class);
				Intent step3Intent = new Intent(getContext(),Step3Activity.class);
				
				// Both intents are built, but only the one chosen by the SDK flag is started;
				// finish() drops this step from the back stack.
				if (DeviceSdk.skipToStep3) {
					startActivity(step3Intent);
				} else {
					startActivity(step2Intent);
				}
				finish();
			}
		});
		mWPSBtn = (TextView) findViewById(R.id.wps_btn);
		mWPSBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goQRCode();
			}
		});
	}

	@Override
	public View setMainContainer() {
		View v = getLayoutInflater().inflate(R.layout.config_step_1_layout, null);
		setActionBarTitle(R.string.text_wizard);
		// Does the same as the back key in onKeyDown: open AutoLoginActivity and finish.
		setLeftImageButton(false,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),AutoLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		return v;
	}

	@Override
	public void doError(int error) {

	}

	@Override
	public void getMessage(ResponseBean mResponseBean) {

	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			final Intent intent = new Intent(getContext(),AutoLoginActivity.class);
			startActivity(intent);
			finish();
		}
		// Returns false for every key, back included, so the event is reported as not handled.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==SCANNING_REQUEST_CODE){
			
			if(resultCode==RESULT_OK){
				// The scanner returns its text in the "result" extra; checkQRCode returns null
				// after showing an error, and only a non-null value moves on to the WPS step.
				Bundle bundle=data.getExtras();
				String mac  =bundle.getString("result");
				mac=checkQRCode(mac);
				if (mac == null) return; // checkQRCode showed why; Retry reopens the scanner
				Intent intent = new Intent(getContext(),WPSStep1Activity.class);
				Bundle macExtras = new Bundle();
				macExtras.putSerializable("mac", mac);
				intent.putExtras(macExtras);
				startActivity(intent);
				finish();
		
		   }
		}
	}

	public void goQRCode() {
		Intent intent = new Intent();
		intent.setClass(this, MipcaCaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putInt("textview", 1);
		intent.putExtras(bundle);
		// The reply comes back through onActivityResult with SCANNING_REQUEST_CODE.
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}

	public String checkQRCode(String result) {
		String[] res;
		if (result == null) {
			ToastUtils.showToast(getContext(), "Scan GateWay Infomation Error");
			return null;
		}
		// Only one marker is handled: "INC:" is checked first, and "INT:" only when "INC:" is
		// absent. Text before the marker is kept. For example, "MAC:00 11 22 33 44 55 66 77INC:x"
		// splits into two parts, and the first is kept.
		if (result.indexOf("INC:") >= 0) {
			res = result.split("INC:");
			// split drops trailing empty strings, so text that ends with the marker gives one
			// part. A marker that appears twice gives three parts, and both cases are rejected.
			if (res != null && res.length == 2) {
				result = res[0];
			} else {
				showUserInfoErrorDialog(40017);
				return null;
			}

		} else if (result.indexOf("INT:") >= 0) {
			res = result.split("INT:");
			if (res != null && res.length == 2) {
				result = res[0];
			} else {
				showUserInfoErrorDialog(40017);
				return null;
			}
		}
		// Text that starts with the marker, such as "INC:x", leaves an empty first part and is
		// rejected here.
		if (result == null || result.equals("")) {
			showUserInfoErrorDialog(40017);
			return null;
		}

		// Every space and "MAC:" is removed, not just those at the ends. The result must then be
		// exactly 16 characters, so "MAC:00 11 22 33 44 55 66 77" becomes "0011223344556677" and
		// passes.
		result = result.trim().replaceAll("MAC:", "").replaceAll(" ", "");
		if (result == null || result.length() != 16) {
			showUserInfoErrorDialog(40017);
			return null;
		}

		return result;
	}

	private void showUserInfoErrorDialog(int code) {
		disMissMyDialog();
		dialogDismiss();

		String message1 = "";
		String message2 = "";
		String message3 = "";

		// The code picks the title and first line. The third line is the same in all three
		// branches, and checkQRCode only ever passes 40017.
		if (code == 0) {
			message1 = getString(R.string.auto_config_err1);
			message2 = getString(R.string.auto_config_err1_msg1);
			message3 = getString(R.string.auto_config_err1_msg2);
		} else if (code == 40017) {
			message1 = getString(R.string.auto_login_err3);
			message2 = getString(R.string.auto_login_err3_msg1);
			message3 = getString(R.string.auto_config_err1_msg2);
		} else {
			message1 = getString(R.string.auto_login_msg12);
			message2 = getString(R.string.auto_login_msg12_1);
			message3 = getString(R.string.auto_config_err1_msg2);
		}

		// Replaces the field, so the next call's dialogDismiss closes this dialog.
		dialog = new MessageDialog(getContext());
		dialog.showCommonMessage(getContext(), message1, message2, message3);
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry starts a fresh scan, so a bad code can be scanned again without leaving
				// the step.
				goQRCode();
				dialog.dismiss();
			}
		});
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
