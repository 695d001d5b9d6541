/*
 * Adapts a list of AirConditionFactoryBean items for a list view, showing each item's remote model
 * in a simple_item_layout row and reusing recycled rows through a view holder.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.List;

import owon.sdk.entity.AirConditionFactoryBean;

public class AirConditionAdapter extends BaseAdapter {

	private Context context;
	private List<AirConditionFactoryBean> list;

	public AirConditionAdapter(Context context,List<AirConditionFactoryBean> list) {
		// The list is stored by reference and never copied, so it must not be null; getCount calls
		// size on it.
		this.list = list;
		this.context = context;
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
		// The row id is simply the position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		AirConditionFactoryBean devices = list.get(i);
		ViewHolder mViewHolder;
		// A row is inflated once and its TextView is cached in the tag. The text is set after the
		// branch, so recycled rows always show the current item.
		if (view == null) {
			mViewHolder = new ViewHolder();
			view  = LayoutInflater.from(context).inflate(R.layout.simple_item_layout, null);
			mViewHolder.nameText = (TextView)view.findViewById(R.id.content);
			view.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder)view.getTag();
		}
		mViewHolder.nameText.setText(devices.getRemoteModel());
		return view;
	}
	class ViewHolder {
		TextView nameText;
	}
}
