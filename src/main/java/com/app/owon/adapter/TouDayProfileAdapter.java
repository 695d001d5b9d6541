/*
 * Adapts TouDayProfileBean items into rows, each row a TouDayProfileSlider. A bean's index sets
 * the row's slide position: 0 centres it, 1 moves it to the end and 2 moves it to the start.
 * Tapping a row's left delete view gives that row index 2, demotes any other row with index 2 to
 * 1, and redraws. Tapping the right delete view flags that bean as deleted and sends command 1065
 * with its name.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.setting.tariff.TouDayProfileSlider;
import com.symerex.response.CommandBuilder;

import java.util.List;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.TouDayProfileBean;

public class TouDayProfileAdapter extends BaseAdapter {

	private Context context;
	private List<TouDayProfileBean> list;
	private Handler handler;
	private CommandBuilder socketAPI;

	public TouDayProfileAdapter(Context context,
								List<TouDayProfileBean> list,Handler handler,CommandBuilder socketAPI) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.socketAPI = socketAPI;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder mHolder;
		if (view == null) {
			mHolder = new ViewHolder();
			view = new TouDayProfileSlider(context);
			mHolder.nameText = (TextView)view.findViewById(R.id.name_value_tv);
			mHolder.deleteLeftView = (ImageView)view.findViewById(R.id.delete_left);
			mHolder.deleteRightView = (FrameLayout)view.findViewById(R.id.delete_right);
			// Listeners are created only for new rows, so they read the position from the tag; the
			// tags are reset at the other branch when a row is recycled.
			mHolder.deleteLeftView.setTag(position);
			mHolder.deleteRightView.setTag(position);
			mHolder.deleteLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Example: rows A with index 2 and B with index 0, and B's left view is
					// tapped. A becomes 1 and slides to the end, while B becomes 2 and slides to
					// the start.
					int tag = (Integer)view.getTag();
					for (int i = 0;i<list.size();i++){
						if(list.get(i).getIndex() == 2){
							list.get(i).setIndex(1);
						}
					}
					list.get(tag).setIndex(2);
					notifyDataSetChanged();
				}
			});

			mHolder.deleteRightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int tag = (Integer)view.getTag();
					// The bean is only flagged here and stays in the list.
					list.get(tag).setDelete(true);
					CommandSender.getInstance().sendCommand1065( list.get(tag).getName());
				}
			});
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder)view.getTag();
			mHolder.deleteLeftView.setTag(position);
			mHolder.deleteRightView.setTag(position);
		}
		mHolder.nameText.setText( list.get(position).getName());
		// An index other than 0, 1 or 2 leaves the slider where it was, which on a recycled row is
		// the previous row's position.
		switch (list.get(position).getIndex()){
			case 0:
				((TouDayProfileSlider)view).slideToCenter();
				break;
			case 1:
				((TouDayProfileSlider)view).slideToEnd();
				break;
			case 2:
				((TouDayProfileSlider)view).slideToStart();
				break;
			default:
				break;
		}
		return view;
	}

	class ViewHolder {
		TextView nameText;
		ImageView deleteLeftView;
		FrameLayout deleteRightView;
	}
}
