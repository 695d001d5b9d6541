/*
 * Shows a live camera channel full screen in landscape and drives it through the QY SDK session
 * taken from SessionHolder. onResume creates a view for the channel, binds it to the SurfaceView
 * and connects. Once connected, the Handler starts repeating timers for the stream rate (every 3
 * s) and the record status (every 5 s), and fetches the quality list and channel abilities; each
 * status poll also restarts a 500 ms record-icon blink. SDK callbacks, timer threads and the
 * screenshot thread post integer message codes to the one Handler, which does the UI work. Swipes
 * become PTZ commands that are stopped after a delay. onPause stops audio, cancels the repeating
 * timers and releases the view.
 */
package com.app.owon.evmevexVideo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ResolutionListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.wholeallyVideo.activity.VideoPlaybackVideoActivity;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.util.ToastUtils;
import com.evmevex.audio.AudioPlay;
import com.evmevex.qysdk.QYChannelAbility;
import com.evmevex.qysdk.QYDeviceDiskInfo;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYRecordStatus;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSession.OnCreateView;
import com.evmevex.qysdk.QYSession.OnGetVideoQuality;
import com.evmevex.qysdk.QYSession.OnSetVideoQuality;
import com.evmevex.qysdk.QYSessionEx;
import com.evmevex.qysdk.QYVideoOrientation;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYView.OnCtrlPTZ;
import com.evmevex.qysdk.QYView.OnStartConnect;
import com.evmevex.qysdk.QYViewDelegate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

/**
 * One activity acts as click, touch and gesture listener, so every button and the video surface
 * route through onClick, onTouch and the gesture callbacks below.
 */
public class VideoControlActivity extends BaseActionBarActivity implements OnTouchListener, OnGestureListener, OnClickListener {
	private Context					mContext;
	/**
	 * Static and public, so whatever session was last assigned here is visible outside this
	 * activity; onCreate fills it from SessionHolder.
	 */
	public static QYSession			mSession;
	/**
	 * The SDK view for the current channel: replaced in each CreateView callback, released and
	 * nulled in onPause, and null-checked by most users because it is null before connection and
	 * after pause.
	 */
	private QYView					qyViewWatch;
	private SurfaceView				surface_video_views;

	private Button					mMuteBtn;
	private Button					mVolBtn;
	private Button					mRecordBtn;
	private Button					mFlipBtn;
	/**
	 * Timer and task pair for the 3 s stream-rate refresh; nulled whenever cancelled because a
	 * cancelled java.util.Timer cannot schedule again.
	 */
	private Timer					m_Timer				= null;
	private TimerTask				m_Task				= null;
	/**
	 * Timer and task pair for the 500 ms record-icon blink, started by showVideoRecord(1).
	 */
	private Timer					mRecordTimer		= null;
	private TimerTask				mRecordTask			= null;
	/**
	 * Timer and task pair for the 5 s record-status poll, started by getVideoRecord once the view
	 * connects.
	 */
	private Timer					mRecordStatusTimer	= null;
	private TimerTask				mRecordStatusTask	= null;
	private TextView				mRecordView;
	private TextView				mStreamView;
	private TextView				mDeviceName;
	private ImageView				mBackBtn;
	private LinearLayout			mTitleLayout;
	private Button					mPlaybackBtn;
	private Button					mScreenshotBtn;
	private Button					mQualityBtn;
	private TextView				mPlayTimeView;
	private LinearLayout			mCtrlLayout;
	/**
	 * Channel number from the launching intent; passed unchanged to every session call and to the
	 * playback screen.
	 */
	private long					mCurrentChannelNo;
	private PrefsStore				mSharePreferenceUtil;
	/**
	 * Whether the device reports recording as active; set only by the status poll and read by the
	 * blink and by the record-button toggle.
	 */
	private boolean					mRecordFlag;
	/**
	 * Blink phase: true means the next 500 ms tick shows the record indicator, false means it
	 * hides it.
	 */
	private boolean					mRecordIconViewFlag;
	/**
	 * Quality codes offered by the device; refilled in place by getQuality and handed to the
	 * resolution dialog's adapter.
	 */
	private ArrayList<Integer>		quality_list		= new ArrayList<Integer>();
	private ResolutionListAdapter	resolutionAdapter;
	/**
	 * Label for the current quality, appended to the stream-rate text; empty after a failed query,
	 * null before any reply.
	 */
	private String					mQualityValue;
	private AlertDialog				customAlertDialogResolution;
	private boolean					mVideoLock			= false;
	private GestureDetector			detector;
	/**
	 * PTZ ability of the channel; stays 0 until getDeviceAbility's reply arrives, and onFling
	 * ignores swipes while it is 0.
	 */
	private int						mPTZ;
	/**
	 * Last replay time from the view delegate, in milliseconds; setRecord uses it to work out the
	 * minutes left in the day.
	 */
	private long					mPlayingTime;
	private boolean					mTitleShow			= true;
	/**
	 * Guard against a second CreateView while one is in flight; cleared on every failure path and
	 * when StartConnect reports back.
	 */
	private boolean					mCreateVideoFlag	= false;
	/**
	 * Disk info from the last query; stored here so the 40020 message can read it on the Handler.
	 */
	private QYDeviceDiskInfo		mDeviceDiskInfo;
	private boolean					mQueryRecordStatusFlag	= true;

