/*
 * Wraps a native video session for one camera view behind the QYView interface: it connects to a
 * relay, fetches recording indexes, drives PTZ, replay, talk and recording, and renders frames and
 * audio. Most public methods fill a QYParam or pass plain arguments to a native method together
 * with a Callback, and that callback posts the result to uiHandler before calling the caller's
 * listener. Incoming video buffers carry a header with a 64-bit timestamp and the frame size; they
 * update the replay time, the byte counter and the size, then go to the VideoPlayer. Relay
 * settings are static, so every instance shares them and they must be set before StartConnect
 * reads them.
 */
package com.evmevex.qysdk.implement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.evmevex.audio.AudioPlay;
import com.evmevex.qysdk.QYDaysIndex;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYStroeTime;
import com.evmevex.qysdk.QYTimeIndex;
import com.evmevex.qysdk.QYTimeStamp;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYViewDelegate;
import com.evmevex.util.AndroidEnv;
import com.evmevex.util.RecordThread;
import com.evmevex.util.SoundMeter;
import com.evmevex.video.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class QYViewImplement extends QYBase implements QYView {
	public static final int SURFACE_VIEW_CREATE = 104;
	public static final int SURFACE_VIEW_DESTORY = 103;
	/**
	 * Created anew each time talk is turned on; only paused, not cleared, when talk is turned off.
	 */
	private RecordThread recordThread;
	/**
	 * Gates audio output: _onAudio plays buffers only while this is true.
	 */
	private boolean audioSwitch = false;
	/**
	 * Set only by CtrlReplayTimeV2 and cleared by StartConnect and CtrlReplayTime; while set,
	 * _onVideo stops forwarding frames once the stamp passes endTimeStamp.
	 */
	private boolean playTimeFlag = false;//判断点播时间
	private long startTimeStamp;
	private long endTimeStamp;
	/**
	 * Last timestamp decoded from a video buffer header; CaptureBackStamp returns it.
	 */
	private long timeStamp;
	/**
	 * Holder kept from SetCanvas so _onVideo can draw a blank bitmap onto it after the replay
	 * range ends.
	 */
	private SurfaceHolder surfaceHolders;
	public static boolean ifSwitch=false;
	private SoundMeter mSensor = new SoundMeter();
    private QYViewDelegate delegate;
    private VideoPlayer video = null;
    
    /**
     * Static relay settings read by StartConnect; they are shared by every instance, so a later
     * setter call changes the next connect of any view.
     */
    public static int relayType;//媒体转发服务器类型
    public static String relayId;
    public static String relayIp;
    public static int relayPort;
    public static String relayRoomId;
    public static String relayViewKey;
    public static String relayChannelId;
    
    
	/**
	 * Picks the player cache in startPlayer: 3 gives 0, any other value gives 1000.
	 */
	public static int viewType;//码流类型
	
	public static  String getRelayId() {
		return relayId;
	}
	public static void setRelayId(String relayId) {
		QYViewImplement.relayId = relayId;
	}
	public static String getRelayIp() {
		return relayIp;
	}
	public static void setRelayIp(String relayIp) {
		QYViewImplement.relayIp = relayIp;
	}
	public static int getRelayPort() {
		return relayPort;
	}
	public static void setRelayPort(int relayPort) {
		QYViewImplement.relayPort = relayPort;
	}
	public static String getRelayRoomId() {
		return relayRoomId;
	}
	public static void setRelayRoomId(String relayRoomId) {
		QYViewImplement.relayRoomId = relayRoomId;
	}
	public static String getRelayViewKey() {
		return relayViewKey;
	}
	public static void setRelayViewKey(String relayViewKey) {
		QYViewImplement.relayViewKey = relayViewKey;
	}
	public static String getRelayChannelId() {
		return relayChannelId;
	}
	public static void setRelayChannelId(String relayChannelId) {
		QYViewImplement.relayChannelId = relayChannelId;
	}
	public static int getRelayType() {
		return relayType;
	}
	public static void setRelayType(int relayType) {
		QYViewImplement.relayType = relayType;
	}
	private boolean talkSwitch = false;
	/**
	 * Bytes of video received since the last ResetVideoRate; GetVideoRate returns it as is.
	 */
	private int bitRateB = 0; //码流率字节
	private int videoWidth, videoHeight;
	
	/**
	 * Runs the base initialisation before the native _Init, so base state exists before the native
	 * side is set up.
	 */
	public QYViewImplement()
	{
		super.Init();
		_Init();
	}
	
	public static final int logOutNotice = 0 ;	
	public static final int voiceNotic = 1 ;
	public static final int replayTimeNotice = 2; 
	public static final int showCanvasNotice = 3; 
	
	/**
	 * Casts the opaque action back to a Callback and forwards the status and param; a wrong type
	 * or an exception thrown by the callback is printed and swallowed, and a null action is
	 * ignored.
	 */
	public void _onJNICall(int status, Object action, QYParam param) 
	{
		try
		{
			Callback callback = (Callback)action;
			if (null != callback)
				callback.on(status, param);
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
	}
	
	@Override
	public void Relase() 
	{
		_Close();
		if(video!=null){
			video.Release();
			video=null;
		}		
		AudioPlay.getInstance().stop();
		_Release();	
	}

	@Override
	public void SetEventDelegate(QYViewDelegate delegate) 
	{
		this.delegate = delegate;
	}

	@Override
	public void StartConnect(final OnStartConnect callback) 
	{
		playTimeFlag = false;
		QYParam param = new QYParam();
		param.setString("viewId", relayId);
		param.setString("viewIp", relayIp);
		param.setInt("viewPort", relayPort);
		param.setString("viewRoomId", relayRoomId);
		param.setString("viewViewKey", relayViewKey);
		param.setString("viewChannelId", relayChannelId);
		param.setInt("viewType", relayType);
		_StartConnect(param, new Callback() {
			
			@Override
			public void on( final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
					
				public void run() {
					callback.on(ret);
				}
			});			
			}

		});
	}

	@Override
	public void SetCanvas(SurfaceHolder holder) 
	{
		startPlayer(holder);
	}

	@Override
	public int GetHeight() 
	{
		return videoHeight;
	}

	@Override
	public int GetWidth() 
	{
		return videoWidth;
	}

	@Override
	public void GetStoreFileIndex(QYDaysIndex.Day day, final OnGetStoreFileIndex callback) 
	{
		QYParam param1 = new QYParam();
		param1.setInt("applyYearIndex", day.getYear());
		param1.setInt("applyMonthIndex", day.getMonth());
		param1.setInt("applyDayIndex", day.getDay());
		_GetStoreFileIndex(param1, new Callback() {
			@Override
			public void on( final int ret,final QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						QYTimeIndex index = new QYTimeIndex();
						index.setNum(param.getInt("qyTimeIndexNum"));		
						index.setType(param.getInt("qyTimeIndexType"));
						index.setVersion(param.getInt("qyTimeIndexVersion"));
						for(int i = 0; i < param.getInt("qyTimeIndexNum"); i++) {
							long start = 0;
							long end = 0;
							int startYear = param.getInt(i+"/qyTimeIndexStartTimeYear");
							int startMonth = param.getInt(i+"/qyTimeIndexStartTimeMonth");
							int startDay = param.getInt(i+"/qyTimeIndexStartTimeDay");
							int startHours = param.getInt(i+"/qyTimeIndexStartTimeHours");
							int startMinutes = param.getInt(i+"/qyTimeIndexStartTimeMinutes");
							int startSeconds = param.getInt(i+"/qyTimeIndexStartTimeSeconds");
							int endYear = param.getInt(i+"/qyTimeIndexEndTimeYear");
							int endMonth = param.getInt(i+"/qyTimeIndexEndTimeMonth");
							int endDay = param.getInt(i+"/qyTimeIndexEndTimeDay");
							int endHours = param.getInt(i+"/qyTimeIndexEndTimeHours");
							int endMinutes = param.getInt(i+"/qyTimeIndexEndTimeMinutes");
							int endSeconds = param.getInt(i+"/qyTimeIndexEndTimeSeconds");
							
							try {
									// Builds unpadded text such as "Y-M-D h:m:s" from the separate
									// fields; the lenient default parser of SimpleDateFormat
									// accepts single-digit fields.
									String start_time = String.valueOf(startYear)+"-"
											+String.valueOf(startMonth)+"-"
											+String.valueOf(startDay)+" "		
											+String.valueOf(startHours)+":"
											+String.valueOf(startMinutes)+":"
											+String.valueOf(startSeconds);
									String end_time = String.valueOf(endYear)+"-"
											+String.valueOf(endMonth)+"-"
											+String.valueOf(endDay)+" "
											+String.valueOf(endHours)+":"
											+String.valueOf(endMinutes)+":"
											+String.valueOf(endSeconds);
									// Converted to seconds in the device's default time zone; on a
									// ParseException start and end stay 0, but the bucket is still
									// added.
									start = dateToStamp(start_time);
									end = dateToStamp(end_time);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							QYTimeIndex.TimeBucket bucket = new QYTimeIndex.TimeBucket();
							bucket.setStart(start);
							bucket.setEnd(end);
							index.getTimes().add(bucket);
						}				
						callback.on(ret, index);
					}
				});			
			}
		});
	}

	@Override
	public void GetStoreFileIndexV2(QYTimeStamp qyTime, final OnGetStoreFileIndexV2 callback) 
	{
		QYParam param1 = new QYParam();
		try {
			param1.setLong("startTimeStamp", qyTime.getStartTimeStamp());
			param1.setLong("endTimeStamp", qyTime.getEndTimeStamp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===GetStoreFileIndexV2===starttime0001==:"+qyTime.getStartTimeStamp()+";;;endtime:::"+qyTime.getEndTimeStamp());
		_GetStoreFileIndexV2(param1, new Callback() {
			public void on( final int ret,final QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						QYTimeIndex index = new QYTimeIndex();
						index.setNum(param.getInt("qyTimeIndexNum"));		
						index.setType(param.getInt("qyTimeIndexType"));
						
						for(int i = 0; i < param.getInt("qyTimeIndexNum"); i++) {
							QYTimeIndex.TimeBucket bucket = new QYTimeIndex.TimeBucket();
							bucket.setStart(param.getLong(i+"/qyTimeIndexStartStamp"));
							bucket.setEnd(param.getLong(i+"/qyTimeIndexEndStamp"));
							System.out.println("===GetStoreFileIndexV2===hour24_return==start=:"+param.getLong(i+"/qyTimeIndexStartStamp")+";;end::"+param.getLong(i+"/qyTimeIndexEndStamp"));
							index.getTimes().add(bucket);
						}				
						callback.on(ret, index);
					}
				});			
			}
		});
	}	
	
	@Override
	public void CtrlPTZ(int ptzCmd, int cmdType, final OnCtrlPTZ callback) 
	{
		_CtrlPTZ(ptzCmd, cmdType, new Callback() {
			@Override
			public void on( final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
						
					public void run() {
						callback.on(ret);
					}
				});			
				
			}
		});
	}

	@Override
	public void CtrlPTZPreSet(int setNum, int ptzCmd, int cmdType, final OnCtrlPTZPreSet callback)
	{
		_CtrlPTZPreSet(setNum, ptzCmd, cmdType, new Callback() {
			@Override
			public void on(final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
						
					public void run() {
						callback.on(ret);
					}
				});
			}
		});
	}

	@Override
	public void CtrlAudio(boolean pause) 
	{
		// true starts audio output, false stops it; the flag also filters buffers in _onAudio.
		audioSwitch = pause;
		if(audioSwitch) {
			AudioPlay.getInstance().start();
		}else {
			AudioPlay.getInstance().stop();
		}
	}

	@Override
	public void CtrlVideo(int ratio, final OnCtrlVideo callback)
	{
		_CtrlVideo(ratio, new Callback() {
			@Override
			public void on(final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
						
					public void run() {
						callback.on(ret);
					}
				});
			}
		});
	}

	@Override
	public int CtrlTalk(boolean pause)
	{
		talkSwitch = !pause;
		if(!pause){
			recordThread=new RecordThread();
			recordThread.setHandlers(QYViewImplement.this);
			recordThread.start();			
			AudioPlay.getInstance().stop();
		
		}else {
			if(recordThread!=null){
				recordThread.pause();
			}
			
			AudioPlay.getInstance().start();
		}
		return 0;
	}

	@Override
	public void CtrlReplayTime(long stamp, int speed, final OnCtrlReplayTime callback)
	{
		playTimeFlag = false;
		_CtrlReplayTime(stamp,speed, new Callback() {
			@Override
			public void on( final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
						
					public void run() {
						callback.on(ret);
					}
				});			
				
			}
		});
	}

	@Override
	public void CtrlReplayTimeV2(QYStroeTime stime, int speed, final OnCtrlReplayTimeV2 callback)
	{
		playTimeFlag = true;
		startTimeStamp = stime.getStartTimeStamp();
		endTimeStamp = stime.getEndTimeStamp();
		_CtrlReplayTimeV2(startTimeStamp, speed, 
				new Callback() {
					@Override
					public void on( final int ret, QYParam param) {
						uiHandler.post(new Runnable() {
							public void run() {
								callback.on(ret);
							}
						});
					}
				});
	}
	
	public void _onStart(int ret) {
	}

	/**
	 * Status 0 is reported as a passive disconnect and any other value as initiative; the delegate
	 * is called directly, not through uiHandler.
	 */
	public void _onEnd(int ret) 
	{
		if(delegate != null) {
			delegate.onDisConnect(0==ret?QYDisconnectReason.Passive: QYDisconnectReason.Initiative);
		}
	}

	private void _onVideo(byte[] buf)
	{
		System.out.println("===dddddddddddddd02===:"+buf);
		// Header layout used below: bytes 0 to 7 hold the timestamp big-endian, byte 10 marks
		// whether the size is valid, and bytes 11 to 14 hold width and height as big-endian 16-bit
		// values.
		if(buf != null) {			
			//时间戳
			for (int i = 0; i < 8; i++) {
				timeStamp <<= 8; 
			    timeStamp |= (buf[i] & 0xff);
			}
			if(delegate != null) {
				System.out.println("======replay_qysdk======:"+timeStamp); 
				delegate.onReplayTimeChange(timeStamp);
				// The cutoff only runs when a delegate is set; the stamp is divided by 1000 before
				// being compared with endTimeStamp.
				if(playTimeFlag){
					System.out.println("===playTimeStamp_da01==="+":"+timeStamp/1000+";;;xiao:::"+endTimeStamp);
					if(timeStamp/1000>endTimeStamp){
						// A blank 400x400 bitmap covers the surface, and returning early keeps the
						// frame out of bitRateB and the player.
						Bitmap bm = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);						
						VideoPlayer.DrawBitmap(surfaceHolders, bm);
						return;						
					}
				}
			}
										
			bitRateB += buf.length;			
			// Example: bytes 0x05 0x00 give width 1280 and 0x02 0xD0 give height 720.
			int w = ((buf[11]&0xff)<<8)|((buf[12])&0xff);
			int h = ((buf[13]&0xff)<<8)|((buf[14])&0xff);
			//判断是否需要修改录像显示大小位置
			if(1 == (int)buf[10]) {
				if(w != videoWidth || h != videoHeight) {
					videoWidth = w;
					videoHeight = h;
					if(delegate != null) {
						delegate.onVideoSizeChange(videoWidth, videoHeight);
					}
				}
			}
			// Frames that arrive before SetCanvas creates the player are counted but dropped.
			if(null != video)
			{
				video.AddVideoData(buf);
			}
		}
	}

	private void _onAudio(byte[] buf)
	{

		if(audioSwitch) {
			AudioPlay.getInstance().play(buf);
		}
	}

	private void _onDisconnect(int status)
	{
		System.out.println("======replay_onDisconnect_interrupt:"+status); 		
		if(delegate != null) {
			// Posted to uiHandler so the delegate runs on that handler's thread; every status is
			// reported as initiative.
			uiHandler.post(new Runnable() {
				
				public void run() {
					delegate.onDisConnect(QYDisconnectReason.Initiative);
				}
			});
		}
	}

	@Override
	public Bitmap Capture()
	{
		if(video != null) {
			return video.CaptureBitmap();
		}
		return null;
	}

	@Override
	public int Capture(Context context, String path, String fileName)
	{
		if(video != null) {
			//save the bitmap to picture
			Bitmap bitmap = video.CaptureBitmap();
			if(bitmap != null){
				AndroidEnv.saveImageToGallery(context, path, bitmap, fileName);
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
				return 0;
			}
			else {
				return -1;
			}
		}
		return -1;
	}

	@Override
	public String CaptureString(Context context, String path, String fileName)
	{
		if(video != null) {
			//save the bitmap to picture
			Bitmap bitmap = video.CaptureBitmap();
			if(bitmap != null){
				return AndroidEnv.saveImageToString(context, path, video.CaptureBitmap(), fileName);
			}
			else {
				return null;
			}
		}
		return null;
	}

	@Override
	public int StartRecord(int quality)
	{
		return _StartRecord(quality);
	}

	@Override
	public int EndRecord()
	{
		return _EndRecord();
	}
	
	@Override
	public int GetVideoRate()
	{
		return bitRateB;
	}
	
	@Override
	public void ResetVideoRate()
	{
		bitRateB = 0;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

		Bitmap bitmap = Bitmap.createBitmap(w,h,config);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);

		return bitmap;
	}
	private void startPlayer(SurfaceHolder surfacec) 
	{
		// The holder is stored even when null; the player only binds to a non-null one, and an
		// existing player is reused, so repeated calls just update cache time and surface.
		this.surfaceHolders = surfacec;
		if(video == null) {
			video = new VideoPlayer();
			
		}
		if(3==viewType){
			video.SetCacheTime(0);
		}else{
			video.SetCacheTime(1000);
		}
		if(surfacec != null) {
			video.SetSurfaceView(surfacec);
		}
	}
	
	/**
	 * 保存语音文件
	 */
	public void saveTempVoiceFile() {
		// Creates the directory chain if missing, then an empty temp.amr inside it; an IOException
		// is printed and ignored.
		File fe = new File(AndroidEnv.SDCARD_PATH
				+ "/" + "mindeye_new" + "/"
				+ "RecordAudio" + "/");
		if (!fe.isDirectory()) {
			fe.mkdirs();
		}
		File file = new File(fe.getAbsolutePath() + "/temp.amr");
		if (!fe.isFile()) {
			try {
				 file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void startRecordAudio(String filename) {

		// Starts the meter writing to the given file, then reads the amplitude once.
		mSensor.start(filename);
		mSensor.getAmplitude();
	}
	private void stopRecordAudio() {

		// Both tasks are removed before stopping the meter so neither runs against a stopped
		// meter.
		qyHandler.removeCallbacks(mSleepTask);
		qyHandler.removeCallbacks(mPollTask);

		mSensor.stop();

	}
	
	/**
	 * 停止录音
	 */
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stopRecordAudio();
		}
	};
	/**
	 * 音量检测
	 */
	private Runnable mPollTask = new Runnable() {
		// Reads the amplitude, reports the level held in SoundMeter and re-posts itself every
		// POLL_INTERVAL ms; with no delegate it stops rescheduling.
		public void run() {
			mSensor.getAmplitude();

			if (delegate != null) {
				delegate.onVolumeChange(SoundMeter.change_voice);
				
				qyHandler.postDelayed(mPollTask, POLL_INTERVAL);
			}

		}
	};
	private static final int POLL_INTERVAL = 300;
	private Handler qyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int msgType = msg.what;
			switch (msgType) {
			case logOutNotice:
				break;
			case showCanvasNotice:
				break;
			case voiceNotic:
				break;

			case replayTimeNotice:
				break;
			}
		}
	};
	@Override
	public int sendAudioData(byte[] buf) {
		return _SendAudio(buf);
	}
	
	  @SuppressLint("SimpleDateFormat")
	public long dateToStamp(String str) throws ParseException {
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date date = simpleDateFormat.parse(str);
	        long ts = date.getTime()/1000;
	        return ts;
	    } 
	  @SuppressLint("SimpleDateFormat")
	public long dateToStampV2ll(String str) throws ParseException {
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));   
	        Date date = simpleDateFormat.parse(str);
	        long ts = date.getTime()/1000;
	        return ts;
	    }
	  
	@SuppressLint("SimpleDateFormat")
	public String stampToDate(String s){
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpledateformat.setTimeZone(TimeZone.getTimeZone("UTC"));  
		Long lt = new Long(s);  
        //传入的是秒数，转换之前需要*1000变成毫秒
		int res2 = Integer.parseInt(s); 
        Long lt2 = new Long(res2*1000L); 
        Date date = new Date(lt2); 
        return simpledateformat.format(date); 
	}

	private native void _Init();
	private native void _Close();
	private native void _Release();
	private native void _StartConnect(QYParam param, Object callback);
	private native void _GetStoreFileIndex(QYParam param, Object callback);
	private native void _GetStoreFileIndexV2(QYParam param, Object callback);
	private native void _CtrlPTZ(int ptzCmd, int cmdType, Object callback);
	private native void _CtrlPTZPreSet(int setNum, int ptzCmd, int cmdType, Object callback);
	private native void _CtrlVideo(int ratio, Object callback);
	private native void _CtrlReplayTime(long stamp, int speed, Object callback);
	private native void _CtrlReplayTimeV2(long stamp, int speed, Object callback);
	private native int _SendAudio(byte[] buf);
	private native int _StartRecord(int quality);
	private native int _EndRecord();

	/**
	 * Generic reply for every native call: a status code and a param bag whose keys depend on the
	 * call.
	 */
	public interface Callback	{
		void on(int status, QYParam param);
	}
	
	/**
	 * Loads the native library when the class is initialised, before any native method can be
	 * reached.
	 */
	static
	{
		System.loadLibrary("qysdk");
	}


	public void setCacheTime() {
	}

	@Override
	public long CaptureBackStamp(Context ctx, String albumName, String filePath) {
		if(video != null) {
			//save the bitmap to picture
			Bitmap bitmap = video.CaptureBitmap();
			if(bitmap != null){
				AndroidEnv.saveImageToGallery(ctx, albumName, bitmap, filePath);
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
				return timeStamp;
			    }
			else {
				return -1;
			}
			}
		return -1;
	}


}
