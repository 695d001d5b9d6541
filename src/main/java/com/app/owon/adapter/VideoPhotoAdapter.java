/*
 * Builds cells for media entries whose path, name and selection flag come from Credentials items.
 * Each cell shows a decoded image, the name and, in select mode, a checkbox drawable that follows
 * the item's flag. Paths containing "mp4" are mapped to a thumbnail image path by string
 * replacement. A freshly inflated cell decodes the image at full size, and a recycled cell decodes
 * it downsampled through a stream. Selection state is stored on the items, and a recycled cell's
 * checkbox listener toggles it and then refreshes the whole list.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.wholeallyVideo.model.Credentials;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPhotoAdapter extends BaseAdapter {
	private ArrayList<Credentials> items;
	private Context context;
	/**
	 * Reassigned on every getView call, so it holds the holder of the row bound most recently
	 * rather than a fixed row.
	 */
	public PhotoHolder holder = null;
	/**
	 * Controls whether checkboxes are visible; setSelectMode does not refresh the list, so the
	 * caller must call notifyDataSetChanged for it to take effect.
	 */
	private boolean selectMode = false;
    
	public VideoPhotoAdapter(Context context,
			ArrayList<Credentials> items,boolean selectMode) {
		super();
		this.items = items;
		this.context = context;
		this.selectMode = selectMode;

	}
	
	public void setSelectMode(boolean flag){
		selectMode = flag;
	}

	public void setItems(ArrayList<Credentials> items) {
		this.items = items;
	}

	public ArrayList<Credentials> getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		holder = null;
		if (view == null) {
			holder = new PhotoHolder();
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflate.inflate(R.layout.z_video_playback_photo_list_item, null);
			
			holder.image = (ImageView) view
					.findViewById(R.id.video_playback_photo_image);
			holder.name = (TextView) view
					.findViewById(R.id.video_playback_photo_name);
			holder.checkbox = (TextView) view.findViewById(R.id.delete_checkbox);
			// The checkbox is made non-focusable and disabled so that it does not act as a
			// focusable, enabled control inside the row.
			holder.checkbox.setFocusable(false);
			holder.checkbox.setEnabled(false);
			
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Example: "/x/screenshot/a.mp4" becomes "/x/videothumb/a.png". String.replace changes
			// every occurrence, and decodeFile returns null for a missing file, which leaves the
			// image empty.
			String imagePath = items.get(position).getPath();
			if (items.get(position).getPath().contains("mp4")) {
				imagePath = imagePath.replace("mp4", "png");
				imagePath = imagePath.replace("screenshot", "videothumb");
				holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			}else{
				holder.image.setImageBitmap(BitmapFactory.decodeFile(items.get(position).getPath()));
			}
			
			holder.name.setText(items.get(position).getName());
			if(selectMode){
				holder.checkbox.setVisibility(View.VISIBLE);
				if(items.get(position).isSelected()){
					holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_select);
				}
				else{
					holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_no_select);
				}
			}
			else{
				holder.checkbox.setVisibility(View.GONE);
			}
			
			view.setTag(holder);

		} else {
			holder = (PhotoHolder) view.getTag();
			
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			
			holder.checkbox.setFocusable(false);
			holder.checkbox.setEnabled(false);
			
			
		    // The decode options cut memory use. inSampleSize 4 quarters each side, so a 1920x1080
		    // file decodes to 480x270, and RGB_565 uses 2 bytes per pixel; the 100 KB array is the
		    // decoder's scratch buffer.
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inTempStorage = new byte[100*1024];
		    //设置位图颜色显示优化方式
		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    options.inPurgeable = true;   
		    options.inSampleSize = 4; 
		    options.inInputShareable = true;
		    FileInputStream fs = null;
		    Bitmap bitmap = null;
		    String imagePath = items.get(position).getPath();
			if (imagePath.contains("mp4")) {
				
				imagePath = imagePath.replace("mp4", "png");
				imagePath = imagePath.replace("screenshot", "videothumb");
				
			}
		    // A missing file only prints a stack trace, so fs stays null, bitmap stays null and
		    // the cell shows no image.
		    try {
		    	fs = new FileInputStream(imagePath);
		    } catch (FileNotFoundException e) {
			    e.printStackTrace();  
		    }
		    if(fs != null){
			    try {
			    	bitmap = BitmapFactory.decodeStream(fs, null, options);
			    } finally {
			    	try {
			    		fs.close();
			    	} catch (IOException e) {
			    		e.printStackTrace();
			    	}
			    }
		    }
		    
			holder.image.setImageBitmap(bitmap);
			holder.name.setText(items.get(position).getName());
			// The listener is replaced on every bind, so it captures this call's position. After
			// it flips the item's flag, notifyDataSetChanged rebinds the rows, and the select-mode
			// branch below sets the drawable again from the flag.
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(items.get(position).isSelected()){
						items.get(position).setSelected(false);
						holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_select);
					}
					else{
						items.get(position).setSelected(true);
						holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_no_select);
					}
					// This sets the same list again; the list content is already changed through
					// the item itself.
					setItems(items);
					notifyDataSetChanged();
				}
				});
			// Visibility and drawable are applied again on each recycled bind, because the view
			// may have last shown a different item or mode.
			if(selectMode){
				holder.checkbox.setVisibility(View.VISIBLE);
				if(items.get(position).isSelected()){
					holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_select);
				}
				else{
					holder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_no_select);
				}
			}
			else{
				holder.checkbox.setVisibility(View.GONE);
			}

		}

		return view;
	}
    public static class PhotoHolder {
	    ImageView image;
	    TextView name;
	    public TextView checkbox;
    }

}
