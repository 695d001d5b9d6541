/*
 * Stores and reads back the state of many kinds of home-automation devices in one wide SQLite
 * table, info_all, plus two side tables, recordInfo and icon_info, behind a process-wide
 * singleton. getInstance builds the instance and its DatabaseHelper once. openDatabase, or one of
 * the few methods that call it when the handle is null, must run before most other methods, which
 * use the shared database field without checking it. For each device kind, save looks up the ieee
 * and ep pair and updates on a hit. On a miss it inserts a 48-value row inside a transaction,
 * filling unused columns with empty strings or zeros. Find methods read one row back into a
 * DeviceInfoBean with a kind-specific parameter object, and list methods select rows by
 * deviceType, sometimes also by iasZone; listAllDevices, collectSendArgs and getSceneAddDevices
 * merge several list methods into one result.
 */
package owon.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_SmartPlugBean_CT;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;
import owon.sdk.entity.z_SensorMotionBean;
import owon.sdk.entity.z_SensorSmokeBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorSirenBean;
import owon.sdk.entity.z_SensorWaterBean;
import owon.sdk.entity.z_SensorHumBean;
import owon.sdk.entity.z_SensorTempBean;
import owon.sdk.entity.z_SensorIlluminationBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SensorVibrationBean;
import owon.sdk.entity.z_SmartCurtainBean;
import owon.sdk.entity.z_TrackPlugBean;
import java.util.HashMap;
import java.util.Map;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.z_ICONParameterBean;
import owon.sdk.entity.DeviceAllInfoBean;
import owon.sdk.entity.SceneAddDeviceInfoBean;

/**
 * DeviceInfo dbhelper
 */
public class DeviceInfoDao {
	/**
	 * The one shared instance that getInstance hands out. Every caller that goes through
	 * getInstance works on this object, so the database field, the open counter and the helper
	 * below are shared by all of them.
	 */
	private static DeviceInfoDao instance = null;// 单例模式
	/**
	 * Shared handle used by almost every method. It stays null until openDatabase or
	 * hasRecordTable assigns it. Most methods dereference it directly, so a NullPointerException
	 * follows if neither has run; only a few list, icon and refresh methods guard against null
	 * themselves.
	 */
	private SQLiteDatabase database;
	/**
	 * Static helper, assigned once on the first getInstance call and never replaced, so the
	 * Context passed to any later getInstance call is ignored.
	 */
	private static SQLiteOpenHelper helper;
	/**
	 * Net count of openDatabase calls minus closeDatabase calls. Only the step from 0 to 1 asks
	 * the helper for a database; every other open returns the cached handle.
	 */
	private AtomicInteger sequence = new AtomicInteger();

