/*
 * Lists one camera's SD-card recordings for a chosen day and plays the row the user taps. Loading
 * starts in getRecordView, which hands the device id and a 1-based date to the presenters. The
 * record presenter answers through showRecordList, which turns each recording into a TimeSlot of
 * whole seconds and redraws the list. Tapping a row requests player info for that recording, and
 * handleSDStartVideo then prepares and starts the video presenter. Date state stays zero-based in
 * mMonth and mDay until a request is built, and mrecordInfoList and mTimeList share indices, so
 * row position minus one selects the same recording in both.
 */
package com.velravik.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.StringListAdapter;
import com.app.owon.adapter.VideoListAdapter;
import com.app.owon.base.BaseActivity;
import com.app.owon.devicelist.VideoFragment;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.app.owon.wholeallyVideo.model.TimeSlot;
import com.app.owon.widget.MessageDialog;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.ICloudAndSDPresenter;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.view.ICloudAndSdView;
import com.velravik.video.device.view.ICloudSdPlayView;
import com.velravik.video.device.view.ILivePlayView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmevex.qysdk.QYStroeTime;
import com.evmevex.qysdk.QYTimeIndex;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

/**
 * 本地视频播放
 *
 */
public class VelravikVideoPlaybackActivity extends BaseActivity implements
        View.OnClickListener, ICloudAndSdView, ICloudSdPlayView, ILivePlayView {

    /**
     * Fetches the day's SD record list and the player info for a recording, built in initView with
     * the DISK data type; its results come back through showRecordList and handleSDStartVideo.
     */
    private ICloudAndSDPresenter cloudAndSDPresenter;

    /**
     * Drives the SPlayer surface: set up in initView with the screen width, started from
     * handleSDStartVideo and stopped on onStop, on a drag release or on a row tap.
     */
    private IVideoPresenter videoPresenter;

    /**
     * Set to this activity in onCreate before initView, which needs it for adapters and dialogs.
     */
    private Context mContext;

    // 视频回放显示窗口
    private SPlayer surface_playback_views;
    // 进度提示布局
    private RelativeLayout mprogressholder;
    // 进度提示
    private TextView tv_progress;
    // 进度提示坐标
    private float x_position;
    // 播放的时间
    private long time_played;
    // 播放的总时间
    private long time_total;
    // 当前cloudinfo
    private CloudRecordInfo currentInfo;

    // 设备ID
    private String deviceid;

    /**
     * Opens the "owon_info" store, the same store whose time zone id formats the playing time in
     * the handler.
     */
    private PrefsStore mSharePreferenceUtil;

    // 选择设备按钮
    private TextView mDeviceSelectButton;
    // 设备名称列表
    private List<String> IPCList;
    // 设备列表
    private List<MediaFile> mVideoIPCParameterBeans;
    // 选择时间按钮
    private TextView mTimeSelectButton;

    // 拖动条选中标志
    private boolean mOnStartTrackingTouchFlag;
    // 自定义拖放条
    private SeekBar mPlaybackSB;
    // 回播开始时间
    private TextView mStartTimeTV;
    // 回播结束时间
    private TextView mEndTimeTV;
    // 回播时间段列表
    private ArrayList<TimeSlot> mTimeList;
    // 回播时间段进度条播放标志，0表示停止，1表示播放
    private int mPlayFlag;
    // 录像分包标志
    private int mSubpackageFlag = 0;
    // 当前播放的开始时间(绝对时间)
    private long mPlayingTime;

    // 当前播放位置，65535为未播放。
    private int mPlayPosition = 0xFFFF;
    // 当前时间播放控制层
    private RelativeLayout mCtrlLayout;
    // 播放时间视图
    private TextView mPlayTimeView;
    // 播放控制按钮
    private ImageButton mPlayBtn;

    /**
     * Pull-to-refresh wrapper around mListView; a pull reloads the current day, and showRecordList
     * and message 40022 end the refresh.
     */
    private PullToRefreshListView mPullToRefreshListView;
    // 回播列表视图
    private ListView mListView;

    /**
     * Built on the first updateView call and only refilled after that.
     */
    private VideoListAdapter mListAdapter;

    // 获取录像结果
    ArrayList<CloudRecordInfo> mrecordInfoList;
    // 当前时间
    private int mYear;
    /**
     * Zero-based like android.text.format.Time.month, so 0 is January; getRecordView and the
     * labels add 1.
     */
    private int mMonth;
    /**
     * Zero-based too, taken from monthDay minus one, so the 5th of the month is stored as 4.
     */
    private int mDay;

    /**
     * Runs on the thread that creates the activity. Message 40021 reloads the list, 40022 ends a
     * refresh, 40035 relabels the date and 40036 updates the play clock and seek bar from a
     * millisecond timestamp.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Reloads the record list for the stored date and device.
                case 40021:
                    getRecordView(mYear, mMonth, mDay);
                    break;
                // Closes the loading dialog and the pull-to-refresh spinner, then redraws the
                // list.
                case 40022:
                    disMissMyDialog();
                    mPullToRefreshListView.onRefreshComplete();
                    updateView();
                    break;
                // Pads month and day to two digits after shifting them to 1-based, so mMonth 2 and
                // mDay 4 become "03" and "05".
                case 40035: {
                    String mo;
                    if (mMonth + 1 < 10) {
                        mo = "0" + (mMonth + 1);
                    } else {
                        mo = "" + (mMonth + 1);
                    }
                    String da;
                    if (mDay + 1 < 10) {
                        da = "0" + (mDay + 1);
                    } else {
                        da = "" + (mDay + 1);
                    }
                    mTimeSelectButton.setText(mYear + "-" + mo + "-" + da);
                    getRecordDateList(mYear, mMonth);
                    break;
                }
                case 40036: {
                    // 实时更新播放时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Formats in the time zone id held in preferences, not the device default, so
                    // the clock matches that stored zone.
                    format.setTimeZone(TimeZone.getTimeZone(new PrefsStore(mContext,
                            "owon_info").getTimeZoneId()));
                    // The "time" extra is read as text and parsed into milliseconds since the
                    // epoch; bucket bounds are in seconds, hence the factors of 1000 below.
                    long timeStamp = Long.valueOf(message.getData().get("time").toString());
                    mPlayTimeView.setText(format.format(new Date(timeStamp)));
                    if (mTimeList != null && mTimeList.size() != 0) {
                        if (mTimeList.size() == 0) {
                            mPlayPosition = 0xFFFF;
                            break;
                        }
                        // Seconds left in the current bucket, clamped at zero. Example: a bucket
                        // from 1000 s to 1600 s and a timestamp of 1300000 ms give (1600000 −
                        // 1300000) / 1000 = 300.
                        long remainTime = (mTimeList.get(mPlayPosition).getBucket()
                                .getEnd() * 1000 - timeStamp) / 1000;
                        long leftTime = 0;
                        if (remainTime >= 0) {
                            leftTime = remainTime;
                        }
                        // Length of the current bucket in seconds; with the bucket above it is
                        // 600.
                        long playTime = (mTimeList.get(mPlayPosition).getBucket()
                                .getEnd() - mTimeList.get(mPlayPosition)
                                .getBucket().getStart()) * 1000 / 1000;
                        // Elapsed seconds are divided in long arithmetic before the float cast.
                        // With the numbers above, (1300000 − 1000000) / 1000 = 300, and 300 / 600
                        // × 100 gives 50 percent.
                        int progress = (int) ((float) ((timeStamp - mTimeList
                                .get(mPlayPosition).getBucket().getStart() * 1000) / 1000)
                                / playTime * 100);
                        // Skipped while the user holds the seek bar, so the drag preview from
                        // onProgressChanged is not overwritten; in the example the start label
                        // reads 600 − 300 s, or 00:05:00.
                        if (!mOnStartTrackingTouchFlag) {
                            mStartTimeTV.setText(parsetimetostr(playTime - leftTime));
                        }
                        if (!mOnStartTrackingTouchFlag) {
                            mPlaybackSB.setProgress(progress);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the presenters and listeners first, then makes a fresh slot list that showRecordList
     * fills; onResume does the loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_video_playback_layout);
        mContext = this;
        // The device id comes from the "deviceid" extra, and initEvent uses it to show the device
        // alias.
        deviceid = getIntent().getStringExtra("deviceid");
        mSharePreferenceUtil = new PrefsStore(mContext,
                "owon_info");
        // 初始化View
        initView();
        // 初始化时间和监听器
        initEvent();
        // On a new instance the field is still null, so this reduces to creating an empty list.
        if (mTimeList != null) {
            mTimeList.clear();
            mTimeList = null;
        }
        mTimeList = new ArrayList<TimeSlot>();
        // 显示进度条
        showMyDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示进度条
        showMyDialog();
        // 获取该日期段的索引文件
        getRecordView(mYear, mMonth, mDay);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Stops audio and video when the activity is no longer visible, so playback does not go on in
     * the background.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (videoPresenter != null) {
            videoPresenter.stopAudio();
            videoPresenter.stopVideo();
        }
    }

    // 控件初始化
    public void initView() {
        // 绑定列表
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.playback_video_scrollView);

        // 获取选择设备名称按钮
        mDeviceSelectButton = (TextView) findViewById(R.id.device_select);
        // 获取选择时间按钮
        mTimeSelectButton = (TextView) findViewById(R.id.time_select);
        // Surface handed to VideoPresenter in initView and drawn into by it.
        surface_playback_views = (SPlayer) findViewById(R.id.surface_video_view);
        // Disabled, so the device picker in onClick is not opened from this button.
        mDeviceSelectButton.setEnabled(false);
        mTimeSelectButton.setOnClickListener(this);

        // 自定义拖放条
        mPlaybackSB = (SeekBar) findViewById(R.id.playback_seekbar);
        // 播放控制按钮
        mPlayBtn = (ImageButton) findViewById(R.id.playback_play_btn);
        mPlayBtn.setOnClickListener(this);
        // 回播开始时间
        mStartTimeTV = (TextView) findViewById(R.id.playback_start_time);
        // 回播结束时间
        mEndTimeTV = (TextView) findViewById(R.id.playback_end_time);
        // 当前时间播放控制层
        mCtrlLayout = (RelativeLayout) findViewById(R.id.playback_ctrl_layout);
        // The per-slot control bar starts hidden.
        mCtrlLayout.setVisibility(View.GONE);

        // 返回按钮
        findViewById(R.id.left_iv).setOnClickListener(this);
        // 标题
        ((TextView) findViewById(R.id.title_tv))
                .setText(getString(R.string.text_video_playback_video));

        // 播放时间视图
        mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);

        // SeekBar最大值
        mPlaybackSB.setMax(100);
        // The bar runs from 0 to 100 as a percentage of the current time slot; user drags set
        // mOnStartTrackingTouchFlag to hold off the handler's updates.
        mPlaybackSB
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // 进度条拖动中，显示当前拖动位置的时间。
                        if (mOnStartTrackingTouchFlag
                                && mPlayPosition != 0xFFFF && mTimeList != null
                                && mTimeList.size() != 0) {
                            // Previews the time under the thumb. Example: progress 25 on a 600 s
                            // bucket gives 0.25 × 600 = 150 s, shown as 00:02:30.
                            long playTime = (mTimeList.get(mPlayPosition).getBucket()
                                    .getEnd() - mTimeList.get(mPlayPosition)
                                    .getBucket().getStart()) * 1000 / 1000;
                            long currentPlayTime = (long) ((float) seekBar
                                    .getProgress() / 100 * playTime);
                            // Any result outside the bucket falls back to zero instead of being
                            // clamped to the end.
                            if (currentPlayTime < 0
                                    || currentPlayTime > playTime) {
                                currentPlayTime = 0;
                            }
                            mStartTimeTV.setText(parsetimetostr(currentPlayTime));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Set on touch so message 40036 stops moving the bar and the start label.
                        mOnStartTrackingTouchFlag = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // 进度条结束拖动，获取结束拖动的位置
                        if (mTimeList != null && mPlayPosition != 0xFFFF
                                && mTimeList.size() != 0) {
                            // Computes a new start inside the bucket. Example: start 1000 s,
                            // length 600 s and progress 50 give 1000 + 300 = 1300 s, with the end
                            // kept at 1600 s.
                            long playTime = (mTimeList.get(mPlayPosition).getBucket()
                                    .getEnd() - mTimeList.get(mPlayPosition)
                                    .getBucket().getStart()) * 1000 / 1000;
                            float fLeft = (float) seekBar.getProgress() / 100;
                            QYStroeTime time = new QYStroeTime();
                            // 计算开始播放时间时间新的开始时间
                            time.setStartTimeStamp(mTimeList
                                    .get(mPlayPosition).getBucket().getStart()
                                    + (long) (playTime * fLeft));
                            time.setEndTimeStamp(mTimeList.get(mPlayPosition)
                                    .getBucket().getEnd());

                            // Cleared before playback starts, so timed updates can move the bar
                            // again.
                            mOnStartTrackingTouchFlag = false;

                            //开启回放
                            createPlaybackView(time, mPlayPosition, 1);

                        }
                    }
                });

        // 视频
        videoPresenter = new VideoPresenter(this, VideoDataType.DISK, surface_playback_views);
        // Both presenters use the DISK data type, the SD-card source in this flow.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.DISK);
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Sizes the player from the full screen width at a 16:9 width-to-height ratio in a
        // single-window layout.
        videoPresenter.initPlay(outMetrics.widthPixels, (float) 1.7777778,
                ScreenType.One);

        // 日期获取
        final Time t = new Time();
        // Starts on today's date in the device's local time.
        t.setToNow();
        // 年
        mYear = t.year;
        // 月
        mMonth = t.month;
        // 日
        mDay = t.monthDay - 1;
        String mo;
        if (mMonth + 1 < 10) {
            mo = "0" + (mMonth + 1);
        } else {
            mo = "" + (mMonth + 1);
        }
        String da;
        if (mDay + 1 < 10) {
            da = "0" + (mDay + 1);
        } else {
            da = "" + (mDay + 1);
        }
        mTimeSelectButton.setText(mYear + "-" + mo + "-" + da);
        // The scrub layer stays hidden until showVideoState reports RUNNING.
        mprogressholder = (RelativeLayout) this.findViewById(R.id.progressholder);
        mprogressholder.setVisibility(View.GONE);
        // Horizontal drags over the playing video scrub within currentInfo; the move only updates
        // the label, and release restarts playback at the chosen offset.
        mprogressholder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Anchor from which later moves are measured.
                    case MotionEvent.ACTION_DOWN:
                        x_position = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // tv_progress is assigned further down in initView, before any touch can
                        // arrive.
                        tv_progress.setVisibility(View.VISIBLE);
                        float change = event.getX() - x_position;
                        // 500 px of horizontal drag spans the whole recording. Example: time_total
                        // 600 s and a 50 px move add 60 s. The float result is cut back to whole
                        // seconds.
                        long delta = (long) (time_total * change / 500);
                        // Keeps the scrub position within 0 to time_total seconds.
                        time_played += delta;
                        if (time_played < 0) {
                            time_played = 0;
                        } else if (time_played > time_total) {
                            time_played = time_total;
                        }
                        tv_progress.setText(parsetimetostr(time_played) + "/"
                                + parsetimetostr(time_total));
                        // Resets the anchor once a move adds at least a whole second, so small
                        // moves accumulate until they do.
                        if (delta != 0) {
                            x_position = event.getX();
                        }
                        break;
                    }
                    // Requests playback at the recording's start plus the scrubbed seconds in
                    // milliseconds. Example: time_played 90 gives getStartTime() + 90000.
                    // currentInfo comes from the last row tapped.
                    case MotionEvent.ACTION_UP:
                        videoPresenter.stopVideo();
                        tv_progress.setVisibility(View.GONE);
                        cloudAndSDPresenter.getSDPlayerInfo(
                                currentInfo.getStartTime() + time_played * 1000, 1);
                        showMyDialog();
                        break;
                }
                return true;
            }
        });
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        mprogressholder.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
    }

    // 事件初始化
    public void initEvent() {
        // 显示当前设备名称
        for (Device i : VideoFragment.deviceList) {
            if (i.getDeviceId().equals(deviceid)) {
                mDeviceSelectButton.setText(i.getAlias());
                continue;
            }
        }

        // A pull reloads the same day and device; showRecordList ends the refresh spinner.
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getRecordView(mYear, mMonth, mDay);
                    }
                });

        mListView = mPullToRefreshListView.getRefreshableView();

        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        VideoListAdapter.VideoHolder viewHolder = (VideoListAdapter.VideoHolder) view.getTag();
                        // 选中样式
                        if (mTimeList != null && position - 1 != mPlayPosition) {
                            if (!mTimeList.get(position - 1).getEnabled()) {
                                for (int i = 0; i < mTimeList.size(); i++) {
                                    mTimeList.get(i).setEnabled(false);
                                }
                                mTimeList.get(position - 1).setEnabled(true);
                            }
                            mListAdapter.setItems(mTimeList);
                            updateView();
                        }
                        //请求索引视频
                        videoPresenter.stopVideo();
                        cloudAndSDPresenter.getSDPlayerInfo(mrecordInfoList.get(position - 1).getStartTime(), 1);
                        videoPresenter.stopVideo();

                        // Scrubbing restarts from the start of the tapped recording.
                        time_played = 0;
                        // 获取该视频总时长
                        time_total = mrecordInfoList.get(position - 1).getTimeLen() / 1000;
                        cloudAndSDPresenter.getSDPlayerInfo(mrecordInfoList.get(position - 1).getStartTime(), 1);
                        // Kept for the scrub handler, which adds time_played to this recording's
                        // start.
                        currentInfo = mrecordInfoList.get(position - 1);
                    }
                });
    }

    // 更新界面视图
    public void updateView() {
        // Shows a toast for an empty day but still redraws, so an old list is cleared.
        if (mrecordInfoList.size() == 0) {
            ToastUtils.showToast(this, R.string.no_data);
        }
        // Creates the adapter once; later calls give it the current slot list and notify it.
        if (mListAdapter == null) {
            mListAdapter = new VideoListAdapter(mContext, mTimeList);
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.setItems(mTimeList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void createReplayRoom() {
    }

    /**
     * 把通道号转化为type
     *
     * @param channelId
     * @return
     */
    private int channelToType(long channelId) {
        int type = 0xFF;
        return type;
    }

    // 点击事件处理
    @Override
    public void onClick(View view) {
        // Handles back, device choice, date choice and the play/pause button by view id.
        switch (view.getId()) {
            // 返回按钮
            case R.id.left_iv:
                finish();
                break;
            // 选择设备
            case R.id.device_select:
                // Builds a dialog of device aliases in the same order as VideoFragment.deviceList,
                // so a tapped position is also the device's index there.
                final MessageDialog dialog = new MessageDialog(this);
                View dialogView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_log_device_list_layout, null);
                ListView list = (ListView) dialogView.findViewById(R.id.list_view);
                // 构造列表
                if (IPCList != null) {
                    IPCList.clear();
                    IPCList = null;
                }
                // The alias and media lists are rebuilt each time the dialog opens.
                IPCList = new ArrayList<String>();
                if (mVideoIPCParameterBeans != null) {
                    mVideoIPCParameterBeans.clear();
                    mVideoIPCParameterBeans = null;
                }
                mVideoIPCParameterBeans = new ArrayList<MediaFile>();

                for (int i = 0; i < VideoFragment.deviceList.size(); i++) {
                    IPCList.add(VideoFragment.deviceList.get(i).getAlias());
                }

                list.setAdapter(new StringListAdapter(IPCList,
                        mContext));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Switching device resets the play clock, time labels and seek bar, stops
                        // the video and loads the same day for the new device.
                        mDeviceSelectButton.setText(IPCList.get(position));
                        deviceid = VideoFragment.deviceList.get(position).getDeviceId();
                        // 获取该日期段的索引文件
                        showMyDialog();
                        mPlayTimeView.setText("");
                        mStartTimeTV.setText("00:00:00");
                        mEndTimeTV.setText("00:00:00");
                        mPlaybackSB.setProgress(0);

                        if (videoPresenter != null) {
                            videoPresenter.stopVideo();
                        }
                        getRecordView(mYear, mMonth, mDay);
                        dialog.dismiss();
                    }
                });

                dialog.setCustomContent(dialogView);
                dialog.setOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            break;
            // 选择日期
            case R.id.time_select:
                // The picker gets and returns the zero-based month and day kept in the fields.
                PickerDialogs
                        .showVideoDatePickerSimple(mContext, mYear, mMonth, mDay,
                                new PickerDialogs.ClickCallback() {

                                    @Override
                                    public void click(View dialog, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                        // monthOfYear is made 1-based for the label and turned
                                        // back at mMonth = monthOfYear − 1, while dayOfMonth is
                                        // stored as is and only the label adds 1. Example: picker
                                        // values 2 and 4 give "-03-05", mMonth 2 and mDay 4.
                                        monthOfYear++;
                                        String mo;
                                        if (monthOfYear < 10) {
                                            mo = "0" + monthOfYear;
                                        } else {
                                            mo = "" + monthOfYear;
                                        }
                                        String da;
                                        if (dayOfMonth + 1 < 10) {
                                            da = "0" + (dayOfMonth + 1);
                                        } else {
                                            da = "" + (dayOfMonth + 1);
                                        }
                                        mTimeSelectButton.setText(year + "-" + mo + "-"
                                                + da);
                                        mYear = year;
                                        mMonth = monthOfYear - 1;
                                        mDay = dayOfMonth;
                                        // 获取该日期段的索引文件
                                        showMyDialog();
                                        // Old slots are cleared so the previous day's rows are not
                                        // played while the new list loads.
                                        if (mTimeList != null) {
                                            mTimeList.clear();
                                        }
                                        if (videoPresenter != null) {
                                            videoPresenter.stopVideo();
                                        }
                                        getRecordView(mYear, mMonth, mDay);
                                    }
                                }).show();
                break;
            case R.id.playback_play_btn:
                // Does nothing when there are no slots or no slot is set as playing.
                if (mTimeList == null || mTimeList.size() == 0 || mPlayPosition == 0xFFFF) {
                    // 没有数据不做处理
                } else {
                    // 当前播放状态
                    QYStroeTime time = new QYStroeTime();
                    // mPlayFlag 1 means playing: the icon switches to play and playback is asked
                    // with index 0; otherwise the stop icon shows and index 1 is used.
                    // mPlayingTime is in milliseconds and is divided to match the bucket's
                    // seconds.
                    if (mPlayFlag == 1) {
                        mPlayBtn.setBackground(getResources().getDrawable(
                                R.drawable.z_video_playback_play));
                        time.setStartTimeStamp(mPlayingTime / 1000);
                        time.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket()
                                .getEnd());

                        // 停止播放
                        createPlaybackView(time, mPlayPosition, 0);
                    } else {
                        mPlayBtn.setBackground(getResources().getDrawable(
                                R.drawable.z_video_playback_stop));
                        time.setStartTimeStamp(mPlayingTime / 1000);
                        time.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket()
                                .getEnd());

                        // 开启回放
                        createPlaybackView(time, mPlayPosition, 1);
                    }
                }

                break;
            default:
                break;
        }
    }

    // 该日期段录像索引文件显示
    public void getRecordView(int year, int month, int day) {
        videoPresenter.setData(deviceid);
        cloudAndSDPresenter.setData(deviceid);
        cloudAndSDPresenter.getSDRecordList(year, month + 1, day + 1, 1);
    }

    public void createPlaybackView(QYStroeTime time, int position, int index) {

    }

    /**
     * Turns seconds into zero-padded HH:MM:SS, e.g. 3725 gives "01:02:05". Hours do not wrap, so
     * 90000 gives "25:00:00", and negative input returns the unpadded "0:0:0".
     */
    private String parsetimetostr(long time) {
        if (time < 0) {
            return "0:0:0";
        }
        String hour = time / 3600 >= 10 ? String.valueOf(time / 3600) : "0"
                + String.valueOf(time / 3600);
        String min = (time % 3600) / 60 >= 10 ? String
                .valueOf((time % 3600) / 60) : "0"
                + String.valueOf((time % 3600) / 60);
        String sec = (time % 3600) % 60 >= 10 ? String
                .valueOf((time % 3600) % 60) : "0"
                + String.valueOf((time % 3600) % 60);

        return hour + ":" + min + ":" + sec;
    }

    // 得到录像带时间
    public void getRecordDateList(int year, int month) {
    }

    /**
     * Builds a month name, a comma, the 1-based day and the year. Example: month 0 and day 4 give
     * the jan string followed by ",5 " and the year. A month outside 0–11 leaves the name empty.
     */
    private String getDateFormate(int year, int month, int day) {
        // 定义录像显示的时间结构
        String dateStr = "";
        switch (month) {
            case 0:
                dateStr = getString(R.string.jan);
                break;
            case 1:
                dateStr = getString(R.string.feb);
                break;
            case 2:
                dateStr = getString(R.string.mar);
                break;
            case 3:
                dateStr = getString(R.string.apr);
                break;
            case 4:
                dateStr = getString(R.string.maymay);
                break;
            case 5:
                dateStr = getString(R.string.jun);
                break;
            case 6:
                dateStr = getString(R.string.jul);
                break;
            case 7:
                dateStr = getString(R.string.aug);
                break;
            case 8:
                dateStr = getString(R.string.sep);
                break;
            case 9:
                dateStr = getString(R.string.oct);
                break;
            case 10:
                dateStr = getString(R.string.nov);
                break;
            case 11:
                dateStr = getString(R.string.dec);
                break;
        }
        dateStr += "," + String.valueOf(day + 1) + " " + String.valueOf(year);
        return dateStr;
    }

    public void queryDeviceRunStatusInfo() {
    }

    @Override
    public void showAudioState(MediaState state) {

    }

    @Override
    public void showRecordState(MediaState state, String fileName,
                                String filePath) {

    }

    @Override
    @Deprecated
    public void showCaptureState(MediaState state, String filePath) {

    }

    @Override
    public void showTalkState(MediaState talkState) {

    }

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {

    }

    @Override
    public void handleCloudStartVideo(CloudRecordDevice device, int index) {

    }

    /**
     * Presenter callback with the day's recordings. It keeps the list for row taps and makes one
     * TimeSlot per recording in the same order, so indices stay aligned. Example: start 1000000 ms
     * and length 600000 ms give a bucket from 1000 s to 1600 s. An exception inside the loop is
     * swallowed, and slots added before it are kept.
     */
    @Override
    public void showRecordList(
            ArrayList<CloudRecordInfo> cloudRecordInfoList) {
        disMissMyDialog();
        mPullToRefreshListView.onRefreshComplete();
        mrecordInfoList = cloudRecordInfoList;
        mTimeList.clear();

        try {
            for (CloudRecordInfo info : cloudRecordInfoList) {
                TimeSlot timeSlot = new TimeSlot();
                QYTimeIndex.TimeBucket bucket = new QYTimeIndex.TimeBucket();
                bucket.setStart(info.getStartTime() / 1000);
                bucket.setEnd((info.getStartTime() + info.getTimeLen()) / 1000);
                timeSlot.setBucket(bucket);
                mTimeList.add(timeSlot);
            }

        } catch (Exception e) {

        }

        updateView();

    }

    @Override
    public void showSDState(GetBaseInfoResponse getBaseInfoResponse) {

    }

    /**
     * Player info for a tapped or scrubbed recording arrives here; the data must be set and
     * prepare called before startVideo.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice device) {

        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    /**
     * Any state change closes the loading dialog. The scrub layer shows only while RUNNING, so
     * drags are taken only during playback.
     */
    @Override
    public void showVideoState(String deviceCh, MediaState state) {

        disMissMyDialog();
        switch (state) {
            case RUNNING:

                mprogressholder.setVisibility(View.VISIBLE);
                break;

            default:
                mprogressholder.setVisibility(View.GONE);

                break;
        }

    }

    @Override
    public void selectDateTime(long time) {

    }

    @Override
    public void getMessage(ResponseBean responseBean) {

    }

}
