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

/**
 * DeviceInfo dbhelper
 */
public class DeviceInfoDao {
	private static DeviceInfoDao instance = null;// 单例模式
	private SQLiteDatabase database;
	private static SQLiteOpenHelper helper;
	/**
	 * Pairs openDatabase calls with closeDatabase calls. The writable handle is fetched from the
	 * helper only on the call whose first increment yields 1; other calls return the cached field.
	 */
	private AtomicInteger sequence = new AtomicInteger();

	/**
	 * One shared instance per process. The helper is built from the Context of the first call, and
	 * later Context arguments are ignored.
	 */
	public static synchronized DeviceInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfoDao();
			helper = new DatabaseHelper(context);
		}
		return instance;
	}
	public synchronized SQLiteDatabase openDatabase() {
		if (sequence.incrementAndGet() == 1) {
				Log.i("openDatabase Count", String.valueOf(sequence.incrementAndGet()));
			database = helper.getWritableDatabase();// 通过类DatabaseHelper创建和打开数据库
		}
		return database;
	}

	/**
	 * Only the counter changes here. The handle stays in the field, so callers can still use what
	 * openDatabase returned.
	 */
	public synchronized void closeDatabase() {
		if (sequence.decrementAndGet() == 0) {
				Log.i("openDatabase Count", String.valueOf(sequence.decrementAndGet()));
		}
	}

	/**
	 * delete All devices
	 * 
	 * @return Delete the results
	 */
	public synchronized boolean deleteAllDevices() {
		// Opens the handle lazily if no caller has opened it yet.
		if (database == null) {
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
		// 0x0301 is 769, the same type that listPct501Devices filters on. Every other type returns
		// false without touching the table.
		if (deviceType != 0x0301) { // if there is only one device type is store to the database
			return false;
		} else {
			// The (ieee, ep) pair acts as the row key. An existing row is updated instead of
			// inserted, and true is returned whatever updateDevice reports.
			if (findDevice(deviceinfo.getIeee(), deviceinfo.getEp()) != null) {
				updateDevice(deviceinfo);
				return true;
			}
			database.beginTransaction(); // 开始事务
			// The parameter must be a Pct501ParameterBean or null. Any other type throws
			// ClassCastException after the transaction has begun.
			Pct501ParameterBean deviceinfomore = (Pct501ParameterBean)deviceinfo.getDeviceParameter();
			if (deviceinfomore == null) {
				// The values are positional. Each one must sit at its column's place in info_all,
				// and there must be exactly 47 of them, one per placeholder after the leading
				// null. With no parameter object, linkStatus is stored as the literal "true"
				// whatever isLinkStatus returns.
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
						deviceinfo.getDeviceType(), 
						deviceinfo.getName(),
						"true",
						deviceinfo.getIasZone(), "", 
						"", "", "", 0, "", "", "", 0 , 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0, 0 , 0, "", 0 , 0, 0, 0, 0, 0 , 0, 0 , "", "", "", "", "", "", "", 0, 0
				});
			}else{
				// Positions 7 to 16 hold mode, system, fanMode, working, holdDuration,
				// currentTemper, heatTemper, coolTemper, humidity and displayMode. Temperatures
				// are stored as text because the readers parse them back with Double.valueOf.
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
			// The transaction covers only the single insert. The existence check and any update
			// run before beginTransaction.
			database.setTransactionSuccessful(); // 设置事务成功
			database.endTransaction(); // 事务结束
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
		// Deletes only when the parameter is a PCT501 bean. A null or other parameter returns
		// false and leaves the row in place.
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
		// Deletes whatever type the row has. True is returned even when no row matched.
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
		// instanceof is false for null, so a missing parameter falls to the second branch. That
		// branch writes only name and linkStatus.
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
			
			// Only an exception yields false. An update that matches no row still returns true.
			try {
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
		// Returns true whenever the parameter type matches, even when the update throws. Name and
		// linkStatus are not touched.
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
		// The endpoint is bound as text. If several rows match, the last one wins, and null is
		// returned when none match.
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
			// An empty string, as written by the parameterless insert, reads as 0.0. Any other
			// text goes through Double.valueOf, which throws NumberFormatException if it is not
			// numeric.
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
			// The "refresh" column is exposed as the bean's isNew value.
			deviceinfiInfo.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceinfo.setDeviceParameter(deviceinfiInfo);
		}
		cursor.close();
		return deviceinfo;
	}

	/**
	 * Returns 0 when no row matches. If several rows match, the last row's value is returned.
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
		// Returns an empty list, rather than opening the database, when no handle exists yet.
		if (database == null) {
			return deviceList;
		}
		String[] s = new String[1];
		// 769 equals 0x0301, the only type saveDevice stores.
		s[0] = String.valueOf(769);
		Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", s);
		while (cursor.moveToNext()) {
			DeviceInfoBean deviceinfo = new DeviceInfoBean();
			Pct501ParameterBean deviceinfoMore = new Pct501ParameterBean();
			
			int deviceTpye = cursor.getInt(cursor.getColumnIndex("deviceType"));
			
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
		// 0xC301 is 49921. Rows saved here are never returned by listPct501Devices, which selects
		// only type 769.
		if (deviceType != 0xC301) { // if there is only one device type is store to the database
			return false;
		} else {
			// When queryDevice returns non-null, the row is updated instead of inserted, and true
			// is returned whatever updatePct503Device reports.
			if (queryDevice(deviceinfo.getIeee(), deviceinfo.getEp()) != null) {
				updatePct503Device(deviceinfo);
				return true;
			}
			
			database.beginTransaction(); // 开始事务
			// The parameter must be a Pct503ParameterBean or null. Any other type throws
			// ClassCastException after the transaction has begun.
			Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean)deviceinfo.getDeviceParameter();
			if (pct503ParameterBean == null) {
				database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { deviceinfo.getIeee(), deviceinfo.getEp(),
						deviceinfo.getDeviceType(), 
						deviceinfo.getName(),
						String.valueOf(deviceinfo.isLinkStatus()),
						deviceinfo.getIasZone(), ""	, "", "", "", 0
						, "", "", "", 0 , 0, 0, 0, "", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0 , 0, 0, 0, 0, 0, 0, 0, "", "", "", "", "", "", "", 0, 0
				});
	
			}else{
				// The PCT503 layout reuses the PCT501 columns. Mode and fanMode go in as text,
				// system and working stay "", and localTemp fills the currentTemper slot (position
				// 12). Running, runningMode, occupancy and hold take positions 35 to 38, which the
				// PCT501 insert fills with 0.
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
			database.endTransaction(); // 事务结束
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
		// Deletes only when the parameter is a PCT503 bean. A null or other parameter returns
		// false and leaves the row in place.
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
				if (pct503ParameterBean.getHumidity() != -1) {
					values.put("humidity", pct503ParameterBean.getHumidity());
				}
				if (pct503ParameterBean.getHeatTemper() != (short)0x8000) {
					values.put("heatTemper", String.valueOf(pct503ParameterBean.getHeatTemper()));
				}
				if (pct503ParameterBean.getCoolTemper() != (short)0x8000) {
					values.put("coolTemper", String.valueOf(pct503ParameterBean.getCoolTemper()));
				}
				// (short)0xFF is 255, not -1, because 255 fits in a short. Mode, fanMode,
				// runningMode, occupancy, hold and displayMode are skipped only when they equal
				// 255.
				if (pct503ParameterBean.getMode() != (short)0xFF) {
					values.put("mode", String.valueOf(pct503ParameterBean.getMode()));
				}
				if (pct503ParameterBean.getFanMode() != (short)0xFF) {
					values.put("fanMode", String.valueOf(pct503ParameterBean.getFanMode()));
				}
				// 0x8F00 is compared as an int, 36608, with no cast.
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
				// 0xFFFE is compared as an int, 65534, with no cast. If every field holds its
				// marker, only name and linkStatus are written.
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

	
}
