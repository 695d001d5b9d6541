package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_SmartPlugBean_CT;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;

// Access to device records in the info_all table.
public class DeviceInfoDao {
	private SQLiteDatabase database;

	
	public double getPower(String ieee, int ep){
		double power = 0;
		Cursor cursor = database.rawQuery("select * from info_all " + "where ieee=? and ep=? ",
				new String[] { ieee,ep+""});

		// If several rows match, the last one read wins; with no match the result stays 0.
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
	
	public List<DeviceInfoBean> loadSmartPlugs() {
		
		List<DeviceInfoBean> beanList = new ArrayList<>();
		// Only the load methods return early on a missing database; the others use it directly.
		if(database == null){
			return beanList;
		}
		
		Cursor cursor = database.rawQuery("select * from info_all " + "where deviceType=? ",
				new String[] { String.valueOf(13) });

		while(cursor.moveToNext()) {
			DeviceInfoBean bean = new DeviceInfoBean();
			z_SmartPlugBean_CT device = new z_SmartPlugBean_CT();
			
			// Rows whose deviceType does not read back as 13 are skipped, so the list holds only
			// type-13 rows.
			if(cursor.getInt(cursor.getColumnIndex("deviceType")) != 13){
				continue;
			}

			bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
	
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			// linkStatus is stored as the text "true" or "false"; any other value, including NULL,
			// reads back as false.
			bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
			bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
	
			device.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
			device.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
			device.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
			// Empty power and sumPower text become 0.0, so an unset reading looks the same as a
			// real zero.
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
	
	public boolean saveThreePhaseBean(DeviceInfoBean bean){
	
		// An existing row for this ieee and ep is updated instead of inserted, and the method
		// returns true either way.
		if(findDevice4(bean.getIeee(),bean.getEp()) !=null){
			updateThreePhaseBean(bean);
		}else{
			database.beginTransaction();
			// Throws ClassCastException if the parameter is set but is not a three-phase plug
			// bean.
			z_ThreePhaseSmartPlugBean device = (z_ThreePhaseSmartPlugBean) bean.getDeviceParameter();
			String switchgearBuf = null;
			// When online, switchgearBuf starts as a copy of the current switchgear.
			if(bean.isLinkStatus()){
				if(device != null){
					switchgearBuf = device.getSwitchgear();
				}
			}else{
				if(findDevice4(bean.getIeee(),bean.getEp()) !=null && ((z_ThreePhaseSmartPlugBean) bean.getDeviceParameter()).getSwitchgear() != null ){
					switchgearBuf = ((z_ThreePhaseSmartPlugBean) bean.getDeviceParameter()).getSwitchgear();
				}
			}
			if(device == null){
				// The value list is positional and must match info_all's column order one for one:
				// the leading null fills the first column and 47 values follow. Adding or moving a
				// column means editing every insert in this class.
				database.execSQL(
						"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),"true",bean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"",
								"",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
			}else{
				// Same 47-slot layout as the empty insert. Here slot 19 holds power, 25
				// switchgear, 26 switchgearBuf, 30 sumPower and 45 divisor, all stored as text.
				database.execSQL(
						"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),bean.isLinkStatus()+""
								,bean.getIasZone(),"","","","",0,"","","",0,0,0,0,device.getInspowertotal()+"","",0,0,0,0,
								device.getSwitchgear(),switchgearBuf,0,0,0,device.getSumpowertotal()+"",0,0,0,0,0,0,0,0,"","","","","","",device.getDivisor()+"",0,0});
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	return true;
	
	}
	
	/**
	 * Deletes every row with this ieee and ep, but only when the parameter is a three-phase plug
	 * bean; otherwise nothing is removed.
	 */
	public boolean deleteThreePhaseBean(DeviceInfoBean bean){
		if(bean.getDeviceParameter() instanceof z_ThreePhaseSmartPlugBean){
			database.delete("info_all", "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
			return true;
		}
		return false;
	}
	

	
	/**
	 * Keyed on ieee and ep; when no row matches, nothing changes but true is still returned.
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
			// The shared power and sumPower columns carry the three-phase totals; the per-phase
			// values have their own columns.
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
	 * Returns null when no row matches. Any row, whatever its deviceType, is read as a three-phase
	 * plug, and the divisor is not loaded here.
	 */
	public DeviceInfoBean findDevice4(String ieee, int ep){
		
		DeviceInfoBean bean = null;
		Cursor cursor = database.rawQuery("select * from info_all " + "where ieee=? and ep=? ",
				new String[] { ieee, ep + "" });

		// With duplicate rows for the same ieee and ep, the last row read is returned.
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
	 * Returns null when no row matches, and the last row's value when several do.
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
			
			// Rows whose deviceType does not read back as 81 are skipped.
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
			// An empty divisor becomes 0.0, so callers that divide by it must check for zero.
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
	
	public boolean saveSensorDoorBean(DeviceInfoBean bean){
		// An existing row is updated instead; the update's own result is ignored and true is
		// returned.
		if(findDoorDevice(bean.getIeee(),bean.getEp()) != null){
			updateSensorDoorBean(bean);
			return true;
		}
		database.beginTransaction();
		z_SensorDoorBean device = (z_SensorDoorBean) bean.getDeviceParameter();
		if(device == null){
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),"true",bean.getIasZone(),"","","","",
							0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
		}else{
			// Same 47-slot layout as the other inserts; the door status sits in slot 17, the only
			// device field stored.
			database.execSQL(
					"insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{bean.getIeee(),bean.getEp(),bean.getDeviceType(),bean.getName(),bean.isLinkStatus()+"",
							bean.getIasZone(),"","","","",0,"","","",0,0,device.getStatus(),0,"","",0,0,0,0,
							"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0});
		}
		
		database.setTransactionSuccessful();
		database.endTransaction();
		return true;
	}
	
	/**
	 * Deletes only when the parameter is a door sensor bean, and removes every row with this ieee
	 * and ep.
	 */
	public boolean deleteSensorDoorBean(DeviceInfoBean bean){
		if(bean.getDeviceParameter() instanceof z_SensorDoorBean){
			database.delete("info_all", "ieee = ? and ep=?", new String[] { bean.getIeee(), String.valueOf(bean.getEp()) });
			return true;
		}	
		return false;
	}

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
		// Only door beans get true; the ieee-only branch above still writes name and linkStatus
		// but falls through to false.
		return false;
	}

}
