/*
 * Builds a custom dialog from a layout resource that neither Back nor an outside touch can close.
 * It holds its buttons, its title and a content LinearLayout whose default message view can be
 * swapped for inflated content. The constructors differ in which views they look up, so the later
 * methods work only on views their constructor found. The show…Message methods inflate a content
 * layout, put the first string in its message_tv and add one TextView for each further string.
 * They then hand the result to setCustomContent and reset the content layout's margins.
 */
package com.app.owon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.util.DensityUtil;

import java.util.List;

/**
 * 自定义对话框实现类 对话框含有取消、确定两个按钮
 * 可在该类中改变图标、文字或者按钮
 */
public class MessageDialog extends Dialog {
	private Button btnCancel, btnDefine, btnOk;
	private TextView contentView, titleView;
	private LinearLayout contentLayout, defaultLayout;
	private FrameLayout customLayout;
	private Context context;

	/**
	 * Uses the supplied view as the whole content and looks up only the title and content views,
	 * so the button fields stay null.
	 */
	public MessageDialog(Context context, View view, ViewGroup.LayoutParams params) {
		super(context, R.style.MyDialog);
		this.context = context;
		setContentView(view, params);
		initContentViews();
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Only btnDefine is looked up here, so only the define-button methods apply.
	 */
	public MessageDialog(Context context, int style, int layoutResID) {
		super(context, style);
		this.context = context;
		setContentView(layoutResID);
		initDefineButton();
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public MessageDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		setContentView(R.layout.dialog_custom);
		initViews();
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public MessageDialog(Context context, int layoutResID, String cancelText,
			String defineText) {
		super(context, R.style.MyDialog);
		this.context = context;
		setContentView(layoutResID);
		initViews();
		btnCancel.setText(cancelText);
		btnDefine.setText(defineText);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public MessageDialog(Context context, int layoutResID, String cancelText,
			String defineText, String title) {
		super(context, R.style.MyDialog);
		this.context = context;
		setContentView(layoutResID);
		initViews();
		btnCancel.setText(cancelText);
		btnDefine.setText(defineText);
		// Makes the title row visible; setTitleVisibility toggles the same row later.
		findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
		titleView.setText(title);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnDefine = (Button) findViewById(R.id.btn_define);
		btnOk = (Button) findViewById(R.id.btn_ok);
		// Ok starts hidden; setOkClickListener swaps it in for the two-button row.
		btnOk.setVisibility(View.GONE);
		contentView = (TextView) findViewById(R.id.tv_content);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		customLayout = (FrameLayout) findViewById(R.id.custom_layout);
		defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
		// This is the default Cancel behaviour. setCancelClickListener or setButtons replaces the
		// listener, so a replacement must close the dialog itself if that is wanted.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	private void initDefineButton() {
		btnDefine = (Button) findViewById(R.id.btn_define);
	}

	private void initContentViews() {
		contentView = (TextView) findViewById(R.id.tv_content);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		customLayout = (FrameLayout) findViewById(R.id.custom_layout);
		defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
	}

	public void setDefineClickListener(View.OnClickListener listener) {
		btnDefine.setOnClickListener(listener);
	}

	public void setOkClickListener(View.OnClickListener listener) {
		// Hides the login_mid_bottom row and shows the single Ok button in its place.
		findViewById(R.id.login_mid_bottom).setVisibility(View.GONE);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(listener);
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		btnCancel.setOnClickListener(listener);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setTitleVisibility(int visible) {
		findViewById(R.id.title_layout).setVisibility(visible);
	}

	public void setDefineText(String text) {
		btnDefine.setText(text);
	}

	public void setDefineText(int resid) {
		btnDefine.setText(resid);
	}

	public void setCancelText(int resid) {
		btnCancel.setText(resid);
	}

	/**
	 * Hides Cancel and the div divider and gives Define the single-button background;
	 * showSingleCancelButton does the same for Cancel.
	 */
	public void showSingleDefineButton() {
		btnCancel.setVisibility(View.GONE);
		findViewById(R.id.div).setVisibility(View.GONE);
		btnDefine.setBackgroundResource(R.drawable.custom_dialog_bottom_single_button_bg);
	}

	public void showSingleCancelButton() {
		btnDefine.setVisibility(View.GONE);
		findViewById(R.id.div).setVisibility(View.GONE);
		btnCancel.setBackgroundResource(R.drawable.custom_dialog_bottom_single_button_bg);
	}

	public void setCustomContent(View view) {
		// Removing contentView does nothing after the first call, so repeated calls stack views
		// under one another unless clearContent runs first.
		contentLayout.removeView(contentView);
		contentLayout.addView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The define text comes first, but the cancel listener comes before the define listener.
	 */
	public void setButtons(String defineText, String cancelText,
			View.OnClickListener cancelListener,
			View.OnClickListener defineListener) {
		btnCancel.setText(cancelText);
		btnDefine.setText(defineText);
		btnCancel.setOnClickListener(cancelListener);
		btnDefine.setOnClickListener(defineListener);
	}

	public void showLoginMessage(Context context, String... texts) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.login_process_dialog_content, null);
		TextView centerTextView = (TextView) viewGroup
				.findViewById(R.id.message_tv);
		// texts needs at least one string, because texts[0] is read without a check. With
		// ("A","B"), A goes into message_tv and B into a new centered TextView below it.
		centerTextView.setText(texts[0]);
		centerTextView.setTextColor(Color.BLACK);
		for (int i = 1; i < texts.length; i++) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setText(texts[i]);
			textView.setTextColor(Color.BLACK);
			viewGroup.addView(textView);
		}
		setCustomContent(viewGroup);
		// The content layout gets wrap width, match height and center gravity, with top and bottom
		// margins of DensityUtil.dip2px of 25 and 20.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(0, DensityUtil.dip2px(context, 25.0F),
				0, DensityUtil.dip2px(context, 20.0F));
		params.gravity = Gravity.CENTER;
		getContentLayout().setLayoutParams(params);
	}

	public void showCommonMessage(Context context, String... texts) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_common_content, null);
		TextView centerTextView = (TextView) viewGroup
				.findViewById(R.id.message_tv);
		// The exclamation icon goes to the left of the text only when the title is not visible, so
		// a titled dialog shows plain text.
		if (titleView.getVisibility() == View.VISIBLE) {
			centerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			centerTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.exclam_icon, 0, 0, 0);
		}
		centerTextView.setText(texts[0]);
		centerTextView.setTextColor(Color.BLACK);
		for (int i = 1; i < texts.length; i++) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Extra lines here are left-aligned, unlike the centered ones in showLoginMessage.
			textView.setGravity(Gravity.LEFT);
			textView.setText(texts[i]);
			textView.setTextColor(Color.BLACK);
			viewGroup.addView(textView);
		}
		setCustomContent(viewGroup);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(0, DensityUtil.dip2px(context, 10.0F), 0,
				DensityUtil.dip2px(context, 20.0F));
		params.gravity = Gravity.CENTER;
		getContentLayout().setLayoutParams(params);
	}

	public void showCommonMessageWithoutIcon(Context context, String... texts) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_common_content, null);
		TextView centerTextView = (TextView) viewGroup
				.findViewById(R.id.message_tv);
		// Both branches clear the drawables, so the text has no icon whether or not a title shows.
		if (titleView.getVisibility() == View.VISIBLE) {
			centerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			centerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		centerTextView.setText(texts[0]);
		centerTextView.setTextColor(Color.BLACK);
		for (int i = 1; i < texts.length; i++) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.LEFT);
			textView.setText(texts[i]);
			textView.setTextColor(Color.BLACK);
			viewGroup.addView(textView);
		}
		setCustomContent(viewGroup);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(0, DensityUtil.dip2px(context, 10.0F), 0,
				DensityUtil.dip2px(context, 20.0F));
		params.gravity = Gravity.CENTER;
		getContentLayout().setLayoutParams(params);
	}

	public void showSingleLineMessage(Context context, String... texts) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_common_content_single_line, null);
		TextView centerTextView = (TextView) viewGroup
				.findViewById(R.id.message_tv);
		centerTextView.setText(texts[0]);
		centerTextView.setTextColor(Color.BLACK);
		// Extra lines here get no gravity of their own, and the content margins below are 30 on
		// top and bottom.
		for (int i = 1; i < texts.length; i++) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setText(texts[i]);
			textView.setTextColor(Color.BLACK);
			viewGroup.addView(textView);
		}
		setCustomContent(viewGroup);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(0, DensityUtil.dip2px(context, 30.0F), 0,
				DensityUtil.dip2px(context, 30.0F));
		params.gravity = Gravity.CENTER;
		getContentLayout().setLayoutParams(params);
	}

	public void showCenterMessages(Context context, List<String> messages) {
		// Writes into a message_center view of the dialog's own layout instead of inflating
		// content. Lines are joined with "\n" and no newline follows the last one, so ["A","B"]
		// gives "A\nB" and an empty list gives "".
		TextView messageView = (TextView) findViewById(R.id.message_center);
		String text = "";
		for (int i = 0; i < messages.size(); i++) {
			text += messages.get(i);
			if (i != messages.size() - 1)
				text += "\n";
		}
		messageView.setText(text);
	}

	public void showStudyState(Context context, int imageid, int textid,
			int stateid) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_study_content, null);
		ImageView imageView = (ImageView) viewGroup
				.findViewById(R.id.study_state_pic);
		TextView centerTextView = (TextView) viewGroup
				.findViewById(R.id.study_state);
		imageView.setImageResource(imageid);
		// stateid is a string resource for the text, while textid goes straight to setTextColor,
		// so it must be a color value rather than a resource id.
		centerTextView.setText(stateid);
		centerTextView.setTextColor(textid);
		setCustomContent(viewGroup);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// Sets side margins of 15, a bottom margin of 20 and no top margin.
		params.setMargins(DensityUtil.dip2px(context, 15.0F),
				DensityUtil.dip2px(context, 0.0F), DensityUtil.dip2px(context, 15.0F),
				DensityUtil.dip2px(context, 20.0F));
		params.gravity = Gravity.CENTER;
		getContentLayout().setLayoutParams(params);
	}

	public void clearContent() {
		// Also removes the default message view, so afterwards only views added through
		// setCustomContent or getContentLayout show.
		contentLayout.removeAllViews();
	}

	/**
	 * Callers can add views or change layout parameters through this; the show methods set the
	 * content layout's parameters through it too.
	 */
	public LinearLayout getContentLayout() {
		return contentLayout;
	}
}
