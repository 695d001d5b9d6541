/*
 * Runs a fullscreen, landscape live-video control screen for the device named by the "deviceid"
 * intent extra. On each resume it shows a progress dialog and, after 1 s, mHandler message 0
 * builds or reuses a VideoPresenter, prepares it and starts video 200 ms later. The presenter
 * reports back through the ILivePlayView callbacks, which close the dialog and swap button icons.
 * Capture, record and audio buttons go through the presenter, while flip and quality send device
 * SDK commands via RxJava, worked on a new thread and observed on the main thread. onPause stops
 * the timers and pending handler work, and onStop releases the presenter while video is playing.
 */
package com.velravik.video.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ResolutionListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.view.ILivePlayView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VelravikVideoControlActivity extends BaseActionBarActivity implements View.OnClickListener, ILivePlayView {
    /**
     * Hidden while the player is being set up and shown again only when the video state becomes
     * RUNNING.
     */
    Button btn_screen;
    private Context mContext;
    private LinearLayout mTitleLayout;
    private LinearLayout mCtrlLayout;
    private TextView mDeviceName;
    private ImageView mBackBtn;
    private Button mQualityBtn;
    private Button mPlaybackBtn;
    private Button mScreenshotBtn;
    private Button mVolBtn;
    private Button mMuteBtn;
    private Button mRecordBtn;
    private Button mFlipBtn;
    private TextView mRecordView;
    private TextView mStreamView;
    private PrefsStore mSharePreferenceUtil;
    private AlertDialog customAlertDialogResolution;
    private ResolutionListAdapter resolutionAdapter;
    private TextView mPlayTimeView;
    private Timer m_Timer;
    private TimerTask m_Task;
    private Timer mRecordTimer;
    private TimerTask mRecordTask;
    private boolean mVideoLock = false;
    private String deviceid;
    /**
     * Filled with three entries in onCreate and handed to the resolution list; the quality sent to
     * the device comes from the tapped row position, not from these values.
     */
    private ArrayList<Integer> quality_list = new ArrayList<Integer>();
    private Device danaledevice;
    /**
     * Last flip state read from the device in getFlip.
     */
    FlipType flipType;
    /**
     * Set by showVideoState; onStop releases the presenter only while this is true.
     */
    boolean isplaying = false;
    /**
     * Cleared in onStop before release, so the next IDLE record state skips the success toast once
     * and sets this back to true.
     */
    boolean recordnotify = true;
    private boolean mTitleShow = true;
    private boolean mRecordFlag = false;
    /**
     * Flipped on every blink tick to alternate the record indicator between shown and hidden.
     */
    private boolean mRecordIconViewFlag = false;
    private boolean mQueryRecordStatusFlag = true;
    private SPlayer surface_video_views;
    private GestureDetector detector;
    private long mCurrentChannelNo;
    private IVideoPresenter videoPresenter;
    /**
     * Built with no Looper argument, so it is bound to the thread creating the activity (the main
     * thread); Timer ticks post here so that view changes run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    btn_screen.setVisibility(View.GONE);
                    // Message 0 is sent 1 s after onResume; the screen button stays hidden until
                    // the video reports RUNNING.
                    initPlayer(deviceid);
                    break;
                // Sent every 500 ms from the record Timer thread.
                case 170:
                    // Blink the recording indicator
                    if (mRecordIconViewFlag) {
                        mRecordIconViewFlag = false;
                        mRecordView.setVisibility(View.VISIBLE);
                    } else {
                        mRecordIconViewFlag = true;
                        mRecordView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this and the fullscreen
        // flags come before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danalevideo_main_layout);
        mContext = this;
        // A missing extra or uncached id leaves danaledevice null; getFlip, setFlip and
        // onClickQuality check for that before sending commands.
        deviceid = getIntent().getStringExtra("deviceid");
        danaledevice = DeviceCache.getInstance().getDevice(deviceid);
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
        quality_list.add(100);
        quality_list.add(101);
        quality_list.add(102);
        initView();
        initEvent();
        // The "title" extra is read as Serializable and cast to String for the header.
        mDeviceName.setText((String) getIntent().getSerializableExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is requested again on every resume; the player width is read later from the
        // display metrics.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        showMyDialog();
        // The delayed start goes through mHandler, so removeCallbacksAndMessages in onPause drops
        // it if the screen leaves within 1 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        // Both timers are stopped before handler work is cleared, so a blink message queued by the
        // last tick is removed as well.
        cancelRecordTimer();
        cancelTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A presenter that never reached RUNNING is not released here.
        if (videoPresenter != null && isplaying) {
            isplaying = false;
            recordnotify = false;
            videoPresenter.release();
        }

    }

    @Override
    public void getMessage(int what, BaseBean bean) {
        super.getMessage(what, bean);
    }

    public void initView() {
        surface_video_views = (SPlayer) findViewById(R.id.surface_video_view);
        mBackBtn = (ImageView) findViewById(R.id.left_iv);
        mCtrlLayout = (LinearLayout) findViewById(R.id.ctrl_layout);
        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mQualityBtn = (Button) findViewById(R.id.definition_btn);
        mPlaybackBtn = (Button) findViewById(R.id.playback_btn);
        mScreenshotBtn = (Button) findViewById(R.id.screenshot_btn);
        mVolBtn = (Button) findViewById(R.id.vol_btn);
        mRecordBtn = (Button) findViewById(R.id.record_btn);
        mMuteBtn = (Button) findViewById(R.id.mute_btn);
        mFlipBtn = (Button) findViewById(R.id.flip_btn);
        mRecordView = (TextView) findViewById(R.id.evmevex_record);
        mStreamView = (TextView) findViewById(R.id.evmevex_stream);
        // The stream label is never shown on this screen.
        mStreamView.setVisibility(View.GONE);
        mDeviceName = (TextView) findViewById(R.id.device_name);
        mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);

        // The screen starts with the mute icon; showAudioState swaps the two buttons as the audio
        // state changes.
        mMuteBtn.setVisibility(View.VISIBLE);
        mVolBtn.setVisibility(View.GONE);
        btn_screen = (Button) findViewById(R.id.danalevideo_screenbtn);

    }

    public void initEvent() {
        mBackBtn.setOnClickListener(this);
        mQualityBtn.setOnClickListener(this);
        mPlaybackBtn.setOnClickListener(this);
        mScreenshotBtn.setOnClickListener(this);
        mVolBtn.setOnClickListener(this);
        mMuteBtn.setOnClickListener(this);
        mRecordBtn.setOnClickListener(this);
        mFlipBtn.setOnClickListener(this);

        btn_screen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.definition_btn:
                showCustomAlertDialogResolution(quality_list);
                break;
            // The dialog opened here is closed in getFlip on a null or offline device, an error or
            // an unhandled flip type, and otherwise in setFlip.
            case R.id.flip_btn:
                showMyDialog();
                getFlip();
                break;
            // Both audio buttons toggle the same way; which one is visible depends on the last
            // audio state reported.
            case R.id.mute_btn:
                setVideoAudio();
                break;
            case R.id.vol_btn:
                setVideoAudio();
                break;
            case R.id.playback_btn:
                // Timers stop before the playback screen opens; the presenter itself is released
                // later in onStop if video is playing.
                cancelRecordTimer();
                cancelTimer();
                intent = new Intent(mContext, VelravikVideoPlaybackActivity.class);
                intent.putExtra("deviceid", deviceid);
                startActivity(intent);
                break;
            case R.id.screenshot_btn:
                showMyDialog();
                Capture();
                break;
            case R.id.record_btn:
                showMyDialog();
                ChangeRecordState();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces any running blink timer with a fresh one that ticks immediately and then every 500
     * ms. From the initial false flag, the first tick hides the indicator and sets the flag, and
     * the next tick shows it again, so one blink cycle lasts 1 s.
     */
    public void showRecordIcon() {
        if (mRecordTimer != null) {
            mRecordTimer.cancel();
            mRecordTimer = null;
        }
        if (mRecordTask != null) {
            mRecordTask.cancel();
            mRecordTask = null;
        }
        mRecordTimer = new Timer();
        mRecordTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(170);
            }
        };
        mRecordTimer.schedule(mRecordTask, 0, 500);
    }

    /**
     * Timer.cancel also discards its scheduled task; the indicator is hidden only when a timer was
     * running.
     */
    public void cancelRecordTimer() {
        if (mRecordTimer != null) {
            mRecordTimer.cancel();
            mRecordTimer = null;
            mRecordView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops m_Timer and drops the reference; does nothing when it is null.
     */
    public void cancelTimer() {
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
    }

    @Override
    public void showVideoState(String type, MediaState state) {
        Log.e("memeda", "memeda state video "+state);
        disMissMyDialog();
        switch (state) {
            case RUNNING:
                isplaying = true;
                btn_screen.setVisibility(View.VISIBLE);
                break;
            case STOPPED:
                isplaying = false;
                btn_screen.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showTalkState(MediaState state) {

    }

    @Override
    public void showAudioState(MediaState state) {
        Log.e("memeda", "memeda state audio "+state);
        disMissMyDialog();
        switch (state) {
            case IDLE:
                mMuteBtn.setVisibility(View.VISIBLE);
                mVolBtn.setVisibility(View.GONE);
                break;
            case STARTED:
                mMuteBtn.setVisibility(View.GONE);
                mVolBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showRecordState(MediaState state, String path, String detail) {
        Log.e("memeda", "memeda state record "+state+" "+detail);
        disMissMyDialog();
        switch (state) {
            case IDLE:
                disMissMyDialog();
                mRecordFlag = false;
                mRecordView.setVisibility(View.GONE);
                mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.z_video_record), null, null);
                cancelRecordTimer();
                if (recordnotify) {
                    ToastUtils.showToast(this, "record successed");
                } else {
                    recordnotify = true;
                }
                break;
            case START_FAIL:
                disMissMyDialog();
                ToastUtils.showToast(this, "record failed");
                break;
            case STOP_FAIL:
                disMissMyDialog();
                ToastUtils.showToast(this, "record failed");
                break;
            case RUNNING:
                mRecordFlag = true;
                mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.z_video_recording), null, null);
                showRecordIcon();
                break;
        }

    }

    @Override
    public void showCaptureState(MediaState state, String detail) {
        Log.e("memeda", "memeda state capture "+state+" "+detail);
        switch (state) {
            case IDLE:
                disMissMyDialog();
                ToastUtils.showToast(this, "capture successed");
                break;
            case START_FAIL:
                disMissMyDialog();
                ToastUtils.showToast(this, "capture failed");
                break;
        }
    }

    /**
     * The presenter is created once and reused across resumes; each call re-runs initPlay, setData
     * and prepare on it.
     */
    private void initPlayer(String deviceId) {
        DisplayMetrics dm = getDisplayMetrics();
        if (videoPresenter == null) {
            videoPresenter = new VideoPresenter(this, VideoDataType.ONLINE_IPC, surface_video_views);
        }
        // 4 / 3f is float division giving about 1.333; written as 4 / 3 it would be integer 1.
        videoPresenter.initPlay(dm.widthPixels, 4 / 3f, ScreenType.One);
        videoPresenter.setData(deviceId);
        disMissMyDialog();
        videoPresenter.prepare();
        // startVideo runs 200 ms after prepare, on mHandler, so onPause removes it too.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPresenter.startVideo();
            }
        }, 200);

    }

    /**
     * Returns the default display's size in pixels; only widthPixels is used, by initPlayer.
     */
    protected DisplayMetrics getDisplayMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Its result comes back through showCaptureState, which closes the dialog.
     */
    public void Capture() {
        if (videoPresenter != null) {
            videoPresenter.capture();
            showMyDialog();
        }

    }

    /**
     * The presenter decides whether to start or stop recording; the outcome arrives in
     * showRecordState.
     */
    public void ChangeRecordState() {
        if (videoPresenter != null) {
            videoPresenter.clickRecord();
            showMyDialog();
        }
    }

    /**
     * The resulting audio state arrives in showAudioState, which swaps the mute and volume
     * buttons.
     */
    public void setVideoAudio() {
        if (videoPresenter != null) {
            videoPresenter.clickAudio();
            showMyDialog();
        }
    }

    /**
     * Reads the current flip on channel 1 and toggles it: TURN180 becomes VERTICAL and VERTICAL
     * becomes TURN180. Any other type leaves the image as it is and only closes the dialog.
     */
    private void getFlip() {
        if (danaledevice == null) {
            disMissMyDialog();
            return;
        }
        if (danaledevice.getOnlineType() == OnlineType.OFFLINE) {
            disMissMyDialog();
            return;
        }
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        Velravik.get()
                .getDeviceSdk()
                .command()
                .getFlip(danaledevice.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFlipResponse>() {
                    @Override
                    public void call(GetFlipResponse getFlipResponse) {
                        flipType = getFlipResponse.getFlip_type();
                        switch (flipType) {
                            case TURN180:
                                setFlip(FlipType.VERTICAL);
                                break;
                            case VERTICAL:
                                setFlip(FlipType.TURN180);
                                break;
                            default:
                                disMissMyDialog();
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.getLocalizedMessage();
                        disMissMyDialog();
                    }
                });
    }

    /**
     * Sends the given flip type for channel 1 and closes the dialog on both success and error.
     */
    public void setFlip(FlipType type) {
        if (danaledevice == null) {
            return;
        }
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(1);
        request.setFlip_type(type);
        Velravik.get()
                .getDeviceSdk()
                .command()
                .setFlip(danaledevice.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        disMissMyDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissMyDialog();
                    }
                });
    }

    /**
     * A new dialog and adapter are built on every tap of the quality button.
     */
    private void showCustomAlertDialogResolution(ArrayList<Integer> sd_list) {
        customAlertDialogResolution = new AlertDialog.Builder(mContext).create();
        customAlertDialogResolution.show();
        // Not cancelable, so it closes only through a row tap or the cancel text.
        customAlertDialogResolution.setCancelable(false);
        Window mwindow = customAlertDialogResolution.getWindow();
        // The layout is set after show() so the custom view replaces the content the dialog
        // installs when shown.
        mwindow.setContentView(R.layout.z_video_custom_alert_dialog_resolution);
        ListView list = (ListView) mwindow.findViewById(R.id.resolution_listview);
        resolutionAdapter = new ResolutionListAdapter(mContext, sd_list);
        list.setAdapter(resolutionAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customAlertDialogResolution.dismiss();
                VelravikVideoControlActivity.this.showMyDialog();
                // The row position sets the quality value: rows 0, 1 and 2 send 0, 50 and 100.
                onClickQuality(position * 50);
            }
        });
        TextView cancel = (TextView) mwindow.findViewById(R.id.textView_VideoControlActivity_resolution_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customAlertDialogResolution != null) {
                    customAlertDialogResolution.cancel();
                }
            }
        });
    }

    /**
     * Sends the quality value for channel 1; success closes the dialog and shows a toast, while an
     * error only closes the dialog.
     */
    public void onClickQuality(int type) {
        if (danaledevice == null) {
            return;
        }
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(1);
        request.setVideo_quality(type);
        Velravik.get()
                .getDeviceSdk()
                .command()
                .setVideo(danaledevice.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetVideoResponse>() {
                    @Override
                    public void call(SetVideoResponse setVideoResponse) {
                        disMissMyDialog();
                        ToastUtils.showToast(getContext(), "Set Video Quality Success!");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disMissMyDialog();
                    }
                });
    }

    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    @Override
    public View setMainContainer() {
        return null;
    }
}
