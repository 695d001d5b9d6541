package com.app.owon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A loading dialog with an animated spinner that closes itself after timeoutMillis. The delay
 * counts from the first show, not from construction.
 */
public class LoadingDialog extends Dialog {

    /** Callback code for time out */
    public static final int MESSAGE_DIALOG_TIME_OUT = 40016;
    /** Internal message code for timeout */
    private static final int MESSAGE_TIMEOUT = 1;

    private int messageResId;
    private String message;
    private int timeoutMillis;
    private int flags;
    private boolean finishOnTimeout;

    private ImageView loadingView;
    private TextView messageView;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * The handler processes the timeout during loading.
     */
    private Handler timeoutHandler = new Handler() {
        // Runs on the thread that created the dialog, because Handler() binds to that thread's
        // looper. The timer task posts here rather than toasting from the Timer thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TIMEOUT:

                    // With a callback handler the caller gets MESSAGE_DIALOG_TIME_OUT and no toast
                    // is shown; without one the user sees the toast.
                    if (callbackHandler != null)
                        callbackHandler.sendEmptyMessage(MESSAGE_DIALOG_TIME_OUT);
                    else {
                        // No callback handler, notify the user of the timeout
                        ToastUtils.showToast(getContext(), R.string.dialog_time_out);
                    }
                    break;
            }
            ;
        }
    };

    /**
     * Constructor, dismisses itself after 5 seconds
     * 
     * @param context activity
     */
    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);

        // This variant closes after 5000 ms and never reports a timeout, so finishOnTimeout has no
        // effect here.
        setupAutoDismissDialog(R.string.loading, "", 5000, 0, true);
    }

    /**
     * Constructor with a 35 second timeout
     * 
     * @param context activity
     * @param messageResId string id
     */
    public LoadingDialog(Context context, int messageResId) {
        super(context, R.style.CustomDialog);

        setupTimeoutDialog(messageResId, "", 35 * 1000, 0, true);
    }

    /**
     * Constructor
     * 
     * @param context activity
     * @param messageResId string id
     * @param timeoutMillis timeout delay
     */
    public LoadingDialog(Context context, int messageResId, int timeoutMillis) {
        super(context, R.style.CustomDialog);

        setupTimeoutDialog(messageResId, "", timeoutMillis, 0, true);
    }

    /**
     * Constructor with a 35 second timeout
     * 
     * @param context activity
     * @param message string
     */
    public LoadingDialog(Context context, String message) {
        super(context, R.style.CustomDialog);

        setupTimeoutDialog(0, message, 35 * 1000, 0, true);
    }

    /**
     * Constructor
     * 
     * @param context activity
     * @param message string
     * @param timeoutMillis timeout delay
     */
    public LoadingDialog(Context context, String message, int timeoutMillis) {
        super(context, R.style.CustomDialog);

        setupTimeoutDialog(0, message, timeoutMillis, 0, true);
    }

    /**
     * Constructor
     * 
     * @param context activity
     * @param message string
     * @param timeoutMillis timeout delay
     * @param targetHandler handler notified on timeout
     * @param finishOnTimeout whether the timeout is reported
     */
    public LoadingDialog(Context context, String message, int timeoutMillis, Handler targetHandler,
            boolean finishOnTimeout) {
        super(context, R.style.CustomDialog);
        callbackHandler = targetHandler;
        setupTimeoutDialog(0, message, timeoutMillis, 0, finishOnTimeout);
    }

    /**
     * callback handler.
     */
    private Handler callbackHandler;

    /**
     * Stores the settings and builds a one-shot task; nothing is scheduled until onCreate. When
     * finishOnTimeout is false the dialog still closes, but both the callback and the toast are
     * skipped.
     */
    public void setupTimeoutDialog(int messageResId, String message, int timeoutMillis, int flags,
            boolean finishOnTimeout) {
        this.messageResId = messageResId;
        this.message = message;
        this.timeoutMillis = timeoutMillis;
        this.flags = flags;
        this.finishOnTimeout = finishOnTimeout;

        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if (shouldSendTimeout()) {
                    timeoutHandler.sendEmptyMessage(MESSAGE_TIMEOUT);
                }
                // This runs on the Timer thread. The dialog closes whether or not a timeout notice
                // was sent.
                dismissLoading();
            }
        };

        this.setCanceledOnTouchOutside(false);
    }

    public void setupAutoDismissDialog(int messageResId, String message, int timeoutMillis,
            int flags, boolean finishOnTimeout) {
        this.messageResId = messageResId;
        this.message = message;
        this.timeoutMillis = timeoutMillis;
        this.flags = flags;
        this.finishOnTimeout = finishOnTimeout;

        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {

                dismissLoading();
            }
        };

        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_capion);
        messageView = (TextView) findViewById(R.id.content);
        loadingView = (ImageView) findViewById(R.id.dialog_capion_loading);
        loadingView.setBackgroundResource(R.drawable.loading_animal);

        AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
        anim.start();

        if (messageResId == 0) {
            messageView.setText(message);
        } else {
            messageView.setText(messageResId);
        }
        // Schedules once per instance. onCreate runs only on the first show, and dismissLoading
        // cancels the Timer, which cannot be used again, so a later show has no timeout.
        timer.schedule(timerTask, timeoutMillis);
    }

    /**
     * Cancels the timer and dismisses the dialog.
     */
    public void dismissLoading() {
        // The null check lets a manual dismiss and the timer firing both reach here without
        // cancelling twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dismiss();
    }

    /**
     * 
     * check it should send the timeout message to target handler.
     * 
     * @return true or false.
     */
    public boolean shouldSendTimeout() {
        return this.finishOnTimeout;
    }

    private boolean exitPending = false;
    Timer exitTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pressing back twice within 2000 ms exits the app. The first press only shows a notice
        // and is consumed while the dialog is showing. exitPending is reset on exitTimer's thread.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtils.showToast(getContext(), R.string.msg_exit_notice);

                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        // Timeout so set the flag to false.
                        exitTimer.cancel();
                        exitPending = false;
                    }

                };
                exitTimer = new Timer();
                exitTimer.schedule(task, 2000);
                return isShowing();
            }else{
            	AppManager.getInstance().exitApp();
            }

        }
        return false;
    }
}