	/**
	 * Window features are requested before super.onCreate and setContentView, since a feature
	 * request must come before content is added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏状态栏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_video_main_layout);
		mContext = this;
		// The extra must be present as a Long; unboxing a missing extra throws a
		// NullPointerException.
		mCurrentChannelNo = (Long) getIntent().getSerializableExtra("channelID");
		mSession = SessionHolder.session;
		mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
		initView();
		initEvent();
		mDeviceName.setText((String) getIntent().getSerializableExtra("title"));
		// The activity itself is the gesture listener, so the detector calls back into onFling and
		// the other gesture methods below.
		detector = new GestureDetector(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Landscape is forced on every resume, not only on create.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (mSession != null) {
			// Connection starts here rather than in onCreate so that a view released in onPause is
			// rebuilt on return.
			createVideoShow(mCurrentChannelNo);
		}
	}

	@Override
	protected void onPause() {
		// Audio is stopped and the buttons reset so that after resume the speaker button shows the
		// stopped state again.
		AudioPlay.getInstance().stop();
		mMuteBtn.setVisibility(View.GONE);
		mVolBtn.setVisibility(View.VISIBLE);
		cancelAllTimer();
		if (qyViewWatch != null) {
			// The view is released before super.onPause; onResume's createVideoShow builds a new
			// one.
			qyViewWatch.Relase();
			qyViewWatch = null;
		}
		super.onPause();
	}

	@Override
	public View setMainContainer() {
		return null;
	}

	@Override
	public void getMessage(ResponseBean bean) {

	}

	/**
	 * Created on the main thread during construction, so handleMessage runs there; timer and
	 * worker threads post codes to it instead of touching views themselves.
	 */
	private Handler	mHandler	= new Handler() {
									public void handleMessage(android.os.Message msg) {
										switch (msg.what) {
											case 40002: // resolution chosen
												setQuality(mCurrentChannelNo, msg.arg1);
												break;
											case 40000: // stream rate refresh
												if (qyViewWatch != null) {
													// Whole and tenths of the rate divided by 1024: a
													// rate of 2560 gives 2 whole and (512 * 10) / 1024 =
													// 5 tenths, shown as "2.5 KB/s".
													int streamKbWhole = qyViewWatch.GetVideoRate() / 1024;
													int streamKbTenths = (qyViewWatch.GetVideoRate() % 1024) * 10 / 1024;
													if (streamKbTenths == 10) {
														streamKbTenths = 1;
													}
													String mStreamText;
													// The quality label is appended only once getQuality
													// has set a non-empty value.
													if (mQualityValue != null && !mQualityValue.equals("")) {
														mStreamText = streamKbWhole + "." + streamKbTenths + " KB/s (" + mQualityValue + ")";
													} else {
														mStreamText = streamKbWhole + "." + streamKbTenths + " KB/s";
													}
													mStreamView.setText(mStreamText);
													// Resetting after each display means every refresh
													// starts from a fresh count rather than a running
													// total.
													qyViewWatch.ResetVideoRate();
												}
												break;
											case 40001: // blink the recording indicator
												// While recording, each tick flips visibility, so
												// the indicator shows for 500 ms and hides for 500
												// ms.
												if (mRecordFlag == true) {
													if (mRecordIconViewFlag) {
														mRecordIconViewFlag = false;
														mRecordView.setVisibility(View.VISIBLE);
													} else {
														mRecordIconViewFlag = true;
														mRecordView.setVisibility(View.GONE);
													}
												} else {
													// When not recording the indicator is hidden and the
													// phase reset, so a later recording starts with the
													// visible phase.
													mRecordIconViewFlag = true;
													mRecordView.setVisibility(View.GONE);
												}
												break;
											case 40036: // playing time changed
												SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												// The zone comes from the stored area setting, so
												// the shown time follows that setting rather than
												// the phone's zone; the delegate passed the time as
												// a string in the bundle's "time" key.
												mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(new PrefsStore(
														mContext, "owon_info")
														.getArea()));
												long curTime = Long.valueOf(msg.getData()
														.get("time").toString());
												String curTimeStr = mSimpleDateFormat
														.format(new Date(curTime));
												mPlayTimeView.setText(curTimeStr);
												break;
											case 40008: // video connected
												// Code 40008 is posted only after StartConnect
												// succeeds, so the stream, quality, status and
												// ability queries run against a connected view.
												getVideoStream();
												getQuality(mCurrentChannelNo);
												getVideoRecord();
												getDeviceAbility();
												break;
											case 40018: // periodic record status query
												// Each 5 s poll restarts the blink timer before
												// asking for the status; the blink itself shows the
												// icon only while mRecordFlag is true.
												showVideoRecord(1);
												queryRecordStatus(mCurrentChannelNo);
												break;
											case 40020: // disk info received, toggle recording
												// With at least one disk the button toggles on the
												// last polled status: mode 0 when recording, mode 1
												// otherwise.
												if (mDeviceDiskInfo.getDiskNum() != 0) {
													if (mRecordFlag) {
														setRecord(mCurrentChannelNo,0);
													} else {
														setRecord(mCurrentChannelNo,1);
													}
												} else {
													// With no disk the progress dialog shown by the
													// record button is closed here, because setRecord is
													// never reached to close it.
													disMissMyDialog();
													ToastUtils.showToast(
															mContext,
															getResources()
																	.getString(R.string.text_video_record_no_disk));
												}
												break;
											case 40052: // screenshot saved
												// Code 40052 and 40053 come from the screenshot
												// worker thread, so the dialog and toast are handled
												// here on the main thread.
												disMissMyDialog();
												ToastUtils
														.showToast(
																mContext,
																R.string.text_video_screenshot_success);
												break;
											case 40053: // screenshot failed
												disMissMyDialog();
												ToastUtils
														.showToast(
																mContext,
																R.string.video_screenshot_fail);
												break;
											case 40031: // no session or view
												// Sent by the calls that find no session or view, so
												// the progress dialog they may have opened does not
												// stay up.
												disMissMyDialog();
												break;
										}
									};
								};

	/**
	 * Binds the layout widgets to fields; it must run after setContentView and before initEvent.
	 */
	public void initView() {
		surface_video_views = (SurfaceView) findViewById(R.id.surface_video_view);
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
		mDeviceName = (TextView) findViewById(R.id.device_name);
		mPlayTimeView = (TextView) findViewById(R.id.evmevex_realtime);
	}

	public void initEvent() {
		// The surface gets both a click and a touch listener; touch events feed the gesture
		// detector used for PTZ swipes.
		surface_video_views.setOnClickListener(this);
		surface_video_views.setOnTouchListener(this);
		mBackBtn.setOnClickListener(this);
		mQualityBtn.setOnClickListener(this);
		mPlaybackBtn.setOnClickListener(this);
		mScreenshotBtn.setOnClickListener(this);
		mVolBtn.setOnClickListener(this);
		mMuteBtn.setOnClickListener(this);
		mRecordBtn.setOnClickListener(this);
		mFlipBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				// Only the stream and blink timers are cancelled here; onPause, which follows
				// finish, cancels the rest and releases the view.
				cancelRecordTimer();
				cancelTimer();
				VideoControlActivity.this.finish();
				break;
			case R.id.definition_btn:
				showCustomAlertDialogResolution(quality_list);
				break;
			case R.id.playback_btn:
				// The repeating timers are stopped before playback opens; the next onResume starts
				// new ones after reconnecting.
				cancelAllTimer();
				Intent mIntent = new Intent(mContext, VideoPlaybackVideoActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("channelID", mCurrentChannelNo);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				// Audio is stopped while the playback screen is in front.
				setVideoAudio();
				break;
			case R.id.screenshot_btn:
				screenshotDevice();
				break;
			case R.id.mute_btn:
			// Mute and volume share one handler that toggles on AudioPlay's state, so whichever
			// button is visible does the right thing.
			case R.id.vol_btn:
				if (AudioPlay.getInstance().isPlay()) {
					AudioPlay.getInstance().stop();
					mMuteBtn.setVisibility(View.GONE);
					mVolBtn.setVisibility(View.VISIBLE);
				} else {
					AudioPlay.getInstance().start();
					if (qyViewWatch != null) {
						// When starting, audio is also switched on at the view, which may be null
						// before connection.
						qyViewWatch.CtrlAudio(true);
					}
					mMuteBtn.setVisibility(View.VISIBLE);
					mVolBtn.setVisibility(View.GONE);
				}
				break;
			case R.id.flip_btn:
				setFlip(mCurrentChannelNo, 1);
				break;
			case R.id.record_btn:
				// Recording is not toggled directly: the disk query's reply posts 40020, and the
				// Handler decides from there.
				showMyDialog();
				queryDeviceDiskInfo(mCurrentChannelNo);
				break;
		}
	}

	@Override
	public boolean onTouch(View msg, MotionEvent event) {
		// Every touch on the video surface goes through the gesture detector, which calls onFling
		// for swipes.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent msg) {
		return false;
	}

	/**
	 * A swipe longer than 100 px sends a PTZ command and schedules its stop: horizontal is checked
	 * first (left gives code 8, right 9), then vertical (up 7, down 6). Past 350 px the stop waits
	 * 3 s, else 1 s; from x 600 to 200 the 400 px left swipe sends 8 and stops after 3 s.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Until the channel ability reports PTZ support, swipes are ignored and passed on.
		if (mPTZ == 0) {
			return false;
		}
		final float startX = e1.getX();
		final float endX = e2.getX();
		final float startY = e1.getY();
		final float endY = e2.getY();
		if (startX - endX > 100 && Math.abs(velocityX) > 0) {
			qyViewWatch.CtrlPTZ(0, 8, new OnCtrlPTZ() {
				public void on(int err) {
					if (err >= 0) {
						if (startX - endX > 350) {
							stopThreeSecondVideoCtr();
						} else {
							stopOneSecondVideoCtr();
						}
						// Set only after the device accepts the command; the stop callback clears
						// it once the stop succeeds.
						mVideoLock = true;
					}
				}
			});
		} else if (endX - startX > 100 && Math.abs(velocityX) > 0) {
			qyViewWatch.CtrlPTZ(0, 9, new OnCtrlPTZ() {
				public void on(int err) {
					if (err >= 0) {
						if (endX - startX > 350) {
							stopThreeSecondVideoCtr();
						} else {
							stopOneSecondVideoCtr();
						}
						mVideoLock = true;
					}
				}
			});
		} else if (startY - endY > 100 && Math.abs(velocityY) > 0) {
			qyViewWatch.CtrlPTZ(0, 7, new OnCtrlPTZ() {
				public void on(int err) {
					if (err >= 0) {
						if (startY - endY > 350) {
							stopThreeSecondVideoCtr();
						} else {
							stopOneSecondVideoCtr();
						}
						mVideoLock = true;
					}
				}
			});
		} else if (endY - startY > 100 && Math.abs(velocityY) > 0) {
			qyViewWatch.CtrlPTZ(0, 6, new OnCtrlPTZ() {
				public void on(int err) {
					if (err >= 0) {
						if (endY - startY > 350) {
							stopThreeSecondVideoCtr();
						} else {
							stopOneSecondVideoCtr();
						}
						mVideoLock = true;
					}
				}
			});
		}
		// Always false, so a fling is never marked as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent msg) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent msg) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent msg) {
		return false;
	}

	/**
	 * Creates the SDK view for a channel, binds it to the surface and connects; without a session
	 * it only sends 40031 to close the dialog.
	 */
	public void createVideoShow(final long channelNo) {
		if (mSession != null) {
			if (mCreateVideoFlag) {
				return;
			}
			mCreateVideoFlag = true;
			mSession.CreateView(channelNo, new OnCreateView() {
				@Override
				public void on(int err, QYView view) {
					// A view left from an earlier creation is released before the new one is
					// adopted, so two views never hold the surface.
					if (qyViewWatch != null) {
						qyViewWatch.Relase();
						qyViewWatch = null;
					}
					qyViewWatch = view;
					// The dialog is closed as soon as creation replies, whether or not it worked.
					disMissMyDialog();
					if (err >= 0) {
						if (qyViewWatch != null) {
							SurfaceHolder msg = surface_video_views.getHolder();
							// The surface is made transparent and placed on top so the SDK's
							// drawing is visible above the window.
							surface_video_views.destroyDrawingCache();
							surface_video_views.setBackgroundColor(0);
							surface_video_views.setZOrderOnTop(true);
							surface_video_views.setZOrderMediaOverlay(true);
							// The canvas must be set before StartConnect so frames have a surface
							// to draw on.
							qyViewWatch.SetCanvas(msg);
							qyViewWatch.StartConnect(new OnStartConnect() {
								@Override
								public void on(int err) {
									mCreateVideoFlag = false;
									if (err >= 0) {
										mHandler.sendEmptyMessage(40008);
									} else {
										// Failure codes are posted but the Handler has no case for
										// 40012, so nothing visible happens.
										mHandler.sendEmptyMessage(40012);
									}
								}
							});
						} else {
							mCreateVideoFlag = false;
							ToastUtils.showToast(mContext,
									getString(R.string.video_create_video_fail));
						}
					} else {
						mCreateVideoFlag = false;
						mHandler.sendEmptyMessage(40012);
					}
					// The delegate is attached whenever a view exists, even after a failed create.
					if (qyViewWatch != null) {
						qyViewWatch.SetEventDelegate(new QYViewDelegate() {
							@Override
							public void onVideoSizeChange(int nWidth, int nHeight) {
							}

							@Override
							public void onReplayTimeChange(long time) {
								// Stored for setRecord and also posted as 40036 so the time label
								// updates on the main thread.
								mPlayingTime = time;
								Message mPlayTimeMessage = new Message();
								mPlayTimeMessage.what = 40036;
								Bundle mPlayTimeBundle = new Bundle();
								mPlayTimeBundle.putString("time", String.valueOf(time));
								mPlayTimeMessage.setData(mPlayTimeBundle);
								mHandler.sendMessage(mPlayTimeMessage);
							}

							@Override
							public void onVolumeChange(double volume) {
							}

							@Override
							public void onRecordStatus(QYRecordStatus qyRecordStatus) {
								switch (qyRecordStatus) {
									default:
										break;
								}
							}

							@Override
							public void onDisConnect(QYDisconnectReason qyDisconnectReason) {
								switch (qyDisconnectReason) {
									default:
										break;
								}
							}
						});
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Stops audio only if it is playing and resets the buttons to match; used before leaving for
	 * playback.
	 */
	public void setVideoAudio() {
		if (AudioPlay.getInstance().isPlay()) {
			AudioPlay.getInstance().stop();
			mMuteBtn.setVisibility(View.GONE);
			mVolBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks the device for the current quality and the list it supports; codes 1 to 4 map to a
	 * label and any other code leaves the last label as it was.
	 */
	private void getQuality(final long channelNo) {
		if (mSession != null) {
			mSession.GetVideoQuality(channelNo, new OnGetVideoQuality() {
				@Override
				public void on(int err, int quality, ArrayList<Integer> qualities) {
					// This reply also ends the dialog that setQuality opened, since a successful
					// set calls back into here.
					disMissMyDialog();
					if (err >= 0) {
						if (quality == 1) {
							mQualityValue = "360p";
						} else if (quality == 2) {
							mQualityValue = "480p";
						} else if (quality == 3) {
							mQualityValue = "720p";
						} else if (quality == 4) {
							mQualityValue = "1080P";
						}
						if (quality_list != null && quality_list.size() > 0) {
							// Clearing and refilling keeps the same list object that onClick
							// passes to the dialog's adapter, so notifyDataSetChanged refreshes an
							// open dialog.
							quality_list.clear();
						}
						quality_list.addAll(qualities);
						if (resolutionAdapter != null) {
							resolutionAdapter.notifyDataSetChanged();
						}
					} else {
						mQualityValue = "";
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Posted from the dialog via 40002; on success the dialog stays up until the getQuality it
	 * triggers replies, on failure it is closed here.
	 */
	private void setQuality(final long channelNo, int quality) {
		showMyDialog();
		if (mSession != null) {
			mSession.SetVideoQuality(channelNo, quality, new OnSetVideoQuality() {
				@Override
				public void on(int err) {
					if (err >= 0) {
						ToastUtils.showToast(mContext,
								getString(R.string.video_set_quality_success));
						getQuality(mCurrentChannelNo);
					} else {
						disMissMyDialog();
						ToastUtils.showToast(mContext,
								getString(R.string.video_set_quality_fail));
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Builds the quality picker over the given list each time it is opened; it is not cancelable,
	 * so only an item or the cancel text closes it.
	 */
	private void showCustomAlertDialogResolution(final ArrayList<Integer> quality) {
		customAlertDialogResolution = new AlertDialog.Builder(this).create();
		customAlertDialogResolution.show();
		customAlertDialogResolution.setCancelable(false);
		Window window = customAlertDialogResolution.getWindow();
		// The content view is set after show(), replacing the dialog's default layout.
		window.setContentView(R.layout.z_video_custom_alert_dialog_resolution);
		ListView resolution_listview = (ListView) window.findViewById(R.id.resolution_listview);
		resolutionAdapter = new ResolutionListAdapter(mContext, quality);
		resolution_listview.setAdapter(resolutionAdapter);
		resolution_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message mResolutionMessage = new Message();
				mResolutionMessage.what = 40002;
				// The message carries the quality code at the tapped position, not the position,
				// so setQuality gets the device's value.
				mResolutionMessage.arg1 = quality.get(position);
				mHandler.sendMessage(mResolutionMessage);
				customAlertDialogResolution.cancel();
			}
		});
		TextView textCancel = (TextView) window
				.findViewById(R.id.textView_VideoControlActivity_resolution_cancel);
		textCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customAlertDialogResolution != null) {
					customAlertDialogResolution.cancel();
				}
			}
		});
	}

	/**
	 * Captures the current frame to a PNG on a worker thread so the file write stays off the main
	 * thread; results return as 40052, 40053 or 40031.
	 */
	private void screenshotDevice() {
		showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mSession != null && qyViewWatch != null) {
					Time tHHMMSS = new Time();
					tHHMMSS.setToNow();
					// Screenshots go under a folder per logged-in user in external storage,
					// created on first use.
					String name = Environment.getExternalStorageDirectory() + File.separator
							+ "com.smartowon.www" + File.separator
							+ mSharePreferenceUtil.getLoginUser() + File.separator + "screenshot"
							+ File.separator;
					File pathName = new File(name);
					if (!pathName.exists()) {
						pathName.mkdirs();
					}
					// File name is the capture time as yyyyMMddHHmmss in the phone's default time
					// zone, so two captures in the same second share a name.
					String newName = name
							+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(tHHMMSS.toMillis(false)))
							+ ".png";
					Bitmap mScreenshotBitmap;
					try {
						mScreenshotBitmap = qyViewWatch.Capture();
						if (mScreenshotBitmap != null) {
							BufferedOutputStream outputStream = new BufferedOutputStream(
									new FileOutputStream(new File(newName)));
							try {
								if (mScreenshotBitmap
										.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
									outputStream.flush();
									outputStream.close();
									// Success is reported only when PNG compression returns true;
									// a null capture or any I/O error reports 40053.
									mHandler.sendEmptyMessage(40052);
								} else {
									mHandler.sendEmptyMessage(40053);
								}
							} finally {
								outputStream.close();
							}
						}else {
							mHandler.sendEmptyMessage(40053);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(40053);
					} catch (IOException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(40053);
					}
				} else {
					mHandler.sendEmptyMessage(40031);
				}
			}
		}).start();
	}

	/**
	 * Reads the current orientation first and only on err 0 sends the new flip value; the reply of
	 * the first call is not used beyond its error code.
	 */
	public void setFlip(final long channelNo, final int flip) {
		showMyDialog();
		try {
			mSession.GetVideoOrientation(channelNo, new QYSession.OnGetVideoOrientation() {
				@Override
				public void on(int err, QYVideoOrientation qyVideoOrientation) {
					if (err == 0) {
						mSession.SetVideoOrientation(channelNo, flip,
								new QYSession.OnSetVideoOrientation() {
									@Override
									public void on(int err) {
										disMissMyDialog();
										if (err >= 0) {
											// Both branches show the same text, so the toast does
											// not depend on the flip value.
											if (flip == 0) {
												ToastUtils.showToast(mContext,
														R.string.video_flip_success);
											} else {
												ToastUtils.showToast(mContext,
														R.string.video_flip_success);
											}
										} else {
											if (flip == 0) {
												ToastUtils.showToast(mContext,
														R.string.video_flip_fail);
											} else {
												ToastUtils.showToast(mContext,
														R.string.video_flip_fail);
											}
										}
									}
								});
					} else {
						disMissMyDialog();
						if (flip == 0) {
							ToastUtils.showToast(mContext, R.string.video_flip_fail);
						} else {
							ToastUtils.showToast(mContext, R.string.video_flip_fail);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the disk so the record toggle can refuse on devices with no disk; the reply is kept
	 * in mDeviceDiskInfo and handled as 40020.
	 */
	private void queryDeviceDiskInfo(final long channelNo) {
		if (mSession != null && qyViewWatch != null) {
			mSession.GetDeviceDiskInfo(channelNo, new QYSession.OnGetDeviceDiskInfo() {
				@Override
				public void on(int err, QYDeviceDiskInfo qyDeviceDiskInfo) {
					mDeviceDiskInfo = qyDeviceDiskInfo;
					Message mQueryMessage = new Message();
					mQueryMessage.what = 40020;
					Bundle mPlayTimeBundle = new Bundle();
					// The channel is added to the message bundle, though the 40020 case reads the
					// channel from the field.
					mPlayTimeBundle.putLong("channel", channelNo);
					mQueryMessage.setData(mPlayTimeBundle);
					mHandler.sendMessage(mQueryMessage);
				}
			});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Mode 1 asks for 10 minutes; mode 0 asks for the minutes left in the day at the last replay
	 * time, in the stored area's zone. At 14:25 that is (23 - 14) * 60 + (60 - 25) = 575; at 23:59
	 * it is 1.
	 */
	private void setRecord(final long channelNo,final int record_mode) {
		if (mSession != null && qyViewWatch != null) {
			int recordTime = 0;
			if (record_mode == 0) {
				SimpleDateFormat mSimpleDateFormatHM = new SimpleDateFormat("HH:mm"); // 精确到分
				mSimpleDateFormatHM.setTimeZone(TimeZone.getTimeZone(mSharePreferenceUtil.getArea()));
				String tempDateString = mSimpleDateFormatHM.format(new Date(mPlayingTime));
				// The "HH:mm" format fixes the positions: hours at 0 to 2 and minutes at 3 to 5.
				String tempHourString = tempDateString.substring(0, 2);
				int hour = Integer.valueOf(tempHourString);
				int hoursLeft = 23 - hour;
				String tempMinuteString = tempDateString.substring(3, 5);
				int minute = Integer.valueOf(tempMinuteString);
				int minutesLeft = 60 - minute;
				recordTime = hoursLeft * 60 + minutesLeft;
			}
			else if (record_mode == 1) {
				recordTime = 10;
			}
			mSession.SetRecordSwitchTime(channelNo, record_mode, recordTime,
					new QYSession.OnSetRecordSwitchTime() {
						@Override
						public void on(int err) {
							disMissMyDialog();
							if (err >= 0) {
								// On success the button icon and blinking follow the mode just
								// sent: mode 0 shows the idle icon and stops the blink, mode 1
								// shows the recording icon and starts it.
								if (record_mode == 0) {
									mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
											getResources().getDrawable(R.drawable.z_video_record),
											null, null);
								} else {
									mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
											getResources().getDrawable(R.drawable.z_video_recording),
											null, null);
								}
								showVideoRecord(record_mode);
							} else {
								ToastUtils.showToast(getContext(), getString(R.string.video_rec_fail));
							}
						}
					});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Start value 1 replaces any running blink timer with a new 500 ms one whose first tick is
	 * immediate; any other value cancels it.
	 */
	private void showVideoRecord(int start) {
		if (start == 1) {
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
					mHandler.sendEmptyMessage(40001);
				}
			};
			mRecordTimer.schedule(mRecordTask, 0, 500);
		} else {
			cancelRecordTimer();
		}
	}

	/**
	 * Cancels only the blink timer and hides the indicator; the task is left, but it stops with
	 * its timer.
	 */
	public void cancelRecordTimer() {
		if (mRecordTimer != null) {
			mRecordTimer.cancel();
			mRecordTimer = null;
			mRecordView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces any running status poll with one that posts 40018 at once and then every 5 s.
	 */
	public void getVideoRecord() {
		if (mRecordStatusTimer != null) {
			mRecordStatusTimer.cancel();
			mRecordStatusTimer = null;
		}
		if (mRecordStatusTask != null) {
			mRecordStatusTask.cancel();
			mRecordStatusTask = null;
		}
		mRecordStatusTimer = new Timer();
		mRecordStatusTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(40018);
			}
		};
		mRecordStatusTimer.schedule(mRecordStatusTask, 0, 5000);
	}

	/**
	 * Updates mRecordFlag and the button icon from the device; status 1 counts as recording, any
	 * other value as not recording, and errors leave both unchanged.
	 */
	private void queryRecordStatus(final long channelNo) {
		if (mSession != null && qyViewWatch != null) {
			mSession.QueryRecordStatus(channelNo, new QYSession.OnQueryRecordStatus() {
				@Override
				public void on(int err, int recStatus) {
					if (err >= 0) {
						if (recStatus == 1) {
							mRecordFlag = true;
							mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
									getResources().getDrawable(R.drawable.z_video_recording),
									null, null);
						} else {
							mRecordFlag = false;
							mRecordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
									getResources().getDrawable(R.drawable.z_video_record),
									null, null);
						}
					}
				}
			});
		} else {
			mHandler.sendEmptyMessage(40031);
		}
	}

	/**
	 * Replaces any running stream-rate refresh with one that posts 40000 at once and then every 3
	 * s.
	 */
	public void getVideoStream() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_Task != null) {
			m_Task.cancel();
			m_Task = null;
		}
		m_Timer = new Timer();
		m_Task = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(40000);
			}
		};
		m_Timer.schedule(m_Task, 0, 3000);
	}

	/**
	 * Cancels only the stream-rate timer, so the next getVideoStream must build a new one.
	 */
	public void cancelTimer() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
	}

	/**
	 * Sends stop code 14 one second later on a new timer; on an error reply it schedules itself
	 * again, retrying until a stop succeeds or the view is gone.
	 */
	public void stopOneSecondVideoCtr() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (qyViewWatch != null) {
					qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {
						@Override
						public void on(int err) {
							if (err >= 0) {
								mVideoLock = false;
							} else {
								stopOneSecondVideoCtr();
							}
						}
					});
				}
			}
		}, 1 * 1000);
	}

	/**
	 * Same stop as stopOneSecondVideoCtr but after three seconds, used for swipes over 350 px.
	 */
	public void stopThreeSecondVideoCtr() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (qyViewWatch != null) {
					qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {
						@Override
						public void on(int err) {
							if (err >= 0) {
								mVideoLock = false;
							} else {
								stopThreeSecondVideoCtr();
							}
						}
					});
				}
			}
		}, 3 * 1000);
	}

	/**
	 * Fetches the channel ability to set mPTZ; until it replies, swipes stay disabled.
	 */
	private void getDeviceAbility() {
		if (mSession != null) {
			mSession.GetSesionEx().GetChanelAbility(mCurrentChannelNo, new QYSessionEx.OnGetChanelAbility() {
				@Override
				public void on(int err, QYChannelAbility qyChannelAbility) {
					mPTZ = qyChannelAbility.getPtz();
				}
			});
		}
	}

	/**
	 * Cancels and nulls all three repeating timer pairs; the PTZ stop timers are separate and keep
	 * running.
	 */
	public void cancelAllTimer() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_Task != null) {
			m_Task.cancel();
			m_Task = null;
		}
		if (mRecordTimer != null) {
			mRecordTimer.cancel();
			mRecordTimer = null;
		}
		if (mRecordTask != null) {
			mRecordTask.cancel();
			mRecordTask = null;
		}
		if (mRecordStatusTimer != null) {
			mRecordStatusTimer.cancel();
			mRecordStatusTimer = null;
		}
		if (mRecordStatusTask != null) {
			mRecordStatusTask.cancel();
			mRecordStatusTask = null;
		}
	}
}
