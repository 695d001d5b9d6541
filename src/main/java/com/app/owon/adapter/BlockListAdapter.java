/*
 * Shows an editable list of tiered tariff blocks, each with a start power, an end power and a
 * rate, inside sliding rows that expose delete controls. Edits write straight into the list given
 * to the constructor. An end-power edit also becomes the next block's start power, so the tiers
 * stay contiguous. Because notifyDataSetChanged rebinds every row and drops focus, the touch,
 * focus and text listeners record which row and field was being edited and where its cursor was,
 * and getView restores both. The context must be a SetBlockActivity, whose delete button and
 * isDelete flag this adapter updates.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.setting.tariff.SetBlockActivity;
import com.app.owon.setting.tariff.TouBlockSlider;

import java.util.List;

import owon.sdk.entity.BlockBean;

/**
 * 阶梯电价列表Adapter类
 */
public class BlockListAdapter extends BaseAdapter {

	private SetBlockActivity activity;
	private List<BlockBean> blocks;
	/**
	 * Position of the row whose end-power field was last tapped, or -1 when there is none. It is
	 * never set together with rateFocusPosition, because each tap clears the other.
	 */
	private int endFocusPosition = -1;
	private int rateFocusPosition = -1;
	/**
	 * Cursor offsets saved when the matching field loses focus, and used by getView to put the
	 * caret back after a rebind.
	 */
	private int endCursor = 0;
	private int rateCursor = 0;

	public BlockListAdapter(Context context, List<BlockBean> blocks) {
		this.activity = (SetBlockActivity) context;
		this.blocks = blocks;
	}

	@Override
	public int getCount() {
		return blocks.size();
	}

