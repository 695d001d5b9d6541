package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorHumBean;
import owon.sdk.entity.z_SensorTempBean;

/**
 * this class is to provide interface to manipulate the all device information
 * database
 */
public class DeviceInfoDao {
	/**
	 * This is the handle to the info_all table. All sensor kinds here share its rows, keyed by
	 * ieee and ep.
	 */
	private SQLiteDatabase database;

	// gas
	public boolean updateGasSensor(DeviceInfoBean deviceInfo) {
		// The gas status is written only when the parameter is a gas bean. For any other bean with
		// a non-null ieee, the name and link status are still updated, but the method returns
		// false.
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

	public DeviceInfoBean findGasDevice(String ieee, int ep) {
		DeviceInfoBean deviceInfoBean = null;
		Cursor cursor = database.rawQuery(
				"select * from info_all where ieee=? and ep=? ", new String[] {
						ieee, "" + ep });
		// The lookup filters only on ieee and ep, not on device type. If several rows match, the
		// loop keeps the last one; with no match the method returns null.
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
			// linkStatus is stored as the text "true" or "false". Boolean.valueOf gives true only
			// for "true", ignoring case, so any other text reads as false.
			deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor
					.getColumnIndex("linkStatus"))));
			deviceInfoBean.setIasZone(cursor.getInt(cursor
					.getColumnIndex("iasZone")));
			hand.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			hand.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			hand.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			// The refresh column is read into the parameter bean's isNew flag.
			hand.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
			deviceInfoBean.setDeviceParameter(hand);
		}
		cursor.close();
		return deviceInfoBean;
	}

	public List<DeviceInfoBean> listGasDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		// Without a database, the list methods return an empty list instead of querying.
		if (database == null) {
			return list;
		}
		// Gas sensors are the rows with both this device type and this iasZone. Other kinds in
		// info_all are left out.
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
		// The lookup matches any row with this ieee and ep, whatever its device type. An existing
		// row of another type is updated, and no second row is inserted.
		if (findTempDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
			updateTempSensor(deviceInfoBean);
			return true;
		}
		database.beginTransaction();
		// The parameter must be null or a z_SensorTempBean. Any other type fails this cast with a
		// ClassCastException before anything is written.
		z_SensorTempBean hand = (z_SensorTempBean) deviceInfoBean
				.getDeviceParameter();
		if (hand == null) {
			// The 47 bound values are positional and must match the column order of info_all
			// exactly, after the leading null for the row id. With no parameter bean the link
			// status is stored as "true" instead of the bean's value.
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

			// This uses the same 47-value layout as the insert above. The 12th value carries the
			// temperature as a string, and the link status comes from the bean.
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
		// Marking the transaction successful before endTransaction is what commits the insert.
		// Without it, endTransaction rolls the insert back.
		database.setTransactionSuccessful();
		database.endTransaction();
		return true;
	}

	public boolean removeTempSensor(DeviceInfoBean deviceInfo) {
		// The delete runs only for a temperature bean, but it matches ieee and ep alone, so it
		// removes the row whatever device type is stored.
		if (deviceInfo.getDeviceParameter() instanceof z_SensorTempBean) {
			database.delete("info_all", "ieee = ? and ep=?", new String[] {
					deviceInfo.getIeee(), String.valueOf(deviceInfo.getEp()) });
			return true;
		}
		return false;
	}

	public boolean updateTempSensor(DeviceInfoBean deviceInfo) {
		// The temperature is written only for a temperature bean. Other beans still get name and
		// link status updated when ieee is non-null, and the method returns false.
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
			// Returns true once the update is issued, even when no row matched ieee and ep.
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
			// An empty stored temperature reads back as 26. A non-empty value must parse as an
			// integer, or Integer.valueOf throws NumberFormatException.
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

	public List<DeviceInfoBean> listTempDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return list;
		}
		// Rows of type 0x9302 are returned here and also by listHumDevices, so one row can appear
		// as both a temperature and a humidity sensor.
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
				// The empty-means-26 rule here is the same as in findTempDevice.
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
		if (findHumDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
			updateHumSensor(deviceInfoBean);
			return true;
		}
		database.beginTransaction();
		// The parameter must be null or a z_SensorHumBean, or this cast throws before anything is
		// written.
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
			// This uses the same 47-value layout. Here the 15th value carries the humidity as an
			// int, and the 12th stays empty.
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
		database.endTransaction();
		return true;
	}

	public boolean removeHumSensor(DeviceInfoBean deviceInfo) {
		// The delete runs only for a humidity bean, and like the temperature removal it matches on
		// ieee and ep only.
		if (deviceInfo.getDeviceParameter() instanceof z_SensorHumBean) {
			database.delete("info_all", "ieee = ? and ep=?", new String[] {
					deviceInfo.getIeee(), String.valueOf(deviceInfo.getEp()) });
			return true;
		}
		return false;
	}

	public boolean updateHumSensor(DeviceInfoBean deviceInfo) {
		// The humidity is written only for a humidity bean. Other beans still get name and link
		// status updated when ieee is non-null, and the method returns false.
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

	public List<DeviceInfoBean> listHumDevices() {
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		if (database == null) {
			return list;
		}
		// 0x9302 is shared with listTempDevices, so such a row is listed by both methods.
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

}
