/*
 * Wraps an AlertDialog built in the constructor and runs countdown labels on its positive and
 * negative buttons through one Handler. startCountdown stores a count of seconds and posts a first
 * tick after 200 ms. Each tick lowers the count, rewrites the button's suffix through
 * formatCountdownText and posts itself again one second later. At zero the button is clicked if it
 * is enabled, and only enabled if not. show() shows just the wrapped dialog, so setCountdownButton
 * comes before show(), and startCountdown comes after it so that getButton can find the buttons.
 */
package com.app.owon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;

/**
 * 包装AlertDialog对象，为AlertDialog的正负按钮添加定时器，显示倒计时并自动完成点击事件.
 */
public class CountdownDialog extends Dialog {

	/**
	 * Set only by startCountdown from getButton; while a field is null, its ticks skip relabeling
	 * and clicking.
	 */
	private Button positiveButton = null;
	private Button negativeButton = null;

	/**
	 * 正负按钮的倒计时时长，以秒为单位.
	 * 为0表示不倒计时，为-1表示取消倒计时并且不执行自动点击.
	 */
	private int positiveCountdown = 0;
	private int negativeCountdown = 0;

	/**
	 * countdown dialog.
	 */
	private AlertDialog alertDialog = null;
	/**
	 * Context.
	 */
	private Context context;

	/**
	 * Countdown handler.
	 */
	private Handler countdownHandler = new Handler() {
		// Message 1 drives the positive button and 2 the negative. With a count of 3, the tick at
		// 200 ms makes it 2, the ticks at 1.2 s and 2.2 s make it 1 and 0, and the tick at about
		// 3.2 s clicks. The label keeps its "(1s)" suffix, because formatCountdownText returns
		// text unchanged for 0.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (positiveCountdown > 0) {
					positiveCountdown--;
					if (positiveButton != null) {
						String text = (String) positiveButton.getText();
						positiveButton.setText(formatCountdownText(text,
								positiveCountdown));
					}
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					// The count of -1 set by dismissAlert also lands here, but alertDialog is then
					// null, so nothing is clicked and no further tick is posted.
					if (alertDialog != null && alertDialog.isShowing()
							&& positiveButton != null) {
						// A button that started disabled is enabled at zero instead of clicked, so
						// the user has to press it.
						if (positiveButton.isEnabled()) {
							positiveButton.performClick();
						} else {
							positiveButton.setEnabled(true);
						}
					}
				}
				break;

			case 2:
				if (negativeCountdown > 0) {
					negativeCountdown--;
					if (negativeButton != null) {
						String text = (String) negativeButton.getText();
						negativeButton.setText(formatCountdownText(text,
								negativeCountdown));
					}
					countdownHandler.sendEmptyMessageDelayed(2, 1000);
				} else {
					if (alertDialog != null && alertDialog.isShowing()
							&& negativeButton != null) {
						if (negativeButton.isEnabled()) {
							negativeButton.performClick();
						} else {
							negativeButton.setEnabled(true);
						}
					}
				}
				break;

			}

		}
	};

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context
	 */
	public CountdownDialog(Context context) {
		super(context);
		this.context = context;
		this.alertDialog = new AlertDialog.Builder(this.context).create();
		this.alertDialog.setCanceledOnTouchOutside(false);
		// Consumes Back presses that have no key repeat, so Back cannot close the wrapped dialog;
		// other keys pass through.
		this.alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return (keyCode == KeyEvent.KEYCODE_BACK && event
						.getRepeatCount() == 0);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Routes title resources to the wrapped dialog, since show() displays only that dialog.
	 */
	@Override
	public void setTitle(int resid) {
		this.alertDialog.setTitle(resid);
	}

	
	public void setDialogTitle(String title){
		this.alertDialog.setTitle(title);
	}
	
	/**
	 * Show alert dialog.
	 */
	@Override
	public void show() {
		this.alertDialog.show();
	}

	/**
	 * 关闭AlertDialog，并取消定时点击操作.
	 */
	public void dismissAlert() {
		this.positiveCountdown = -1;
		this.negativeCountdown = -1;

		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
			this.alertDialog = null;
		}
	}

	/**
	 * 对AlertDialog中设置带有定时功能的按钮.
	 * 
	 * @param text
	 *            button text
	 * @param listener
	 *            click listner
	 * @param countdown
	 *            seconds for countting down.
	 */
	public void setCountdownButton(String text,
			DialogInterface.OnClickListener listener, int countdown) {
		text = formatCountdownText(text, countdown);
		// Always fills the positive slot, and the label already carries the starting suffix: "OK"
		// with 5 becomes "OK (5s)".
		this.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
	}

	/**
	 * 启动按钮点击事件定时.
	 * 
	 * @param buttonId
	 *            button id.
	 * @param countdown
	 *            countdown seconds.
	 * @param enabled
	 *            flag of enabled status.
	 */
	public void startCountdown(int buttonId, int countdown, boolean enabled) {
		// A count of zero or less starts no ticks and leaves the button's label and enabled state
		// untouched.
		if (countdown <= 0) {
			return;
		}

		if (buttonId == AlertDialog.BUTTON_POSITIVE) {
			this.positiveButton = this.alertDialog
					.getButton(AlertDialog.BUTTON_POSITIVE);
			this.positiveButton.setEnabled(enabled);
			this.positiveCountdown = countdown;
			// The first tick comes 200 ms after the start rather than a full second later.
			this.countdownHandler.sendEmptyMessageDelayed(1, 200);
		} else if (buttonId == AlertDialog.BUTTON_NEGATIVE) {
			this.negativeButton = this.alertDialog
					.getButton(AlertDialog.BUTTON_NEGATIVE);
			this.negativeButton.setEnabled(enabled);
			this.negativeCountdown = countdown;
			this.countdownHandler.sendEmptyMessageDelayed(2, 200);
		}
	}

	/**
	 * 设置格式化的文字.
	 * 
	 * @param text
	 *            text
	 * @param countdown
	 *            countdown
	 * @return formatted text.
	 */
	private String formatCountdownText(String text, int countdown) {
		// Null or empty text, or a count of zero or less, comes back unchanged.
		if (text == null || text.length() <= 0 || countdown <= 0) {
			return text;
		}

		int pos = text.indexOf("(");
		// A "(" after the first character marks an earlier suffix, which is cut and replaced, so
		// "OK (5s)" with 4 becomes "OK (4s)". Text with no "(", or with one at the first
		// character, gets " (4s)" appended.
		if (pos > 0) {
			text = text.substring(0, pos) + "(" + countdown + "s)";
		} else {
			text += (" (" + countdown + "s)");
		}

		return text;
	}

	/**
	 * Returns false, so this Dialog handles no keys itself; Back is handled by the wrapped
	 * dialog's key listener.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
