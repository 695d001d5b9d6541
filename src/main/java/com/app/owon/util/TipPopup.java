/*
 * Shows a speech-bubble tip in a PopupWindow beside a view. buildTip inflates the bubble with one
 * chosen arrow, one face and the message, then returns the popup with its content invisible, and
 * each show method places it. buildTip overwrites the static contentView on every call, so the
 * show methods that touch it right after building act on the view just built. Placement that needs
 * the bubble's measured size is deferred to a runnable posted on parentView.
 */
package com.app.owon.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;

public class TipPopup {
	
	private static View contentView;

	public enum ArrowPosition {
		UP_LEFT, UP_MIDDLE, UP_RIGHT, DOWN_LEFT, DOWN_MIDDLE, DOWN_RIGHT, NONE
	}
	
	public static void showTip(Context context, String message, ArrowPosition arrowPosition, boolean leftFace, 
			View parentView, int x, int y, boolean dropDown, boolean showOutside) {
		
		final PopupWindow w = buildTip(context, message, arrowPosition, leftFace, showOutside);
		
		// buildTip leaves the content invisible; here it is shown at once because the caller
		// supplies the final position.
		contentView.setVisibility(View.VISIBLE);
		
		if(dropDown) {
			// As a drop-down the tip sits below parentView, shifted by x and y; otherwise x and y
			// are window coordinates with no gravity.
			w.showAsDropDown(parentView, x, y);
		} else {
			w.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
		}
		
	}
	
	public static void showTipAtLocation(Context context, String message, ArrowPosition arrowPosition, boolean leftFace, 
			View parentView, final int y, final int yOffset, boolean showOutside) {
		
		final PopupWindow w = buildTip(context, message, arrowPosition, leftFace, showOutside);
		
		final int[] location = new int[2];
		parentView.getLocationOnScreen(location);

		// The popup is first shown still invisible, at x 0 and the parent's top, so it can measure
		// its content before being moved.
		w.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1]);
		
		parentView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				w.getContentView().setVisibility(View.VISIBLE);
				int x = location[0];
				// Moves the tip to the parent's left edge with its bottom at the parent's top plus
				// yOffset; a top of 800, height 120 and yOffset 10 give y 690.
				w.update(x, location[1] - w.getContentView().getHeight() + yOffset, w.getWidth(), w.getHeight());
				
			}
		}, 50);
		
	}
	
	public static void showTipDropDown(Context context, String message, ArrowPosition arrowPosition, boolean leftFace, 
			final View parentView, final int x, final int y, final int width, boolean showOutside) {
		
		final PopupWindow w = buildTip(context, message, arrowPosition, leftFace, showOutside);
		
		contentView.setVisibility(View.VISIBLE);
		
		parentView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// The drop-down is shown 50 ms later through parentView's message queue rather
				// than at once.
				w.showAsDropDown(parentView, x, y);
				
			}
		}, 50);
		
	}
	
	public static PopupWindow showTipCentered(Context context, String message, ArrowPosition arrowPosition, boolean leftFace, 
			final View parentView, final int y, final int width, boolean showOutside) {
		
		final PopupWindow w = buildTip(context, message, arrowPosition, leftFace, showOutside);
		
		// Shown at 0, 0 with its content invisible so the runnable below can read its measured
		// width.
		w.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		
		contentView.setVisibility(View.INVISIBLE);
		
		final int[] location = new int[2];
		parentView.getLocationOnScreen(location);
		
		parentView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(w.getWidth() < width) {
					w.getContentView().setVisibility(View.VISIBLE);
					Log.i("test", "w.getWidth()" + contentView.getWidth() + "width" + width);
					// Centers the bubble across width, so a width of 1080 and a content width of
					// 600 give x 240; the top sits y below the parent's bottom edge.
					int x = (width - w.getContentView().getWidth()) / 2;
					w.update(x, location[1] + parentView.getHeight() + y, w.getWidth(), w.getHeight());
				} else {
					// Otherwise the tip is shown as a drop-down under parentView, offset down by
					// y.
					w.showAsDropDown(parentView, 0, y);
				}
			}
		}, 0);
		
		return w;
		
	}
	
	private static PopupWindow buildTip(Context context, String message, ArrowPosition arrowPosition, 
			boolean leftFace, boolean showOutside) {
		contentView = LayoutInflater.from(context).inflate(R.layout.helper_dialog_layout, null);
		View uL = contentView.findViewById(R.id.u_l_arrow_iv);
		View uM = contentView.findViewById(R.id.u_m_arrow_iv);
		View uR = contentView.findViewById(R.id.u_r_arrow_iv);
		View dL = contentView.findViewById(R.id.d_l_arrow_iv);
		View dM = contentView.findViewById(R.id.d_m_arrow_iv);
		View dR = contentView.findViewById(R.id.d_r_arrow_iv);
		
		View lFace = contentView.findViewById(R.id.left_face_iv);
		View rFace = contentView.findViewById(R.id.right_face_iv);
		
		View messageBlock = contentView.findViewById(R.id.message_block);
		
		// All six arrows and both faces start gone, so only the ones chosen below show; NONE
		// leaves every arrow hidden and the margins as inflated.
		uL.setVisibility(View.GONE);
		uM.setVisibility(View.GONE);
		uR.setVisibility(View.GONE);
		dL.setVisibility(View.GONE);
		dM.setVisibility(View.GONE);
		dR.setVisibility(View.GONE);
		
		lFace.setVisibility(View.GONE);
		rFace.setVisibility(View.GONE);
		
		switch (arrowPosition) {
		case DOWN_LEFT:
			RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			// Arrows below the bubble pull the message block 2 dp down over the arrow through a
			// negative bottom margin; arrows above use a 3 dp negative top margin instead.
			params0.setMargins(0, 0, 0, DensityUtil.dip2px(context, -2.0f));
			dL.setVisibility(View.VISIBLE);
			
			break;
		case DOWN_MIDDLE:
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			params1.setMargins(0, 0, 0, DensityUtil.dip2px(context, -2.0f));
			dM.setVisibility(View.VISIBLE);
			
			break;
		case DOWN_RIGHT:
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			params2.setMargins(0, 0, 0, DensityUtil.dip2px(context, -2.0f));
			dR.setVisibility(View.VISIBLE);
			
			break;
		case UP_LEFT:
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			params3.setMargins(0, DensityUtil.dip2px(context, -3.0f), 0, 0);
			uL.setVisibility(View.VISIBLE);
			
			break;
		case UP_MIDDLE:
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			params4.setMargins(0, DensityUtil.dip2px(context, -3.0f), 0, 0);
			uM.setVisibility(View.VISIBLE);
			
			break;
		case UP_RIGHT:
			RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)messageBlock.getLayoutParams();
			params5.setMargins(0, DensityUtil.dip2px(context, -3.0f), 0, 0);
			uR.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
		
		if(leftFace){
			lFace.setVisibility(View.VISIBLE);
		} else {
			rFace.setVisibility(View.VISIBLE);
		}
		
		TextView messageTV = (TextView) contentView.findViewById(R.id.message_tv);
		messageTV.setText(message);

		// Left invisible so callers that move the popup after measuring it do not show it in its
		// first position.
		contentView.setVisibility(View.INVISIBLE);
		final PopupWindow w = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		w.setOutsideTouchable(showOutside);
		w.setBackgroundDrawable(new BitmapDrawable(context.getResources()));  
        w.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
        
        return w;
	}

}
