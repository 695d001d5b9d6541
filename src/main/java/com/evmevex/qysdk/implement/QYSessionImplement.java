/*
 * Loads the qysdk native library and implements the session, its extension and QYMind as one
 * object, so GetSesionEx hands back the same instance. Each public method builds a QYParam that
 * starts with the channel, names a command, and supplies an anonymous Callback that turns the
 * answer's keys into the caller's bean. Commands whose answer carries no data go through result,
 * which forwards only the code. Because answers are posted to the main thread, the beans are built
 * there too.
 */
package com.evmevex.qysdk.implement;

import android.content.Context;

import com.evmevex.qysdk.QYChannelAbility;
import com.evmevex.qysdk.QYDaysIndex;
import com.evmevex.qysdk.QYDevRunStatusInfo;
import com.evmevex.qysdk.QYDeviceDiskInfo;
import com.evmevex.qysdk.QYMind;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSessionEx;
import com.evmevex.qysdk.QYSetChannelRecordPan;
import com.evmevex.qysdk.QYSetDayPlan;
import com.evmevex.qysdk.QYVideoOrientation;

import java.util.ArrayList;

/**
 * Sends each request to the native session as a command name and a QYParam; the native layer
 * answers through _onJNICall with a result code and a QYParam, which is read into the bean the
 * caller expects and posted to the main thread.
 */
public class QYSessionImplement extends QYBase implements QYSession, QYSessionEx, QYMind {
	private final Context context;

	static {
		// Runs once, when the class is initialized, so the library is present before _Init or
		// _Request can be called.
		System.loadLibrary("qysdk");
	}

	public QYSessionImplement(Context context) {
		this.context = context;
		// Creates the main-thread handler before _Init, so it exists before any native answer can
		// reach _onJNICall.
		super.Init();
		_Init();
	}

	/**
	 * The object handed to the native layer with each request; it comes back as the action of
	 * _onJNICall.
	 */
	public interface Callback {
		void on(int ret, QYParam param);
	}

