/*
 * Lists one device's cloud recordings for a chosen day and plays the one the user taps. onCreate
 * reads the device id and builds the views and two presenters, and onResume calls getRecordView,
 * which turns the day into epoch milliseconds and asks cloudAndSDPresenter for the record list.
 * The presenter answers through showRecordList, which fills two parallel lists: mrecordInfoList
 * with the raw records in milliseconds and mTimeList with second-based slots for the adapter. A
 * row tap asks for player info at the record's start, handleCloudStartVideo then prepares and
 * starts videoPresenter, and showVideoState shows the drag-to-seek overlay, whose math uses
 * currentInfo, time_total and time_played.
 */
package com.velravik.video.activity;

import android.content.Context;
import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class VelravikCloudPlayBackActivity extends BaseActivity implements
        View.OnClickListener, ICloudAndSdView, ICloudSdPlayView, ILivePlayView {

    private Context mContext;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    //设备选择按钮
    private TextView mDeviceSelectButton;

    /**
     * Read as milliseconds: the play button divides it by 1000 before using it as a start
     * timestamp.
     */
    private long mPlayingTime;

    private String deviceid;

    private VideoListAdapter mListAdapter;
    private ArrayList<TimeSlot> mTimeList;

    /**
     * Every message falls through to the default branch, so posted messages have no effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message){
            switch(message.what) {
                default:
                    break;
            }
        }
    };

    //日期选择按钮
    private TextView mTimeSelectButton;
    private int mYear;
    private int mMonth;
    private int mDay;
    private List<String> IPCList;
    private List<MediaFile> mVideoIPCParameterBeans;

    //Seekbar
    private SeekBar mPlaybackSB;
    //播放按钮
    private ImageButton mPlayBtn;
    /**
     * Set when a seekbar drag begins, so onProgressChanged only updates the start-time label
     * during a user drag. It is cleared only when a drag ends at progress 0.
     */
    private boolean mOnStartTrackingTouchFlag = false;
    /**
     * The play button compares this with 1 to choose between the play and stop drawables and the
     * flag passed to createPlaybackView.
     */
    private int mPlayFlag;
    private int mSubpackageFlag = 0;
    // 0xFFFF: no record selected for playback
    private int mPlayPosition = 0xFFFF;
    //开始时间
    private TextView mStartTimeTV;
    //结束时间
    private TextView mEndTimeTV;
    //控制栏
    private RelativeLayout mCtrlLayout;

    //视频预览
    private SPlayer surface_playback_views;
    private TextView mPlayTimeView;
    /**
     * X coordinate where the current seek drag is measured from. It is reset on ACTION_DOWN and
     * again after each move that adds at least one whole second.
     */
    private float x_position;
    private PrefsStore mSharePreferenceUtil;

    /**
     * Same order as mTimeList, so a list row at position p maps to index p - 1 in both lists.
     */
    ArrayList<CloudRecordInfo> mrecordInfoList;

    private IVideoPresenter videoPresenter;
    private ICloudAndSDPresenter cloudAndSDPresenter;

    /**
     * Length in seconds of the record that was tapped, taken from its millisecond length.
     */
    private long time_total;
    /**
     * Seconds into the current record chosen by dragging, always kept between 0 and time_total.
     */
    private long time_played;
    private RelativeLayout mprogressholder;
    private TextView tv_progress;

    /**
     * The record last tapped in the list. Its start time in milliseconds is the base for every
     * drag seek.
     */
    private CloudRecordInfo currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_video_playback_layout);

        mContext = this;

        Intent intent = getIntent();
        deviceid = intent.getStringExtra("deviceid");
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");

        initView();
        initEvent();
        // In a new instance mTimeList is still null, so this always creates an empty list. It has
        // to exist before the first showRecordList callback, which clears it.
        if (mTimeList != null) {
            mTimeList.clear();
            mTimeList = null;
        }
        mTimeList = new ArrayList<TimeSlot>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMyDialog();
        // Each time the activity resumes, the progress dialog is shown and the list for the
        // selected day is requested again. onCreate has already set mYear, mMonth and mDay through
        // initView.
        getRecordView(mYear, mMonth, mDay);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Audio and video are stopped when the activity is no longer visible. Nothing restarts
        // them on resume until a row is tapped again.
        if (videoPresenter != null){
            videoPresenter.stopAudio();
            videoPresenter.stopVideo();
        }
    }

    private void createReplayRoom() {
    }


    public void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.playback_video_scrollView);


        //设备
        mDeviceSelectButton = (TextView) findViewById(R.id.device_select);
        //日期选择
        mTimeSelectButton = (TextView) findViewById(R.id.time_select);
        //视频预览view
        surface_playback_views = (SPlayer) findViewById(R.id.surface_video_view);

        // The device button is disabled and gets no click listener here, so the device stays the
        // one passed in the intent.
        mDeviceSelectButton.setEnabled(false);
        mTimeSelectButton.setOnClickListener(this);

        //播放控制栏
        mPlaybackSB = (SeekBar) findViewById(R.id.playback_seekbar);
        mPlayBtn = (ImageButton) findViewById(R.id.playback_play_btn);
        mPlayBtn.setOnClickListener(this);
        mStartTimeTV = (TextView) findViewById(R.id.playback_start_time);
        mEndTimeTV = (TextView) findViewById(R.id.playback_end_time);

        mCtrlLayout = (RelativeLayout) findViewById(R.id.playback_ctrl_layout);
        mCtrlLayout.setVisibility(View.GONE);

        //返回按钮
        findViewById(R.id.left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv))
                .setText(getString(R.string.text_video_playback_video));
        mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);

        // Progress is treated as a percentage of the selected record's length in both seekbar
        // callbacks.
        mPlaybackSB.setMax(100);
        mPlaybackSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mOnStartTrackingTouchFlag
                        && mPlayPosition != 0xFFFF
                        && mTimeList != null
                        && mTimeList.size() != 0
                        ) {
                    // Bucket ends are already in seconds, and the *1000/1000 leaves the value
                    // unchanged. Example: a bucket from 1000 to 1600 gives 600 s, and progress 25
                    // gives 600 * 0.25 = 150 s, shown as 00:02:30.
                    long totalDuration = (mTimeList.get(mPlayPosition).getBucket().getEnd() - mTimeList.get(mPlayPosition).getBucket().getStart())*1000/1000;
                    long currentDuration = (long) (totalDuration * (seekBar.getProgress() / 100.0F));
                    // Guards against a computed offset outside the record by falling back to 0.
                    if (currentDuration < 0 || currentDuration > totalDuration) {
                        currentDuration = 0;
                    }
                    mStartTimeTV.setText(parsetimetostr(currentDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mOnStartTrackingTouchFlag = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTimeList != null
                        && mPlayPosition != 0xFFFF
                        && mTimeList.size() != 0
                        ) {
                    // The target start is the bucket start plus the same fraction of its length.
                    // Example: start 1000, length 600 and progress 50 give a new start of 1300,
                    // with the end kept at the bucket end.
                    long totalDuration = (mTimeList.get(mPlayPosition).getBucket().getEnd() - mTimeList.get(mPlayPosition).getBucket().getStart())*1000/1000;
                    float fraction = seekBar.getProgress() / 100.0F;

                    QYStroeTime playTime = new QYStroeTime();
                    long startTime = mTimeList.get(mPlayPosition).getBucket().getStart();
                    startTime += (long) (totalDuration * fraction);
                    playTime.setStartTimeStamp(startTime);
                    playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
                    // Only a release at progress 0 clears the tracking flag. Any other release
                    // leaves it set.
                    if (fraction == 0) {
                        mOnStartTrackingTouchFlag = false;
                    }

                    createPlaybackView(playTime, mPlayPosition, 1);
                }
            }
        });

        // Both presenters work on cloud data. The video presenter draws into the SPlayer view
        // found above.
        videoPresenter = new VideoPresenter(this,VideoDataType.CLOUD,surface_playback_views);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The player is sized to the full screen width with a width-to-height ratio of about 16:9
        // and a single-window layout.
        videoPresenter.initPlay(width, 1.7777777777f, ScreenType.One);

        Time mTime = new Time();
        mTime.setToNow();
        mYear = mTime.year;
        mMonth = mTime.month;
        // mDay is kept zero-based (day of month minus one) everywhere in this class and shown as
        // mDay + 1. Example: on the 5th, mDay is 4 and the label shows 05.
        mDay = mTime.monthDay - 1;

        // Time.month is zero-based, so it is shifted by one and zero-padded. Example: mMonth 2
        // becomes "03".
        String s_month = (mMonth + 1 < 10) ? "0" + (mMonth + 1) : "" + (mMonth + 1);
        String s_day = (mDay + 1 < 10) ? "0" + (mDay + 1) : "" + (mDay + 1);
        mTimeSelectButton.setText(mYear  + "-" + s_month + "-" + s_day);

        mprogressholder = (RelativeLayout) findViewById(R.id.progressholder);

        mprogressholder.setVisibility(View.GONE);

        // dragging horizontally over the player seeks within the current cloud record
        mprogressholder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the drag origin. time_played is not reset here, so each drag
                        // continues from the last chosen position.
                        x_position = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_progress.setVisibility(View.VISIBLE);
                        float distance = event.getX() - x_position;
                        // A 500-pixel horizontal drag spans the whole record. For a 600 s record,
                        // a 50 px drag moves time_played by 600 * 50 / 500 = 60 s. The float result
                        // is cut back to whole seconds.
                        long delta = (long) (time_total * distance / 500);
                        time_played += delta;
                        // Clamping keeps the seek inside the record, so the target computed on
                        // release never leaves it.
                        if (time_played < 0) {
                            time_played = 0;
                        } else if (time_played > time_total) {
                            time_played = time_total;
                        }

                        tv_progress.setText(parsetimetostr(time_played) + "/" + parsetimetostr(time_total));
                        // The anchor moves only once a whole second is added, so small moves add up.
                        if (delta != 0) {
                            x_position = event.getX();
                        }
                        break;
                    // Releasing the finger stops current playback and asks for player info at the
                    // chosen point. Example: a record starting at 5,000,000 ms with time_played 90
                    // s requests 5,000,000 + 90 * 1000 = 5,090,000 ms. This relies on currentInfo
                    // having been set by a row tap.
                    case MotionEvent.ACTION_UP:
                        videoPresenter.stopVideo();
                        tv_progress.setVisibility(View.GONE);
                        cloudAndSDPresenter.getCloudPlayerInfo(currentInfo.getStartTime() + time_played * 1000, 1);
                        showMyDialog();
                        break;
                }
                // Every event is consumed so that the MOVE and UP events of the same gesture keep
                // arriving here.
                return true;
            }
        });

        // tv_progress is looked up after the touch listener is attached. That works because the
        // listener only reads it while touch events are being handled.
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        mprogressholder.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
    }

    /**
     * Formats a count of seconds as HH:MM:SS, zero-padding each field to two digits. Example: 3725
     * gives 1 h, 2 min and 5 s, so "01:02:05". Hours are not capped, so 360000 s gives
     * "100:00:00".
     */
    private String parsetimetostr(long timesec) {

        long lh = timesec/3600;
        String sh;
        if (lh >= 10)
            sh = String.valueOf(lh);
        else
            sh = "0" + String.valueOf(lh);

        long lm = timesec%3600/60;
        String sm;
        if (lm >= 10)
            sm = String.valueOf(lm);
        else
            sm = "0" + String.valueOf(lm);

        long ls = timesec%60;
        String ss;
        if (ls >= 10)
            ss = String.valueOf(ls);
        else
            ss = "0" + String.valueOf(ls);

        return sh + ":" + sm + ":" + ss;
    }

    /**
     * Expects a zero-based month (0 to 11) and a zero-based day. Example: month 4 and day 9 give
     * the string resource maymay, then ",10 " and the year. Any month outside 0 to 11 leaves the
     * month name empty.
     */
    private String getDateFormate(int year, int month, int day) {
        String s_month = "";
        switch (month) {
            case 0:
                s_month = getString(R.string.jan);
                break;
            case 1:
                s_month = getString(R.string.feb);
                break;
            case 2:
                s_month = getString(R.string.mar);
                break;
            case 3:
                s_month = getString(R.string.apr);
                break;
            case 4:
                s_month = getString(R.string.maymay);
                break;
            case 5:
                s_month = getString(R.string.jun);
                break;
            case 6:
                s_month = getString(R.string.jul);
                break;
            case 7:
                s_month = getString(R.string.aug);
                break;
            case 8:
                s_month = getString(R.string.sep);
                break;
            case 9:
                s_month = getString(R.string.oct);
                break;
            case 10:
                s_month = getString(R.string.nov);
                break;
            case 11:
                s_month = getString(R.string.dec);
                break;
            default:
                break;
        }
        return s_month + "," + String.valueOf(day + 1) + " " + String.valueOf(year);
    }

    public void initEvent() {
        // Shows the alias of the device whose id matches the intent's id. If several entries
        // match, the last one wins. With no match, the label is left unchanged.
        for (Device device : VideoFragment.deviceList) {
            if (device.getDeviceId().equals(deviceid)){
                mDeviceSelectButton.setText(device.getAlias());
            }
        }
        mPullToRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                        // Pull-to-refresh reloads the currently selected day, not the day of any
                        // earlier request.
                        getRecordView(mYear, mMonth, mDay);
                    }
                });

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                VideoListAdapter.VideoHolder holder = (VideoListAdapter.VideoHolder) view.getTag();

                if (mTimeList != null) {
                    // Row 0 of the pull-to-refresh list is its header, so the record index is position
                    // - 1.
                    if (position - 1 != mPlayPosition) {

                        // Keeps exactly one enabled row: when the tapped row is not yet enabled,
                        // every row is disabled and then only the tapped one is enabled. Tapping
                        // an already enabled row changes nothing.
                        if (!mTimeList.get(position - 1).getEnabled()) {
                            for (int i = 0; i < mTimeList.size(); i++) {
                                mTimeList.get(i).setEnabled(false);
                            }
                            mTimeList.get(position - 1).setEnabled(true);
                        }

                        mListAdapter.setItems(mTimeList);
                        updateView();
                    }
                }


                // Stops the current stream before asking for a new one, and resets the drag
                // position to the record's start. Example: timeLen 600000 ms gives time_total 600
                // s.
                videoPresenter.stopVideo();
                time_played = 0;
                time_total = mrecordInfoList.get(position-1).getTimeLen()/1000;
                // The request starts at the record's own start time in milliseconds. The stream
                // starts later, when the presenter calls handleCloudStartVideo.
                cloudAndSDPresenter.getCloudPlayerInfo(mrecordInfoList.get(position-1).getStartTime(), 1);
                currentInfo = mrecordInfoList.get(position-1);
                showMyDialog();

            }

        });


    }

    public void updateView() {

        // The toast appears only once a list has arrived and is empty. While mrecordInfoList is
        // still null, no toast is shown.
        if (mrecordInfoList != null && mrecordInfoList.size() == 0) {
            ToastUtils.showToast(this, R.string.no_data);
        }

        // The adapter is created on first use and afterwards only given the new list and notified.
        if (mListAdapter == null) {
            mListAdapter = new VideoListAdapter(mContext, mTimeList);
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.setItems(mTimeList);
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.device_select:
                if (IPCList != null) {
                    IPCList.clear();
                    IPCList = null;
                }

                // The alias list is rebuilt in the same order as VideoFragment.deviceList, so a
                // dialog row position also indexes the device whose id is taken.
                IPCList = new ArrayList<String>();

                if (mVideoIPCParameterBeans != null) {
                    mVideoIPCParameterBeans.clear();
                    mVideoIPCParameterBeans = null;
                }

                mVideoIPCParameterBeans = new ArrayList<MediaFile>();
                final MessageDialog dialog = new MessageDialog(this);
                View view = LayoutInflater.from(this).inflate(
                        R.layout.dialog_log_device_list_layout, null);
                ListView listView = (ListView) view.findViewById(R.id.list_view);
                for (int i = 0; i < VideoFragment.deviceList.size(); i++) {
                    IPCList.add(VideoFragment.deviceList.get(i).getAlias());
                }
                listView.setAdapter(new StringListAdapter(IPCList, mContext));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a device resets the time labels and seekbar, stops playback and
                        // reloads the current day for the new id before the dialog closes.
                        mDeviceSelectButton.setText(IPCList.get(position));
                        deviceid = VideoFragment.deviceList.get(position).getDeviceId();
                        showMyDialog();
                        mPlayTimeView.setText("");
                        mStartTimeTV.setText("00:00:00");
                        mEndTimeTV.setText("00:00:00");
                        mPlaybackSB.setProgress(0);
                        videoPresenter.stopVideo();
                        getRecordView(mYear, mMonth, mDay);
                        dialog.dismiss();
                    }
                });


                dialog.setCustomContent(view);
                dialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;

            //点击播放按钮
            case R.id.playback_play_btn:
                // mPlayFlag 1 shows the play drawable and passes flag 0, and any other value shows
                // the stop drawable and passes flag 1. In both cases playback runs from
                // mPlayingTime, converted to seconds, to the end of slot mPlayPosition.
                if (mTimeList.size() != 0 && mTimeList != null) {

                    QYStroeTime playTime = new QYStroeTime();
                    if (mPlayFlag == 1) {
                        mPlayBtn.setBackground(getResources().getDrawable(R.drawable.z_video_playback_play));

                        playTime.setStartTimeStamp(mPlayingTime / 1000);
                        playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
                        createPlaybackView(playTime, mPlayPosition, 0);
                    } else {
                        mPlayBtn.setBackground(getResources().getDrawable(R.drawable.z_video_playback_stop));

                        playTime.setStartTimeStamp(mPlayingTime / 1000);
                        playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
                        createPlaybackView(playTime, mPlayPosition, 1);
                    }

                }
                break;

            case R.id.time_select:
                PickerDialogs
                        .showVideoDatePickerSimple(mContext, mYear, mMonth, mDay,
                                new PickerDialogs.ClickCallback() {
                                    @Override
                                    public void click(View v, int year, int month, int dayOfMonth) {
                                        // The picker's month is treated as zero-based and its day
                                        // like mDay, so month is raised by one for display and
                                        // lowered again when stored. Example: month 2 and
                                        // dayOfMonth 4 show "-03-05" and store mMonth 2 and mDay
                                        // 4.
                                        month++;
                                        String s_month = (month < 10) ? "0" + month : "" + month;
                                        String s_day = (dayOfMonth + 1 < 10) ? "0" + (dayOfMonth + 1) : "" + (dayOfMonth + 1);
                                        mTimeSelectButton.setText(year + "-"
                                                + s_month + "-" + s_day);
                                        mYear = year;
                                        mMonth = month - 1;
                                        mDay = dayOfMonth;
                                        showMyDialog();
                                        // The list is emptied and shown empty before the new
                                        // request, so rows from the old day cannot be tapped while
                                        // the new day loads.
                                        if (mTimeList != null)
                                            mTimeList.clear();

                                        videoPresenter.stopVideo();
                                        updateView();
                                        getRecordView(year,month - 1,dayOfMonth);

                                    }
                                }).show();
                break;
        }

    }

    /**
     * Both presenters are given the device id before the query so that later player requests
     * target the same device.
     */
    public void getRecordView(int year, int month, int day) {
        videoPresenter.setData(deviceid);
        cloudAndSDPresenter.setData(deviceid);

        // The month and day digits come from the mMonth and mDay fields, not from the parameters,
        // so callers must store the date in those fields first, as the date picker does. Example:
        // mMonth 2 and mDay 4 give "03" and "05".
        String s_month = (mMonth + 1 < 10) ? "0" + (mMonth + 1) : "" + (mMonth + 1);
        String s_day = (mDay + 1 < 10) ? "0" + (mDay + 1) : "" + (mDay + 1);
        try {
            // The day is parsed in the time zone stored in preferences, so dayStart is the epoch
            // millisecond when that day starts in that zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddhhmmss");
            // The day is parsed in the time zone stored in preferences, so dayStart is the epoch
            // millisecond of that day's start in that zone.
            sdf.setTimeZone(TimeZone.getTimeZone(mSharePreferenceUtil.getTimeZoneId()));
            Date d=sdf.parse(year+s_month+s_day+"000000");
            long dayStart=d.getTime();
            // If building or parsing the date throws, the exception is caught and no list request
            // is sent.
            cloudAndSDPresenter.getCloudRecordList(dayStart,1);
        }catch (Exception e){
        }

    }

    public void createPlaybackView(QYStroeTime playTime, int position, int flag) {
    }

    @Override
    public void showRecordList(ArrayList<CloudRecordInfo> recordInfoList) {
        // The dialog and the pull-to-refresh spinner are both closed before the new list is
        // processed, whatever it contains.
        disMissMyDialog();
        mPullToRefreshListView.onRefreshComplete();

        mrecordInfoList = recordInfoList;

        // mTimeList is refilled in the same order as recordInfoList, keeping the two lists aligned
        // by index.
        mTimeList.clear();

        try {

            for (CloudRecordInfo info : recordInfoList) {
                TimeSlot timeSlot = new TimeSlot();
                QYTimeIndex.TimeBucket timeBucket = new QYTimeIndex.TimeBucket();
                // Each record is converted from milliseconds to whole seconds. Example: start
                // 5,000,000 ms with length 600,000 ms gives a bucket from 5000 to 5600.
                timeBucket.setStart(info.getStartTime() / 1000);
                timeBucket.setEnd((info.getStartTime() + info.getTimeLen()) / 1000);

                timeSlot.setBucket(timeBucket);
                mTimeList.add(timeSlot);
            }
        }catch (Exception e){
        }


        updateView();
    }

    @Override
    public void showVideoState(String msg, MediaState state){
        // Any state report closes the progress dialog. The drag overlay is shown only while
        // playback is RUNNING and hidden in every other state.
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
    /**
     * Returns 0xff whatever channel is passed.
     */
    private int channelToType(long channel){
        return 0xff;
    }

    @Override
    public void getMessage(ResponseBean bean) {

    }

    public void getRecordDateList(int year, int month) {

    }

    @Override
    public void selectDateTime(long time){

    }


    @Override
    @Deprecated
    public void showCaptureState(MediaState state, String msg) {
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice device) {
        // The SD record is set on the video presenter before prepare and startVideo are called, in
        // that order.
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    @Override
    public void handleCloudStartVideo(CloudRecordDevice device, int result){
        // A result of 0 means the player info request succeeded. Only then is the cloud data
        // passed to the video presenter, and any other result shows a failure toast.
        if (result ==0) {
            videoPresenter.setCloudPlayData(device);
            videoPresenter.prepare();
            videoPresenter.startVideo();
        } else {
            ToastUtils.showToast(getContext(), R.string.cloud_play_failure);
        }
    }



    @Override
    public void showAudioState(MediaState state) {

    }

    @Override
    public void showTalkState(MediaState state){

    }

    @Override
    public void showRecordState(MediaState state, String text, String recordPath) {
    }

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo){

    }

    @Override
    public void showSDState(GetBaseInfoResponse response){

    }

    public void queryDeviceRunStatusInfo() {
    }


}
