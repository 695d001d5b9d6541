/*
 * Adapts a list of DeviceItem entries into Wi-Fi rows. Each row shows the serial as its name, a
 * lock icon when the channel is nonzero and hidden otherwise, and one of three signal icons chosen
 * from the status value. A new row is inflated and bound in one step, and a recycled row is bound
 * again from its cached holder.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.wholeallyVideo.model.DeviceItem;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceItem> list;

	public WifiListAdapter(Context context,List<DeviceItem> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return  list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		if (view == null) {
			mHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.z_video_wifi_list_item, null);
			mHolder.nameText = (TextView)view.findViewById(R.id.wifi_name);
			mHolder.encryptIcon = (ImageView)view.findViewById(R.id.wifi_encrypt);
			mHolder.levelIcon = (ImageView)view.findViewById(R.id.wifi_level);

			mHolder.nameText.setText(list.get(i).getSerial());
			// A nonzero channel is shown as locked.
			if(list.get(i).getChannel() != 0){
				mHolder.encryptIcon.setBackgroundResource(R.drawable.wifi_icon_lock);
			}else{
				// INVISIBLE keeps the icon's space, so the name and signal icon stay in place.
				mHolder.encryptIcon.setVisibility(View.INVISIBLE);
			}

			// Status below 85 gives level 1, 85 to 171 gives level 2, and 172 or more gives level
			// 3. For example, a status of 100 gives level 2.
			if(list.get(i).getStatus() < 85){
				mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_1);
			}else if(list.get(i).getStatus() < 172){
				mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_2);
			}else{
				mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_3);
			}
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder)view.getTag();
			// When the list is empty, a recycled row is returned without being bound again.
			if(list.size() != 0){
				mHolder.nameText.setText(list.get(i).getSerial());

				if(list.get(i).getChannel() != 0){
					mHolder.encryptIcon.setBackgroundResource(R.drawable.wifi_icon_lock);
					// a recycled row may have hidden the icon for an open network
					mHolder.encryptIcon.setVisibility(View.VISIBLE);
				}else{
					mHolder.encryptIcon.setVisibility(View.INVISIBLE);
				}

				if(list.get(i).getStatus() < 85){
					mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_1);
				}else if(list.get(i).getStatus() < 172){
					mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_2);
				}else{
					mHolder.levelIcon.setBackgroundResource(R.drawable.wifi_icon_level_3);
				}
			}

		}
		return view;
	}

	class ViewHolder {
		TextView nameText;
		ImageView encryptIcon;
		ImageView levelIcon;
	}
}
