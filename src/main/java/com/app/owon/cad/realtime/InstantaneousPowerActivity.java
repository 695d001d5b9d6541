/*
 * Full-screen chart of instantaneous power. onCreate takes the reading list passed under
 * "instantaneousPowers", hands it to InstantaneousPowerView and starts that view's draw animation.
 * The close button finishes the activity.
 */
package com.app.owon.cad.realtime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActivity;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;

import owon.sdk.entity.InstantaneousPowerBean;
import owon.sdk.entity.ResponseBean;

public class InstantaneousPowerActivity extends BaseActivity {

	private ArrayList<InstantaneousPowerBean> mInstantaneousPowerBeans;
	private CommandBuilder mSocketAPI;
	private InstantaneousPowerView mInstantaneousPowerView;
	private TextView mUint;
	private ImageButton mClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cad_instantaneous_power_layout);
		// The extra must be present, because the view reads the list's size on every draw.
		mInstantaneousPowerBeans = (ArrayList<InstantaneousPowerBean>) getIntent().getSerializableExtra("instantaneousPowers");
		mSocketAPI = new CommandBuilder();
		initView();
	}

	private void initView() {
		mUint = (TextView) findViewById(R.id.unit);
		mUint.setText("kw");
		mInstantaneousPowerView = (InstantaneousPowerView) findViewById(R.id.intantaneous_power_view);
		// Data must be set before startAnimation, since the redraws it triggers read the list.
		mInstantaneousPowerView.setInstantaneousPowers(mInstantaneousPowerBeans);
		mInstantaneousPowerView.startAnimation();
		mClose = (ImageButton) findViewById(R.id.close);
		mClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InstantaneousPowerActivity.this.finish();
			}
		});
	}
	
	@Override
	public void getMessage(ResponseBean responseBean){}

}