	@Override
	public Object getItem(int position) {
		return blocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlockBean block = blocks.get(position);
		View view;
		BlockViewHolder holder;
		if (convertView == null) {
			holder = new BlockViewHolder();
			TouBlockSlider slider = new TouBlockSlider(activity);
			view = slider;
			holder.orderView = (TextView) slider.findViewById(R.id.order);
			holder.startPowerView = (TextView) slider.findViewById(R.id.start_power);
			holder.rowLayout = (LinearLayout) slider.findViewById(R.id.ll);
			holder.tempView = (TextView) slider.findViewById(R.id.temp);
			holder.endPowerEdit = (EditText) slider.findViewById(R.id.end_power);
			// The row position is kept as a tag so the listeners below, created once per view,
			// read the row the view currently shows. The else branch rewrites the tags when a view
			// is reused.
			holder.endPowerEdit.setTag(position);
			holder.tariffRateEdit = (EditText) slider.findViewById(R.id.tariff_rate);
			holder.tariffRateEdit.setTag(position);
			
			holder.tariffRateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						rateCursor = ((EditText)v).getSelectionStart();
					}
				}
			});
			holder.tariffRateEdit.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only a finished tap marks this row's rate field for refocusing. Returning
					// false lets the EditText still handle the touch itself.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						endFocusPosition = -1;
						rateFocusPosition = (Integer) v.getTag();
					}
					return false;
				}
			});
			
			final BlockViewHolder holderRef = holder;
			
			holder.tariffRateEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int position = (Integer) holderRef.tariffRateEdit.getTag();
					double value = 0;
					// Empty text and a lone "." cannot be parsed, so they store 0 instead of
					// throwing.
					if (s.toString() != null && !s.toString().equals("")
							&& !".".equals(s.toString())) {
						value = Double.parseDouble(s.toString());
					}
					// Clamps the saved cursor so setSelection in getView stays within the text;
					// for example, a saved 5 on the text "12" becomes 2.
					if (rateCursor > holderRef.tariffRateEdit.length()) {
						rateCursor = holderRef.tariffRateEdit.length();
					}
					if (position < blocks.size()) {
						blocks.get(position).setTariffRate(value);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			holder.endPowerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						endCursor = ((EditText)v).getSelectionStart();
					}
					System.out.println("setbolock-->"+hasFocus+" position-->"+endCursor+" tag-->"+v.getTag());
					
				}
			});
			holder.endPowerEdit.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						rateFocusPosition = -1;
						endFocusPosition = (Integer) v.getTag();
					}
					return false;
				}
			});
			holder.endPowerEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int position = (Integer) holderRef.endPowerEdit.getTag();
					// Ignores changes on rows the user is not editing, such as the setText calls
					// getView makes while binding, so only the tapped row writes back.
					if (position != endFocusPosition) {
						return;
					}
					int value = 0;
					String viewValue = s.toString();
					if (viewValue != null && !viewValue.equals("")
							&& !".".equals(viewValue)) {
						// End power is kept whole: "12.7" parses to 12.7 and is truncated to 12.
						value = (int) Double.parseDouble(viewValue);
					}
					if (endCursor > holderRef.endPowerEdit.length()) {
						endCursor = holderRef.endPowerEdit.length();
					}
					
					blocks.get(position).setEndPower(value);
					// The next block starts where this one ends
					blocks.get(position + 1).setStartPower(value);
					int index = holderRef.endPowerEdit.length();
					System.out.println("textchange-->"+s.toString()+" start-->"+start+" befor-->"+before+" count-->"+count);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			holder.deleteLeftView = (ImageView) slider.findViewById(R.id.delete_left);
			holder.deleteLeftView.setTag(position);
			holder.deleteLeftView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Only one row stays slid to the start: any row with index 2 drops to 1 before
					// the tapped row gets 2. Focus and cursor state are then reset so the rebind
					// does not pull focus back into a field.
					for (int i = 0; i < blocks.size(); i++) {
						if (blocks.get(i).getIndex() == 2)
							blocks.get(i).setIndex(1);
					}
					blocks.get(position).setIndex(2);
					endFocusPosition = -1;
					rateFocusPosition = -1;
					endCursor = 0;
					rateCursor = 0;
					notifyDataSetChanged();
				}
			});
			holder.deleteRightView = (FrameLayout) slider.findViewById(R.id.delete_right);
			holder.deleteRightView.setTag(position);
			holder.deleteRightView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					
					// The following block takes over the deleted block's start. For example,
					// deleting 100–200 from 0–100, 100–200, 200+ leaves 0–100, 100+.
					if (position + 1 < blocks.size()) {
						blocks.get(position+1).setStartPower(blocks.get(position).getStartPower());
					}
					// Orders are renumbered from the deleted row on, before removal. With orders
					// 1,2,3,4 and position 1, indices 1..3 get 1,2,3, and removing index 1 leaves
					// 1,2,3.
					for (int i = position; i < blocks.size(); i++) {
						blocks.get(i).setOrder(i);
					}
					
					blocks.remove(position);
					
					// When two blocks remain, the activity's delete button text and its isDelete
					// flag are reset.
					if (blocks.size() == 2) {
						activity.deleteBtn.setText(R.string.text_delete);
						activity.isDelete = true;
					}
					notifyDataSetChanged();
				}
			});
			view.setTag(holder);
		} else {
			holder = (BlockViewHolder) convertView.getTag();
			holder.startPowerView.setTag(position);
			holder.endPowerEdit.setTag(position);
			holder.tariffRateEdit.setTag(position);
			holder.deleteLeftView.setTag(position);
			holder.deleteRightView.setTag(position);
			view = convertView;
		}
		
		holder.orderView.setText(block.getOrder()+"");
		holder.tariffRateEdit.setText(block.getTariffRate() + "");
		// The block's index picks the slider state: 0 centres the row, 1 slides it to the end and
		// 2 slides it to the start.
		switch (block.getIndex()) {
			case 0:
					((TouBlockSlider) view).slideToCenter();
				break;
			case 1:
					((TouBlockSlider) view).slideToEnd();
				break;
			case 2:
					((TouBlockSlider) view).slideToStart();
				break;
		}

		// The first row always starts at zero. The last row hides rowLayout and shows its start
		// power followed by the and_up text, with no end power bound.
		if (position == 0) {
            holder.rowLayout.setVisibility(View.GONE);
			holder.rowLayout.setVisibility(View.VISIBLE);
			holder.startPowerView.setText(activity.getString(R.string.zero_));
			holder.endPowerEdit.setText(block.getEndPower() + "");
		} else if (position == blocks.size() - 1) {
            holder.rowLayout.setVisibility(View.GONE);
			holder.startPowerView.setText(block.getStartPower()+" "+activity.getString(R.string.and_up));
		} else {
            holder.rowLayout.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.VISIBLE);
			holder.startPowerView.setText(block.getStartPower() + "");
			holder.endPowerEdit.setText(block.getEndPower() + "");
		}
		
		// Every rebind clears focus. Afterwards, only the row and field recorded by the touch
		// listeners get focus and their saved caret back.
		holder.endPowerEdit.clearFocus();
		if (endFocusPosition==position&&endFocusPosition != -1) {
			holder.endPowerEdit.requestFocus();
			holder.endPowerEdit.setSelection(endCursor);
			System.out.println("进来...");
		}
		holder.tariffRateEdit.clearFocus();
		if (rateFocusPosition==position&&rateFocusPosition != -1) {
			holder.tariffRateEdit.requestFocus();
			holder.tariffRateEdit.setSelection(rateCursor);
		}
		return view;
	}
	
	class BlockViewHolder {
		LinearLayout rowLayout;
		TextView orderView;
		TextView startPowerView;
		EditText endPowerEdit;
		EditText tariffRateEdit;
		ImageView deleteLeftView;
		FrameLayout deleteRightView;
		TextView tempView;
	}
}
