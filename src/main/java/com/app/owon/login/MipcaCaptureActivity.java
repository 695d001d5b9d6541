package com.app.owon.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;

/**
 * Reads a gateway or camera code and hands it back as the "result" extra. The "textview" extra
 * picks the hint: 0 log-in, 1 set-up wizard, 2 camera.
 */
public class MipcaCaptureActivity extends Activity {
	private static final int[] HINTS = {R.string.capture_hint_login, R.string.capture_hint_wizard, R.string.capture_hint_camera};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_layout);
		int which = getIntent().getIntExtra("textview", 0);
		((TextView) findViewById(R.id.capture_hint)).setText(HINTS[which >= 0 && which < HINTS.length ? which : 0]);
		final EditText code = (EditText) findViewById(R.id.capture_code);
		((Button) findViewById(R.id.capture_done)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", code.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
