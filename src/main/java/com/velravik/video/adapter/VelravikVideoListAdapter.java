/*
 * Shows each DeviceInfoEntity in the list as one row reading "ID:" followed by its device id.
 */
package com.velravik.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.video.addDevice.entity.DeviceInfoEntity;

import java.util.List;

public class VelravikVideoListAdapter extends BaseAdapter{

	private List<DeviceInfoEntity> mList;
	private Context mContext;

	public VelravikVideoListAdapter(Context context,
			List<DeviceInfoEntity> list) {
		this.mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches set the id text, so a recycled row shows the id for its current position;
		// only the first branch inflates and tags a holder.
		if (convertView == null) {
			ViewHolder holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.danalevideolist_item, null);
			holder.deviceid=(TextView) convertView.findViewById(R.id.velravik_id);
			convertView.setTag(holder);
			holder.deviceid.setText("ID:"+mList.get(position).getDeviceId());
		}else {
			ViewHolder holder=(ViewHolder) convertView.getTag();
			holder.deviceid.setText("ID:"+mList.get(position).getDeviceId());
		}
		return convertView;
	}
	class ViewHolder{
		TextView deviceid;
	}
}
