/*
 * Drives a screen that lists a device's alarm messages or cloud recordings and plays the chosen
 * one in an SPlayer view. On resume it asks the cloud presenter for the device's cloud state.
 * showCloudInfo then shows either the video frame or the purchase panel and asks the message
 * presenter for warning messages; that callback fills msglist and rebuilds mTimeList, the list the
 * adapter shows. Picking a date or device asks for that day's cloud records instead, which
 * showRecordList turns into mTimeList slots. A row click requests playback data by record start
 * time or by push message, and handleCloudStartVideo passes the result to the video presenter.
 * mTimeList, msglist, mrecordInfoList and cloudinfo are shared by these callbacks, so what a row
 * index refers to depends on which callback ran last.
 */
package com.velravik.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.StringListAdapter;
import com.app.owon.base.BaseActivity;
import com.app.owon.devicelist.VideoFragment;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.app.owon.wholeallyVideo.model.TimeSlot;
import com.app.owon.widget.MessageDialog;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.adapter.DanalemsgListAdapter;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.ICloudAndSDPresenter;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.util.ClassCodeUtil;
import com.velravik.video.device.util.ServiceTypeUtil;
import com.velravik.video.device.view.ICloudAndSdView;
import com.velravik.video.device.view.ICloudSdPlayView;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.presenter.DeviceMsgPresenter;
import com.velravik.video.message.presenter.DeviceMsgPresenterImpl;
import com.velravik.video.message.view.DeviceMsgView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmevex.qysdk.QYStroeTime;
import com.evmevex.qysdk.QYTimeIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class VelravikAlarmPlayBackActivity extends BaseActivity implements View.OnClickListener,
        ICloudAndSdView, ICloudSdPlayView, ILivePlayView,DeviceMsgView {

    private Context mContext;

    private Button btn_purchase;

    private ListView mListView;
    private DanalemsgListAdapter mListAdapter;

    private RelativeLayout layout_videoframe, layout_cloudservice;
    private LinearLayout layout_choosebtn;

    /**
     * Preferences store named owon_info; getRecordView reads the time zone id from it.
     */
    private PrefsStore mSharePreferenceUtil;

    // 视频回放相关
    private TextView mDeviceSelectButton;
    private TextView mTimeSelectButton;
    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private SeekBar mPlaybackSB;
    private ImageButton mPlayBtn;
    private RelativeLayout mCtrlLayout;

    /**
     * Slots shown by the list adapter, one per row, refilled by showRecordList or
     * onLoadWarningMessage. In record slots start and end are seconds. In message slots start is
     * the message UTC time and end is 0 for motion messages and 1 for other types.
     */
    private ArrayList<TimeSlot> mTimeList;
    private TextView mPlayTimeView;

    private SPlayer surface_playback_views;

    /**
     * Records from the last date query. showRecordList sets it and onLoadWarningMessage sets it to
     * null; row clicks request by record start time whenever it is not null.
     */
    ArrayList<CloudRecordInfo> mrecordInfoList;

    private List<MediaFile> mVideoIPCParameterBeans;

    private List<String> IPCList;

    /**
     * Selected date. mMonth is zero-based as in Time, and mDay is also zero-based (day of month
     * minus one), so every display adds one to both.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Chooses the play button's branch: 1 shows the play icon and passes timeFlag 0, any other
     * value shows the stop icon and passes timeFlag 1.
     */
    private int mPlayFlag;
    /**
     * Playing position in milliseconds; the play button divides it by 1000 to build a start
     * timestamp in seconds.
     */
    private long mPlayingTime;
    /**
     * Index into mTimeList of the slot being played; both seek bar handlers do nothing while it
     * holds its initial value 65535.
     */
    private int mPlayPosition = 65535;
    /**
     * Set when the user starts dragging the seek bar, and cleared only when a drag ends at
     * position 0. While it is set, every progress change updates the start label.
     */
    private boolean mOnStartTrackingTouchFlag = false;
    private int mSubpackageFlag = 0;
    private ICloudAndSDPresenter cloudAndSDPresenter;
    private IVideoPresenter videoPresenter;
    private PullToRefreshListView mPullToRefreshListView;
    private String deviceid;
    private DeviceMsgPresenter mDevicemsgPresenter;
    /**
     * Warning messages in list order. Pull-down replaces them and pull-up appends to them, and the
     * last item supplies the paging time for the next pull-up.
     */
    List<WarningMessage> msglist = new ArrayList<>();
    /**
     * True after a pull-down and at start. Decides whether a message page replaces or extends
     * msglist, and which toast updateView shows for an empty list.
     */
    private boolean pulldown = true;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_video_playback_layout);
        mContext = this;
        // The device id comes from the launching intent's deviceid extra and is replaced when
        // another device is picked.
        deviceid = getIntent().getStringExtra("deviceid");
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");

        initView();
        initEvent();

        // mTimeList is created after initView and initEvent install listeners that read it; those
        // listeners run only on later user events and presenter callbacks.
        if (mTimeList != null) {
            mTimeList.clear();
            mTimeList = null;
        }
        mTimeList = new ArrayList<TimeSlot>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the progress dialog and asks for the cloud state on every resume; showCloudInfo
        // closes the dialog and goes on to load the warning messages.
        showMyDialog();

        cloudAndSDPresenter.getCloudState();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Audio and video are stopped whenever the activity stops, so playback does not go on
        // while it is not visible.
        if (videoPresenter != null) {
            videoPresenter.stopAudio();
            videoPresenter.stopVideo();
        }
    }

    public void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.playback_video_scrollView);
        mDeviceSelectButton = (TextView) findViewById(R.id.device_select);
        mTimeSelectButton = (TextView) findViewById(R.id.time_select);
        btn_purchase = (Button) findViewById(R.id.btn_purchase);
        btn_purchase.setOnClickListener(this);
        surface_playback_views = (SPlayer) findViewById(R.id.surface_video_view);

        mDeviceSelectButton.setOnClickListener(this);
        mTimeSelectButton.setOnClickListener(this);

        // 视频
        mPlaybackSB = (SeekBar) findViewById(R.id.playback_seekbar);
        mPlayBtn = (ImageButton) findViewById(R.id.playback_play_btn);
        mPlayBtn.setOnClickListener(this);
        mStartTimeTV = (TextView) findViewById(R.id.playback_start_time);
        mEndTimeTV = (TextView) findViewById(R.id.playback_end_time);
        mCtrlLayout = (RelativeLayout) findViewById(R.id.playback_ctrl_layout);
        // Playback controls, cloud service panel, button row and video frame all start hidden;
        // showCloudInfo later shows either the cloud service panel or the video frame.
        mCtrlLayout.setVisibility(View.GONE);

        findViewById(R.id.left_iv).setOnClickListener(this);
        layout_cloudservice = (RelativeLayout) findViewById(R.id.layout_cloudservice);
        layout_cloudservice.setVisibility(View.GONE);
        layout_choosebtn = (LinearLayout) findViewById(R.id.layout_choosebtn);
        layout_choosebtn.setVisibility(View.GONE);
        layout_videoframe = (RelativeLayout) findViewById(R.id.layout_videoframe);
        layout_videoframe.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.text_video_playback_video));

        mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);

        // Progress runs from 0 to 100, so progress divided by 100 is the fraction of the selected
        // slot.
        mPlaybackSB.setMax(100);

        mPlaybackSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the time within the selected slot that the thumb points to. Example: a
                // slot from 1000 to 4600 seconds gives time 3600, because the multiply and divide
                // by 1000 cancel. Progress 25 then gives 900, shown as 00:15:00. A message slot,
                // whose end is 0 or 1, makes time negative, so the label falls back to 0.
                if (mOnStartTrackingTouchFlag && mPlayPosition != 65535 && mTimeList != null
                        && mTimeList.size() != 0) {
                    long time = (mTimeList.get(mPlayPosition).getBucket().getEnd() - mTimeList
                            .get(mPlayPosition).getBucket().getStart()) * 1000;
                    time = time / 1000;
                    long progressTime = (long) (seekBar.getProgress() / 100.0f * time);

                    if (progressTime < 0 || progressTime > time) {
                        progressTime = 0;
                    }
                    mStartTimeTV.setText(parsetimetostr(progressTime));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mOnStartTrackingTouchFlag = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, playback restarts from the matching point in the slot. With start
                // 1000, end 4600 and progress 50, the new start timestamp is 1000 + 1800 = 2800,
                // ending at 4600. A release at 0 also clears the drag flag.
                if (mTimeList != null && mPlayPosition != 65535 && mTimeList.size() != 0) {
                    long time = (mTimeList.get(mPlayPosition).getBucket().getEnd() - mTimeList
                            .get(mPlayPosition).getBucket().getStart()) * 1000;
                    time = time / 1000;
                    float pos = seekBar.getProgress() / 100.0f;
                    QYStroeTime playTime = new QYStroeTime();
                    playTime.setStartTimeStamp(mTimeList.get(mPlayPosition).getBucket().getStart()
                            + (long) (time * pos));
                    playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());

                    if (pos == 0) {
                        mOnStartTrackingTouchFlag = false;
                    }
                    createPlaybackView(playTime, mPlayPosition, 1);
                }

            }
        });

        // Both presenters get the same device id here and again after a device pick; the video
        // presenter renders into surface_playback_views.
        videoPresenter = new VideoPresenter(this, VideoDataType.CLOUD_SINGLE, surface_playback_views);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);

        mDevicemsgPresenter = new DeviceMsgPresenterImpl(this, getApplicationContext());

        videoPresenter.setData(deviceid);

        cloudAndSDPresenter.setData(deviceid);

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);

        // The player is sized to the full screen width with a 16:9 aspect ratio, using
        // ScreenType.One.
        videoPresenter.initPlay(displayMetrics.widthPixels, 16.0f / 9.0f, ScreenType.One);

        // 初始化界面参数
        Time t = new Time();
        t.setToNow();
        mYear = t.year;
        mMonth = t.month;
        mDay = t.monthDay - 1;

        String monthStr = "";
        String dayStr = "";
        if (mMonth + 1 < 10) {
            monthStr = "0" + (mMonth + 1);
        } else {
            monthStr = "" + (mMonth + 1);
        }

        if (mDay + 1 < 10) {
            dayStr = "0" + (mDay + 1);
        } else {
            dayStr = "" + (mDay + 1);
        }

        mTimeSelectButton.setText(mYear + "-" + monthStr + "-" + dayStr);

    }

    public void initEvent() {

        // The device label shows the alias of the device whose id matches the intent's; if none
        // matches, it keeps its layout text.
        for (Device device : VideoFragment.deviceList) {

            if (device.getDeviceId().equals(deviceid)) {
                mDeviceSelectButton.setText(device.getAlias());
            }
        }

        // Both pull directions request pages of 30 messages. Pull-down asks from ten minutes
        // (600000 ms) past the current time. Pull-up continues from the UTC time of the last
        // loaded message, or repeats the pull-down request when nothing has loaded yet.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulldown = true;
                mDevicemsgPresenter.loadWarningMessage(deviceid, System.currentTimeMillis()+10*60*1000, 30);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulldown = false;
                if (msglist.size() > 0) {
                    mDevicemsgPresenter.loadWarningMessage(deviceid, msglist.get(msglist.size() - 1).getUtcTime(), 30);
                } else {
                    mDevicemsgPresenter.loadWarningMessage(deviceid, System.currentTimeMillis()+10*60*1000, 30);
                }

            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows respond only while the cloud state is NEAR_EXPIRE or OPENED_NORMAL, the
                // same two states in which showCloudInfo shows the video frame.
                if (cloudinfo.getCloudState() != CloudDetailState.NEAR_EXPIRE
                        && cloudinfo.getCloudState() != CloudDetailState.OPENED_NORMAL) {
                    return;
                }
                DanalemsgListAdapter.ViewHolder viewHolder = (DanalemsgListAdapter.ViewHolder) view.getTag();

                // Row positions are one ahead of the indices in mTimeList and msglist (or
                // mrecordInfoList after a date pick), so position - 1 maps a row to its slot and item.
                if (mTimeList != null && position - 1 != mPlayPosition) {
                    // If the clicked slot is not yet enabled, every slot is disabled and then only
                    // that one is enabled, so exactly one row is marked. An already enabled slot
                    // leaves all flags unchanged.
                    if (!mTimeList.get(position - 1).getEnabled()) {
                        for (int i = 0; i < mTimeList.size(); i++) {
                            mTimeList.get(i).setEnabled(false);
                        }
                        mTimeList.get(position - 1).setEnabled(true);
                    }
                    mListAdapter.setMPath(mTimeList);
                    updateView();

                }

                // Any current playback is stopped before asking for the cloud recording of the
                // clicked record, or else push message; the result arrives in handleCloudStartVideo.
                videoPresenter.stopVideo();
                if (mrecordInfoList != null) {
                    cloudAndSDPresenter.getCloudPlayerInfo(mrecordInfoList.get(position - 1).getStartTime(), 1);
                } else {
                    cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(msglist.get(position - 1).getPushMsg());
                }

            }
        });

    }

    /**
     * Rebinds the adapter to mTimeList, creating it on first use. The empty check looks at
     * msglist: with no messages it toasts no data after a pull-down, or list bottom after a
     * pull-up.
     */
    public void updateView() {
        if (msglist.size() == 0) {
            if (pulldown) {
                ToastUtils.showToast(this, R.string.no_data);
            } else {
                ToastUtils.showToast(this, R.string.list_bottom);
            }
        }
        if (mListAdapter == null) {
            mListAdapter = new DanalemsgListAdapter(mContext, mTimeList);
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.setMPath(mTimeList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_select:
                // Device picker. The dialog lists the aliases of VideoFragment.deviceList in
                // order, so a picked position is also that device's index in the list.
                final MessageDialog dialog = new MessageDialog(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_log_device_list_layout, null);
                ListView mListView = (ListView) view.findViewById(R.id.list_view);
                if (IPCList != null) {
                    IPCList.clear();
                    IPCList = null;
                }
                // Both lists are recreated on each open, so aliases from an earlier open do not
                // pile up.
                IPCList = new ArrayList<String>();

                if (mVideoIPCParameterBeans != null) {
                    mVideoIPCParameterBeans.clear();
                    mVideoIPCParameterBeans = null;
                }
                mVideoIPCParameterBeans = new ArrayList<MediaFile>();

                for (int i = 0; i < VideoFragment.deviceList.size(); i++) {
                    IPCList.add(VideoFragment.deviceList.get(i).getAlias());
                }

                StringListAdapter adapter = new StringListAdapter(IPCList, mContext);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Switching device points both presenters at the new id, resets the time
                        // labels and seek bar, and stops playback. It then requests cloud records
                        // for the date already selected.
                        mDeviceSelectButton.setText(IPCList.get(position));
                        deviceid = VideoFragment.deviceList.get(position).getDeviceId();
                        videoPresenter.setData(deviceid);
                        cloudAndSDPresenter.setData(deviceid);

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
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_purchase:
                // The purchase page opens for the device held in the last cloud info, with service
                // type and class code derived from that device.
                OrderDetailWebViewActivity.startActivityForAddService(VelravikAlarmPlayBackActivity.this,
                        cloudinfo.getDevice().getDeviceId(),
                        ServiceTypeUtil.getServiceType(cloudinfo.getDevice()),
                        cloudinfo.getDevice().getAlias(), ClassCodeUtil.convertClassCode(cloudinfo
                                .getDevice().getDeviceType()),
                        false, 0);
                break;
            case R.id.time_select:
                // The picker opens at the current date and reports zero-based month and day, which
                // are formatted the same way as the initial date.
                PickerDialogs.showVideoDatePickerSimple(mContext, mYear, mMonth, mDay, new PickerDialogs.ClickCallback() {

                    @Override
                    public void click(View v, int year, int month, int day) {
                        String monthStr = "";
                        String dayStr = "";
                        if (month + 1 < 10) {
                            monthStr = "0" + (month + 1);
                        } else {
                            monthStr = "" + (month + 1);
                        }

                        if (day + 1 < 10) {
                            dayStr = "0" + (day + 1);
                        } else {
                            dayStr = "" + (day + 1);
                        }
                        mTimeSelectButton.setText(year + "-" + monthStr + "-" + dayStr);

                        // The fields are stored before getRecordView runs, because that method
                        // builds its month and day strings from mMonth and mDay rather than from
                        // its arguments.
                        mYear = year;
                        mMonth = month;
                        mDay = day;


                        showMyDialog();
                        // The list is emptied and shown empty while the new day's records load;
                        // showRecordList refills it.
                        if (mTimeList != null) {
                            mTimeList.clear();
                        }
                        videoPresenter.stopVideo();
                        updateView();
                        getRecordView(year, month, day);
                    }
                }).show();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.playback_play_btn:
                // Restarts playback of the slot at mPlayPosition, from mPlayingTime (converted
                // from milliseconds to seconds) to the slot end. Icon and timeFlag follow
                // mPlayFlag.
                if (mTimeList != null && mTimeList.size() != 0) {
                    QYStroeTime playTime = new QYStroeTime();
                    if (mPlayFlag == 1) {
                        mPlayBtn.setBackground(getResources().getDrawable(
                                R.drawable.z_video_playback_play));
                        playTime.setStartTimeStamp(mPlayingTime / 1000);
                        playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
                        createPlaybackView(playTime, mPlayPosition, 0);
                    } else {
                        mPlayBtn.setBackground(getResources().getDrawable(
                                R.drawable.z_video_playback_stop));
                        playTime.setStartTimeStamp(mPlayingTime / 1000);
                        playTime.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
                        createPlaybackView(playTime, mPlayPosition, 1);
                    }

                }
                break;
            default:
                break;
        }
    }

    // Requests the cloud record list starting at midnight of the selected day, in the stored time zone
    public void getRecordView(int year, int month, int day) {
        // Month and day strings come from mMonth and mDay, with one added and zero-padded to two
        // digits; both callers set these fields to the requested date first.
        String monthStr = "";
        String dayStr = "";
        if (mMonth + 1 < 10) {
            monthStr = "0" + (mMonth + 1);
        } else {
            monthStr = "" + (mMonth + 1);
        }

        if (mDay + 1 < 10) {
            dayStr = "0" + (mDay + 1);
        } else {
            dayStr = "" + (mDay + 1);
        }

        try {
            // The parsed string is the date followed by six zeros for the time; month 2 and day 4
            // give a string ending in 0305000000. A parse or time zone failure is swallowed, so no
            // record request is sent and no callback follows to close the dialog.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
            format.setTimeZone(TimeZone.getTimeZone(mSharePreferenceUtil.getTimeZoneId()));
            long time = format.parse(year + monthStr + dayStr + "000000").getTime();
            cloudAndSDPresenter.getCloudRecordList(time, 1);
        } catch (Exception e) {

        }
    }


    public void getRecordDateList(final int year, final int month) {

    }

    /**
     * Returns 255 for any code.
     */
    private int channelToType(long code) {
        int type = 255;
        return type;
    }

    private void createReplayRoom() {
    }

    public void createPlaybackView(QYStroeTime storeTime, int index, int timeFlag) {
    }

    /**
     * Formats a count of seconds as HH:MM:SS, with each part padded to two digits; hours above 99
     * just grow longer. Example: 3725 gives 01:02:05. Negative input returns 0:0:0 without
     * padding.
     */
    private String parsetimetostr(long duration) {
        if (duration < 0) {
            return "0:0:0";
        }

        long hours = duration / 3600;
        long minute = duration % 3600 / 60;
        long seconds = duration % 60;
        String timestr = "";

        if (hours >= 10) {
            timestr = timestr + String.valueOf(hours) + ":";
        } else {
            timestr = timestr + "0" + String.valueOf(hours) + ":";
        }

        if (minute >= 10) {
            timestr = timestr + String.valueOf(minute) + ":";
        } else {
            timestr = timestr + "0" + String.valueOf(minute) + ":";
        }

        if (seconds >= 10) {
            timestr = timestr + String.valueOf(seconds);
        } else {
            timestr = timestr + "0" + String.valueOf(seconds);
        }

        return timestr;

    }

    /**
     * Builds a label from the localized month name, the one-based day and the year; month 2 and
     * day 4 give the mar string, then ",5 " and the year. A month outside 0 to 11 leaves the name
     * empty.
     */
    private String getDateFormate(int year, int month, int day) {
        String dateFormate = "";
        switch (month) {
            case 0:
                dateFormate = getString(R.string.jan);
                break;
            case 1:
                dateFormate = getString(R.string.feb);
                break;
            case 2:
                dateFormate = getString(R.string.mar);
                break;
            case 3:
                dateFormate = getString(R.string.apr);
                break;
            case 4:
                dateFormate = getString(R.string.maymay);
                break;
            case 5:
                dateFormate = getString(R.string.jun);
                break;
            case 6:
                dateFormate = getString(R.string.jul);
                break;
            case 7:
                dateFormate = getString(R.string.aug);
                break;
            case 8:
                dateFormate = getString(R.string.sep);
                break;
            case 9:
                dateFormate = getString(R.string.oct);
                break;
            case 10:
                dateFormate = getString(R.string.nov);
                break;
            case 11:
                dateFormate = getString(R.string.dec);
                break;
            default:
                break;
        }
        dateFormate = dateFormate + "," + String.valueOf(day + 1) + " " + String.valueOf(year);
        return dateFormate;
    }

    @Override
    public void selectDateTime(long time) {

    }

    public void queryDeviceRunStatusInfo() {

    }

    @Override
    public void getMessage(ResponseBean responseBean) {

    }


    /**
     * Last cloud info from showCloudInfo. Row clicks read its state and the purchase button reads
     * its device; it is null until the first showCloudInfo.
     */
    DeviceCloudInfo cloudinfo;

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudinfo) {

        disMissMyDialog();

        this.cloudinfo = cloudinfo;

        // NEAR_EXPIRE and OPENED_NORMAL show the video frame; every other state shows the cloud
        // service panel with the purchase button.
        CloudDetailState cloudstate = cloudinfo.getCloudState();
        switch (cloudstate) {
            default:
                layout_cloudservice.setVisibility(View.VISIBLE);
                layout_videoframe.setVisibility(View.GONE);
                break;
            case NEAR_EXPIRE:
            case OPENED_NORMAL:
                layout_cloudservice.setVisibility(View.GONE);
                layout_videoframe.setVisibility(View.VISIBLE);
                break;

        }

        // Messages load in every state, starting ten minutes past now. pulldown keeps its last
        // value, so after a pull-up this page is appended rather than replacing the list.
        mDevicemsgPresenter.loadWarningMessage(deviceid, System.currentTimeMillis()+10*60*1000, 30);


    }


    @Override
    public void showRecordList(ArrayList<CloudRecordInfo> mrecordInfoList) {

        disMissMyDialog();

        // Storing the list makes later row clicks request playback by record start time.
        this.mrecordInfoList = mrecordInfoList;


        mTimeList.clear();
        // An exception ends the loop, and the slots built before it stay in the list.
        try {
            for (CloudRecordInfo cloudrecordinfo : mrecordInfoList) {
                TimeSlot timeSlot = new TimeSlot();
                QYTimeIndex.TimeBucket timeBucket = new QYTimeIndex.TimeBucket();

                // Record times are milliseconds and slots are seconds: start 1,000,000 ms with
                // length 60,000 ms becomes the slot 1000 to 1060.
                timeBucket.setStart(cloudrecordinfo.getStartTime() / 1000);
                timeBucket.setEnd((cloudrecordinfo.getStartTime() + cloudrecordinfo.getTimeLen()) / 1000);

                timeSlot.setBucket(timeBucket);

                mTimeList.add(timeSlot);
            }
        } catch (Exception e) {

        }

        updateView();

    }


    @Override
    public void handleCloudStartVideo(CloudRecordDevice dev, int errorCode) {
        // Data is set before prepare and prepare runs before start. A non-zero code only shows a
        // failure toast, and the row click has already stopped the previous video.
        if (errorCode == 0) {
            videoPresenter.setCloudPlayData(dev);
            videoPresenter.prepare();
            videoPresenter.startVideo();
        } else {
            ToastUtils.showToast(getContext(), R.string.cloud_play_failure);
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice dev) {
        // SD playback uses the same set, prepare and start order, with no error code to check.
        videoPresenter.setSDRecordData(dev);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }


    @Override
    public void showSDState(GetBaseInfoResponse response) {
    }

    @Override
    public void showVideoState(String url, MediaState mediaState) {

    }

    @Override
    public void showRecordState(MediaState mediaState, String recordPath, String isVideo) {

    }

    @Deprecated
    @Override
    public void showCaptureState(MediaState mediaState, String capturePath) {

    }

    @Override
    public void showAudioState(MediaState mediaState) {

    }

    @Override
    public void showTalkState(MediaState mediaState) {
    }


    @Override
    public void onLoadWarningMessage(List<WarningMessage> warningMessages) {
        disMissMyDialog();

        // The refresh indicator is released for both pull directions once a page arrives.
        mPullToRefreshListView.onRefreshComplete();

        // Pull-down replaces the messages with the new page and pull-up appends it, so the next
        // pull-up pages on from the new last message.
        if (pulldown) {
            msglist = warningMessages;
        } else {
            msglist.addAll(warningMessages);
        }

        // mTimeList is rebuilt from the whole of msglist every time, so each row stays at the same
        // index as its message; the rows are no longer the picked day's records.
        mrecordInfoList = null;
        mTimeList.clear();
        try {
            for (WarningMessage warningMessage : msglist) {
                TimeSlot timeSlot = new TimeSlot();
                QYTimeIndex.TimeBucket timeBucket = new QYTimeIndex.TimeBucket();

                // A message slot's start is the message UTC time. Its end is not a time but a type
                // marker: 0 for MOTION and 1 for any other type.
                timeBucket.setStart(warningMessage.getUtcTime());
                if (warningMessage.getPushMsg().getMsgType() == PushMsgType.MOTION) {
                    timeBucket.setEnd(0);
                } else {
                    timeBucket.setEnd(1);
                }
                timeSlot.setBucket(timeBucket);

                mTimeList.add(timeSlot);
            }
        } catch (Exception e) {

        }

        updateView();
    }

    @Override
    public void onHandleFailed(String msg) {
        disMissMyDialog();
        ToastUtils.showToast(getContext(), msg);
    }
}