	/**
	 * Lazily creates the singleton and its helper. The method is static synchronized, so it locks
	 * the class: two threads racing on the very first call still end up with one instance and one
	 * helper, and every later call returns that same object.
	 */
	public static synchronized DeviceInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfoDao();
			// The helper is built from the first caller's context and kept for the life of the
			// process; no other line in this class assigns helper.
			helper = new DatabaseHelper(context);
		}
		return instance;
	}
	/**
	 * Reference-counted open, synchronized on the instance so the count and the assignment change
	 * together. Example: two callers each call openDatabase; sequence goes 0 to 1, which runs
	 * getWritableDatabase, then 1 to 2, which just returns the cached handle. Both callers receive
	 * the same SQLiteDatabase object.
	 */
	public synchronized SQLiteDatabase openDatabase() {
		// incrementAndGet returns the value after the increment, so only the caller that moves the
		// count from 0 to 1 fetches a handle from the helper.
		if (sequence.incrementAndGet() == 1) {
				Log.i("openDatabase Count", String.valueOf(sequence.get()));
			// getWritableDatabase may create or upgrade the database through the helper on first
			// use, so this can be slow and can throw if the database file cannot be opened.
			database = helper.getWritableDatabase();// 通过类DatabaseHelper创建和打开数据库
		}
		return database;
	}

	/**
	 * Balances openDatabase by decrementing the counter. When it reaches 0 it only logs; the
	 * database field keeps its reference, and the next openDatabase, moving the count from 0 to 1
	 * again, fetches a handle from the helper once more.
	 */
	public synchronized void closeDatabase() {
		if (sequence.decrementAndGet() == 0) {
				Log.i("openDatabase Count", String.valueOf(sequence.get()));
		}
	}

	/**
	 * delete All devices
	 * 
	 * @return Delete the results
	 */
	public synchronized boolean deleteAllDevices() {
		if (database == null) {
			// openDatabase is synchronized on this same instance; Java monitors are reentrant, so
			// calling it from inside this synchronized method does not deadlock.
			openDatabase();	
		}
		database.delete("info_all", null, null);
		return true;
	}
	

	/**
	 * delete All logs
	 * 
	 * @return Delete the results
	 */
	public synchronized boolean deleteAllLogs() {
		database.delete("logInfo", null, null);
		return true;
	}
	
	
	/**
	 * save device to database
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return true if successful,otherwise returns false
	 */
	public boolean saveDevice(DeviceInfoBean deviceinfo) {
		if (null == deviceinfo) {
			return false;
		}
		int deviceType = deviceinfo.getDeviceType();
		if (deviceType != 0x0301) { // if there is only one device type is store to the database
			return false;
		} else {
			// findDevice matches on ieee and ep only and ignores deviceType, so a row saved by any
			// other kind with the same pair sends this call down the update path instead of
			// inserting a second row.
			if (findDevice(deviceinfo.getIeee(), deviceinfo.getEp()) != null) {
				updateDevice(deviceinfo);
				return true;
			}
			// If execSQL throws, setTransactionSuccessful is skipped, endTransaction in the
			// finally block rolls the insert back, and the exception propagates out of this
			// method, so the return true below is never reached.
			database.beginTransaction(); // 开始事务
			try {
			// The cast accepts a Pct501ParameterBean or null. Any other parameter class throws
			// ClassCastException inside the try block, so the open transaction is ended and rolled
			// back before the exception leaves.
			Pct501ParameterBean deviceinfomore = (Pct501ParameterBean)deviceinfo.getDeviceParameter();
			if (deviceinfomore == null) {
				// With no parameter the link status column is written as the literal text "true",
				// not from the bean, and all thermostat slots get empty strings or zeros, which
				// findDevice later reads as 0.0 temperatures.
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
						deviceinfo.getDeviceType(), 
						deviceinfo.getName(),
						"true",
						deviceinfo.getIasZone(), "", 
						"", "", "", 0, "", "", "", 0 , 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0, 0 , 0, "", 0 , 0, 0, 0, 0, 0 , 0, 0 , "", "", "", "", "", "", "", 0, 0
				});
			}else{
				// Slots 7 to 16 carry mode, system, fanMode, working, holdDuration, the three
				// temperatures, humidity and displayMode, matching the column names findDevice and
				// updateDevice use. Temperatures pass through String.valueOf, so 21.5 is stored as
				// the text "21.5" and later parsed back with Double.valueOf.
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
								deviceinfo.getDeviceType(), 
								deviceinfo.getName(),
								String.valueOf(deviceinfo.isLinkStatus()),
								deviceinfo.getIasZone(), deviceinfomore.getMode(), 
								deviceinfomore.getSystem(), deviceinfomore.getFanMode(), deviceinfomore.getWorking()
								, deviceinfomore.getHoldDuration(), String.valueOf(deviceinfomore.getCurrentTemper())
								, String.valueOf(deviceinfomore.getHeatTemper()), String.valueOf(deviceinfomore.getCoolTemper()), deviceinfomore.getHumidity(), deviceinfomore.getDisplayMode(), 0, 0 , "", "", 0, 0, 0, 0, "", "", 0, 0 , 0, "", 0 , 0, 0, 0, 0, 0 , 0, 0 , "", "", "", "", "", "", "", 0, 0
						});
			}
			database.setTransactionSuccessful(); // 设置事务成功
			} finally {
			database.endTransaction(); // 事务结束
			}
			return true;
		}
	}

	/**
	 * delete single device from a database
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return Whether to delete successful or not
	 */
	public boolean deletePct501Device(DeviceInfoBean deviceinfo) {
		if (deviceinfo.getDeviceParameter() instanceof Pct501ParameterBean) {
				database.delete("info_all", "ieee = ? and ep=?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
				return true;
		}
		return false;
	}
	
	
	/**
	 * delete single device from a database
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return Whether to delete successful or not
	 */
	public boolean deleteDevice(DeviceInfoBean deviceinfo) {
		database.delete("info_all", "ieee = ? and ep=?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
		return true;
	}

	/**
	 * update device information(baseinfo and moreinfo)
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return  Whether to update successful or not
	 */
	public boolean updateDevice(DeviceInfoBean deviceinfo) {
		if (deviceinfo.getDeviceParameter() instanceof Pct501ParameterBean) {
			Pct501ParameterBean pct501ParameterBean = (Pct501ParameterBean)deviceinfo.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", deviceinfo.getName());
			values.put("linkStatus", String.valueOf(deviceinfo.isLinkStatus()));
			if (pct501ParameterBean != null) {
				values.put("holdDuration", pct501ParameterBean.getHoldDuration());
				values.put("working", pct501ParameterBean.getWorking());
				values.put("fanMode", pct501ParameterBean.getFanMode());
				values.put("system", pct501ParameterBean.getSystem());
				values.put("mode", pct501ParameterBean.getMode());
				values.put("coolTemper", String.valueOf(pct501ParameterBean.getCoolTemper()));
				values.put("heatTemper", String.valueOf(pct501ParameterBean.getHeatTemper()));
				values.put("humidity", pct501ParameterBean.getHumidity());
				values.put("currentTemper", String.valueOf(pct501ParameterBean.getCurrentTemper()));
				values.put("displayMode", pct501ParameterBean.getDisplayMode());
			}
			
			try {
				// ep is bound as its decimal string, the form every method in this class uses for
				// the where clause, so rows written here are the same ones findDevice reads.
				database.update("info_all", values, "ieee = ? and ep =?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (deviceinfo.getIeee() != null) {
			ContentValues values = new ContentValues();
			values.put("name", deviceinfo.getName());
			values.put("linkStatus", String.valueOf(deviceinfo.isLinkStatus()));
			try {
				database.update("info_all", values, "ieee = ? and ep =?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}

	
	
	/**
	 * update device information(moreinfo)
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return  Whether to update successful or not
	 */
	public boolean updatePct501Parameter(DeviceInfoBean deviceinfo) {
		if (deviceinfo.getDeviceParameter() instanceof Pct501ParameterBean) {
			Pct501ParameterBean pct501ParameterBean = (Pct501ParameterBean)deviceinfo.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("holdDuration", pct501ParameterBean.getHoldDuration());
			values.put("working", pct501ParameterBean.getWorking());
			values.put("fanMode", pct501ParameterBean.getFanMode());
			values.put("system", pct501ParameterBean.getSystem());
			values.put("mode", pct501ParameterBean.getMode());
			values.put("coolTemper", String.valueOf(pct501ParameterBean.getCoolTemper()));
			values.put("heatTemper", String.valueOf(pct501ParameterBean.getHeatTemper()));
			values.put("humidity", pct501ParameterBean.getHumidity());
			values.put("currentTemper", String.valueOf(pct501ParameterBean.getCurrentTemper()));
			values.put("displayMode", pct501ParameterBean.getDisplayMode());
			try {
				database.update("info_all", values, "ieee = ? and ep =?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	

	/**
	 * find single device from a database
	 * 
	 * @param ieeeAddress Device IEEE
	 * @param endpoint Device endpoint
	 * @return device info
	 */
	public DeviceInfoBean findDevice(String ieeeAddress, int endpoint) {
		DeviceInfoBean deviceinfo = null;
		// endpoint+"" gives the decimal string for the bound argument. ieeeAddress must not be
		// null, since Android rejects a null bind value with IllegalArgumentException.
		Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieeeAddress,endpoint+""});
		Pct501ParameterBean deviceinfiInfo;
		while (cursor.moveToNext()) {
			deviceinfo = new DeviceInfoBean();
			deviceinfiInfo = new Pct501ParameterBean();
			deviceinfo.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			deviceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
			deviceinfo.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			deviceinfo.setLinkStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("linkStatus"))));
			deviceinfo.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
			deviceinfiInfo.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			deviceinfiInfo.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			deviceinfiInfo.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
			deviceinfiInfo.setWorking(cursor.getString(cursor.getColumnIndex("working")));
			deviceinfiInfo.setFanMode(cursor.getString(cursor.getColumnIndex("fanMode")));
			deviceinfiInfo.setSystem(cursor.getString(cursor.getColumnIndex("system")));
			deviceinfiInfo.setMode(cursor.getString(cursor.getColumnIndex("mode")));
			// Empty text, which inserts without a parameter leave behind, becomes 0.0. Any other
			// text must parse with Double.valueOf, otherwise a NumberFormatException stops the
			// read and the cursor is left unclosed by this method.
			if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
				deviceinfiInfo.setCoolTemper(0.0);
			}else{
				deviceinfiInfo.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
			}
			if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
				deviceinfiInfo.setHeatTemper(0.0);
			}else{
				deviceinfiInfo.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
			}
			deviceinfiInfo.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
			
			if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
				deviceinfiInfo.setCurrentTemper(0.0);
			}else{
				deviceinfiInfo.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
			}
			deviceinfiInfo.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
			// refresh is exposed as isNew on the parameter; setRefresh and resetRefresh are the
			// methods that change this column.
			deviceinfiInfo.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceinfo.setDeviceParameter(deviceinfiInfo);
		}
		cursor.close();
		return deviceinfo;
	}

	/**
	 * Returns displayMode from the last row matching ieee and ep, or 0 when no row matches.
	 * queryDisplayMode computes the same value.
	 */
	public int getDisplayMode(String ieeeAddress, int endpoint) {
		int displayMode = 0;
		Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieeeAddress,endpoint+""});
		while (cursor.moveToNext()) {
			displayMode = cursor.getInt(cursor.getColumnIndex("displayMode"));
		}
		cursor.close();
		return displayMode;
	}

	
	/**
	 * list All PCT501 devices from a database
	 * 
	 * @return All devices in database
	 */
	public List<DeviceInfoBean> listPct501Devices() {
		List<DeviceInfoBean> deviceList = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return deviceList;
		}
		String[] s = new String[1];
		// 769 is the decimal form of 0x0301, so this selects exactly the type saveDevice accepts.
		s[0] = String.valueOf(769);
		Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", s);
		while (cursor.moveToNext()) {
			DeviceInfoBean deviceinfo = new DeviceInfoBean();
			Pct501ParameterBean deviceinfoMore = new Pct501ParameterBean();
			
			int deviceTpye = cursor.getInt(cursor.getColumnIndex("deviceType"));
			
			// Rows are checked again after the query; a row whose deviceType does not read back as
			// the int 769 is skipped, not deleted.
			if (deviceTpye == 769) {
				deviceinfo.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
				deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
				deviceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				deviceinfo.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				deviceinfo.setLinkStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("linkStatus"))));
				deviceinfo.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
				deviceinfoMore.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				deviceinfoMore.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
				deviceinfoMore.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
				deviceinfoMore.setWorking(cursor.getString(cursor.getColumnIndex("working")));
				deviceinfoMore.setFanMode(cursor.getString(cursor.getColumnIndex("fanMode")));
				deviceinfoMore.setSystem(cursor.getString(cursor.getColumnIndex("system")));
				deviceinfoMore.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				// Same empty-text rule as findDevice: "" becomes 0.0, any other value must parse
				// with Double.valueOf.
				if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
					deviceinfoMore.setCoolTemper(0.0);
				}else{
					deviceinfoMore.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
				}
				if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
					deviceinfoMore.setHeatTemper(0.0);
				}else{
					deviceinfoMore.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
				}
				if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
					deviceinfoMore.setCurrentTemper(0.0);
				}else{
					deviceinfoMore.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
				}
				deviceinfoMore.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
				deviceinfoMore.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
				deviceinfoMore.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
				deviceinfo.setDeviceParameter(deviceinfoMore);
				deviceList.add(deviceinfo);
			}
		}
		cursor.close();
		return deviceList;
	}
	
	
	
	
	
	/**
	 * save device to database
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return true if successful,otherwise returns false
	 */
	public boolean savePct503Device(DeviceInfoBean deviceinfo) {
		if (null == deviceinfo) {
			return false;
		}
		int deviceType = deviceinfo.getDeviceType();
		if (deviceType != 0xC301) { // if there is only one device type is store to the database
			return false;
		} else {
			// queryDevice ignores deviceType like the other lookups, so any row with this pair,
			// whatever its kind, counts as existing and is updated.
			if (queryDevice(deviceinfo.getIeee(), deviceinfo.getEp()) != null) {
				updatePct503Device(deviceinfo);
				return true;
			}
			
			database.beginTransaction(); // 开始事务
			try {
			Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean)deviceinfo.getDeviceParameter();
			if (pct503ParameterBean == null) {
				// Unlike saveDevice, this no-parameter insert stores the bean's real link status
				// as "true" or "false".
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
						deviceinfo.getDeviceType(), 
						deviceinfo.getName(),
						String.valueOf(deviceinfo.isLinkStatus()),
						deviceinfo.getIasZone(), ""	, "", "", "", 0
						, "", "", "", 0 , 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0 , 0, 0, 0, 0, 0, 0, 0, "", "", "", "", "", "", "", 0, 0
				});
	
			}else{
				// mode and fanMode go in as text in slots 7 and 9, slots 8 and 10 stay empty,
				// holdDuration is slot 11, and running, runningMode, occupancy and hold fill slots
				// 35 to 38. queryDevice parses the text slots with Integer.valueOf, so they must
				// hold whole numbers.
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
								deviceinfo.getDeviceType(), 
								deviceinfo.getName(),
								String.valueOf(deviceinfo.isLinkStatus()),
								deviceinfo.getIasZone(), String.valueOf(pct503ParameterBean.getMode()), 
								"", String.valueOf(pct503ParameterBean.getFanMode()), "", pct503ParameterBean.getHoldDuration(),
								String.valueOf(pct503ParameterBean.getLocalTemp())
								, String.valueOf(pct503ParameterBean.getHeatTemper()), String.valueOf(pct503ParameterBean.getCoolTemper()), pct503ParameterBean.getHumidity(), pct503ParameterBean.getDisplayMode(), 
								0, 0 , "", "", 0, 0, 0, 0, "", "", 0, 0 , 0, "", 0 , 0, 0, 0, pct503ParameterBean.getRunning(),
								pct503ParameterBean.getRunningMode(),pct503ParameterBean.getOccupancy(),pct503ParameterBean.getHold(),
								"", "", "", "", "", "", "", 0, 0
						});
			}
			database.setTransactionSuccessful(); // 设置事务成功
			} finally {
			database.endTransaction(); // 事务结束
			}
			return true;
		}
	}

	/**
	 * delete single device from a database
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return Whether to delete successful or not
	 */
	public boolean deletePct503Device(DeviceInfoBean deviceinfo) {
		if (deviceinfo.getDeviceParameter() instanceof Pct503ParameterBean) {
			database.delete("info_all", "ieee = ? and ep =?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			return true;
		}
		return false;
	}
	
	
	/**
	 * update device information(baseinfo and moreinfo)
	 * 
	 * @param deviceinfo
	 *            device info
	 * @return  Whether to update successful or not
	 */
	public boolean updatePct503Device(DeviceInfoBean deviceinfo) {
		if (deviceinfo.getDeviceParameter() instanceof Pct503ParameterBean) {
			Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean)deviceinfo.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", deviceinfo.getName());
			values.put("linkStatus", String.valueOf(deviceinfo.isLinkStatus()));
			if (pct503ParameterBean != null) {
				// fields holding their "invalid" marker value are left unchanged
				if (pct503ParameterBean.getLocalTemp() != (short)0x8000) {
					values.put("currentTemper", String.valueOf(pct503ParameterBean.getLocalTemp()));
				}
				// Humidity uses -1 as its marker, so -1 keeps the stored humidity and 0 is written
				// as 0.
				if (pct503ParameterBean.getHumidity() != -1) {
					values.put("humidity", pct503ParameterBean.getHumidity());
				}
				if (pct503ParameterBean.getHeatTemper() != (short)0x8000) {
					values.put("heatTemper", String.valueOf(pct503ParameterBean.getHeatTemper()));
				}
				if (pct503ParameterBean.getCoolTemper() != (short)0x8000) {
					values.put("coolTemper", String.valueOf(pct503ParameterBean.getCoolTemper()));
				}
				// (short)0xFF stays 255 after widening, because 0xFF fits in a short without
				// changing sign; a mode of 255 keeps the stored mode.
				if (pct503ParameterBean.getMode() != (short)0xFF) {
					values.put("mode", String.valueOf(pct503ParameterBean.getMode()));
				}
				if (pct503ParameterBean.getFanMode() != (short)0xFF) {
					values.put("fanMode", String.valueOf(pct503ParameterBean.getFanMode()));
				}
				// 0x8F00 is the int 36608 and is compared without a cast; the holdDuration marker
				// below, 0xFFFE, is 65534, also compared as a plain int.
				if (pct503ParameterBean.getRunning() != 0x8F00) {
					values.put("running", pct503ParameterBean.getRunning());
				}
				if (pct503ParameterBean.getRunningMode() != (short)0xFF) {
					values.put("runningMode", pct503ParameterBean.getRunningMode());
				}
				if (pct503ParameterBean.getOccupancy() != (short)0xFF) {
					values.put("occupancy", pct503ParameterBean.getOccupancy());
				}
				if (pct503ParameterBean.getHold() != (short)0xFF) {
					values.put("hold", pct503ParameterBean.getHold());
				}
				if (pct503ParameterBean.getHoldDuration() != 0xFFFE) {
					values.put("holdDuration", pct503ParameterBean.getHoldDuration());
				}
				if (pct503ParameterBean.getDisplayMode() != (short)0xFF) {
					values.put("displayMode", pct503ParameterBean.getDisplayMode());
				}
			}
			try {
				database.update("info_all", values, "ieee = ? and ep=?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (deviceinfo.getIeee() != null) {
			ContentValues values = new ContentValues();
			values.put("name", deviceinfo.getName());
			values.put("linkStatus", String.valueOf(deviceinfo.isLinkStatus()));
			try {
				database.update("info_all", values, "ieee = ? and ep=?", new String[] {deviceinfo.getIeee(), String.valueOf(deviceinfo.getEp())});
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

    /**
     * Reads the ieee and ep row as a bean with a Pct503ParameterBean; with several matches the
     * last row wins, with none it returns null. Text columns are parsed with Integer.valueOf, so
     * decimal text such as "21.5" throws NumberFormatException rather than reading back.
     */
    public DeviceInfoBean queryDevice(String ieee, int ep){
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        DeviceInfoBean info = null;
        while (cursor.moveToNext()){
            info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            // humidity is read with getInt directly, so it needs no empty-text check; the text
            // columns below do.
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            // These columns are text. An empty string, as stored by savePct502Device when no parameter
            // was given, reads back as 0. Any other value must parse as an int.
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            // These four are the values savePct503Device and savePct502Device place in slots 35 to
            // 38.
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
        }
        cursor.close();
        return info;
    }

    /**
     * Same result as getDisplayMode: displayMode from the last row matching ieee and ep, or 0 when
     * none matches.
     */
    public int queryDisplayMode(String ieee, int ep) {
        int displayMode = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        while (cursor.moveToNext()){
            displayMode = cursor.getInt(cursor.getColumnIndex("displayMode"));
        }
        cursor.close();
        return displayMode;
    }


    /**
     * 0xc301 is 49921. Returns an empty list, not null, when database is null or nothing matches.
     */
    public List<DeviceInfoBean> listDevicesOfType49921(){
        List<DeviceInfoBean> devices = new ArrayList<>();
        if (database == null)
            return devices;
        // String.valueOf(0xc301) binds the text "49921", the decimal form the stored deviceType is
        // compared against.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", new String[]{String.valueOf(0xc301)} );
        while (cursor.moveToNext()) {
            DeviceInfoBean info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            // Rows are checked again after the query, so only rows whose deviceType reads back as
            // the int 0xc301 are added.
            if (deviceType != 0xc301) {
                continue;
            }
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
            devices.add(info);
        }
        cursor.close();
        return devices;
    }


    /**
     * Only deviceType 0xc302 (49922) is accepted. Anything else, including a null bean, returns
     * false and writes nothing.
     */
    public boolean savePct502Device(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) {
            return false;
        }
        int type = deviceInfoBean.getDeviceType();
        if (type != 0xc302){
            return false;
        }

        DeviceInfoBean storedDevice;
        // An existing ieee and ep row is updated rather than inserted, so this method never
        // creates a duplicate pair. It returns true whatever updatePct502Device reports.
        storedDevice = findPct502Device(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (storedDevice != null) {
            updatePct502Device(deviceInfoBean);
            return true;
        }

        boolean isSaveSucc;
        // The transaction wraps one insert. If execSQL throws, the finally block ends the
        // transaction without marking it successful, the insert is rolled back, and the exception
        // propagates, so isSaveSucc is set only after a successful insert.
        database.beginTransaction();
        try {
        // The cast accepts a Pct503ParameterBean or null; any other parameter class throws
        // ClassCastException inside the try block, rolling the transaction back.
        Pct503ParameterBean parameter = (Pct503ParameterBean) deviceInfoBean.getDeviceParameter();
        if (parameter == null) {
            // With no parameter, every thermostat slot gets an empty string or 0, which
            // findPct502Device reads back as 0 for each text column.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee()
                            , deviceInfoBean.getEp()
                            , deviceInfoBean.getDeviceType()
                            , deviceInfoBean.getName()
                            , String.valueOf(deviceInfoBean.isLinkStatus())
                            , deviceInfoBean.getIasZone()
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                    });
        }else {
            // Same slot layout as the Pct503 insert: mode and fanMode as text in 7 and 9,
            // holdDuration in 11, local, heat and cool temperature as text in 12 to 14, humidity
            // and displayMode in 15 and 16, running through hold in 35 to 38.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee()
                            , deviceInfoBean.getEp()
                            , deviceInfoBean.getDeviceType()
                            , deviceInfoBean.getName()
                            , String.valueOf(deviceInfoBean.isLinkStatus())
                            , deviceInfoBean.getIasZone()
                            , String.valueOf(parameter.getMode())
                            , ""
                            , String.valueOf(parameter.getFanMode())
                            , ""
                            , parameter.getHoldDuration()
                            , String.valueOf(parameter.getLocalTemp())
                            , String.valueOf(parameter.getHeatTemper())
                            , String.valueOf(parameter.getCoolTemper())
                            , parameter.getHumidity()
                            , parameter.getDisplayMode()
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , parameter.getRunning()
                            , parameter.getRunningMode()
                            , parameter.getOccupancy()
                            , parameter.getHold()
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                    });
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        isSaveSucc = true;
        return isSaveSucc;
    }

    /**
     * Deletes the ieee and ep row when the parameter is a Pct503ParameterBean, the same test
     * deletePct503Device uses; any other parameter returns false.
     */
    public boolean deletePct502Device(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean.getDeviceParameter() instanceof Pct503ParameterBean) {
            database.delete("info_all", "ieee = ? and ep = ?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Has no instanceof check: a parameter of another class throws ClassCastException at this
     * cast, and a null parameter updates only name and linkStatus. It returns false only when the
     * update throws.
     */
    public boolean updatePct502Device(DeviceInfoBean deviceInfoBean) {
        Pct503ParameterBean parameter = (Pct503ParameterBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        if (parameter != null) {
            // Fields still holding their "unset" marker values are left unchanged
            if (parameter.getLocalTemp() != 0xffff8000)
                values.put("currentTemper", String.valueOf(parameter.getLocalTemp()));
            // 0xffffffff is the int -1, the humidity marker updatePct503Device also tests;
            // 0xffff8000 in the temperature checks is -32768, equal to (short)0x8000, and 0xff is
            // 255.
            if (parameter.getHumidity() != 0xffffffff)
                values.put("humidity", parameter.getHumidity());
            if (parameter.getHeatTemper() != 0xffff8000)
                values.put("heatTemper", String.valueOf(parameter.getHeatTemper()));
            if (parameter.getCoolTemper() != 0xffff8000)
                values.put("coolTemper", String.valueOf(parameter.getCoolTemper()));
            if (parameter.getMode() != 0xff)
                values.put("mode", String.valueOf(parameter.getMode()));
            if (parameter.getFanMode() != 0xff)
                values.put("fanMode", String.valueOf(parameter.getFanMode()));
            // 0x8f00 is 36608 and 0xfffe below is 65534, the same markers updatePct503Device uses
            // for running and holdDuration.
            if (parameter.getRunning() != 0x8f00)
                values.put("running", parameter.getRunning());
            if (parameter.getRunningMode() != 0xff)
                values.put("runningMode", parameter.getRunningMode());
            if (parameter.getOccupancy() != 0xff)
                values.put("occupancy", parameter.getOccupancy());
            if (parameter.getHold() != 0xff)
                values.put("hold", parameter.getHold());
            if (parameter.getHoldDuration() != 0xfffe)
                values.put("holdDuration", parameter.getHoldDuration());
            if (parameter.getDisplayMode() != 0xff)
                values.put("displayMode", parameter.getDisplayMode());
        }
        try {
            // The where clause matches the ieee and ep that findPct502Device and savePct502Device use, so
            // every row sharing that pair is updated.
            database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads a row exactly as queryDevice does: the last matching row wins, null when none matches,
     * and text columns are parsed as whole numbers. savePct502Device calls it to choose between
     * update and insert.
     */
    public DeviceInfoBean findPct502Device(String ieee, int ep) {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        DeviceInfoBean info = null;
        while (cursor.moveToNext()){
            info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
        }
        cursor.close();
        return info;
    }

    /**
     * 0xc302 is 49922, the only type savePct502Device inserts. Returns an empty list, not null, when
     * database is null or nothing matches.
     */
    public List<DeviceInfoBean> listDevicesOfType49922(){
        List<DeviceInfoBean> devices = new ArrayList<>();
        if (database == null)
            return devices;
        // Binds the text "49922", the decimal form of 0xc302.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", new String[]{String.valueOf(0xc302)} );
        while (cursor.moveToNext()) {
            DeviceInfoBean info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            // Rows are checked again after the query, so only rows whose deviceType reads back as
            // the int 0xc302 are added.
            if (deviceType != 0xc302) {
                continue;
            }
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            info.setDeviceParameter(parameter);
            devices.add(info);
        }
        cursor.close();
        return devices;
    }

    private AtomicInteger counter = new AtomicInteger();

    /**
     * 添加恒温控制器设备 WA201.
     * 如果存在则进行更新
     */
    public boolean saveWa201Device(DeviceInfoBean device) {
        // A null bean returns false before anything is read.
        if (device == null) {
            return false;
        }

        // WA201 device type
        if (device.getDeviceType() != 49665) {
            return false;
        }

        // 49665 is 0xC201 in hex, the same number listWa201Devices selects. A hit on ieee and ep
        // hands off to updateWa201Device and returns true without its result.
        DeviceInfoBean storedDevice = findWa201Device(device.getIeee(), device.getEp());
        if (storedDevice != null) {
            updateWa201Device(device);
            return true;
        }

        // The transaction wraps one insert; on an exception the finally block rolls it back and
        // the exception propagates past the return true.
        database.beginTransaction();
        try {
        // The cast accepts a Wa201ParameterBean or null; any other parameter class throws
        // ClassCastException inside the transaction.
        Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
        if (deviceParameter == null) {
            // Without a parameter the 17th value is 255 rather than 0; that slot is the one filled
            // from getStatus in the other insert and in updateWa201Device, so findWa201Device
            // reads status 255 for such a row. linkStatus is stored as "true" whatever the bean
            // says.
            database.execSQL("insert into info_all values(null," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?)",
                    new Object[]{
                            device.getIeee(),
                            device.getEp(),
                            device.getDeviceType(),
                            device.getName(),
                            "true",
                            device.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
                            0,
                            0,
                            255,
                            0,
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            0, 0, 0,
                            "",
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0, 0
                    });
        } else {
            // Each boolean study flag is stored as 1 or 0; findWa201Device and listWa201Devices
            // turn exactly those two values back into booleans.
            int group1;
            int group2;
            int group3;
            int group4;

            if (deviceParameter.isGroup1isStudy()) {
                group1 = 1;
            } else {
                group1 = 0;
            }

            if (deviceParameter.isGroup2isStudy()) {
                group2 = 1;
            } else {
                group2 = 0;
            }
            if (deviceParameter.isGroup3isStudy()) {
                group3 = 1;
            } else {
                group3 = 0;
            }
            if (deviceParameter.isGroup4isStudy()) {
                group4 = 1;
            } else {
                group4 = 0;
            }

            // Same 47-slot layout as the insert above. Here the 8th value is the mode, the 12th to
            // 14th are current, heat and cool temperature, the 17th to 20th are status, pair code,
            // power and swing, and the 21st to 24th are the four group flags. findWa201Device and
            // listWa201Devices read these by column name, so a slot shift here gives wrong values
            // on read with no error.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            device.getIeee(),
                            device.getEp(),
                            device.getDeviceType(),
                            device.getName(),
                            device.isLinkStatus() + "",
                            device.getIasZone(),
                            "", deviceParameter.getSystem(), "", "",
                            0,
                            deviceParameter.getCurrentTemper() + "",
                            deviceParameter.getHeatTemper() + "",
                            deviceParameter.getCoolTemper() + "",
                            0,
                            0,
                            deviceParameter.getStatus(),
                            deviceParameter.getPairCode(),
                            deviceParameter.getPower(),
                            deviceParameter.getSwing(),
                            group1,
                            group2,
                            group3,
                            group4,
                            "",
                            "",
                            0, 0, 0,
                            "",
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0, 0
                    });
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }

        return true;
    }

    /**
     * Deletes the ieee and ep row only for a Wa201ParameterBean; a null or other parameter returns
     * false with nothing deleted.
     */
    public boolean removeWa201Device(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{device.getIeee(), String.valueOf(device.getEp())});
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a Wa201ParameterBean it writes linkStatus, name, status, three temperatures as text,
     * system, power, swing, pairCode and four study flags, returning false only if the update
     * throws. With another parameter and a non-null ieee it writes linkStatus and name; with
     * neither it writes nothing, and both of those paths return true unless an update throws.
     */
    public boolean updateWa201Device(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
            ContentValues values = new ContentValues();

            values.put("linkStatus", device.isLinkStatus() + "");   //联动状态
            values.put("name", device.getName());   //名称

            // instanceof has already excluded null, so the parameter columns are always added on
            // this path.
            if (deviceParameter != null) {
                int group1;
                int group2;
                if (deviceParameter.isGroup1isStudy()) {
                    group1 = 1;
                } else {
                    group1 = 0;
                }
                if (deviceParameter.isGroup2isStudy()) {
                    group2 = 1;
                } else {
                    group2 = 0;
                }
                int group3;
                int group4;
                if (deviceParameter.isGroup3isStudy()) {
                    group3 = 1;
                } else {
                    group3 = 0;
                }
                if (deviceParameter.isGroup4isStudy()) {
                    group4 = 1;
                } else {
                    group4 = 0;
                }

                values.put("status", deviceParameter.getStatus());
                values.put("currentTemper", deviceParameter.getCurrentTemper() + "");            //当前温度
                values.put("heatTemper", deviceParameter.getHeatTemper() + "");            //制热期望温度
                values.put("coolTemper", deviceParameter.getCoolTemper() + "");            //制冷期望温度
                values.put("system", deviceParameter.getSystem());                //模式
                values.put("power", deviceParameter.getPower());
                values.put("swing", deviceParameter.getSwing());
                values.put("pairCode", deviceParameter.getPairCode());

                values.put("group1isStudy", group1);         //学习状态
                values.put("group2isStudy", group2);
                values.put("group3isStudy", group3);
                values.put("group4isStudy", group4);
            }
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (device.getIeee() != null) {//不是该类设备的参数，但是可能名字或者联动状态改变

            ContentValues values = new ContentValues();
            values.put("linkStatus", device.isLinkStatus() + "");   //联动状态
            values.put("name", device.getName());   //名称
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        return true;
    }

    /**
     * Writes only the temperatures, system, power and swing, leaving name, linkStatus, status,
     * pairCode and the study flags as stored. Returns false for a non-Wa201 parameter, and true
     * otherwise even when the update threw, because the exception is only printed.
     */
    public boolean updateWa201State(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
            ContentValues values = new ContentValues();


            values.put("currentTemper", deviceParameter.getCurrentTemper() + "");            //当前温度
            values.put("heatTemper", deviceParameter.getHeatTemper() + "");            //制热期望温度
            values.put("coolTemper", deviceParameter.getCoolTemper() + "");            //制冷期望温度
            values.put("system", deviceParameter.getSystem());                //模式
            values.put("power", deviceParameter.getPower());
            values.put("swing", deviceParameter.getSwing());
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        return true;
    }

    public DeviceInfoBean findWa201Device(String ieee, int ep) {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=?", new String[]{ieee, ep + ""});
        DeviceInfoBean bean = null;
        // Every row matching ieee and ep is read, but only the last one is returned. No match
        // returns null, which saveWa201Device treats as "insert". The lookup ignores deviceType, so a
        // row of any type with the same ieee and ep counts as existing.
        while (cursor.moveToNext()) {
            bean = new DeviceInfoBean();
            Wa201ParameterBean params = new Wa201ParameterBean();

            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));

            // Temperatures are text; "" becomes 0.0 and any other value must parse with
            // Double.valueOf, or NumberFormatException ends the read.
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
                params.setCoolTemper(0.0);
            } else {
                params.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
                params.setHeatTemper(0.0);
            } else {
                params.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
                params.setCurrentTemper(0.0);
            } else {
                params.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }

            params.setSystem(cursor.getString(cursor.getColumnIndex("system")));
            params.setPower(cursor.getString(cursor.getColumnIndex("power")));
            params.setSwing(cursor.getString(cursor.getColumnIndex("swing")));

            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setPairCode(cursor.getInt(cursor.getColumnIndex("pairCode")));

            // A study flag stored as neither 0 nor 1 sets nothing, so that flag keeps whatever
            // value a new Wa201ParameterBean starts with.
            int group1 = cursor.getInt(cursor.getColumnIndex("group1isStudy"));
            int group2 = cursor.getInt(cursor.getColumnIndex("group2isStudy"));
            int group3 = cursor.getInt(cursor.getColumnIndex("group3isStudy"));
            int group4 = cursor.getInt(cursor.getColumnIndex("group4isStudy"));

            if (group1 == 0) {
                params.setGroup1isStudy(false);
            } else if (group1 == 1) {
                params.setGroup1isStudy(true);
            }
            if (group2 == 0) {
                params.setGroup2isStudy(false);
            } else if (group2 == 1) {
                params.setGroup2isStudy(true);
            }
            if (group3 == 0) {
                params.setGroup3isStudy(false);
            } else if (group3 == 1) {
                params.setGroup3isStudy(true);
            }
            if (group4 == 0) {
                params.setGroup4isStudy(false);
            } else if (group4 == 1) {
                params.setGroup4isStudy(true);
            }
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            bean.setDeviceParameter(params);
        }
        cursor.close();
        return bean;
    }

    /**
     * Returns rows of type 49665 with Wa201 parameters, in query order, or an empty list when
     * database is null. A row whose deviceType does not read back as 49665 is skipped with
     * continue, not deleted.
     */
    public List<DeviceInfoBean> listWa201Devices() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        if (database == null) {
            return list;
        }
        Cursor cursor =
                database.rawQuery("select * from info_all where deviceType=?",
                        new String[]{String.valueOf(49665)});
        DeviceInfoBean bean = null;
        while (cursor.moveToNext()) {
            bean = new DeviceInfoBean();
            Wa201ParameterBean params = new Wa201ParameterBean();

            int tempType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            if (tempType != 49665) {
                continue;
            }

            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));

            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
                params.setCoolTemper(0.0);
            } else {
                params.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
                params.setHeatTemper(0.0);
            } else {
                params.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
                params.setCurrentTemper(0.0);
            } else {
                params.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }

            params.setSystem(cursor.getString(cursor.getColumnIndex("system")));
            params.setPower(cursor.getString(cursor.getColumnIndex("power")));
            params.setSwing(cursor.getString(cursor.getColumnIndex("swing")));

            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setPairCode(cursor.getInt(cursor.getColumnIndex("pairCode")));

            int group1 = cursor.getInt(cursor.getColumnIndex("group1isStudy"));
            int group2 = cursor.getInt(cursor.getColumnIndex("group2isStudy"));
            int group3 = cursor.getInt(cursor.getColumnIndex("group3isStudy"));
            int group4 = cursor.getInt(cursor.getColumnIndex("group4isStudy"));

            if (group1 == 0) {
                params.setGroup1isStudy(false);
            } else if (group1 == 1) {
                params.setGroup1isStudy(true);
            }
            if (group2 == 0) {
                params.setGroup2isStudy(false);
            } else if (group2 == 1) {
                params.setGroup2isStudy(true);
            }
            if (group3 == 0) {
                params.setGroup3isStudy(false);
            } else if (group3 == 1) {
                params.setGroup3isStudy(true);
            }
            if (group4 == 0) {
                params.setGroup4isStudy(false);
            } else if (group4 == 1) {
                params.setGroup4isStudy(true);
            }
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            bean.setDeviceParameter(params);

            list.add(bean);
        }
        cursor.close();
        return list;
    }


    /**
     * 添加智能灯下设备
     */
    public boolean saveSmartLight(DeviceInfoBean lightDevice) {

        // 判断数据库里有没有 没有则新增 有则更新，更新需要保留原本的
        DeviceInfoBean device = findLightDevice(lightDevice.getIeee(), lightDevice.getEp());
        // findLightDevice ignores deviceType, so any row with this ieee and ep routes to
        // updateSmartLightDevice. lightDevice must be non-null, since its getters run before any
        // check.
        if (device != null) {
            updateSmartLightDevice(lightDevice);
            return true;
        }

        database.beginTransaction();
        try {
        // The cast accepts a z_SmartLightBean or null; another parameter class throws
        // ClassCastException inside the transaction, which is then rolled back.
        z_SmartLightBean deviceParameter = (z_SmartLightBean) lightDevice.getDeviceParameter();
        String switchgear = null;
        int brightness = 0x00;
        int colorTemp = 0x00;
        // Online, switch state, brightness and colour temperature come from the parameter, or stay
        // null, 0 and 0 when it is null. Offline, they come from the parameter only when
        // findLightDevice returns a row and the parameter's switchgear is non-null; otherwise they
        // stay null, 0 and 0.
        if (lightDevice.isLinkStatus()) {
            if (deviceParameter != null) {
                switchgear = deviceParameter.getSwitchgear();
                // 当前亮度
                brightness = deviceParameter.getBrightness();
                // 色温
                colorTemp = deviceParameter.getColortemp();
            }
        } else {
            //  先查看有无原始数据
            if (findLightDevice(lightDevice.getIeee(), lightDevice.getEp()) != null && ((z_SmartLightBean) lightDevice.getDeviceParameter()).getSwitchgear() != null) {
                switchgear = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getSwitchgear();
                // 当前亮度
                brightness = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getBrightness();
                // 色温
                colorTemp = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getColortemp();
            }
        }

        if (deviceParameter == null) {
            // With no parameter, brightness and colorTemp are still 0 here, and the bean's
            // profileId fills slot 29, the column listLightDevices and getDeviceInfo read back.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            lightDevice.getIeee(),
                            lightDevice.getEp(),
                            lightDevice.getDeviceType(),
                            lightDevice.getName(),
                            "true",
                            lightDevice.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            brightness,
                            colorTemp,
                            lightDevice.getProfileid(),
                            "",
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0, 0
                    });
        } else {
            // Slot 25 takes the parameter's own switchgear and slot 26 the local switchgear worked
            // out above, so an offline light can get null in slot 26 while slot 25 holds the
            // parameter value. Slots 27 to 29 hold brightness, colour temperature and profileId.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            lightDevice.getIeee(),
                            lightDevice.getEp(),
                            lightDevice.getDeviceType(),
                            lightDevice.getName(),
                            lightDevice.isLinkStatus() + "",
                            lightDevice.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            deviceParameter.getSwitchgear(),
                            switchgear,
                            brightness,
                            colorTemp,
                            lightDevice.getProfileid(),
                            "",
                            0, 0, 0, 0, 0, 0, 0, 0, "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0, 0
                    });
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }

        return true;
    }

    /**
     * 移除智能灯下设备
     */
    public boolean removeSmartLightDevice(DeviceInfoBean lightDevice) {
        if (lightDevice.getDeviceParameter() instanceof z_SmartLightBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), String.valueOf(lightDevice.getEp())});
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新智能灯下的设备
     */
    public boolean updateSmartLightDevice(DeviceInfoBean lightDevice) {
        if (lightDevice.getDeviceParameter() instanceof z_SmartLightBean) {
            z_SmartLightBean deviceParameter = ((z_SmartLightBean) lightDevice.getDeviceParameter());
            ContentValues values = new ContentValues();

            values.put("name", lightDevice.getName());   //名称
            values.put("linkStatus", lightDevice.isLinkStatus() + "");   //联动状态
            values.put("switchgear", deviceParameter.getSwitchgear());                 // 开关

            database.update("info_all", values, "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), lightDevice.getEp() + ""});

            return true;
        } else if (lightDevice.getIeee() != null) {
            //不是该类设备的参数，但是可能名字或者联动状态改变
            ContentValues values = new ContentValues();
            values.put("name", lightDevice.getName());
            values.put("linkStatus", lightDevice.isLinkStatus() + "");   //联动状态

            database.update("info_all", values, "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), lightDevice.getEp() + ""});
        }

        return false;
    }

    /**
     * 单独保存亮度
     */
    public void setBrightness(String ieee, int ep, int brightness) {
        ContentValues values = new ContentValues();
        values.put("brightness", brightness);
        database.update("info_all", values, "ieee = ? and ep=?",
                new String[]{ieee, String.valueOf(ep)});
    }

    /**
     * 单独提交色温
     */
    public void setColortemp(String ieee, int ep, int colortemp) {
        ContentValues values = new ContentValues();
        values.put("colortemp", colortemp);
        database.update("info_all", values, "ieee = ? and ep=?",
                new String[]{ieee, String.valueOf(ep)});
    }

    /**
     * Builds a bean with a z_SmartLightBean from the last row matching ieee and ep, or returns
     * null. profileId is not copied here; listLightDevices and getDeviceInfo are the readers that
     * set it.
     */
    public DeviceInfoBean findLightDevice(String ieee, int ep) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartLightBean device_parameter = null;
        DeviceInfoBean device_info = null;
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartLightBean();

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_parameter.setBrightness(cursor.getInt(cursor.getColumnIndex("brightness")));
            device_parameter.setColortemp(cursor.getInt(cursor.getColumnIndex("colortemp")));

            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;

    }

    /**
     * Selects the four light types 256, 257, 258 and 544, which are 0x100, 0x101, 0x102 and 0x220,
     * the same set getDeviceInfo uses for profileId. It returns them in query order with
     * z_SmartLightBean parameters, or an empty list when database is null.
     */
    public List<DeviceInfoBean> listLightDevices() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        if (database == null) {
            return list;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? or deviceType=? or deviceType=? or deviceType=? ",
                new String[]{ String.valueOf(256), String.valueOf(257), String.valueOf(258), String.valueOf(544) });
        while (cursor.moveToNext()) {
            DeviceInfoBean device_info = new DeviceInfoBean();
            z_SmartLightBean device_parameter = new z_SmartLightBean();
            // Each getInt call reads the same deviceType column; a row of any other type is
            // skipped with continue, not deleted.
            if (!(cursor.getInt(cursor.getColumnIndex("deviceType"))== 256
                ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 257
                    ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 258
                    ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 544)) {
                continue;
            }

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setProfileid(cursor.getInt(cursor.getColumnIndex("profileId")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_parameter.setBrightness(cursor.getInt(cursor.getColumnIndex("brightness")));
            device_parameter.setColortemp(cursor.getInt(cursor.getColumnIndex("colortemp")));

            device_info.setDeviceParameter(device_parameter);
            list.add(device_info);
        }
        cursor.close();
        return list;
    }

    // 智能插座 数据库操作
    public boolean savePlug(DeviceInfoBean device) {
        // Upserts a plug: a row with this ieee and ep is updated through updatePlug, otherwise one
        // row is inserted in a transaction. The method always returns true, whatever updatePlug
        // reports. device must be non-null and its parameter a z_SmartPlugBean or null.
        DeviceInfoBean storedDevice = findPlug(device.getIeee(),device.getEp());
        String switchgearBuf = null;
        if (storedDevice!=null){
            updatePlug(device);
        }else{
            database.beginTransaction();
            try {
            z_SmartPlugBean parameter = (z_SmartPlugBean)device.getDeviceParameter();
            //如果在线就保存现在值，否则保存已存的值
            if (device.isLinkStatus()){
                if (parameter!= null){
                    switchgearBuf = parameter.getSwitchgear();
                }
            }else{
                if (findPlug(device.getIeee(),device.getEp())!=null){
                    if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()!=null){
                        switchgearBuf = ((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear();
                    }
                }
            }
            if (parameter == null) {

                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), "true", device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0,
                        "", 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            } else {
                // Power is stored as text in slot 19, switchgear and switchgearBuf in slots 25 and
                // 26, and sumPower as text in slot 30. Example: power 12.5 is stored as "12.5" and
                // findPlug parses it back to 12.5 with Double.valueOf.
                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), String.valueOf(device.isLinkStatus()), device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        String.valueOf(parameter.getPower()), "", 0, 0, 0, 0,
                        parameter.getSwitchgear(), switchgearBuf, 0, 0, 0,
                        String.valueOf(parameter.getSumPower()), 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            }
            database.setTransactionSuccessful();
            } finally {
            database.endTransaction();
            }
        }
        return true;

    }

    //  删除插座
    public boolean deletePlug(DeviceInfoBean mDeviceInfoBean) {
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{mDeviceInfoBean.getIeee(),String.valueOf(mDeviceInfoBean.getEp())});
            return true;
        } else {
            return false;
        }

    }

    // update smartPlug
    public boolean updatePlug(DeviceInfoBean mDeviceInfoBean) {
        // For a z_SmartPlugBean both branches read switchgear from the same parameter, so
        // switchgearBuf is written equal to switchgear. Another parameter with a non-null ieee
        // gets name and linkStatus only and returns true; a null ieee writes nothing and returns
        // false.
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean) {
            z_SmartPlugBean mSmartPlugBean = (z_SmartPlugBean) mDeviceInfoBean.getDeviceParameter();
            ContentValues cv = new ContentValues();
            String  switchgearBuf = null;
            if (mDeviceInfoBean.isLinkStatus()){
                switchgearBuf = mSmartPlugBean.getSwitchgear();
            }else{
                switchgearBuf = ((z_SmartPlugBean) mDeviceInfoBean.getDeviceParameter()).getSwitchgear();
            }
            cv.put("name", mDeviceInfoBean.getName());
            cv.put("linkStatus", String.valueOf(mDeviceInfoBean.isLinkStatus()));
            cv.put("switchgear", mSmartPlugBean.getSwitchgear());
            // power and sumPower are stored as the text of their doubles, e.g. 0.0 becomes "0.0",
            // which findPlug parses back with Double.valueOf.
            cv.put("power", String.valueOf(mSmartPlugBean.getPower()));
            cv.put("switchgearBuf",switchgearBuf);
            cv.put("sumPower", String.valueOf(mSmartPlugBean.getSumPower()));


            database.update("info_all", cv, "ieee = ? AND ep = ?",
                    new String[]{mDeviceInfoBean.getIeee(), "" + mDeviceInfoBean.getEp()});
            return true;
        } else {

            if (mDeviceInfoBean.getIeee()!=null){
                ContentValues cv = new ContentValues();
                cv.put("linkStatus", String.valueOf(mDeviceInfoBean.isLinkStatus()));
                cv.put("name",mDeviceInfoBean.getName());
                database.update("info_all", cv, "ieee = ? AND ep = ?",
                        new String[]{mDeviceInfoBean.getIeee(), "" + mDeviceInfoBean.getEp()});
                return true;
            }
            return false;
        }
    }

    /**
     * 获取保存在本地的插座开关状态
     **/
    public String getSwitchgearBuf(String ieee) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=?", new String[]{ieee});
        String switchgearBuf = null;
        while (cursor.moveToNext()) {
            switchgearBuf = cursor.getString(cursor.getColumnIndex("switchgearBuf"));
        }
        cursor.close();
        return switchgearBuf;
    }


    /**
     * The last row matching ieee and ep wins, and null is returned when none matches. Empty power
     * or sumPower text becomes 0.0; any other text goes through Double.valueOf and must be a
     * number.
     */
    public DeviceInfoBean findPlug(String ieee,int ep) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartPlugBean device_parameter = null;
        DeviceInfoBean device_info = null;
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartPlugBean();
            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }

            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;
    }

    /**
     * 根据ieee查找功率
     */
    public double queryPower2(String ieee,int ep) {
        double power = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                power = 0;
            } else {
                power = Double.valueOf(cursor.getString(cursor.getColumnIndex("power")));
            }

        }
        cursor.close();
        return power;
    }

    /**
     * 根据ieee查找总功率
     */
    public double querySumPower2(String ieee,int ep) {
        double sumPower = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                sumPower = 0;
            } else {
                sumPower = Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower")));
            }
        }
        cursor.close();
        return sumPower;

    }


    /**
     * 根据ieee查找开关的状态
     */
    public String querySwitchgear2(String ieee,int ep) {
        String switchgear = null;
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            switchgear = cursor.getString(cursor.getColumnIndex("switchgear"));
        }
        cursor.close();
        return switchgear;
    }



    /**
     * Lists type 9 rows with z_SmartPlugBean parameters, or an empty list when database is null.
     * Rows whose type reads back as anything else are skipped.
     */
    public List<DeviceInfoBean> listPlugs() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        if (database == null) {
            return list;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? ",
                new String[]{String.valueOf(9)});
        while (cursor.moveToNext()) {
            DeviceInfoBean device_info = new DeviceInfoBean();
            z_SmartPlugBean device_parameter = new z_SmartPlugBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 9) {
                continue;
            }

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }

            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }

            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            device_info.setDeviceParameter(device_parameter);
            list.add(device_info);
        }

        cursor.close();
        return list;
    }

    // 智能CT 数据库操作
    public boolean saveCtDevice(DeviceInfoBean device) {
        // Upserts a row with a z_SmartPlugBean_CT parameter. Unlike savePlug, an offline device's
        // switchgearBuf always stays null on insert. It returns true on both the update and insert
        // paths, ignoring updateCtDevice's result.
        DeviceInfoBean storedDevice = findCtDevice(device.getIeee(),device.getEp());
        String switchgearBuf = null;
        if (storedDevice!=null){
            updateCtDevice(device);
        }else{
            database.beginTransaction();
            try {
            z_SmartPlugBean_CT parameter = (z_SmartPlugBean_CT)device.getDeviceParameter();
            if (device.isLinkStatus()){
                if (parameter!= null){
                    switchgearBuf = parameter.getSwitchgear();
                }
            }
            if (parameter == null) {

                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), "true", device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0,
                        "", 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            } else {
                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // Uses the plug slot layout: power text in 19, switchgear and switchgearBuf in 25
                // and 26, sumPower text in 30.
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), String.valueOf(device.isLinkStatus()), device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        String.valueOf(parameter.getPower()), "", 0, 0, 0, 0,
                        parameter.getSwitchgear(), switchgearBuf, 0, 0, 0,
                        String.valueOf(parameter.getSumPower()), 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            }
            database.setTransactionSuccessful();
            } finally {
            database.endTransaction();
            }
        }
        return true;

    }

    /**
     * Deletes the ieee and ep row for a z_SmartPlugBean_CT parameter; any other parameter returns
     * false.
     */
    public boolean deleteCtDevice(DeviceInfoBean mDeviceInfoBean){
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean_CT) {
            database.delete("info_all", "ieee = ? and ep =?",
                    new String[]{mDeviceInfoBean.getIeee(),String.valueOf(mDeviceInfoBean.getEp())});
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes name, linkStatus, power and sumPower for a CT parameter; switchgear and switchgearBuf
     * keep their stored values. Another parameter with a non-null ieee gets name and linkStatus
     * only and returns true; a null ieee returns false.
     */
    public boolean updateCtDevice(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof z_SmartPlugBean_CT) {
            z_SmartPlugBean_CT mSmartCtBean = (z_SmartPlugBean_CT) device.getDeviceParameter();
            ContentValues cv = new ContentValues();
            cv.put("name", device.getName());

            cv.put("linkStatus", String.valueOf(device.isLinkStatus()));
            cv.put("power", String.valueOf(mSmartCtBean.getPower()));
            cv.put("sumPower", String.valueOf(mSmartCtBean.getSumPower()));
            database.update("info_all", cv, "ieee = ? and ep=?",
                    new String[]{device.getIeee(), "" + device.getEp()});
            return true;
        } else {
            if (device.getIeee()!=null){
                ContentValues cv = new ContentValues();
                cv.put("linkStatus", String.valueOf(device.isLinkStatus()));
                cv.put("name",device.getName());
                database.update("info_all", cv, "ieee = ? and ep=?",
                        new String[]{device.getIeee(), "" + device.getEp()});
                return true;
            }
            return false;

        }
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SmartPlugBean_CT parameter, or
     * returns null. Empty power or sumPower text becomes 0.0.
     */
    public DeviceInfoBean findCtDevice(String ieee,int ep) {

        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartPlugBean_CT device_parameter = null;
        DeviceInfoBean device_info = null;
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartPlugBean_CT();
            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;
    }

	
	/**
	 * Same result as queryPower2 and queryPower: power from the last matching row as a double, or
	 * 0 when none matches.
	 */
	public double getPower(String ieee, int ep){
		double power = 0;
		Cursor cursor = database.rawQuery("select * from info_all " + "where ieee=? and ep=? ",
				new String[] { ieee,ep+""});

		while (cursor.moveToNext()) {
			// an empty power column resets the result to 0
			if(cursor.getString(cursor.getColumnIndex("power")).equals("")){
				power = 0;
			}else{
				power =  Double.valueOf(cursor.getString(cursor.getColumnIndex("power")));
			}
		}

		cursor.close();
		return power;
	}
	
	/**
	 * Lists type 13 rows, each with a z_SmartPlugBean_CT parameter, or an empty list when database
	 * is null. Rows with another type read back are skipped.
	 */
	public List<DeviceInfoBean> loadSmartPlugs() {
		
		List<DeviceInfoBean> beanList = new ArrayList<>();
		if(database == null){
			return beanList;
		}
		
		Cursor cursor = database.rawQuery("select * from info_all " + "where deviceType=? ",
				new String[] { String.valueOf(13) });

		while(cursor.moveToNext()) {
			DeviceInfoBean bean = new DeviceInfoBean();
			z_SmartPlugBean_CT device = new z_SmartPlugBean_CT();
			
			if(cursor.getInt(cursor.getColumnIndex("deviceType")) != 13){
				continue;
			}

			bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
	
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
			bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
	
			device.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			device.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			device.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
			if(cursor.getString(cursor.getColumnIndex("power")).equals("")){
				device.setPower(0.0);
			}else{
				device.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
				device.setSumPower(0.0);
			}else{
				device.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
			}
			device.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			
			bean.setDeviceParameter(device);
			
			beanList.add(bean);
		}
		cursor.close();

		return beanList;
	}
	
	/**
	 * Upserts a three-phase row. The insert stores getInspowertotal as text in the power slot,
	 * switchgear and switchgearBuf in 25 and 26, getSumpowertotal in the sumPower slot and divisor
	 * as text in slot 45. The six per-phase columns are written only by updateThreePhaseBean.
	 * Always returns true.
	 */
	public boolean saveThreePhaseBean(DeviceInfoBean bean){
	
		if(findThreePhaseBean(bean.getIeee(),bean.getEp()) !=null){
			updateThreePhaseBean(bean);
		}else{
			database.beginTransaction();
			try {
			// The cast accepts a z_ThreePhaseSmartPlugBean or null; another class throws
			// ClassCastException inside the transaction.
			z_ThreePhaseSmartPlugBean device = (z_ThreePhaseSmartPlugBean) bean.getDeviceParameter();
			String switchgearBuf = null;
			if(bean.isLinkStatus()){
				if(device != null){
					switchgearBuf = device.getSwitchgear();
				}
			}else{
				// Offline, switchgearBuf comes from the parameter only when findThreePhaseBean
				// returns a row and the parameter's switchgear is non-null.
				if(findThreePhaseBean(bean.getIeee(),bean.getEp()) !=null && ((z_ThreePhaseSmartPlugBean) bean.getDeviceParameter()).getSwitchgear() != null ){
					switchgearBuf = ((z_ThreePhaseSmartPlugBean) bean.getDeviceParameter()).getSwitchgear();
				}
			}
			if(device == null){
				database.execSQL(
						"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),"true",bean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"",
								"",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
			}else{
				database.execSQL(
						"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),bean.isLinkStatus()+""
								,bean.getIasZone(),"","","","",0,"","","",0,0,0,0,device.getInspowertotal()+"","",0,0,0,0,
								device.getSwitchgear(),switchgearBuf,0,0,0,device.getSumpowertotal()+"",0,0,0,0,0,0,0,0,"","","","","","",device.getDivisor()+"",0,0});
			}
			database.setTransactionSuccessful();
			} finally {
			database.endTransaction();
			}
		}
	return true;
	
	}
	
	/**
	 * Deletes the ieee and ep row for a z_ThreePhaseSmartPlugBean parameter; any other parameter
	 * returns false.
	 */
	public boolean deleteThreePhaseBean(DeviceInfoBean bean){
		if(bean.getDeviceParameter() instanceof z_ThreePhaseSmartPlugBean){
			database.delete("info_all", "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
			return true;
		}
		return false;
	}
	

	
	/**
	 * Writes name, linkStatus, switchgear, power from getInspowertotal, switchgearBuf, sumPower
	 * from getSumpowertotal, the six per-phase columns and divisor, with numbers as text through
	 * +"". Both branches take switchgearBuf from the same parameter, so it equals switchgear.
	 */
	public boolean updateThreePhaseBean(DeviceInfoBean bean){	
		if(bean.getDeviceParameter() instanceof z_ThreePhaseSmartPlugBean){
			z_ThreePhaseSmartPlugBean device = (z_ThreePhaseSmartPlugBean) bean.getDeviceParameter();
			ContentValues values = new ContentValues();
			String  switchgearBuf = null;
			if(bean.isLinkStatus()){
				switchgearBuf = device.getSwitchgear();
			}else{
				switchgearBuf = ((z_ThreePhaseSmartPlugBean) bean.getDeviceParameter()).getSwitchgear();
			}
			values.put("name", bean.getName());
			values.put("linkStatus", bean.isLinkStatus()+"");
			values.put("switchgear", device.getSwitchgear());
			values.put("power", device.getInspowertotal()+"");
			values.put("switchgearBuf", switchgearBuf);
			values.put("sumPower", device.getSumpowertotal()+"");
			values.put("inspowerone", device.getInspowerone()+"");
			values.put("inspowertwo", device.getInspowertwo()+"");
			values.put("inspowerthree", device.getInspowerthree()+"");
			values.put("sumpowerone", device.getSumpowerone()+"");
			values.put("sumpowertwo", device.getSumpowertwo()+"");
			values.put("sumpowerthree", device.getSumpowerthree()+"");
			values.put("divisor", device.getDivisor()+"");  
			
			database.update("info_all", values, "ieee = ? and ep = ?", new String[] { bean.getIeee(), bean.getEp() + "" });
			return true;
		}else if(bean.getIeee() != null){
			ContentValues values = new ContentValues();
			values.put("linkStatus", bean.isLinkStatus() + "");
			values.put("name", bean.getName());
			database.update("info_all", values, "ieee = ? and ep = ?", new String[] { bean.getIeee(), bean.getEp() + "" });
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Maps the power column to inspowertotal and sumPower to sumpowertotal, then reads the six
	 * per-phase columns, each "" becoming 0.0. divisor and refresh are not copied here;
	 * loadDivisorDevices reads divisor.
	 */
	public DeviceInfoBean findThreePhaseBean(String ieee, int ep){
		
		DeviceInfoBean bean = null;
		Cursor cursor = database.rawQuery("select * from info_all " + "where ieee=? and ep=? ",
				new String[] { ieee, ep + "" });

		while (cursor.moveToNext()) {
			bean = new DeviceInfoBean();
			z_ThreePhaseSmartPlugBean device = new z_ThreePhaseSmartPlugBean();
			
			bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
			bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
			
			device.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			device.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			device.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
			if(cursor.getString(cursor.getColumnIndex("power")).equals("")){
				device.setInspowertotal(0.0);
			}else{
				device.setInspowertotal(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
				device.setSumpowertotal(0.0);
			}else{
				device.setSumpowertotal(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowerone")).equals("")){
				device.setInspowerone(0.0);
			}else{
				device.setInspowerone(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowerone"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowerone")).equals("")){
				device.setSumpowerone(0.0);
			}else{
				device.setSumpowerone(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowerone"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowertwo")).equals("")){
				device.setInspowertwo(0.0);
			}else{
				device.setInspowertwo(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowertwo"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowertwo")).equals("")){
				device.setSumpowertwo(0.0);
			}else{
				device.setSumpowertwo(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowertwo"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowerthree")).equals("")){
				device.setInspowerthree(0.0);
			}else{
				device.setInspowerthree(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowerthree"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowerthree")).equals("")){
				device.setSumpowerthree(0.0);
			}else{
				device.setSumpowerthree(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowerthree"))));
			}
			
			bean.setDeviceParameter(device);
		}

		cursor.close();

		return bean;
	}
	
	/**
	 * Returns switchgear from the last row matching ieee and ep, or null when none matches;
	 * querySwitchgear2 and querySwitchgear give the same value.
	 */
	public String getSwitchgear2(String ieee,int ep){
		
		String switchgear = null;
		Cursor cursor = database.rawQuery("select * from info_all " + "where ieee=? and ep=? ",
				new String[] { ieee, ep + "" });

		while (cursor.moveToNext()) {
			switchgear = cursor.getString(cursor.getColumnIndex("switchgear"));
		}

		cursor.close();
		return switchgear;
	}
	

	/**
	 * Lists type 81 rows as beans with z_ThreePhaseSmartPlugBean parameters, including divisor.
	 * Example: a divisor stored as "1000.0" reads back as 1000.0 and an empty one as 0.0.
	 */
	public List<DeviceInfoBean> loadDivisorDevices() {
		List<DeviceInfoBean> beanList = new ArrayList<>();
		if(database == null){
			return beanList;
		}
		
		Cursor cursor = database.rawQuery("select * from info_all " + "where deviceType=? ",
				new String[] { String.valueOf(81) });

		while(cursor.moveToNext()){
			DeviceInfoBean bean = new DeviceInfoBean();
			z_ThreePhaseSmartPlugBean device = new z_ThreePhaseSmartPlugBean();
			
			if(cursor.getInt(cursor.getColumnIndex("deviceType")) != 81){
				continue;
			}
			
			bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
			bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
			
			device.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			device.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			if(cursor.getString(cursor.getColumnIndex("divisor")).equals("")){
				device.setDivisor(0.0);  
			}else{
				device.setDivisor(Double.valueOf(cursor.getString(cursor.getColumnIndex("divisor"))));
			}
			device.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
			if(cursor.getString(cursor.getColumnIndex("power")).equals("")){
				device.setInspowertotal(0.0);
			}else{
				device.setInspowertotal(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
				device.setSumpowertotal(0.0);
			}else{
				device.setSumpowertotal(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowerone")).equals("")){
				device.setInspowerone(0.0);
			}else{
				device.setInspowerone(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowerone"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowerone")).equals("")){
				device.setSumpowerone(0.0);
			}else{
				device.setSumpowerone(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowerone"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowertwo")).equals("")){
				device.setInspowertwo(0.0);
			}else{
				device.setInspowertwo(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowertwo"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowertwo")).equals("")){
				device.setSumpowertwo(0.0);
			}else{
				device.setSumpowertwo(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowertwo"))));
			}
			if(cursor.getString(cursor.getColumnIndex("inspowerthree")).equals("")){
				device.setInspowerthree(0.0);
			}else{
				device.setInspowerthree(Double.valueOf(cursor.getString(cursor.getColumnIndex("inspowerthree"))));
			}
			if(cursor.getString(cursor.getColumnIndex("sumpowerthree")).equals("")){
				device.setSumpowerthree(0.0);
			}else{
				device.setSumpowerthree(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumpowerthree"))));
			}
			
			bean.setDeviceParameter(device);
			beanList.add(bean);
		}
		cursor.close();
		return beanList;
	}
	
	/**
	 * Upserts a door sensor row. status goes into slot 17, the column updateSensorDoorBean and
	 * findDoorDevice use. Returns true on both paths. The parameter must be a z_SensorDoorBean or
	 * null.
	 */
	public boolean saveSensorDoorBean(DeviceInfoBean bean){
		if(findDoorDevice(bean.getIeee(),bean.getEp()) != null){
			updateSensorDoorBean(bean);
			return true;
		}
		database.beginTransaction();
		try {
		z_SensorDoorBean device = (z_SensorDoorBean) bean.getDeviceParameter();
		if(device == null){
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),"true",bean.getIasZone(),"","","","",
							0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
		}else{
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),bean.isLinkStatus()+"",
							bean.getIasZone(),"","","","",0,"","","",0,0,device.getStatus(),0,"","",0,0,0,0,
							"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
		}
		
		database.setTransactionSuccessful();
		} finally {
		database.endTransaction();
		}
		return true;
	}
	
	/**
	 * Deletes the ieee and ep row for a z_SensorDoorBean parameter; any other parameter returns
	 * false.
	 */
	public boolean deleteSensorDoorBean(DeviceInfoBean bean){
		if(bean.getDeviceParameter() instanceof z_SensorDoorBean){
			database.delete("info_all", "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
			return true;
		}	
		return false;
	}

	/**
	 * Returns true only for a z_SensorDoorBean parameter. The name and linkStatus path for other
	 * parameters still writes when ieee is set but returns false.
	 */
	public boolean updateSensorDoorBean(DeviceInfoBean bean){	
		if(bean.getDeviceParameter() instanceof z_SensorDoorBean){
			z_SensorDoorBean device = (z_SensorDoorBean) bean.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", bean.getName());
			values.put("linkStatus", bean.isLinkStatus()+"");
			values.put("status",device.getStatus());
			database.update("info_all", values, "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
			return true;
		}else if(bean.getIeee() != null){
			ContentValues values = new ContentValues();
			values.put("name", bean.getName());
			values.put("linkStatus", bean.isLinkStatus()+"");
			database.update("info_all", values, "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
		}
		return false;
	}

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorDoorBean carrying status
     * and refresh, or returns null.
     */
    public DeviceInfoBean findDoorDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorDoorBean bean = new z_SensorDoorBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Selects deviceType 1026 with iasZone 21. The motion, smoke, water, gas, SOS and vibration
     * listers use the same type with zones 13, 40, 42, 43, 44 and 45. Listing can delete rows in
     * the else branch, and that delete removes every row sharing the type and zone pair read back.
     */
    public List<DeviceInfoBean> listDoorDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(21)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorDoorBean status = new z_SensorDoorBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 21) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }

    /**
     * Upserts a motion sensor row; status goes into slot 17. Returns true on both paths. The
     * parameter must be a z_SensorMotionBean or null.
     */
    public boolean saveMotionDevice(DeviceInfoBean deviceInfoBean) {

        DeviceInfoBean infoBean = findMotionDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (infoBean != null) {
            updateMotionDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SensorMotionBean bean = (z_SensorMotionBean) deviceInfoBean.getDeviceParameter();
        if (bean == null) {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, 0, 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        } else {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, bean.getStatus(), 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_SensorMotionBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteMotionDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorMotionBean) {
            database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a z_SensorMotionBean; another parameter with a non-null ieee gets name
     * and linkStatus written and returns false.
     */
    public boolean updateMotionDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorMotionBean) {
            z_SensorMotionBean bean = (z_SensorMotionBean) deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status", bean.getStatus());
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        } else if (deviceInfoBean.getIeee() != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorMotionBean, or returns
     * null.
     */
    public DeviceInfoBean findMotionDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorMotionBean bean = new z_SensorMotionBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Selects deviceType 1026 with iasZone 13; the else branch deletes by the type and zone pair
     * read back, as in listDoorDevices.
     */
    public List<DeviceInfoBean> listMotionDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(13)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorMotionBean status = new z_SensorMotionBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 13) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }

    /**
     * Upserts a smoke sensor row; status goes into slot 17. Returns true on both paths.
     */
    public boolean saveSmokeDevice(DeviceInfoBean deviceInfoBean) {

        DeviceInfoBean infoBean = findSmokeDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (infoBean != null) {
            updateSmokeDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SensorSmokeBean bean = (z_SensorSmokeBean) deviceInfoBean.getDeviceParameter();
        if (bean == null) {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, 0, 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        } else {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, bean.getStatus(), 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_SensorSmokeBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteSmokeDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorSmokeBean) {
            database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a z_SensorSmokeBean; another parameter with a non-null ieee gets name
     * and linkStatus written and returns false.
     */
    public boolean updateSmokeDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorSmokeBean) {
            z_SensorSmokeBean bean = (z_SensorSmokeBean) deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status", bean.getStatus());
            database.update("info_all", contentValues, "ieee = ? and ep =?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        } else if (deviceInfoBean.getIeee() != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorSmokeBean, or returns
     * null.
     */
    public DeviceInfoBean findSmokeDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorSmokeBean bean = new z_SensorSmokeBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Selects deviceType 1026 with iasZone 40; non-matching rows read back trigger the same
     * pair-wide delete as the other zone listers.
     */
    public List<DeviceInfoBean> listSmokeDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(40)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorSmokeBean status = new z_SensorSmokeBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 40) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }
    /**
     * Upserts a siren row. The insert writes option, zoneStatus and startTime into slots 31 to 33
     * but not the duration; updateSirenDevice stores getDuration in holdDuration, which the
     * finders read back.
     */
    public boolean saveSirenDevice(DeviceInfoBean deviceInfoBean)
    {
        DeviceInfoBean temp = findSirenDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateSirenDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SensorSirenBean z_sensorSirenBean = (z_SensorSirenBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorSirenBean==null)
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",z_sensorSirenBean.getOption(),z_sensorSirenBean.getZoneStatus(),z_sensorSirenBean.getStartTime(),0,0,0,0,0,"","","","","","","",0,0
            });
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }
    /**
     * Deletes the ieee and ep row for a z_SensorSirenBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteSirenDevice(DeviceInfoBean deviceInfoBean)
    {
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorSirenBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }
    /**
     * With a z_SensorSirenBean it writes name, linkStatus, option, holdDuration from getDuration,
     * zoneStatus and startTime, and returns true.
     */
    public boolean updateSirenDevice(DeviceInfoBean deviceInfoBean)
    {

        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorSirenBean)
        {
            z_SensorSirenBean z_sensorSirenBean = (z_SensorSirenBean)deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("option",z_sensorSirenBean.getOption());
            contentValues.put("holdDuration",z_sensorSirenBean.getDuration());
            contentValues.put("zoneStatus",z_sensorSirenBean.getZoneStatus());
            contentValues.put("startTime",z_sensorSirenBean.getStartTime());
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }

        // Without siren parameters only the common fields are updated
        if (deviceInfoBean.getIeee()!=null)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
        }
        return false;
    }
    /**
     * startTime is read with getLong; the other siren values use getInt. The last matching row
     * wins and null is returned when none matches.
     */
    public DeviceInfoBean findSirenDevice(String ieee,int ep)
    {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,""+ep});
        DeviceInfoBean deviceInfoBean = null;
        while (cursor.moveToNext())
        {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
            z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
            z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Selects every type 1027 row regardless of iasZone and deletes nothing. It has no
     * null-database guard, so database must already be open.
     */
    public List<DeviceInfoBean> listAllSirenDevices()
    {
        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?",new String[]{String.valueOf(1027)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
            z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
            z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
            deviceInfoBeans.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeans;
    }
    /**
     * Selects type 1027 with iasZone 549; a row reading back differently deletes every row sharing
     * its type and zone pair.
     */
    public List<DeviceInfoBean> listSirenDevicesByZone()
    {

        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        if (database == null)
        {
            return deviceInfoBeans;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1027),String.valueOf(549)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1027 && cursor.getInt(cursor.getColumnIndex("iasZone"))==549)
            {
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
                z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
                z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
                z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
                deviceInfoBeans.add(deviceInfoBean);
            }
            else
            {
                database.delete("info_all","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoBeans;
    }

    /**
     * Upserts a water sensor row; status goes into slot 17. Returns true on both paths.
     */
    public boolean saveWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        DeviceInfoBean temp = findWaterDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateWaterDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SensorWaterBean z_sensorWaterBean = (z_SensorWaterBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorWaterBean==null)
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),
                    "","","","",0,"","","",0,0,z_sensorWaterBean.getStatus(),0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,
                    "","","","","","","",0,0
            });
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }
    /**
     * Deletes the ieee and ep row for a z_SensorWaterBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorWaterBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }
    /**
     * Returns true only for a z_SensorWaterBean; otherwise name and linkStatus are still written
     * when ieee is set, and false is returned.
     */
    public boolean updateWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorWaterBean)
        {
            z_SensorWaterBean z_sensorWaterBean = (z_SensorWaterBean)deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status",z_sensorWaterBean.getStatus());
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        if (deviceInfoBean.getIeee()!=null)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
        }
        return false;
    }
    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorWaterBean, or returns
     * null.
     */
    public DeviceInfoBean findWaterDevice(String ieee,int ep)
    {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,""+ep});
        DeviceInfoBean deviceInfoBean = null;
        while (cursor.moveToNext())
        {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorWaterBean z_sensorWaterBean = new z_SensorWaterBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorWaterBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorWaterBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_sensorWaterBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            z_sensorWaterBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorWaterBean);
        }
        cursor.close();
        return deviceInfoBean;
    }
    /**
     * Selects deviceType 1026 with iasZone 42; a row reading back differently deletes every row
     * sharing its pair.
     */
    public List<DeviceInfoBean> listWaterDevicesByZone()
    {

        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        if (database == null)
        {
            return deviceInfoBeans;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1026),String.valueOf(42)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorWaterBean z_sensorWaterBean = new z_SensorWaterBean();
            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1026 && cursor.getInt(cursor.getColumnIndex("iasZone"))==42)
            {
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_sensorWaterBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_sensorWaterBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_sensorWaterBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                z_sensorWaterBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_sensorWaterBean);
                deviceInfoBeans.add(deviceInfoBean);
            }
            else
            {
                database.delete("info_all","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoBeans;
    }

    /**
     * Upserts a gas sensor row, updating through updateGasSensor when the pair exists; status goes
     * into slot 17. Returns true on both paths.
     */
    public boolean saveGasDevice(DeviceInfoBean deviceInfoBean)
    {
        DeviceInfoBean temp = findGasDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateGasSensor(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SensorGasBean z_sensorGasBean = (z_SensorGasBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorGasBean==null)
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),
                    "","","","",0,"","","",0,0,z_sensorGasBean.getStatus(),0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,
                    "","","","","","","",0,0
            });
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }
    /**
     * Deletes the ieee and ep row for a z_SensorGasBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteGasDevice(DeviceInfoBean deviceInfoBean)
    {
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorGasBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

	// gas
	public boolean updateGasSensor(DeviceInfoBean deviceInfo) {
		// Returns true only for a z_SensorGasBean; other parameters with a non-null ieee get name
		// and linkStatus written and return false.
		if (deviceInfo.getDeviceParameter() instanceof z_SensorGasBean) {
			z_SensorGasBean hand = (z_SensorGasBean) deviceInfo
					.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", deviceInfo.getName());
			values.put("linkStatus", String.valueOf(deviceInfo.isLinkStatus()));
			values.put("status", hand.getStatus());
			database.update("info_all", values, "ieee = ? and ep=?",
					new String[] { deviceInfo.getIeee(),
							String.valueOf(deviceInfo.getEp()) });
			return true;
		} else {
			if (deviceInfo.getIeee() != null) {
				ContentValues values = new ContentValues();
				values.put("name", deviceInfo.getName());
				values.put("linkStatus",
						String.valueOf(deviceInfo.isLinkStatus()));
				database.update("info_all", values, "ieee = ? and ep=?",
						new String[] { deviceInfo.getIeee(),
								String.valueOf(deviceInfo.getEp()) });
			}
		}
		return false;
	}

	/**
	 * Reads the last row matching ieee and ep into a bean with a z_SensorGasBean, or returns null.
	 */
	public DeviceInfoBean findGasDevice(String ieee, int ep) {
		DeviceInfoBean deviceInfoBean = null;
		Cursor cursor = database.rawQuery(
				"select * from info_all where ieee=? and ep=? ", new String[] {
						ieee, "" + ep });
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			z_SensorGasBean hand = new z_SensorGasBean();
			deviceInfoBean.setIeee(cursor.getString(cursor
					.getColumnIndex("ieee")));
			deviceInfoBean.setDeviceType(cursor.getInt(cursor
					.getColumnIndex("deviceType")));
			deviceInfoBean.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor
					.getColumnIndex("linkStatus"))));
			deviceInfoBean.setIasZone(cursor.getInt(cursor
					.getColumnIndex("iasZone")));
			hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			hand.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceInfoBean.setDeviceParameter(hand);
		}
		cursor.close();
		return deviceInfoBean;
	}

	/**
	 * 0x402 is 1026 and 0x2B is 43, so this is the shared sensor type with zone 43. Mismatching
	 * rows read back are deleted by their type and zone pair.
	 */
	public List<DeviceInfoBean> listGasDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return list;
		}
		Cursor cursor = database
				.rawQuery(
						"select * from info_all where deviceType=? and iasZone=? ",
						new String[] { String.valueOf(0x402),
								String.valueOf(0x2B) });
		DeviceInfoBean deviceInfoBean = null;
		z_SensorGasBean gas = null;
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			gas = new z_SensorGasBean();
			if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 0x402
					&& cursor.getInt(cursor.getColumnIndex("iasZone")) == 0x2B) {
				deviceInfoBean.setIeee(cursor.getString(cursor
						.getColumnIndex("ieee")));
				deviceInfoBean.setDeviceType(cursor.getInt(cursor
						.getColumnIndex("deviceType")));
				deviceInfoBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor
						.getString(cursor.getColumnIndex("linkStatus"))));
				deviceInfoBean.setIasZone(cursor.getInt(cursor
						.getColumnIndex("iasZone")));
				gas.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				gas.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
				gas.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				gas.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
				deviceInfoBean.setDeviceParameter(gas);
				list.add(deviceInfoBean);
			} else {
				database.delete("info_all", "deviceType =? and iasZone =?",
						new String[] {
								String.valueOf(cursor.getInt(cursor
										.getColumnIndex("deviceType"))),
								String.valueOf(cursor.getInt(cursor
										.getColumnIndex("iasZone"))) });
			}
		}
		cursor.close();
		return list;
	}

	// temp
	public boolean saveTempSensor(DeviceInfoBean deviceInfoBean) {
		// Upserts a temperature sensor row; the temperature is stored as text in slot 12, the
		// currentTemper column. Returns true on both paths.
		if (findTempDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
			updateTempSensor(deviceInfoBean);
			return true;
		}
		database.beginTransaction();
		try {
		z_SensorTempBean hand = (z_SensorTempBean) deviceInfoBean
				.getDeviceParameter();
		if (hand == null) {
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { deviceInfoBean.getIeee(),
							deviceInfoBean.getEp(),
							deviceInfoBean.getDeviceType(),
							deviceInfoBean.getName(), "true",
							deviceInfoBean.getIasZone(), "", "", "", "", 0, "",
							"", "", 0, 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0,
							0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "", "", "",
							"", "", "", 0, 0 });
		} else {

			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { deviceInfoBean.getIeee(),
							deviceInfoBean.getEp(),
							deviceInfoBean.getDeviceType(),
							deviceInfoBean.getName(),
							String.valueOf(deviceInfoBean.isLinkStatus()),
							deviceInfoBean.getIasZone(), "", "", "", "", 0,
							String.valueOf(hand.getTemp()), "", "", 0, 0, 0, 0,
							"", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0, 0, 0,
							0, 0, 0, 0, 0, "", "", "", "", "", "", "", 0, 0 });
		}
		database.setTransactionSuccessful();
		} finally {
		database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes the ieee and ep row for a z_SensorTempBean parameter; any other parameter returns
	 * false.
	 */
	public boolean removeTempSensor(DeviceInfoBean deviceInfo) {
		if (deviceInfo.getDeviceParameter() instanceof z_SensorTempBean) {
			database.delete("info_all", "ieee = ? and ep=?", new String[] {
					deviceInfo.getIeee(), String.valueOf(deviceInfo.getEp()) });
			return true;
		}
		return false;
	}

	/**
	 * Returns true only for a z_SensorTempBean, writing the temperature as text; other parameters
	 * with a non-null ieee get name and linkStatus and return false.
	 */
	public boolean updateTempSensor(DeviceInfoBean deviceInfo) {
		if (deviceInfo.getDeviceParameter() instanceof z_SensorTempBean) {
			z_SensorTempBean hand = (z_SensorTempBean) deviceInfo
					.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", deviceInfo.getName());
			values.put("linkStatus", String.valueOf(deviceInfo.isLinkStatus()));
			values.put("currentTemper", String.valueOf(hand.getTemp()));
			database.update("info_all", values, "ieee = ? and ep=?",
					new String[] { deviceInfo.getIeee(),
							String.valueOf(deviceInfo.getEp()) });
			return true;
		} else {
			if (deviceInfo.getIeee() != null) {
				ContentValues values = new ContentValues();
				values.put("name", deviceInfo.getName());
				values.put("linkStatus",
						String.valueOf(deviceInfo.isLinkStatus()));
				database.update("info_all", values, "ieee = ? and ep=?",
						new String[] { deviceInfo.getIeee(),
								String.valueOf(deviceInfo.getEp()) });
			}
		}
		return false;
	}

	/**
	 * Reads the last row matching ieee and ep, or returns null. Empty currentTemper text reads as
	 * 26, not 0; other text must parse with Integer.valueOf, so "21.5" throws
	 * NumberFormatException.
	 */
	public DeviceInfoBean findTempDevice(String ieee, int ep) {
		DeviceInfoBean deviceInfoBean = null;
		Cursor cursor = database.rawQuery(
				"select * from info_all where ieee=? and ep=? ", new String[] {
						ieee, "" + ep });
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			z_SensorTempBean hand = new z_SensorTempBean();
			deviceInfoBean.setIeee(cursor.getString(cursor
					.getColumnIndex("ieee")));
			deviceInfoBean.setDeviceType(cursor.getInt(cursor
					.getColumnIndex("deviceType")));
			deviceInfoBean.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor
					.getColumnIndex("linkStatus"))));
			deviceInfoBean.setIasZone(cursor.getInt(cursor
					.getColumnIndex("iasZone")));
			hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			if (cursor.getString(cursor.getColumnIndex("currentTemper"))
					.equals("")) {
				hand.setTemp(26);
			} else {
				hand.setTemp(Integer.valueOf(cursor.getString(cursor
						.getColumnIndex("currentTemper"))));
			}
			hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceInfoBean.setDeviceParameter(hand);
		}
		cursor.close();
		return deviceInfoBean;
	}

	/**
	 * 0x302 is 770 and 0x9302 is 37634. A 37634 row also matches listHumDevices, so listAllDevices
	 * and collectSendArgs panel 0 include it twice, once with each parameter class.
	 */
	public List<DeviceInfoBean> listTempDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return list;
		}
		Cursor cursor = database
				.rawQuery(
						"select * from info_all where deviceType=? or deviceType=?  ",
						new String[] { String.valueOf(0x302),
								String.valueOf(0x9302) });
		DeviceInfoBean deviceInfoBean = null;
		z_SensorTempBean hand = null;
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			hand = new z_SensorTempBean();
			if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 0x302
					|| cursor.getInt(cursor.getColumnIndex("deviceType")) == 0x9302) {
				deviceInfoBean.setIeee(cursor.getString(cursor
						.getColumnIndex("ieee")));
				deviceInfoBean.setDeviceType(cursor.getInt(cursor
						.getColumnIndex("deviceType")));
				deviceInfoBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor
						.getString(cursor.getColumnIndex("linkStatus"))));
				deviceInfoBean.setIasZone(cursor.getInt(cursor
						.getColumnIndex("iasZone")));
				hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
				if (cursor.getString(cursor.getColumnIndex("currentTemper"))
						.equals("")) {
					hand.setTemp(26);
				} else {
					hand.setTemp(Integer.valueOf(cursor.getString(cursor
							.getColumnIndex("currentTemper"))));
				}
				hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
				deviceInfoBean.setDeviceParameter(hand);
				list.add(deviceInfoBean);
			}
		}
		cursor.close();
		return list;
	}

	// hum
	public boolean saveHumSensor(DeviceInfoBean deviceInfoBean) {
		// Upserts a humidity sensor row; humidity goes into slot 15. Returns true on both paths.
		if (findHumDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
			updateHumSensor(deviceInfoBean);
			return true;
		}
		database.beginTransaction();
		try {
		z_SensorHumBean hand = (z_SensorHumBean) deviceInfoBean
				.getDeviceParameter();
		if (hand == null) {
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { deviceInfoBean.getIeee(),
							deviceInfoBean.getEp(),
							deviceInfoBean.getDeviceType(),
							deviceInfoBean.getName(), "true",
							deviceInfoBean.getIasZone(), "", "", "", "", 0, "",
							"", "", 0, 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0,
							0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "", "", "",
							"", "", "", 0, 0 });
		} else {
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { deviceInfoBean.getIeee(),
							deviceInfoBean.getEp(),
							deviceInfoBean.getDeviceType(),
							deviceInfoBean.getName(),
							String.valueOf(deviceInfoBean.isLinkStatus()),
							deviceInfoBean.getIasZone(), "", "", "", "", 0, "",
							"", "", hand.getHum(), 0, 0, 0, "", "", 0, 0, 0, 0,
							"", "", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "",
							"", "", "", "", "", 0, 0 });
		}
		database.setTransactionSuccessful();
		} finally {
		database.endTransaction();
		}
		return true;
	}

	/**
	 * Deletes the ieee and ep row for a z_SensorHumBean parameter; any other parameter returns
	 * false.
	 */
	public boolean removeHumSensor(DeviceInfoBean deviceInfo) {
		if (deviceInfo.getDeviceParameter() instanceof z_SensorHumBean) {
			database.delete("info_all", "ieee = ? and ep=?", new String[] {
					deviceInfo.getIeee(), String.valueOf(deviceInfo.getEp()) });
			return true;
		}
		return false;
	}

	/**
	 * Returns true only for a z_SensorHumBean, writing humidity; other parameters with a non-null
	 * ieee get name and linkStatus and return false.
	 */
	public boolean updateHumSensor(DeviceInfoBean deviceInfo) {
		if (deviceInfo.getDeviceParameter() instanceof z_SensorHumBean) {
			z_SensorHumBean hand = (z_SensorHumBean) deviceInfo
					.getDeviceParameter();
			ContentValues values = new ContentValues();
			values.put("name", deviceInfo.getName());
			values.put("linkStatus", String.valueOf(deviceInfo.isLinkStatus()));
			values.put("humidity", hand.getHum());
			database.update("info_all", values, "ieee = ? and ep=?",
					new String[] { deviceInfo.getIeee(),
							String.valueOf(deviceInfo.getEp()) });
			return true;
		} else {
			if (deviceInfo.getIeee() != null) {
				ContentValues values = new ContentValues();
				values.put("name", deviceInfo.getName());
				values.put("linkStatus",
						String.valueOf(deviceInfo.isLinkStatus()));
				database.update("info_all", values, "ieee = ? and ep=?",
						new String[] { deviceInfo.getIeee(),
								String.valueOf(deviceInfo.getEp()) });
			}
		}
		return false;
	}

	/**
	 * Reads the last row matching ieee and ep into a bean with a z_SensorHumBean, or returns null.
	 */
	public DeviceInfoBean findHumDevice(String ieee, int ep) {
		DeviceInfoBean deviceInfoBean = null;
		Cursor cursor = database.rawQuery(
				"select * from info_all where ieee=? and ep=? ", new String[] {
						ieee, "" + ep });
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			z_SensorHumBean hand = new z_SensorHumBean();
			deviceInfoBean.setIeee(cursor.getString(cursor
					.getColumnIndex("ieee")));
			deviceInfoBean.setDeviceType(cursor.getInt(cursor
					.getColumnIndex("deviceType")));
			deviceInfoBean.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor
					.getColumnIndex("linkStatus"))));
			deviceInfoBean.setIasZone(cursor.getInt(cursor
					.getColumnIndex("iasZone")));
			hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			hand.setHum(cursor.getInt(cursor.getColumnIndex("humidity")));
			hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceInfoBean.setDeviceParameter(hand);
		}
		cursor.close();
		return deviceInfoBean;
	}

	/**
	 * 0x8302 is 33538; together with 37634 these two types are listed, and other types read back
	 * are skipped.
	 */
	public List<DeviceInfoBean> listHumDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return list;
		}
		Cursor cursor = database
				.rawQuery(
						"select * from info_all where deviceType=? or deviceType=? ",
						new String[] { String.valueOf(0x8302),
								String.valueOf(0x9302) });
		DeviceInfoBean deviceInfoBean = null;
		z_SensorHumBean hand = null;
		while (cursor.moveToNext()) {
			deviceInfoBean = new DeviceInfoBean();
			hand = new z_SensorHumBean();
			if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 0x8302
					|| cursor.getInt(cursor.getColumnIndex("deviceType")) == 0x9302) {
				deviceInfoBean.setIeee(cursor.getString(cursor
						.getColumnIndex("ieee")));
				deviceInfoBean.setDeviceType(cursor.getInt(cursor
						.getColumnIndex("deviceType")));
				deviceInfoBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor
						.getString(cursor.getColumnIndex("linkStatus"))));
				deviceInfoBean.setIasZone(cursor.getInt(cursor
						.getColumnIndex("iasZone")));
				hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
				hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
				hand.setHum(cursor.getInt(cursor.getColumnIndex("humidity")));
				hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
				deviceInfoBean.setDeviceParameter(hand);
				list.add(deviceInfoBean);
			}
		}
		cursor.close();
		return list;
	}

    /**
     * Upserts an illumination sensor row; illumination goes into slot 46. Returns true on both
     * paths.
     */
    public boolean saveIlluminationSensor(DeviceInfoBean deviceInfoBean){
        if(findIlluminationSensor(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateIlluminationSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        try {
        z_SensorIlluminationBean params=(z_SensorIlluminationBean)deviceInfoBean.getDeviceParameter();
        if(params==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }else{
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",params.getIllumination(),0});
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_SensorIlluminationBean parameter; any other parameter
     * returns false.
     */
    public boolean deleteIlluminationSensor(DeviceInfoBean deviceInfoBean){
        if(!(deviceInfoBean.getDeviceParameter() instanceof z_SensorIlluminationBean)){
            return false;
        }
        database.delete("info_all", "ieee = ? and ep=? ", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * For a z_SensorIlluminationBean it writes name, linkStatus and illumination and returns true;
     * otherwise it writes name and linkStatus when ieee is set and returns false.
     */
    public boolean updateIlluminationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorIlluminationBean)) {
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }

        z_SensorIlluminationBean params = (z_SensorIlluminationBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("illumination", params.getIllumination());

        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorIlluminationBean, or
     * returns null.
     */
    public DeviceInfoBean findIlluminationSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorIlluminationBean params = new z_SensorIlluminationBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setIllumination(cursor.getInt(cursor.getColumnIndex("illumination")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Lists type 262 rows with illumination parameters; rows of another type read back are
     * skipped.
     */
    public List<DeviceInfoBean> listIlluminationSensors() {
        List<DeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        if (null==database){
            return deviceInfoBeanList;
        }

        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? ", new String[]{String.valueOf(262)});
        while (cursor.moveToNext()) {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorIlluminationBean params = new z_SensorIlluminationBean();

            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 262) {
                continue;
            }

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setIllumination(cursor.getInt(cursor.getColumnIndex("illumination")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
            deviceInfoBeanList.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeanList;
    }

    /**
     * Upserts a vibration sensor row; status goes into slot 17. Returns true on both paths.
     */
    public boolean saveVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (findVibrationSensor(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null) {
            updateVibrationSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        try {
        z_SensorVibrationBean params = (z_SensorVibrationBean) deviceInfoBean.getDeviceParameter();
        if(params==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }else{
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, params.getStatus(), 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    public boolean deleteVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorVibrationBean)){
            return false;
        }
        // This matches on ieee and ep, so only that endpoint's row is removed.
        database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * For a z_SensorVibrationBean it writes name, linkStatus and status and returns true;
     * otherwise it writes name and linkStatus when ieee is set and returns false.
     */
    public boolean updateVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorVibrationBean)) {
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }
        z_SensorVibrationBean params = (z_SensorVibrationBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("status", params.getStatus());
        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorVibrationBean, or returns
     * null.
     */
    public DeviceInfoBean findVibrationSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorVibrationBean params = new z_SensorVibrationBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Selects deviceType 1026 with iasZone 45, in query order.
     */
    public List<DeviceInfoBean> listVibrationSensors() {
        List<DeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        if (null == database) {
            return deviceInfoBeanList;
        }

        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ", new String[]{String.valueOf(1026),String.valueOf(45)});
        while (cursor.moveToNext()) {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorVibrationBean params = new z_SensorVibrationBean();

            // Rows whose type or zone doesn't match are removed from the table
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 1026
                    || cursor.getInt(cursor.getColumnIndex("iasZone")) != 45) {
                database.delete("info_all", "deviceType =? and iasZone =?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
                continue;
            }

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
            deviceInfoBeanList.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeanList;
    }

    /**
     * Upserts an SOS trigger row; status goes into slot 17. Returns true on both paths.
     */
    public boolean saveSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        if (findSosTriggerSensor(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
            updateSosTriggerSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        try {
        z_SensorSOSTriggerBean params = (z_SensorSOSTriggerBean) deviceInfoBean.getDeviceParameter();
        if(params==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "", 0, "", "", "", 0, 0, 0,0,"", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0, 0, 0, 0, 0,0,0, 0, "", "", "", "", "", "", "",0, 0});
        } else{
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "", 0, "", "", "", 0, 0,params.getStatus(),0 ,"", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0, 0, 0, 0, 0,0,0, 0, "", "", "", "", "", "", "", 0, 0});
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_SensorSOSTriggerBean parameter; any other parameter
     * returns false.
     */
    public boolean deleteSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorSOSTriggerBean)){
            return false;
        }

        database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * For a z_SensorSOSTriggerBean it writes name, linkStatus and status and returns true;
     * otherwise it writes name and linkStatus when ieee is set and returns false.
     */
    public boolean updateSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorSOSTriggerBean)) {
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }
        z_SensorSOSTriggerBean params = (z_SensorSOSTriggerBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("status", params.getStatus());
        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SensorSOSTriggerBean, or
     * returns null.
     */
    public DeviceInfoBean findSosTriggerSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorSOSTriggerBean params = new z_SensorSOSTriggerBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Selects deviceType 1026 with iasZone 44. The local named z_SmartCurtainBean holds a
     * z_SensorSOSTriggerBean.
     */
    public List<DeviceInfoBean> listSosTriggerSensors() {
        List<DeviceInfoBean> list=new ArrayList<>();
        if(database==null)return list;
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1026),String.valueOf(44)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();
            z_SensorSOSTriggerBean z_SmartCurtainBean=new z_SensorSOSTriggerBean();

            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1026&&cursor.getInt(cursor.getColumnIndex("iasZone"))==44){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_SmartCurtainBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
                list.add(deviceInfoBean);
            }else {
                database.delete("info_sostrigger","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Upserts a curtain row; position goes into slot 34. Returns true on both paths.
     */
    public boolean saveSmartCurtain(DeviceInfoBean deviceInfoBean){

        if (findSmartCurtain(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateSmartCurtain(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_SmartCurtainBean z_SmartCurtainBean =(owon.sdk.entity.z_SmartCurtainBean) deviceInfoBean.getDeviceParameter();

        if (z_SmartCurtainBean ==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    deviceInfoBean.getIeee(),
                    deviceInfoBean.getEp(),
                    deviceInfoBean.getDeviceType(),
                    deviceInfoBean.getName(),
                    "true",
                    deviceInfoBean.getIasZone(),
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    0
            });
        }else {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    deviceInfoBean.getIeee(),
                    deviceInfoBean.getEp(),
                    deviceInfoBean.getDeviceType(),
                    deviceInfoBean.getName(),
                    String.valueOf(deviceInfoBean.isLinkStatus()),
                    deviceInfoBean.getIasZone(),
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    z_SmartCurtainBean.getPosition(),
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    0
            });
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_SmartCurtainBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteSmartCurtain(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_SmartCurtainBean){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_SmartCurtainBean holding
     * position and refresh, or returns null.
     */
    public DeviceInfoBean findSmartCurtain(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();
            z_SmartCurtainBean z_SmartCurtainBean =new z_SmartCurtainBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_SmartCurtainBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * For a z_SmartCurtainBean it writes name, linkStatus and position and returns true; otherwise
     * it writes name and linkStatus when ieee is set and returns false.
     */
    public boolean updateSmartCurtain(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_SmartCurtainBean){
            z_SmartCurtainBean z_SmartCurtainBean =(owon.sdk.entity.z_SmartCurtainBean) deviceInfoBean.getDeviceParameter();
            ContentValues values=new ContentValues();
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            values.put("position",z_SmartCurtainBean.getPosition());
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("name",deviceInfoBean.getName());
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return false;
            }
        }
        return false;
    }

    /**
     * Lists types 512 and 50194 with curtain parameters; other types read back are skipped.
     */
    public List<DeviceInfoBean> listSmartCurtains() {
        List<DeviceInfoBean> list=new ArrayList<>();
        if(database==null)return list;
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? or deviceType=? ",new String[]{String.valueOf(512), String.valueOf(50194)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();
            z_SmartCurtainBean z_SmartCurtainBean =new z_SmartCurtainBean();

            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==512||cursor.getInt(cursor.getColumnIndex("deviceType"))==50194){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_SmartCurtainBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
                list.add(deviceInfoBean);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * No type check and no parameter: a new row always gets linkStatus "true" and empty defaults.
     * An existing ieee and ep row goes to updateTypedDevice instead.
     */
    public boolean saveBasicDevice(DeviceInfoBean deviceInfoBean){
        if (findTypedDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateTypedDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {

        database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                "true",
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }
    /**
     * Chooses by deviceType 50257 rather than parameter class; other types return false.
     */
    public boolean deleteTypedDevice(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceType()==50257){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Returns a bean with only the common columns and no parameter object; the last matching row
     * wins.
     */
    public DeviceInfoBean findTypedDevice(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();


            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Both branches write the same name and linkStatus; only the return differs: true for type
     * 50257, false for other types with a non-null ieee, and false with nothing written when ieee
     * is null.
     */
    public boolean updateTypedDevice(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceType()==50257){

            ContentValues values=new ContentValues();
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("name",deviceInfoBean.getName());
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return false;
            }
        }
        return false;
    }

    /**
     * Lists type 50257 rows as beans without parameter objects.
     */
    public List<DeviceInfoBean> listTypedDevices() {
        List<DeviceInfoBean> list=new ArrayList<>();
        if(database==null)return list;
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? ",new String[]{String.valueOf(50257)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();


            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==50257){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                list.add(deviceInfoBean);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Uses the plug slot layout: power text in 19, switchgear and switchgearBuf in 25 and 26,
     * sumPower text in 30. The offline path looks the row up with findPlug, which queries the same
     * ieee and ep as findTrackPlug.
     */
    public boolean saveTrackPlugBean(DeviceInfoBean deviceInfoBean){
        if (findTrackPlug(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
                updateTrackPlug(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        try {
        z_TrackPlugBean z_TrackPlugBean =(owon.sdk.entity.z_TrackPlugBean) deviceInfoBean.getDeviceParameter();
        String switchgearBuf = null;
        if (deviceInfoBean.isLinkStatus()){
            if (z_TrackPlugBean !=null) switchgearBuf= z_TrackPlugBean.getSwitchgear();
        }else {
            if (findPlug(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null&&((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear()!=null) switchgearBuf= ((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear();
        }

        if (z_TrackPlugBean ==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                "true",
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        }else {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                String.valueOf(deviceInfoBean.isLinkStatus()),
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                String.valueOf(z_TrackPlugBean.getPower()),
                "",
                0,
                0,
                0,
                0,
                z_TrackPlugBean.getSwitchgear(),
                switchgearBuf,
                0,
                0,
                0,
                String.valueOf(z_TrackPlugBean.getSumPower()),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        }
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the ieee and ep row for a z_TrackPlugBean parameter; any other parameter returns
     * false.
     */
    public boolean deleteTrackPlug(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_TrackPlugBean){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * For a z_TrackPlugBean, switchgearBuf is written equal to switchgear. Another parameter with
     * a non-null ieee gets name and linkStatus and returns true; a null ieee returns false.
     */
    public boolean updateTrackPlug(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_TrackPlugBean){
            z_TrackPlugBean z_TrackPlugBean =(owon.sdk.entity.z_TrackPlugBean) deviceInfoBean.getDeviceParameter();
            ContentValues values=new ContentValues();
            String switchgearBuf;
            if (deviceInfoBean.isLinkStatus()){
                switchgearBuf= z_TrackPlugBean.getSwitchgear();
            }else {
                switchgearBuf= ((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear();
            }
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            values.put("switchgear", z_TrackPlugBean.getSwitchgear());
            values.put("power",String.valueOf(z_TrackPlugBean.getPower()));
            values.put("switchgearBuf",switchgearBuf);
            values.put("sumPower",String.valueOf(z_TrackPlugBean.getSumPower()));
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                values.put("name",deviceInfoBean.getName());
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the last row matching ieee and ep into a bean with a z_TrackPlugBean, or returns null;
     * empty power or sumPower becomes 0.0.
     */
    public DeviceInfoBean findTrackPlug(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();
            z_TrackPlugBean z_TrackPlugBean =new z_TrackPlugBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_TrackPlugBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_TrackPlugBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_TrackPlugBean.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            if(cursor.getString(cursor.getColumnIndex("power")).equals(""))z_TrackPlugBean.setPower(0.0);
            else z_TrackPlugBean.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            if(cursor.getString(cursor.getColumnIndex("sumPower")).equals(""))z_TrackPlugBean.setSumPower(0.0);
            else z_TrackPlugBean.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            z_TrackPlugBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_TrackPlugBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Returns power of the last row matching ieee and ep, or 0.
     */
    public double queryPower(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        double count = 0;
        while (cursor.moveToNext()){
            // an empty value resets the result to 0
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")){
                count = 0;
            } else {
                count=Double.valueOf(cursor.getString(cursor.getColumnIndex("power")));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Returns sumPower of the last row matching ieee and ep, or 0.
     */
    public double querySumPower(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        double count = 0;
        while (cursor.moveToNext()){
            // an empty value resets the result to 0
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
                count = 0;
            } else {
                count=Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower")));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Returns switchgear of the last row matching ieee and ep, or null.
     */
    public String querySwitchgear(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        String name = null;
        while (cursor.moveToNext()){
            name=cursor.getString(cursor.getColumnIndex("switchgear"));
        }
        cursor.close();
        return name;
    }

    /**
     * 65361 is 0xFF51; only rows of that type are listed.
     */
    public List<DeviceInfoBean> listTrackPlugs() {
        List<DeviceInfoBean> trackplugs = new ArrayList<DeviceInfoBean>();
        if(database == null ){
            return trackplugs;
        }
        Cursor cursor = null;


        cursor = database.rawQuery(
                "select * from info_all where deviceType=? ",
                new String[] { String.valueOf(65361) });


        while (cursor.moveToNext()) {

            DeviceInfoBean item = new DeviceInfoBean();
            z_TrackPlugBean item2 = new z_TrackPlugBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 65361){

                item.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                item.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                item.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                item.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                item2.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                item2.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                item2.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
                if (cursor.getString(cursor.getColumnIndex("power")).equals("")){
                    item2.setPower(0);
                }else
                item2.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
                if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
                    item2.setSumPower(0);
                }else
                item2.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
                item2.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                item.setDeviceParameter(item2);
                trackplugs.add(item);
            }

        }
        cursor.close();
        return trackplugs;
    }

    /**
     * Concatenates the list methods in a fixed order: Wa201, Pct501, lights, plugs, door, motion,
     * smoke, sirens by zone, water, gas, temperature, humidity, track plugs, type 13, type 49921,
     * type 81, type 49922, SOS, type 50257, vibration and illumination. It runs the deleting list
     * methods, so a full listing can remove rows.
     */
    public List<DeviceInfoBean> listAllDevices() {
        List<DeviceInfoBean> alls = new ArrayList<DeviceInfoBean>();
        List<DeviceInfoBean> wa201s = listWa201Devices();
        List<DeviceInfoBean> pct501s = listPct501Devices();
        List<DeviceInfoBean> lights = listLightDevices();
        List<DeviceInfoBean> plugs = listPlugs();
        List<DeviceInfoBean> doors = listDoorDevices();
        List<DeviceInfoBean> bodys = listMotionDevices();
        List<DeviceInfoBean> smokes = listSmokeDevices();
        List<DeviceInfoBean> sirens = listSirenDevicesByZone();
        List<DeviceInfoBean> waters =  listWaterDevicesByZone();
        List<DeviceInfoBean> gases =  listGasDevices();
        List<DeviceInfoBean> temps  =  listTempDevices();
        List<DeviceInfoBean> hums  =  listHumDevices();
        List<DeviceInfoBean> trackplugs = listTrackPlugs();
        List<DeviceInfoBean> smartplugs = loadSmartPlugs();
        List<DeviceInfoBean> BatchSwitchCtrl  = listDevicesOfType49921();
        List<DeviceInfoBean> DIVISOR = loadDivisorDevices();
        List<DeviceInfoBean> curtainCtrl  =  listDevicesOfType49922();
        List<DeviceInfoBean> sosTriggerSensor  =  listSosTriggerSensors();
        List<DeviceInfoBean> extra  =  listTypedDevices();
        List<DeviceInfoBean> devibration  =  listVibrationSensors();
        List<DeviceInfoBean> devil  =  listIlluminationSensors();

        for (DeviceInfoBean deviceInfoBean : wa201s) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : pct501s) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : lights) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : plugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : doors) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : bodys) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : smokes) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : sirens) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : waters) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : gases) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : temps) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : hums) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : trackplugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : smartplugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : BatchSwitchCtrl) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : DIVISOR) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : curtainCtrl) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : sosTriggerSensor) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : extra) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : devibration) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : devil) {
            alls.add(deviceInfoBean);
        }

        return  alls;
    }

    /**
     * Builds one SendArgsBean per online device for a panel number: 0 draws on Pct501, 49922,
     * 49921, Wa201, temperature and humidity lists; 1 on lights and illumination; 2 on the zone
     * sensors; 3 on plug types. Any other number returns an empty list.
     */
    public List<SendArgsBean> collectSendArgs(int panelNumb) {
        List<SendArgsBean> sendArgsBeans = new ArrayList<SendArgsBean>();

        switch (panelNumb) {
            case 0:
                List<DeviceInfoBean> pct501s = listPct501Devices();
                List<DeviceInfoBean> curtainCtrl  =  listDevicesOfType49922();
                List<DeviceInfoBean> BatchSwitchCtrl  = listDevicesOfType49921();


                List<DeviceInfoBean> wa201s = listWa201Devices();
                List<DeviceInfoBean> temps  =  listTempDevices();
                List<DeviceInfoBean> hums  =  listHumDevices();


                for (DeviceInfoBean deviceInfoBean : pct501s) {
                    // Only devices with linkStatus true are copied; each SendArgsBean gets ieee,
                    // ep, name, device type and zone, nothing from the parameter object.
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : curtainCtrl) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : BatchSwitchCtrl) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : wa201s) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : temps) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : hums) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                break;

            case 1:
                List<DeviceInfoBean> lights = listLightDevices();
                List<DeviceInfoBean> devil  =  listIlluminationSensors();

                for (DeviceInfoBean deviceInfoBean : lights) {
                    if (deviceInfoBean.isLinkStatus()) {
                            SendArgsBean item = new SendArgsBean();
                            item.setIeees(deviceInfoBean.getIeee());
                            item.setEps(deviceInfoBean.getEp());
                            item.setDeviceName(deviceInfoBean.getName());
                            item.setDeviceTypes(deviceInfoBean.getDeviceType());
                            item.setZoneTypes(deviceInfoBean.getIasZone());
                            sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : devil) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }
                break;
            case 2:
                List<DeviceInfoBean> doors = listDoorDevices();
                List<DeviceInfoBean> bodys = listMotionDevices();
                List<DeviceInfoBean> smokes = listSmokeDevices();
                List<DeviceInfoBean> sirens = listSirenDevicesByZone();
                List<DeviceInfoBean> waters = listWaterDevicesByZone();
                List<DeviceInfoBean> gases = listGasDevices();

                // The list named sosTriggerSensor here comes from listSosTriggerSensors.
                List<DeviceInfoBean> sosTriggerSensor =  listSosTriggerSensors();
                List<DeviceInfoBean> sosTriggerVibration = listVibrationSensors();

                for (DeviceInfoBean deviceInfoBean : doors) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : bodys) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : smokes) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : sirens) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : waters) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : gases) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : sosTriggerSensor) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : sosTriggerVibration) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }
                break;
            case 3:
                List<DeviceInfoBean> plugs = listPlugs();
                List<DeviceInfoBean> trackplugs = listTrackPlugs();
                List<DeviceInfoBean> smartplugs = loadSmartPlugs();
                List<DeviceInfoBean> divisors = loadDivisorDevices();

                for (DeviceInfoBean deviceInfoBean : plugs) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : trackplugs) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : smartplugs) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : divisors) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }
                break;
            default:
                break;
        }

        return sendArgsBeans;
    }

    /**
     * Adds a recordInfo row once per ieee and ep. A null ieee returns false. An empty name is
     * replaced by the ieee, so name "" with ieee "00AB" stores "00AB"; a null name throws
     * NullPointerException at isEmpty.
     */
    public boolean addRecord(String ieee, int ep, String name, int zonetype,
                             int status) {
        if (ieee == null) {
            return false;
        }
        // an existing record is left unchanged
        if (hasRecord(ieee, ep)) {
            return true;
        }
        if(name.isEmpty()){
            name = ieee;
        }
        database.beginTransaction();
        try {
        // The insert has no column list, so the values must follow the table's column order: a
        // null first column, then ieee, ep, name, zonetype and status. The status column is
        // written as a string.
        database.execSQL("insert into recordInfo values(null,?,?,?,?,?)",
                new Object[]{ieee, ep, name, zonetype, status + ""});
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Does not check for an existing row, so a missing pair changes nothing and still returns
     * true. status is written as an int here, while addRecord writes text; exceptions from update
     * are printed and swallowed.
     */
    public boolean updateRecord(String ieee, int ep, String name, int zonetype,
                                int status) {
        if (ieee == null) {
            return false;
        }
        if(name.isEmpty()){
            name = ieee;
        }
        ContentValues cv = new ContentValues();
        cv.put("ieee", ieee);
        cv.put("ep", ep);
        cv.put("name", name);
        cv.put("zonetype", zonetype);
        cv.put("status", status);
        try {
            database.update("recordInfo", cv, "ieee = ? and ep=?",
                    new String[]{ieee, ep + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes the recordInfo row for this ieee and ep and returns true whether or not a row
     * matched.
     */
    public boolean deleteRecord(String ieee, int ep) {
        database.delete("recordInfo", "ieee = ? and ep=?",
                new String[] { ieee, String.valueOf(ep) });

        return true;
    }

    /**
     * Returns an empty list when the recordInfo table is missing. Each row becomes a map with
     * ieee, ep, name, zonetype and status; rows with zonetype 255, 65535 or 549 are read but left
     * out.
     */
    public List<Map<String, Object>> listRecords() {
        List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
        if (hasRecordTable()) {
            String sql = "select * from recordInfo ";
            Cursor cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                Map<String, Object> device = new HashMap<String, Object>();
                device.put("ieee", cursor.getString(cursor.getColumnIndex("ieee")));
                device.put("ep", cursor.getInt(cursor.getColumnIndex("ep")));
                device.put("name",cursor.getString(cursor.getColumnIndex("name")));
                int zoneType=cursor.getInt(cursor.getColumnIndex("zonetype"));
                device.put("zonetype",zoneType);
                device.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                if(zoneType!=255&&zoneType!=65535&&zoneType!=549) {
                    devices.add(device);
                }
            }
            cursor.close();
        }
        return devices;
    }
    /**
     * Returns false without querying when the table is missing, so addRecord then proceeds to its
     * insert.
     */
    private boolean hasRecord(String ieee, int ep) {
        if (!hasRecordTable()) {
            return false;
        }
        Cursor cursor = database.rawQuery(
                "select * from recordInfo where ieee=? and ep=?", new String[] {
                        ieee, ep + "" });
        // moveToFirst is true only when at least one row matches.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Checks sqlite_master for a table named recordInfo. It first replaces the shared database
     * field with helper.getReadableDatabase(), so every caller, including listRecords, hasRecord
     * and addRecord, leaves that handle in place for later calls.
     */
    public boolean hasRecordTable() {
        boolean result = false;
        Cursor cursor = null;
        int count = 0;
        database = helper.getReadableDatabase();
        String sql = "select count(*) as c from sqlite_master "
                + "where type ='table' and name ='recordInfo' ";
        try {
            cursor = database.rawQuery(sql, null);
            // count(*) always yields one row; 0 means no such table, any larger count means it
            // exists. A query exception sets result false.
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
                else
                {result = false;}

            }
        } catch (Exception e) {
            result = false;
        }
        cursor.close();
        return result;
    }

    /**
     * Upserts the icon names for an ieee and ep in icon_info. A null bean returns false. A pair
     * that already has names is updated through updateIcon and its result returned; otherwise one
     * row is inserted in a transaction.
     */
    public boolean saveIconParameter(z_ICONParameterBean z_ICONParameterBean) {
        if(null==z_ICONParameterBean)
        {
            return false;
        }

        if (getIconNames(z_ICONParameterBean.getIEEE(), z_ICONParameterBean.getEP()).size()>0){
            return updateIcon( z_ICONParameterBean);
        }
        database.beginTransaction();
        try {
        // Values follow the table's column order after a leading null: ieee, ep, then the open,
        // close and disconnection names that getIconNames reads as nameopen, nameclose and
        // namedisconnection.
        database.execSQL("insert into icon_info values(null,?,?,?,?,?)",
                new Object[] {z_ICONParameterBean.getIEEE(),z_ICONParameterBean.getEP(),
                        z_ICONParameterBean.getIconNameopen(),z_ICONParameterBean.getIconNameClose(),
                        z_ICONParameterBean.getIconNameDisconnection()});
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return true;
    }

    /**
     * Empties icon_info with no where clause; the database must already be open.
     */
    public void clearIcons() {
        database.delete("icon_info", null, null);

    }

    /**
     * For one matching row the list is [open, close, disconnection]. Each further row inserts its
     * names at indexes 0 to 2, ahead of earlier ones: rows A then B give B's three names followed
     * by A's. No row gives an empty list.
     */
    public List<String> getIconNames(String ieee, int ep) {
        if (database == null) {
            openDatabase();
        }
        List<String> iconnames = new ArrayList<String>();
        Cursor c = database.rawQuery("select * from icon_info where ieee=? and ep=?", new String[] { ieee, String.valueOf(ep) });
        // 逐条获取记录
        while (c.moveToNext()) {
            iconnames.add(0, c.getString(c.getColumnIndex("nameopen")));
            iconnames.add(1, c.getString(c.getColumnIndex("nameclose")));
            iconnames.add(2, c.getString(c.getColumnIndex("namedisconnection")));
        }
        c.close();
        return iconnames;
    }

    /**
     * Overwrites all five icon_info columns for the matching ieee and ep, returning false only
     * when the update throws.
     */
    public boolean updateIcon(z_ICONParameterBean iPara) {
        // 该类用于存储一些字段的值
        ContentValues values = new ContentValues();
        values.put("ieee", iPara.getIEEE());
        values.put("ep", iPara.getEP());
        values.put("nameopen", iPara.getIconNameopen());
        values.put("nameclose", iPara.getIconNameClose());
        values.put("namedisconnection", iPara.getIconNameDisconnection());
        try {
            database.update("icon_info", values, "ieee = ? and ep = ?", new String[] { iPara.getIEEE(), String.valueOf(iPara.getEP()) });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the common columns of the last row matching ieee and ep, with no parameter object,
     * or null when none matches. profileId is copied only for types 0x0100, 0x0101, 0x0102 and
     * 0x0220, the set listLightDevices selects.
     */
    public DeviceInfoBean getDeviceInfo(String ieee, int ep) {
        DeviceInfoBean bean = null;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        // 逐条获取记录
        while (c.moveToNext()) {
            bean = new DeviceInfoBean();
            bean.setIeee(c.getString(c.getColumnIndex("ieee")));

            bean.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setEp(c.getInt(c.getColumnIndex("ep")));
            bean.setLinkStatus(Boolean.valueOf(c.getString(c.getColumnIndex("linkStatus"))));
            bean.setIasZone(c.getInt(c.getColumnIndex("iasZone")));
            if ((c.getInt(c.getColumnIndex("deviceType")) == 0x0101) || (c.getInt(c.getColumnIndex("deviceType")) == 0x0102) || (c.getInt(c.getColumnIndex("deviceType")) == 0x0100) || c.getInt(c.getColumnIndex("deviceType")) == 0x0220)
                bean.setProfileid(c.getInt(c.getColumnIndex("profileId")));

        }
        c.close();
        return bean;
    }

    /**
     * Wraps each device from eight list methods in a SceneAddDeviceInfoBean with select false.
     * Only online devices are added to the result.
     */
    public List<SceneAddDeviceInfoBean> getSceneAddDevices() {
        if (database == null) {
            openDatabase();
        }
        // 定义数组，存放device
        List<SceneAddDeviceInfoBean> deviceInfoBeanList = new ArrayList<SceneAddDeviceInfoBean>();
        // 声明SceneAddDeviceInfoBean类
        SceneAddDeviceInfoBean deviceInfoBean = new SceneAddDeviceInfoBean();
        // Result order follows the loops below: listPct501Devices, type 49922, type 49921,
        // listWa201Devices, listLightDevices, listPlugs, listTrackPlugs, then
        // loadDivisorDevices. The local names do not match the lists they hold.
        List<DeviceInfoBean> deviceLighting = listWa201Devices();
        List<DeviceInfoBean> deviceSocket = listPct501Devices();
        List<DeviceInfoBean> deviceCurtain = listLightDevices();
        List<DeviceInfoBean> deviceAlert = listPlugs();
        List<DeviceInfoBean> devicePlug = listTrackPlugs();
        List<DeviceInfoBean> devicethreephase = loadDivisorDevices();
        List<DeviceInfoBean> deviceDooor = listDevicesOfType49921();
        List<DeviceInfoBean> deviceDoor = listDevicesOfType49922();
        for (DeviceInfoBean light : deviceSocket) {
            // deviceInfoBean starts non-null and is only ever assigned new objects, so each device
            // gets its own wrapper; reusing one wrapper would put a single object in the list
            // several times.
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceDoor) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceDooor) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceLighting) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : deviceCurtain) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : deviceAlert) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : devicePlug) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean room : devicethreephase) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(room);
            deviceInfoBean.setSelect(false);
            if (room.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        return deviceInfoBeanList;
    }

    /**
     * Starts from getSceneAddDevices and removes entries whose ieee and ep equal a pair ieee[i],
     * ep[i]. A null ieee array removes nothing. ep must be at least as long as ieee, and no ieee
     * entry may be null, since equals is called on it.
     */
    public List<SceneAddDeviceInfoBean> getSceneAddDevicesExcluding(String[] ieee, int[] ep) {
        if (database == null) {
            openDatabase();
        }
        // 定义数组，存放device
        List<SceneAddDeviceInfoBean> deviceInfoBeanList = new ArrayList<SceneAddDeviceInfoBean>();
        deviceInfoBeanList = getSceneAddDevices();
        if (ieee != null) {
            for (int i = 0; i < ieee.length; i++) {
                for (int j = 0; j < deviceInfoBeanList.size(); j++) {
                    if (ieee[i].equals(deviceInfoBeanList.get(j).getDeviceInfoBean().getIeee())) {
                        if (ep[i] == deviceInfoBeanList.get(j).getDeviceInfoBean().getEp()) {
                            deviceInfoBeanList.remove(j);
                        }
                    }
                }
            }
        }
        return deviceInfoBeanList;
    }

    /**
     * Sets refresh to 0 on every info_all row whose refresh is 1; other values are left alone.
     */
    public void resetRefresh() {
        ContentValues values = new ContentValues();
        values.put("refresh", 0);
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        database.update("info_all", values, "refresh=?", new String[] { String.valueOf(1) });
    }

    /**
     * Sets refresh on every row with this ieee and ep, opening the database first when the field
     * is null.
     */
    public void setRefresh(String ieee, int ep, int refresh) {
        ContentValues values = new ContentValues();
        values.put("refresh", refresh);
        if (database == null) {
            openDatabase();
        }
        database.update("info_all", values, "ieee=? and ep=?", new String[] { ieee, "" + (ep) });
    }

    /**
     * Returns refresh from the last row matching ieee and ep, or 0 when none matches.
     */
    public int getRefresh(String ieee, int ep) {
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        int refresh = 0;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        while (c.moveToNext()) {
            refresh = c.getInt(c.getColumnIndex("refresh"));
        }
        c.close();
        return refresh;
    }

    /**
     * Copies every info_all column of the last matching row into one DeviceAllInfoBean without
     * per-type parsing: text columns such as currentTemper, power and divisor are passed through
     * as strings. linkStatus is true only for "true", ignoring case. Returns null when no row
     * matches.
     */
    public DeviceAllInfoBean getDeviceAllInfo(String ieee, int ep) {
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        DeviceAllInfoBean deviceAllInfoBean = null;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        // 逐条获取记录
        while (c.moveToNext()) {
            deviceAllInfoBean = new DeviceAllInfoBean();
            deviceAllInfoBean.setIeee(c.getString(c.getColumnIndex("ieee")));
            deviceAllInfoBean.setEp(c.getInt(c.getColumnIndex("ep")));
            deviceAllInfoBean.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            deviceAllInfoBean.setName(c.getString(c.getColumnIndex("name")));
            deviceAllInfoBean.setLinkStatus(Boolean.parseBoolean(c.getString(c.getColumnIndex("linkStatus"))));
            deviceAllInfoBean.setIasZone(c.getInt(c.getColumnIndex("iasZone")));
            deviceAllInfoBean.setMode(c.getString(c.getColumnIndex("mode")));
            deviceAllInfoBean.setSystem(c.getString(c.getColumnIndex("system")));

            deviceAllInfoBean.setFanMode(c.getString(c.getColumnIndex("fanMode")));
            deviceAllInfoBean.setWorking(c.getString(c.getColumnIndex("working")));
            deviceAllInfoBean.setHoldDuration(c.getInt(c.getColumnIndex("holdDuration")));
            deviceAllInfoBean.setCurrentTemper(c.getString(c.getColumnIndex("currentTemper")));
            deviceAllInfoBean.setHeatTemper(c.getString(c.getColumnIndex("heatTemper")));
            deviceAllInfoBean.setCoolTemper(c.getString(c.getColumnIndex("coolTemper")));
            deviceAllInfoBean.setHumidity(c.getInt(c.getColumnIndex("humidity")));
            deviceAllInfoBean.setDisplayMode(c.getInt(c.getColumnIndex("displayMode")));
            deviceAllInfoBean.setStatus(c.getInt(c.getColumnIndex("status")));

            deviceAllInfoBean.setPairCode(c.getInt(c.getColumnIndex("pairCode")));
            deviceAllInfoBean.setPower(c.getString(c.getColumnIndex("power")));
            deviceAllInfoBean.setSwing(c.getString(c.getColumnIndex("swing")));
            deviceAllInfoBean.setGroup1isStudy(c.getInt(c.getColumnIndex("group1isStudy")));
            deviceAllInfoBean.setGroup2isStudy(c.getInt(c.getColumnIndex("group2isStudy")));
            deviceAllInfoBean.setGroup3isStudy(c.getInt(c.getColumnIndex("group3isStudy")));
            deviceAllInfoBean.setGroup4isStudy(c.getInt(c.getColumnIndex("group4isStudy")));

            deviceAllInfoBean.setSwitchgear(c.getString(c.getColumnIndex("switchgear")));
            deviceAllInfoBean.setSwitchgearBuf(c.getString(c.getColumnIndex("switchgearBuf")));
            deviceAllInfoBean.setBrightness(c.getInt(c.getColumnIndex("brightness")));
            deviceAllInfoBean.setColortemp(c.getInt(c.getColumnIndex("colortemp")));

            deviceAllInfoBean.setProfileId(c.getInt(c.getColumnIndex("profileId")));
            deviceAllInfoBean.setSumPower(c.getString(c.getColumnIndex("sumPower")));
            deviceAllInfoBean.setOption(c.getInt(c.getColumnIndex("option")));
            deviceAllInfoBean.setZoneStatus(c.getInt(c.getColumnIndex("zoneStatus")));
            deviceAllInfoBean.setStartTime(c.getLong(c.getColumnIndex("startTime")));

            deviceAllInfoBean.setPosition(c.getInt(c.getColumnIndex("position")));
            deviceAllInfoBean.setRunning(c.getInt(c.getColumnIndex("running")));
            deviceAllInfoBean.setRunningMode(c.getInt(c.getColumnIndex("runningMode")));
            deviceAllInfoBean.setOccupancy(c.getInt(c.getColumnIndex("occupancy")));
            deviceAllInfoBean.setHold(c.getInt(c.getColumnIndex("hold")));

            deviceAllInfoBean.setInspowerone(c.getString(c.getColumnIndex("inspowerone")));
            deviceAllInfoBean.setSumpowerone(c.getString(c.getColumnIndex("sumpowerone")));
            deviceAllInfoBean.setInspowertwo(c.getString(c.getColumnIndex("inspowertwo")));
            deviceAllInfoBean.setSumpowertwo(c.getString(c.getColumnIndex("sumpowertwo")));
            deviceAllInfoBean.setInspowerthree(c.getString(c.getColumnIndex("inspowerthree")));
            deviceAllInfoBean.setSumpowerthree(c.getString(c.getColumnIndex("sumpowerthree")));
            deviceAllInfoBean.setDivisor(c.getString(c.getColumnIndex("divisor")));
            deviceAllInfoBean.setIllumination(c.getInt(c.getColumnIndex("illumination")));

            deviceAllInfoBean.setRefresh(c.getInt(c.getColumnIndex("refresh")));
        }
        c.close();
        return deviceAllInfoBean;
    }

	
}
