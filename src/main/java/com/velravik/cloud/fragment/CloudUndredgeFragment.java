/*
 * Shows the page inflated from velravik_cloud_undrege_fragment and wires its single ImageView so
 * that a tap opens MainNewActivity. onCreateView inflates the layout, looks up the button, then
 * attaches this fragment as its click listener.
 */
package com.velravik.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.MainNewActivity;
import com.velravik.cloud.fragment.base.BaseFragment;

/**
 * 云存储未开通页面
 * 
 */
public class CloudUndredgeFragment extends BaseFragment implements View.OnClickListener {
	private ImageView mToOwnBtn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout parameters declared on the layout's root
		// element are not applied.
		View view = inflater.inflate(R.layout.velravik_cloud_undrege_fragment, null);
		// initView must run before initListenr, since the listener is attached to mToOwnBtn, which
		// is null until the lookup.
		initView(view);
		initListenr();
		return view;
	}
	
	private void initListenr(){
		mToOwnBtn.setOnClickListener(this);
	}
	
	private void initView(View v){
		mToOwnBtn = (ImageView) v.findViewById(R.id.velravik_cloud_to_own_iv);
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the one id is handled; clicks from any other view do nothing.
		if(id == R.id.velravik_cloud_to_own_iv){
			startActivity(new Intent(attachedActivity, MainNewActivity.class));
		}
	}

}