	/**
	 * May be called on a non-main thread: it only posts, so the callback runs later on the main
	 * thread. If action is not a Callback, the cast throws, the exception is printed, and that
	 * answer is dropped. A null action posts nothing.
	 */
	public void _onJNICall(int ret, Object action, QYParam param) {
		try {
			final Callback callback = (Callback) action;
			final int code = ret;
			// A null answer becomes an empty QYParam, so readers see 0 for numbers and null for
			// strings. GetVideoQuality, for example, then gets quality 0 and an empty list.
			final QYParam result = param == null ? new QYParam() : param;
			if (callback != null) {
				uiHandler.post(new Runnable() {
					public void run() {
						callback.on(code, result);
					}
				});
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Each request starts from a QYParam whose "channel" key holds the channel as a long.
	 */
	private QYParam channel(long channel) {
		QYParam param = new QYParam();
		param.setLong("channel", channel);
		return param;
	}

	/**
	 * For commands whose answer has no data: the answer's QYParam is dropped and only the code
	 * reaches the caller.
	 */
	private void result(String cmd, QYParam param, final OnResult callback) {
		_Request(cmd, param, new Callback() {
			public void on(int ret, QYParam result) {
				callback.on(ret);
			}
		});
	}

	private interface OnResult {
		void on(int ret);
	}

	@Override
	public void CreateView(long channel, final OnCreateView callback) {
		// Type -1 selects the live stream in CreateRePlayHandle.
		CreateRePlayHandle(channel, -1, callback);
	}

	/**
	 * The native session finds the relay that serves the channel; the view connects through it.
	 * A type of -1 asks for the live stream, others for a replay.
	 */
	@Override
	public void CreateRePlayHandle(long channel, int type, final OnCreateView callback) {
		QYParam param = channel(channel);
		param.setInt("type", type);
		// The command name is "CreateView" for both live and replay; only the "type" key tells
		// them apart.
		_Request("CreateView", param, new Callback() {
			public void on(int ret, QYParam p) {
				QYViewImplement view = null;
				// On failure (a negative code) no view is made, and the caller receives null.
				if (ret >= 0) {
					// The relay values go through QYViewImplement's static setters before the view
					// is constructed, so they are in place when the new view is built.
					QYViewImplement.setRelayType(p.getInt("viewType"));
					QYViewImplement.setRelayId(p.getString("viewId"));
					QYViewImplement.setRelayIp(p.getString("viewIp"));
					QYViewImplement.setRelayPort(p.getInt("viewPort"));
					QYViewImplement.setRelayRoomId(p.getString("viewRoomId"));
					QYViewImplement.setRelayViewKey(p.getString("viewViewKey"));
					QYViewImplement.setRelayChannelId(p.getString("viewChannelId"));
					view = new QYViewImplement();
				}
				callback.on(ret, view);
			}
		});
	}

	@Override
	public void GetVideoQuality(long channel, final OnGetVideoQuality callback) {
		_Request("GetVideoQuality", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				// Reads the keys "0/quality" to "n-1/quality", where n is "qualityNum". For
				// example, a qualityNum of 3 reads 0/quality, 1/quality and 2/quality; a missing
				// qualityNum reads as 0 and gives an empty list.
				for (int i = 0; i < p.getInt("qualityNum"); i++) {
					list.add(p.getInt(i + "/quality"));
				}
				// The values are passed even when ret is negative; missing keys then give 0 and an
				// empty list.
				callback.on(ret, p.getInt("quality"), list);
			}
		});
	}

	@Override
	public void SetVideoQuality(long channel, int quality, final OnSetVideoQuality callback) {
		QYParam param = channel(channel);
		param.setInt("quality", quality);
		result("SetVideoQuality", param, new OnResult() {
			public void on(int ret) {
				callback.on(ret);
			}
		});
	}

	@Override
	public void GetVideoOrientation(long channel, final OnGetVideoOrientation callback) {
		_Request("GetVideoOrientation", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				QYVideoOrientation orientation = new QYVideoOrientation();
				// "flip" reads as 0 when the answer lacks it.
				orientation.setFlip(p.getInt("flip"));
				callback.on(ret, orientation);
			}
		});
	}

	@Override
	public void SetVideoOrientation(long channel, int flip, final OnSetVideoOrientation callback) {
		QYParam param = channel(channel);
		param.setInt("flip", flip);
		result("SetVideoOrientation", param, new OnResult() {
			public void on(int ret) {
				callback.on(ret);
			}
		});
	}

	@Override
	public void GetDeviceDiskInfo(long channel, final OnGetDeviceDiskInfo callback) {
		_Request("GetDeviceDiskInfo", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				QYDeviceDiskInfo info = new QYDeviceDiskInfo();
				info.setDiskNum(p.getInt("diskNum"));
				callback.on(ret, info);
			}
		});
	}

	@Override
	public void SetRecordSwitchTime(long channel, int mode, int minutes, final OnSetRecordSwitchTime callback) {
		QYParam param = channel(channel);
		// The minutes argument is sent under the key "recordTime".
		param.setInt("recordMode", mode);
		param.setInt("recordTime", minutes);
		result("SetRecordSwitchTime", param, new OnResult() {
			public void on(int ret) {
				callback.on(ret);
			}
		});
	}

	@Override
	public void QueryRecordStatus(long channel, final OnQueryRecordStatus callback) {
		_Request("QueryRecordStatus", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				// A missing "recStatus" key reads as 0.
				callback.on(ret, p.getInt("recStatus"));
			}
		});
	}

	@Override
	public void GetStoreFileListDayIndex(long channel, int year, int month, int type, final OnGetStoreFileListDayIndex callback) {
		QYParam param = channel(channel);
		param.setInt("year", year);
		param.setInt("month", month);
		param.setInt("type", type);
		_Request("GetStoreFileListDayIndex", param, new Callback() {
			public void on(int ret, QYParam p) {
				QYDaysIndex index = new QYDaysIndex();
				// "dayNum" sizes the array, and day i comes from the keys "i/year", "i/month" and
				// "i/day". For example, a dayNum of 2 builds two Days, from the keys starting "0/"
				// and "1/". A missing dayNum gives an empty array.
				QYDaysIndex.Day[] days = new QYDaysIndex.Day[p.getInt("dayNum")];
				for (int i = 0; i < days.length; i++) {
					days[i] = new QYDaysIndex.Day(p.getInt(i + "/year"), p.getInt(i + "/month"), p.getInt(i + "/day"));
				}
				index.setDays(days);
				callback.on(ret, index);
			}
		});
	}

	@Override
	public void QueryDevRunStatusInfo(long channel, final OnQueryDevRunStatusInfo callback) {
		_Request("QueryDevRunStatusInfo", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				QYDevRunStatusInfo info = new QYDevRunStatusInfo();
				info.setTimeZone(p.getInt("timeZone"));
				// Unlike the number fields, a missing "cityZone" key gives null, not an empty
				// string.
				info.setDevCityZone(p.getString("cityZone"));
				info.setDstArera(p.getInt("dst"));
				callback.on(ret, info);
			}
		});
	}

	@Override
	public void SetAreraTiemInfo(long channel, int timeZone, String cityZone, int dst, final OnSetAreraTiemInfo callback) {
		QYParam param = channel(channel);
		param.setInt("timeZone", timeZone);
		param.setString("cityZone", cityZone);
		param.setInt("dst", dst);
		result("SetAreraTiemInfo", param, new OnResult() {
			public void on(int ret) {
				callback.on(ret);
			}
		});
	}

	/**
	 * Days are keyed "d/planTimeCount" and "d/t/start", "d/t/end", d from 0 (Sunday) to 6.
	 */
	@Override
	public void QueryChannelRecordPlan(long channel, final OnQueryChannelRecordPlan callback) {
		_Request("QueryChannelRecordPlan", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				QYSetChannelRecordPan plan = new QYSetChannelRecordPan();
				// These six header keys match the ones SetChannelRecordPlan writes.
				plan.setChannelID(p.getLong("channelID"));
				plan.setEnable(p.getInt("enable"));
				plan.setCloud(p.getInt("cloud"));
				plan.setCurindex(p.getInt("curindex"));
				plan.setCurstream(p.getInt("curstream"));
				plan.setRecStreamscnt(p.getInt("recStreamscnt"));
				for (int d = 0; d < 7; d++) {
					QYSetDayPlan day = plan.getDays()[d];
					day.setPlanTimeCount(p.getInt(d + "/planTimeCount"));
					// Only the first planTimeCount slots are read; the later slots keep the empty
					// strings Time starts with. For example, day 1 with a count of 2 reads
					// 1/0/start, 1/0/end, 1/1/start and 1/1/end.
					for (int t = 0; t < day.getPlanTimeCount(); t++) {
						day.getTimes()[t].setStart(p.getString(d + "/" + t + "/start"));
						day.getTimes()[t].setEnd(p.getString(d + "/" + t + "/end"));
					}
				}
				callback.on(ret, plan);
			}
		});
	}

	@Override
	public void SetChannelRecordPlan(long channel, QYSetChannelRecordPan plan, final OnSetChannelRecordPlan callback) {
		QYParam param = channel(channel);
		// Writes the same keys QueryChannelRecordPlan reads, so a plan from that query round-trips
		// unchanged.
		param.setLong("channelID", plan.getChannelID());
		param.setInt("enable", plan.getEnable());
		param.setInt("cloud", plan.getCloud());
		param.setInt("curindex", plan.getCurindex());
		param.setInt("curstream", plan.getCurstream());
		param.setInt("recStreamscnt", plan.getRecStreamscnt());
		for (int d = 0; d < 7; d++) {
			QYSetDayPlan day = plan.getDays()[d];
			param.setInt(d + "/planTimeCount", day.getPlanTimeCount());
			// Slots at or past planTimeCount are not sent, whatever they hold.
			for (int t = 0; t < day.getPlanTimeCount(); t++) {
				param.setString(d + "/" + t + "/start", day.getTimes()[t].start);
				param.setString(d + "/" + t + "/end", day.getTimes()[t].end);
			}
		}
		result("SetChannelRecordPlan", param, new OnResult() {
			public void on(int ret) {
				callback.on(ret);
			}
		});
	}

	@Override
	public QYSessionEx GetSesionEx() {
		// This class also implements QYSessionEx, so the extension is this same object.
		return this;
	}

	@Override
	public void GetChanelAbility(long channel, final OnGetChanelAbility callback) {
		_Request("GetChanelAbility", channel(channel), new Callback() {
			public void on(int ret, QYParam p) {
				QYChannelAbility ability = new QYChannelAbility();
				// Only "ptz" is copied from the answer; a missing key gives 0.
				ability.setPtz(p.getInt("ptz"));
				callback.on(ret, ability);
			}
		});
	}

	/**
	 * Called once, from the constructor, after the handler is ready.
	 */
	private native void _Init();

	/**
	 * The callback object is returned as the action argument of _onJNICall when the native layer
	 * answers.
	 */
	private native void _Request(String cmd, QYParam param, Object callback);
}
