/*
 * Lists integer resolution or level codes and shows each as a localized label in a single
 * TextView. The context passed in must be an Activity, since getView takes its layout inflater
 * from it; the view holder is cached in the row tag on first inflation.
 */
package com.app.owon.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.ArrayList;

public class ResolutionListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Integer> resolutions;

	public ResolutionListAdapter(Context context, ArrayList<Integer> resolutions){
		this.context = context;
		this.resolutions = resolutions;
	}
	@Override
	public int getCount() {
		return resolutions.size();
	}

	@Override
	public Object getItem(int position) {
		return resolutions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResolutionHolder holder;
		if (convertView == null) {
			holder = new ResolutionHolder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.z_video_item_listview_resolution, null);
			holder.resolutionView = (TextView) convertView.findViewById(R.id.resolution_tv);
			convertView.setTag(holder);
		} else {
			holder = (ResolutionHolder) convertView.getTag();
		}
		
		// Two separate code ranges are mapped: 1 to 3 give LD, SD and HD, while 100 to 102 and 201
		// to 203 give low, medium and high and 200 gives off. The ranges don't overlap, so at most
		// one setText runs; for any other code the text is left as it was, which on a recycled row
		// is the earlier row's label.
		int resolution = resolutions.get(position);
		if (resolution == 1) {
			holder.resolutionView.setText(R.string.tab_video_activity_resolution_LD);
		} else if (resolution == 2) {
			holder.resolutionView.setText(R.string.tab_video_activity_resolution_SD);
		} else if (resolution == 3) {
			holder.resolutionView.setText(R.string.tab_video_activity_resolution_HD);
		}
		
		if (resolution == 100) {
			holder.resolutionView.setText(R.string.text_low);
		} else if (resolution == 101) {
			holder.resolutionView.setText(R.string.text_medium);
		} else if (resolution == 102) {
			holder.resolutionView.setText(R.string.text_high);
		} else if (resolution == 200) {
			holder.resolutionView.setText(R.string.off);
		} else if (resolution == 201) {
			holder.resolutionView.setText(R.string.text_low);
		} else if (resolution == 202) {
			holder.resolutionView.setText(R.string.text_medium);
		} else if (resolution == 203) {
			holder.resolutionView.setText(R.string.text_high);
		}
		return convertView;
	}
	
	static class ResolutionHolder {
		TextView resolutionView;
	}

}
