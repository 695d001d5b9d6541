/*
 * Drives a screen that plays back recordings from one camera channel. It first creates and
 * connects a replay handle on the shared QYSession for the current channel. It then fetches the
 * days of the month that have recordings and the recorded time buckets for the selected day, lists
 * the buckets, and plays the chosen one onto the SurfaceView. SDK callbacks pass work to mHandler
 * by message code: connected (40023), show date and fetch day index (40035), query buckets
 * (40021), refresh list (40022) and playback progress (40036). The list, seek bar, play button and
 * callbacks share mTimeList, mPlayPosition, mPlayingTime and mOnStartTrackingTouchFlag.
 */
package com.app.owon.wholeallyVideo.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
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
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.app.owon.wholeallyVideo.model.TimeSlot;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmevex.qysdk.QYDaysIndex;
import com.evmevex.qysdk.QYDevRunStatusInfo;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYRecordStatus;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYStroeTime;
import com.evmevex.qysdk.QYTimeIndex;
import com.evmevex.qysdk.QYTimeStamp;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYViewDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

/**
 * 回放视频 页面
 */
public class VideoPlaybackVideoActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mDeviceSelectButton;
	private TextView mTimeSelectButton;
	private SurfaceView surface_playback_views;
	private SeekBar mPlaybackSB;
	private ImageButton mPlayBtn;
	private TextView mStartTimeTV;
	private TextView mEndTimeTV;
	private RelativeLayout mCtrlLayout;
	private TextView mPlayTimeView;

	private VideoListAdapter mListAdapter;
	private ArrayList<TimeSlot> mTimeList;
	/**
	 * Channel number of the device being played; the database holds that device under this number
	 * minus one, which is how initEvent and channelToType look it up.
	 */
	private long mCurrentChannelNo ;

	private int mYear;
	private int mMonth;
	private int mDay;
	private PrefsStore mSharePreferenceUtil;
	private ListView mListView;
	private boolean mOnStartTrackingTouchFlag = false; // seek标志
	/**
	 * Static, so it is shared by every instance of this activity; onCreate copies it from
	 * SessionHolder.session.
	 */
	private static QYSession mSession;
	/**
	 * Replay handle from CreateRePlayHandle; it is null when no playback room exists, and each
	 * path that drops it calls Relase first.
	 */
	private QYView qyApplyWatch; // 请求视频播放句柄
	private List<MediaFile> mVideoIPCParameterBeans; // 设备列表
	/**
	 * Set by getRecordView before each request and read in its callback to decide whether to clear
	 * the list, fetch the second part or finish.
	 */
	private int mSubpackageFlag = 0; // 分包标志 0: 正常 1: 第一包 2: 第二包
	/**
	 * Last replay time reported by onReplayTimeChange, in milliseconds; other code divides it by
	 * 1000 to compare it with bucket bounds in seconds.
	 */
	private long mPlayingTime; // 播放时间
	private List<String> ipcNames; // 设备名称列表
	/**
	 * Flag sent with the last createPlaybackView call; the play button reads 1 as playing and then
	 * sends 0 to stop.
	 */
	private int mPlayFlag; // 播放 停止标志
	/**
	 * 0xffff is the sentinel for no selected bucket; the seek bar, play button and progress
	 * updates all skip their work while it is set.
	 */
	private int mPlayPosition = 0xffff; // 播放的位置
	/**
	 * Days of the current month that have recordings, passed to the date picker.
	 */
	private ArrayList<QYDaysIndex.Day> qyDaysIndexList; // 日期索引列表
	/**
	 * layout activity加载入口
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_video_playback_video_layout);
		mContext = this;
		// The extra must be present and hold a Long, because it is unboxed straight into a long.
		mCurrentChannelNo = (long)getIntent().getSerializableExtra("channelID");
		mSession = SessionHolder.session;
		mSharePreferenceUtil = new PrefsStore(mContext,
			"owon_info");
		initView();
		initEvent();

		// The slot list is rebuilt empty here so later code can add to it without a null check.
		if(mTimeList != null){
			mTimeList.clear();
			mTimeList = null;
		}
		mTimeList = new ArrayList<TimeSlot>();
		// The loading dialog stays up until the connect and query chain started from onResume
		// dismisses it.
		showMyDialog();

		// 获取当前的日期
		Time nowTime = new Time();
		nowTime.setToNow();
		mYear = nowTime.year;
		mMonth = nowTime.month;
		// Month and day are kept zero-based to match the date picker: mDay is today's day of month
		// minus one, and every consumer adds one back when it formats a date or builds timestamps.
		mDay = nowTime.monthDay - 1;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first. All slots are deselected and a new replay
		// handle is created, which restarts the connect, day-index and bucket query chain.
		if (mSession != null) {
			surface_playback_views.invalidate();
			if (null != mListAdapter) {
				for (int i = 0; i < mTimeList.size(); i++) {
					mTimeList.get(i).setEnabled(false);
				}
				mListAdapter.setItems(mTimeList);
			}
			// 更新页面
			updateView();
			// 创建回放房间
			createReplayRoom();
		}
	}

	@Override
	protected void onPause() {
		// The handle is released here, which is why onResume always builds a new one.
		if (qyApplyWatch != null) {
			qyApplyWatch.Relase();
			qyApplyWatch = null;
		}
		super.onPause();
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.playback_video_scrollView);

		mDeviceSelectButton = (TextView) findViewById(R.id.device_select);
		mTimeSelectButton = (TextView) findViewById(R.id.time_select);
		surface_playback_views = (SurfaceView) findViewById(R.id.surface_video_view);

		surface_playback_views.setOnClickListener(this);
		mDeviceSelectButton.setOnClickListener(this);
		mTimeSelectButton.setOnClickListener(this);
		mPlaybackSB = (SeekBar) findViewById(R.id.playback_seekbar);

		mPlayBtn = (ImageButton) findViewById(R.id.playback_play_btn);
		mPlayBtn.setOnClickListener(this);
		mStartTimeTV = (TextView) findViewById(R.id.playback_start_time);
		mEndTimeTV = (TextView) findViewById(R.id.playback_end_time);
		mCtrlLayout = (RelativeLayout) findViewById(R.id.playback_ctrl_layout);
		mCtrlLayout.setVisibility(View.GONE);
		findViewById(R.id.left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.text_video_playback_video));
		mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);

		// Progress is a percentage of the playing bucket's length, from 0 to 100.
		mPlaybackSB.setMax(100);
		mPlaybackSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Updates only the elapsed label, and only while the user drags; for a 600 s
				// bucket at progress 25 it shows 150 s as 00:02:30.
				if (mOnStartTrackingTouchFlag) {
					if ((mPlayPosition != 0xffff) && (mTimeList != null) && (mTimeList.size() != 0)) {
						long totalTime = (mTimeList.get(mPlayPosition).getBucket().getEnd()
								- mTimeList.get(mPlayPosition).getBucket().getStart()) * 1000 / 1000;
						long currentTime = (long) (((float) seekBar.getProgress() / 100) * totalTime);
						if (currentTime < 0 || currentTime > totalTime) {
							currentTime = 0;
						}
						mStartTimeTV.setText(parsetimetostr(currentTime));
					}

				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mOnStartTrackingTouchFlag = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Seeks by restarting playback inside the same bucket at the dragged fraction:
				// with start S, end S+600 and progress 50, the request runs from S+300 to S+600.
				// The tracking flag stays set, so the playback callback keeps the dragged label
				// instead of overwriting it.
				if ((mTimeList != null) && (mPlayPosition != 0xffff) && (mTimeList.size() != 0)) {
					long totalTime = (mTimeList.get(mPlayPosition).getBucket().getEnd()
							- mTimeList.get(mPlayPosition).getBucket().getStart()) * 1000 / 1000;
					float currentTimePoint = (float) seekBar.getProgress() / 100;

					QYStroeTime time = new QYStroeTime();
					time.setStartTimeStamp((mTimeList.get(mPlayPosition).getBucket().getStart()) + ((long) (totalTime * currentTimePoint)));
					time.setEndTimeStamp((mTimeList.get(mPlayPosition).getBucket().getEnd()));

					// At progress 0 the new start equals the bucket start. The playback callback
					// then takes the from-the-start branch, and the flag is also cleared here.
					if (currentTimePoint == 0) {
						mOnStartTrackingTouchFlag = false;
					}
					createPlaybackView(time, mPlayPosition, 1);
				}
			}
		});

	}

	public void initEvent() {
		// Type 1 devices are labelled with getThumbnail and every other type with getDescription,
		// the same choice the device picker makes.
		if (channelToType(mCurrentChannelNo) == 1) {
			mDeviceSelectButton.setText(IpcDbManager.getInstance(mContext).queryIpcByDeviceNo(mCurrentChannelNo - 1).getThumbnail());
		} else {
			mDeviceSelectButton.setText(IpcDbManager.getInstance(mContext).queryIpcByDeviceNo(mCurrentChannelNo - 1).getDescription());
		}
		/**
		 * 上拉刷新和下拉刷新的监听
		 */
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// Pulling the list re-queries the buckets for the stored date; the query callback ends
			// the refresh indicator.
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 获取 索引信息列表
				getRecordView(mYear, mMonth, mDay);
			}

		});
		mListView = mPullToRefreshListView.getRefreshableView();

		/** listView 的监听 **/
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VideoListAdapter.VideoHolder holder = (VideoListAdapter.VideoHolder) view.getTag();
				if (mTimeList != null) {
					// List positions are one past mTimeList indices, so position 1 is slot 0.
					// Choosing a different slot makes it the only enabled one, then the list is
					// refreshed.
					if ((position - 1) != mPlayPosition) {
						if (!(mTimeList.get(position - 1).getEnabled())) {
							for (int i = 0; i < mTimeList.size(); i++) {
								mTimeList.get(i).setEnabled(false);
							}
							mTimeList.get(position - 1).setEnabled(true);
						}
						mListAdapter.setItems(mTimeList);
						updateView();
					}

				}

				// A click always plays from the start of the bucket with flag 1, even when the
				// same slot is clicked again.
				QYStroeTime time = new QYStroeTime();
				time.setStartTimeStamp(mTimeList.get(position - 1).getBucket().getStart());
				time.setEndTimeStamp(mTimeList.get(position - 1).getBucket().getEnd());
				createPlaybackView(time, position - 1, 1);
			}
		});
	}

	/*************************** showView **************************/
	/**
	 * 更新视图
	 */
	public void updateView() {
		// Creates the adapter with mTimeList on the first call; later calls only notify it that
		// the data changed.
		if (mListAdapter == null) {
			mListAdapter = new VideoListAdapter(mContext, mTimeList);
			mListView.setAdapter(mListAdapter);
		} else {
			mListAdapter.notifyDataSetChanged();
		}
	}

	/*************************** getData **************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.device_select:
				// 查询设备列表
				List<MediaFile> ipcs = IpcDbManager.getInstance(mContext).queryAllIpcInfo();
				final MessageDialog dialog = new MessageDialog(this);
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_log_device_list_layout, null);
				ListView listview = (ListView) view.findViewById(R.id.list_view);
				if (null != ipcNames) {
					ipcNames.clear();
					ipcNames = null;
				}
				ipcNames = new ArrayList<String>();
				// 设备信息列表
				if (null != mVideoIPCParameterBeans) {
					mVideoIPCParameterBeans.clear();
					mVideoIPCParameterBeans = null;
				}
				mVideoIPCParameterBeans = new ArrayList<MediaFile>();
				for (int i = 0; i < ipcs.size(); i++) {
					// A row's channel number is getStartTime plus getStatus. Type 1 rows are kept
					// only when getFileType is 1 and are shown by thumbnail; all other rows are
					// kept only when getWidth is 1 and are shown by description.
					if (channelToType(ipcs.get(i).getStartTime()
							+ ipcs.get(i).getStatus()) == 1) {
						if (ipcs.get(i).getFileType() == 1) {
							// LT
							ipcNames.add(ipcs.get(i).getThumbnail());
							mVideoIPCParameterBeans.add(ipcs.get(i));
						}
					} else {
						if (ipcs.get(i).getWidth() == 1) {
							ipcNames.add(ipcs.get(i).getDescription());
							mVideoIPCParameterBeans.add(ipcs.get(i));
						}
					}
				}
				listview.setAdapter(new StringListAdapter(ipcNames, mContext));
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mDeviceSelectButton.setText(ipcNames.get(position));
						// Switching device resets the labels, the seek bar and the selection, then
						// builds a replay handle for the new channel, which reloads its days and
						// buckets.
						mCurrentChannelNo = mVideoIPCParameterBeans.get(position)
								.getStartTime() + mVideoIPCParameterBeans.get(position).getStatus();
						showMyDialog();
						surface_playback_views.setBackgroundColor(Color.BLACK);
						surface_playback_views.invalidate();
						mPlayTimeView.setText("");
						mStartTimeTV.setText("00:00:00");
						mEndTimeTV.setText("00:00:00");
						mPlaybackSB.setProgress(0);
						mPlayPosition = 0xffff;
						createReplayRoom();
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
			case R.id.left_iv:
				if (qyApplyWatch != null) {
					qyApplyWatch.Relase();
					qyApplyWatch = null;
				}
				finish();
				break;
			case R.id.time_select:
				PickerDialogs.showVideoDatePicker(mContext, qyDaysIndexList, mYear, mMonth, mDay, new PickerDialogs.ClickCallback() {
					@Override
					public void click(View view, int year, int month, int day) {

						// The picker gives a zero-based month and day, so month 0 and day 4 are
						// shown as 01 and 05.
						String mm = "";
						String dd = "";

						if ((month + 1) < 10) {
							mm = "0" + (month + 1);
						} else {
							mm = "" + (month + 1);
						}
						if ((day + 1) < 10) {
							dd = "0" + (day + 1);
						} else {
							dd = "" + (day + 1);
						}
						mTimeSelectButton.setText(year + "-" + mm + "-" + dd);

						mYear = year;
						mMonth = month;
						mDay = day;
						mPlayPosition = 0xffff;

						showMyDialog();
						// 关闭回放窗口
						if (qyApplyWatch != null) {
							qyApplyWatch.Relase();
							qyApplyWatch = null;
						}
						if (mTimeList != null) {
							mTimeList.clear();
						}
						// 更新页面
						updateView();
						// 获取回放索引信息
						getRecordView(year, month, day);
					}
				}).show();

				break;
			case R.id.playback_play_btn:
				// Needs a selected bucket. It resumes from the last reported time, converted from
				// milliseconds to seconds, up to the bucket end. If mPlayFlag is 1 it sends 0 to
				// stop, otherwise 1 to play, and it swaps the button icon to match.
				if ((mTimeList.size() != 0) && (mTimeList != null) && (mPlayPosition != 0xffff)) {
					QYStroeTime time = new QYStroeTime();
					if (mPlayFlag == 1) {
						mPlayBtn.setBackground(getResources().getDrawable(R.drawable.z_video_playback_play));
						time.setStartTimeStamp(mPlayingTime /1000);
						time.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
						createPlaybackView(time, mPlayPosition, 0);

					} else {
						mPlayBtn.setBackground(getResources().getDrawable(R.drawable.z_video_playback_stop));
						time.setStartTimeStamp(mPlayingTime /1000);
						time.setEndTimeStamp(mTimeList.get(mPlayPosition).getBucket().getEnd());
						createPlaybackView(time, mPlayPosition, 1);
					}
				}
				break;
			case R.id.surface_video_view:
				// Tapping the video shows or hides the playback controls.
				if (mCtrlLayout.getVisibility() == View.GONE) {
					mCtrlLayout.setVisibility(View.VISIBLE);
				} else {
					mCtrlLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取某月回放视频的日期索引
	 * 
	 * @param year
	 *            年索引
	 * @param month
	 *            月 索引
	 */

	public void getRecordDateList(int year, int month) {
		// month arrives zero-based and is sent to the SDK one-based.
		showMyDialog();
		mSession.GetStoreFileListDayIndex(mCurrentChannelNo, year, month + 1, 0,
				new QYSession.OnGetStoreFileListDayIndex() {
					@Override
					public void on(int code, QYDaysIndex daysIndex) {
						// Only days with a year above zero are kept; on success the bucket query
						// follows through message 40021.
						if (code >= 0) {
							if (null != qyDaysIndexList) {
								qyDaysIndexList.clear();
								qyDaysIndexList = null;
							}
							qyDaysIndexList = new ArrayList<QYDaysIndex.Day>();
							QYDaysIndex.Day[] list = daysIndex.getDays();
							for (QYDaysIndex.Day day : list) {
								if (day.getYear() > 0) {
									day.setYear(day.getYear());
									day.setMonth(day.getMonth());
									day.setDay(day.getDay());

									qyDaysIndexList.add(day);
								}
							}

							mHandler.sendEmptyMessage(40021);
						} else {
							// On failure the day index and the slot list are emptied, the list is
							// refreshed through 40022 and the playback labels are reset.
							if (qyDaysIndexList != null) {
								qyDaysIndexList.clear();
								qyDaysIndexList = null;
							}
							qyDaysIndexList = new ArrayList<QYDaysIndex.Day>();

							// 关闭对话框
							disMissMyDialog();
							if (mTimeList != null) {
								mTimeList.clear();
							}
							ArrayList<TimeSlot> items = new ArrayList<TimeSlot>();

							mTimeList.addAll(items);
							// 更新页面
							mHandler.sendEmptyMessage(40022);
							// 关闭loading
							mPullToRefreshListView.onRefreshComplete();
							ToastUtils.showToast(mContext,
								getString(R.string.no_data));

							mPlayTimeView.setText("");
							mStartTimeTV.setText("00:00:00");
							mEndTimeTV.setText("00:00:00");
							mPlaybackSB.setProgress(0);
						}
					}
				});

	}

	/*************************** async Task **************************/
	/**
	 * handle
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 40021:
					// 更新时间索引信息
					getRecordView(mYear, mMonth, mDay);
					break;
				case 40022: // 更新页面ui
					// 关闭对话框
					disMissMyDialog();
					// 关闭loading
					mPullToRefreshListView.onRefreshComplete();
					updateView();
					break;
				case 40023: // 回放房间已连接
					// 40023 only forwards to 40035.
					mHandler.sendEmptyMessage(40035);
					break;
				case 40035: // 显示选中日期并获取日期索引
					// Formats the stored zero-based month and day as yyyy-MM-dd, then fetches the
					// month's day index, which in turn starts the bucket query.
					String mm = (mMonth + 1) < 10 ? "0" + (mMonth + 1) : "" + (mMonth + 1);
					String dd = (mDay + 1) < 10 ? "0" + (mDay + 1) : "" + (mDay + 1);
					mTimeSelectButton.setText(mYear + "-" + mm + "-" + dd);
					getRecordDateList(mYear, mMonth);
					break;
				case 40036:
					// 回放时间发生改变
					SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					myFmt2.setTimeZone(TimeZone.getTimeZone(new PrefsStore
							(mContext, "owon_info").getArea()));
					Bundle bun = msg.getData();
					long time = Long.valueOf(bun.get("time").toString());
					String datetime = myFmt2.format(time);
					mPlayTimeView.setText(datetime);
					// seekbar
					long remainingTime = 0;
					if ((mTimeList != null) && (mTimeList.size() != 0) && (mPlayPosition != 0xffff)) {
						if (mTimeList.size() == 0) {
							mPlayPosition = 0xffff;
						} else {
							// Bucket bounds are in seconds and time is in milliseconds. With start
							// S, end S+600 and time (S+150)*1000: remaining is 450, total 600,
							// fraction 0.25, so progress is 25 and the label shows 00:02:30.
							remainingTime = (mTimeList.get(mPlayPosition).getBucket().getEnd() * 1000 - time) / 1000;

							if (remainingTime < 0) {
								remainingTime = 0;
							}
							long totalTime = (mTimeList.get(mPlayPosition).getBucket().getEnd() - mTimeList.get(mPlayPosition).getBucket().getStart()) * 1000 / 1000;
							float currentTimePoint = (float) ((time - mTimeList.get(mPlayPosition).getBucket().getStart() * 1000) / 1000) / totalTime;

							int progressPercent = (int) (currentTimePoint * 100);
							// While the user drags, playback updates move neither the label nor
							// the bar.
							if (!mOnStartTrackingTouchFlag) {
								mStartTimeTV.setText(parsetimetostr(totalTime - remainingTime));
							}
							if (!mOnStartTrackingTouchFlag) {
								mPlaybackSB.setProgress(progressPercent);
							}

						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 创建回放房间
	 */
	private void createReplayRoom() {
		// Any earlier handle is released first, so only one replay handle is held at a time.
		if (mSession != null) {
			if (qyApplyWatch != null) {
				qyApplyWatch.Relase();
				qyApplyWatch = null;
			}
			mSession.CreateRePlayHandle(mCurrentChannelNo, 0, new QYSession.OnCreateView() {
				@Override
				public void on(int code , QYView replayView) {
					if(code >= 0 ){
						qyApplyWatch = replayView;
						// From here on, this handle's onReplayTimeChange feeds message 40036.
						setCallback(); // 设置回调
						qyApplyWatch.StartConnect(new QYView.OnStartConnect() {

							@Override
							public void on(int code) {

								// Success continues at 40023; a failure to create or to connect
								// closes the activity.
								if (code >= 0) {
									mHandler.sendEmptyMessage(40023);
								} else {
									// 关闭对话框
									disMissMyDialog();
									ToastUtils.showToast(mContext,
										getString(R.string.video_create_playback_room_fail));
									finish();
								}
							}
						});
					}else {
						// 关闭对话框
						disMissMyDialog();
						ToastUtils.showToast(mContext,
							getString(R.string.video_create_playback_room_fail));
						finish();
					}
				}
			});
		}
	}

	/**
	 * 获取 回放视频 的时间索引信息
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            天
	 */
	public void getRecordView(int year, int month, int day) {
		// 查询时区
		float areaNumber = TimeUtils.getZoneOffsetHours(mSharePreferenceUtil
				.getArea());
		// Hour offset of the zone stored under getArea, used to split the day into two requests.
		QYTimeStamp time = new QYTimeStamp();
		// Day bounds come from TimeUtils for the zero-based day plus one, running from 00:00:00 to
		// 23:59:59.
		long currentDayStartTime = TimeUtils.timestampInZone(mContext, year, month, day + 1, 0, 0, 0);
		long currentDayEndTime = TimeUtils.timestampInZone(mContext, year, month, day + 1, 23, 59, 59);
		// With a zero offset, one request covers the whole day.
		if (areaNumber == 0) {
			mSubpackageFlag = 0;
			time.setStartTimeStamp(currentDayStartTime);
			time.setEndTimeStamp(currentDayEndTime);
		} else {
			// Otherwise the day is fetched in two requests split at a point set by the offset. For
			// +8 the first covers start to start+28799 and the second start+28800 to the end. For
			// -5 the split is at start+68400, which is one day minus five hours.
			if (mSubpackageFlag == 0) {
				mSubpackageFlag = 1;
				time.setStartTimeStamp(currentDayStartTime);
				if (areaNumber > 0) {
					time.setEndTimeStamp(currentDayStartTime + (long) (areaNumber * 3600) - 1);
				} else {
					time.setEndTimeStamp(currentDayStartTime + (long) (areaNumber * 3600) + 24 * 3600 - 1);
				}
			} else {
				mSubpackageFlag = 2;
				if (areaNumber > 0) {
					time.setStartTimeStamp(currentDayStartTime + (long) (areaNumber * 3600));
				} else {
					time.setStartTimeStamp(currentDayStartTime + (long) (areaNumber * 3600) + 24 * 3600);
				}
				time.setEndTimeStamp(currentDayEndTime);
			}
		}

		// With no handle, the query is dropped and the flag reset; createReplayRoom's connect
		// chain later calls this method again.
		if (qyApplyWatch == null) {
			createReplayRoom();
			mSubpackageFlag = 0;
			return;
		}
		qyApplyWatch.GetStoreFileIndexV2(time, new QYView.OnGetStoreFileIndexV2() {
			@Override
			public void on(int code, QYTimeIndex timeIndex) {
				// 清空上次的播放列表数据
				if ((mTimeList != null) && (mSubpackageFlag != 2)) {
					mTimeList.clear();
				}

				ArrayList<TimeSlot> newTimeList = new ArrayList<TimeSlot>();
				for (int i = 0; i < timeIndex.getNum(); i++) {
					TimeSlot timeSlot = new TimeSlot();
					timeSlot.setEnabled(false);

					QYTimeIndex.TimeBucket bucket = timeIndex.getTimes().get(i);

					timeSlot.setBucket(bucket);
					newTimeList.add(timeSlot);
				}
				mTimeList.addAll(newTimeList);
				if (mSubpackageFlag == 0) {
					// 更新页面
					mHandler.sendEmptyMessage(40022);
					// 关闭对话框
					disMissMyDialog();
					// 关闭loading
					mPullToRefreshListView.onRefreshComplete();
					if (timeIndex.getNum() == 0) {
						ToastUtils.showToast(mContext,
							getString(R.string.no_data));
						surface_playback_views.setBackgroundColor(Color.BLACK);
						surface_playback_views.invalidate();
						mPlayTimeView.setText("");
						mStartTimeTV.setText("00:00:00");
						mEndTimeTV.setText("00:00:00");
						mPlaybackSB.setProgress(0);
					}
				} else {
					// After the first part, the second part is fetched using the stored fields
					// rather than the arguments; the list and the UI are updated only after it
					// returns.
					if (mSubpackageFlag == 1) {
						getRecordView(mYear, mMonth, mDay);
					} else {
						if (mSubpackageFlag == 2) {
							mSubpackageFlag = 0;
							// 更新页面
							mHandler.sendEmptyMessage(40022);
							// 关闭对话框
							disMissMyDialog();
							// 关闭loading
							mPullToRefreshListView.onRefreshComplete();
							// This empty check runs on the combined list from both parts.
							if (mTimeList.size() == 0) {
								ToastUtils.showToast(mContext,
									getString(R.string.no_data));
								surface_playback_views.setBackgroundColor(Color.BLACK);
								surface_playback_views.invalidate();
								mPlayTimeView.setText("");
								mStartTimeTV.setText("00:00:00");
								mEndTimeTV.setText("00:00:00");
								mPlaybackSB.setProgress(0);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 查询设备信息， 更新时区
	 */
	public void queryDeviceRunStatusInfo() {
		// 查询时区信息
		mSession.QueryDevRunStatusInfo(mCurrentChannelNo, new QYSession.OnQueryDevRunStatusInfo() {
			@Override
			public void on(int code, QYDevRunStatusInfo statusInfo) {
				// On success the device's zone data is written back through SetAreraTiemInfo.
				// Whatever code that call returns, its completion re-runs the 40035 date display
				// and day-index fetch.
				if(code >= 0 && statusInfo != null){
					mSession.SetAreraTiemInfo(mCurrentChannelNo, statusInfo.getTimeZone(),
						statusInfo.getDevCityZone(), statusInfo.getDstArera(), new QYSession.OnSetAreraTiemInfo() {
							@Override
							public void on(int code) {
								mHandler.sendEmptyMessage(40035);
							}
						});
				}
			}
		});
	}

	/**
	 * 请求播放视频
	 * 
	 * @param time
	 *            回放时间段
	 * @param position
	 *            播放的位置
	 * @param flag
	 *            0 停止 1 开始
	 */
	public void createPlaybackView(final QYStroeTime time , final int position, int flag) // 0 停止 1 开始
	{

		// 开始接收回放数据
		if (qyApplyWatch != null) {
			// Does nothing when there is no handle. Position and flag are recorded before the
			// request, so the seek bar, play button and progress updates use them.
			showMyDialog();
			// 设置视图
			qyApplyWatch.SetCanvas(surface_playback_views.getHolder());
			// 0x000000 has zero alpha, so the background is transparent, unlike the Color.BLACK
			// used when the view is reset.
			surface_playback_views.setBackgroundColor(0x000000);
			surface_playback_views.setZOrderOnTop(true);
			surface_playback_views.setZOrderMediaOverlay(true);

			mPlayPosition = position;
			mPlayFlag = flag;

			// 请求播放
			qyApplyWatch.CtrlReplayTimeV2(time, flag, new QYView.OnCtrlReplayTimeV2() {
				@Override
				public void on(int code) {
					// 关闭对话框
					disMissMyDialog();
					if (code >= 0) {
						mPlayTimeView.setVisibility(View.VISIBLE);
						// The end label shows the whole bucket length, with a negative length
						// clamped to zero.
						long bucketDuration = (mTimeList.get(position).getBucket()
								.getEnd() - mTimeList.get(position).getBucket()
								.getStart());
						if (bucketDuration < 0) {
							bucketDuration = 0;
						}
						mEndTimeTV.setText(parsetimetostr(bucketDuration));

						// Playback that starts at the bucket start always shows 00:00:00 elapsed.
						if (time.getStartTimeStamp() == mTimeList.get(position).getBucket().getStart()) {
							// 从头播放
							mOnStartTrackingTouchFlag = false;
							long elapsedTime = time.getStartTimeStamp()
									- mTimeList.get(position).getBucket()
											.getStart();
							if (elapsedTime < 0) {
								elapsedTime = 0;
							}
							mStartTimeTV.setText(parsetimetostr(elapsedTime));
						} else {

							// Otherwise elapsed is the bucket length minus the time left after
							// mPlayingTime. After a seek, that time still holds the old position,
							// so the dragged label is kept and only the flag is cleared.
							long remainingTime = (mTimeList.get(mPlayPosition)
									.getBucket().getEnd() * 1000 - mPlayingTime) / 1000;
							if (remainingTime < 0) {
								remainingTime = 0;
							}
							if (mOnStartTrackingTouchFlag) {
								mOnStartTrackingTouchFlag = false;
							} else {
								mStartTimeTV.setText(parsetimetostr(bucketDuration
										- remainingTime));
							}

						}
					} else {
						// On failure the tracking flag is cleared so that progress updates move
						// the bar again.
						mOnStartTrackingTouchFlag = false;
						mPlayTimeView.setVisibility(View.GONE);
						ToastUtils.showToast(mContext, "请求观看回放失败");
					}
				}
			});
		}
	}

	/**
	 * 请求回放视频，的其他回掉接口
	 */
	public void setCallback() {
		if (qyApplyWatch != null) {
			qyApplyWatch.SetEventDelegate(new QYViewDelegate() {
				@Override
				public void onDisConnect(QYDisconnectReason reason) {
				}

				@Override
				public void onRecordStatus(QYRecordStatus status) {
				}

				@Override
				public void onReplayTimeChange(long replayTime) {
					// Each report is posted to mHandler as 40036 and stored in mPlayingTime, which
					// the play button uses to resume.
					Message msg = new Message();
					msg.what = 40036;
					Bundle data = new Bundle();
					data.putString("time", String.valueOf(replayTime));
					msg.setData(data);
					mHandler.sendMessage(msg);
					mPlayingTime = replayTime;
				}

				@Override
				public void onVideoSizeChange(int width , int height) {
				}

				@Override
				public void onVolumeChange(double volume) {
				}

			});
		}
	}

	/**
	 * 分钟换算
	 * 
	 * @param seconds
	 *            总时长
	 * @return String 字符串
	 */
	private String parsetimetostr(long seconds) {
		// Converts seconds to zero-padded HH:MM:SS; for example 3725 gives 01:02:05. Hours do not
		// wrap at 24, and negative input gives 0:0:0 without padding.
		if (seconds < 0) {
			return "0" + ":" + "0" + ":" + "0";
		} else {
			long h = seconds / 3600;
			String hour = h >= 10 ? String.valueOf(h) : "0" + String.valueOf(h);
			long m = seconds % 3600 / 60;
			String minute = m >= 10 ? String.valueOf(m) : "0" + String.valueOf(m);
			long s = seconds % 60;
			String second = s >= 10 ? String.valueOf(s) : "0" + String.valueOf(s);
			return hour + ":" + minute + ":" + second;
		}
	}

	private int channelToType(long channelNo){
		// 查询ipc信息
		MediaFile ipc = IpcDbManager.getInstance(mContext).queryIpcByDeviceNo(
			channelNo - 1);
		// A path containing SWH maps to 0, and this is checked first; a path containing LT maps to
		// 1. A missing row, a null path or neither marker gives 0xff, which callers treat like any
		// type other than 1.
		if(ipc != null){
			if(ipc.getFilePath() != null){
				if(ipc.getFilePath().contains("SWH")){
					return 0;
				}else if(ipc.getFilePath().contains("LT")){
					return 1;
				}
			}
		}
		return 0xff;
	}
	private String getDateFormate(int year , int month ,int day){
		String strMonth = "";
		// month is compared with Calendar constants, which are zero-based like mMonth; an
		// unmatched value leaves the month name empty. The result reads as month name, day plus
		// one, then year.
		switch (month) {
			case Calendar.JANUARY:
				strMonth = getString(R.string.jan);
				break;
			case Calendar.FEBRUARY:
				strMonth = getString(R.string.feb);
				break;
			case Calendar.MARCH:
				strMonth = getString(R.string.mar);
				break;
			case Calendar.APRIL:
				strMonth = getString(R.string.apr);
				break;
			case Calendar.MAY:
				strMonth = getString(R.string.maymay);
				break;
			case Calendar.JUNE:
				strMonth = getString(R.string.jun);
				break;
			case Calendar.JULY:
				strMonth = getString(R.string.jul);
				break;
			case Calendar.AUGUST:
				strMonth = getString(R.string.aug);
				break;
			case Calendar.SEPTEMBER:
				strMonth = getString(R.string.sep);
				break;
			case Calendar.OCTOBER:
				strMonth = getString(R.string.oct);
				break;
			case Calendar.NOVEMBER:
				strMonth = getString(R.string.nov);
				break;
			case Calendar.DECEMBER:
				strMonth = getString(R.string.dec);
				break;
		}
		return strMonth + "," + String.valueOf(day + 1) + " " + String.valueOf(year);
	}
	@Override
	public void getMessage(ResponseBean responseBean) {

	}
}
