/*
 * Keeps the local device database in step with device lists and status reports from the gateway.
 * syncDevices takes a full device list, renumbers each bean and routes it by device type (and IAS
 * zone for sensors) to a type-specific DAO save. It then deletes stored rows whose ieee and ep
 * pair no longer appears among the saved beans, or clears every device when none of the beans was
 * recognized. Each update method handles one kind of report: when its result flag is set, it reads
 * the stored rows, finds the one with the report's ieee and ep, merges or replaces that row's
 * parameter object and writes it back through the matching DAO call. The DAO database is opened
 * and closed around these reads and writes, and getInstance hands out one lazily created shared
 * manager.
 */
package owon.sdk.database;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.symerex.response.CommandBuilder;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorHumBean;
import owon.sdk.entity.z_SensorIlluminationBean;
import owon.sdk.entity.z_SensorMotionBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SensorSmokeBean;
import owon.sdk.entity.z_SensorTempBean;
import owon.sdk.entity.z_SensorVibrationBean;
import owon.sdk.entity.z_SensorWaterBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_SmartPlugBean_CT;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;
import owon.sdk.entity.z_TrackPlugBean;
import owon.sdk.entity.z_UpdateHumSensorBean;
import owon.sdk.entity.z_UpdateLightBrightnessBean;
import owon.sdk.entity.z_UpdateLightColorTempbean;
import owon.sdk.entity.z_UpdateSensorBean;
import owon.sdk.entity.z_UpdateSmartPlugPowerBean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import owon.sdk.entity.z_UpdateTempSensorBean;
import owon.sdk.entity.z_UpdateThreePhasePowerBean;
import owon.sdk.util.PrefsStore;

/**
 * The devices and pendingDevices lists are created empty by the constructor and emptied by
 * clear(); the methods below read and write device data through DeviceInfoDao, not through these
 * lists.
 */
public class DeviceManager2 {
	private List<DeviceInfoBean> devices;
	public boolean synced = false;
	private List<DeviceInfoBean> pendingDevices;
	private CommandBuilder helper;

	/**
	 * Shared instance created lazily by getInstance; the constructor is public as well, so an
	 * instance built with new has its own lists and is not the shared one.
	 */
	private static DeviceManager2 instance;

	/**
	 * Returns the same object on every call after the first; the first call builds it.
	 */
	public static DeviceManager2 getInstance() {
		if (instance == null) {
			instance = new DeviceManager2();
		}
		return instance;
	}

	/**
	 * All three collaborators start fresh here; the lists start empty and are filled or emptied
	 * only through the members of this class.
	 */
	public DeviceManager2() {
		devices = new ArrayList<>();
		pendingDevices = new ArrayList<>();
		helper = new CommandBuilder();
	}

	/**
	 * 将设备列表同步到数据库,并删除数据库中已不在列表里的设备
	 */
	public void syncDevices(Context context, List<DeviceInfoBean> list) {
		// One open database serves every save and delete in this method; it is closed only at the
		// end, after the deletion pass.
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();

		// Collects every bean that matched a known type and was saved; it is both the emptiness
		// test that decides on a full wipe and the reference list for the deletion pass.
		List<DeviceInfoBean> online = new ArrayList<>();

		System.currentTimeMillis();
		// The snapshot of stored rows is read before any save, so the deletion pass compares
		// against what was in the database before this sync, not against the rows just written.
		List<DeviceInfoBean> stored = dao.listAllDevices();
		// listAllDevices leaves out the curtains, so they are added for the deletion pass.
		stored.addAll(dao.listSmartCurtains());
		System.currentTimeMillis();
		// Ids are reassigned on every sync in list order: a list of three beans gets ids 1, 2 and
		// 3 whatever ids they carried before.
		int count = 0;
		for (DeviceInfoBean bean : list) {
			bean.setId(++count);

			// A bean whose type has no case here is neither saved nor added to online, so a stored
			// row with its ieee and ep can be deleted in the pass below as if the device were
			// gone.
			switch (bean.getDeviceType()) {
			case 9:
				online.add(bean);
				dao.savePlug(bean);
				break;
			case 13:
				online.add(bean);
				dao.saveCtDevice(bean);
				break;
			case 81:
				online.add(bean);
				dao.saveThreePhaseBean(bean);
				break;
			// These four type codes are all saved as smart lights and deleted as smart lights
			// below.
			case 256:
			case 257:
			case 258:
			case 544:
				online.add(bean);
				dao.saveSmartLight(bean);
				break;
			case 262:
				online.add(bean);
				dao.saveIlluminationSensor(bean);
				break;
			// Both curtain type codes share saveSmartCurtain; in the deletion pass they take
			// different paths.
			case 512:
			case 50194:
				online.add(bean);
				dao.saveSmartCurtain(bean);
				break;
			// A WA201 is always counted as online, but saved only when no stored WA201 row has the
			// same ieee; the ep is not compared here.
			case 769: {
				// only save when no device with the same ieee is stored yet
				boolean isNew = true;
				// listWa201Devices is queried once for each type 769 bean, and the scan goes on
				// after a match, which only sets isNew to false again.
				for (DeviceInfoBean saved : dao.listWa201Devices()) {
					if (bean.getIeee().equals(saved.getIeee())) {
						isNew = false;
					}
				}
				online.add(bean);
				if (isNew) {
					dao.saveDevice(bean);
				}
				break;
			}
			case 770:
				online.add(bean);
				dao.saveTempSensor(bean);
				break;
			// Type 1026 is split by IAS zone; a zone other than the seven listed is not saved and
			// not counted online.
			case 1026:
				switch (bean.getIasZone()) {
				case 13:
					online.add(bean);
					dao.saveMotionDevice(bean);
					break;
				case 21:
					online.add(bean);
					dao.saveSensorDoorBean(bean);
					break;
				case 40:
					online.add(bean);
					dao.saveSmokeDevice(bean);
					break;
				case 42:
					online.add(bean);
					dao.saveWaterDevice(bean);
					break;
				case 43:
					online.add(bean);
					dao.saveGasDevice(bean);
					break;
				case 44:
					online.add(bean);
					dao.saveSosTriggerSensor(bean);
					break;
				case 45:
					online.add(bean);
					dao.saveVibrationSensor(bean);
					break;
				}
				break;
			// Type 1027 is kept only when its IAS zone equals 0x225; any other zone drops the
			// bean.
			case 1027:
				if (bean.getIasZone() == 0x225) {
					online.add(bean);
					dao.saveSirenDevice(bean);
				}
				break;
			case 33538:
				online.add(bean);
				dao.saveHumSensor(bean);
				break;
			// This type is written to both the temperature and the humidity tables, and the
			// deletion pass removes it from both.
			case 37634:
				online.add(bean);
				dao.saveTempSensor(bean);
				dao.saveHumSensor(bean);
				break;
			case 49665:
				online.add(bean);
				dao.saveWa201Device(bean);
				break;
			// Types 49921 and 49922 are both written through savePct502Device and then
			// savePct503Device.
			case 49921:
				dao.savePct502Device(bean);
				online.add(bean);
				dao.savePct503Device(bean);
				break;
			case 49922:
				dao.savePct502Device(bean);
				online.add(bean);
				dao.savePct503Device(bean);
				break;
			case 50257:
				online.add(bean);
				dao.saveBasicDevice(bean);
				break;
			case 65361:
				online.add(bean);
				dao.saveTrackPlugBean(bean);
				break;
			}
		}

		System.currentTimeMillis();

		// When no bean was recognized, including when the input list is empty, deleteAllDevices
		// runs and the per-row deletion pass is skipped.
		if (online.isEmpty()) {
			dao.deleteAllDevices();
		} else if (stored != null && !stored.isEmpty()) {
			// A stored row survives only if some online bean has the same ieee and the same ep; a
			// matching ieee with a different ep does not count.
			for (DeviceInfoBean dv : stored) {
				boolean exists = false;
				for (int ii = 0; ii < online.size(); ii++) {
					if (dv.getIeee().equals(online.get(ii).getIeee()) && dv.getEp() == online.get(ii).getEp()) {
						exists = true;
						break;
					}
					// The delete runs only at the last index when nothing matched, so each missing
					// row is deleted once. Example: with three online beans and no match, indexes
					// 0 and 1 do nothing and index 2 deletes; a match at index 1 breaks out before
					// this check.
					if (ii == online.size() - 1 && !exists) {
						// The delete is chosen by the stored row's own type, so a device whose
						// type changed is removed from the table it was stored under.
						switch (dv.getDeviceType()) {
						case 9:
							dao.deletePlug(dv);
							break;
						case 13:
							dao.deleteCtDevice(dv);
							break;
						case 81:
							dao.deleteThreePhaseBean(dv);
							break;
						case 256:
						case 257:
						case 258:
						case 544:
							dao.removeSmartLightDevice(dv);
							break;
						case 50194:
							dao.deleteSmartCurtain(dv);
							break;
						// Type 512 runs deleteSmartCurtain, deleteTypedDevice and
						// deleteIlluminationSensor in that order; 50257 enters at
						// deleteTypedDevice and runs the last two.
						case 512:
							dao.deleteSmartCurtain(dv);
							// falls through
						case 50257:
							dao.deleteTypedDevice(dv);
							// falls through
						case 262:
							dao.deleteIlluminationSensor(dv);
							break;
						// Stored type 769 rows are removed through deletePct501Device.
						case 769:
							dao.deletePct501Device(dv);
							break;
						case 770:
							dao.removeTempSensor(dv);
							break;
						case 1026:
							// The sub-switch uses the stored row's IAS zone; a zone not listed
							// leaves the row in place.
							switch (dv.getIasZone()) {
							case 13:
								dao.deleteMotionDevice(dv);
								break;
							case 21:
								dao.deleteSensorDoorBean(dv);
								break;
							case 40:
								dao.deleteSmokeDevice(dv);
								break;
							case 42:
								dao.deleteWaterDevice(dv);
								break;
							case 43:
								dao.deleteGasDevice(dv);
								break;
							case 44:
								dao.deleteSosTriggerSensor(dv);
								break;
							case 45:
								dao.deleteVibrationSensor(dv);
								break;
							}
							break;
						case 1027:
							if (dv.getIasZone() == 0x225) {
								dao.deleteSirenDevice(dv);
								// Once the siren row is gone, the siren ieee and ep kept in the
								// "owon_info" preferences are reset to an empty string and 0.
								PrefsStore store = PrefsStore.create(context, "owon_info");
								store.setSirenIeee("");
								store.setSirenEp(0);
							}
							break;
						case 33538:
							dao.removeHumSensor(dv);
							break;
						case 37634:
							dao.removeTempSensor(dv);
							dao.removeHumSensor(dv);
							break;
						case 49665:
							dao.removeWa201Device(dv);
							break;
						// Both PCT types are removed through deletePct503Device only, although the
						// save path wrote them with two DAO calls.
						case 49921:
							dao.deletePct503Device(dv);
							break;
						case 49922:
							dao.deletePct503Device(dv);
							break;
						case 65361:
							dao.deleteTrackPlug(dv);
							break;
						}
					}
				}
			}
		}

		System.currentTimeMillis();

		// Closes the database opened at the top of the method.
		dao.closeDatabase();
	}

	/**
	 * PCT501的相关参数更新
	 */
	public void updatePct501Parameter(Pct501ParameterBean bean, Context context) {
		// A report whose result flag is false is ignored, and nothing is read or written.
		if (!bean.isResult())
			return;
		DeviceInfoBean oldbean = null;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		// The stored rows are read with the database open and it is closed again before matching;
		// the write further down goes through the DAO's own update call.
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list == null || list.size() <= 0) {
			return;
		}
		// The first stored row with the same ieee and ep is taken; with no match the method
		// returns without writing.
		for (DeviceInfoBean info : list) {
			if (bean.getIeee().equals(info.getIeee())) {
				if (bean.getEp() == info.getEp()) {
					oldbean = info;
					break;
				}
			}
		}
		if (oldbean == null) {
			return;
		}
		// The cast expects the stored parameter to be a Pct501ParameterBean, and a different type
		// throws ClassCastException; a null parameter is replaced by a new bean that the report
		// fills.
		Pct501ParameterBean oldParam = (Pct501ParameterBean) oldbean.getDeviceParameter();
		if (oldParam == null)
			oldParam = new Pct501ParameterBean();
		// Merge rule: a field equal to its "not reported" marker keeps the stored value, which is
		// -1 for temperatures, hold duration and humidity, "default" for the strings and 255 for
		// display mode. Example: heatTemper 21.5 with coolTemper -1 changes only the heat
		// setpoint.
		if (bean.getCoolTemper() != -1.0000) {
			oldParam.setCoolTemper(bean.getCoolTemper());
		}
		if (bean.getCurrentTemper() != -1.0000) {
			oldParam.setCurrentTemper(bean.getCurrentTemper());
		}
		if (bean.getHeatTemper() != -1.0000) {
			oldParam.setHeatTemper(bean.getHeatTemper());
		}
		if (bean.getCurrentTemper() != -1.0000) {
			oldParam.setCurrentTemper(bean.getCurrentTemper());
		}
		if (bean.getHoldDuration() != -1) {
			oldParam.setHoldDuration(bean.getHoldDuration());
		}
		if (!bean.getFanMode().equals("default")) {
			oldParam.setFanMode(bean.getFanMode());
		}
		if (!bean.getMode().equals("default")) {
			oldParam.setMode(bean.getMode());
		}
		if (!bean.getSystem().equals("default")) {
			oldParam.setSystem(bean.getSystem());
		}
		if (!bean.getWorking().equals("default")) {
			oldParam.setWorking(bean.getWorking());
		}
		if (bean.getDisplayMode() != 255) {
			oldParam.setDisplayMode(bean.getDisplayMode());
		}
		if (bean.getHumidity() != -1) {
			oldParam.setHumidity(bean.getHumidity());
		}

		// The merged bean is put back on the matched row so that the DAO update below writes the
		// combined values.
		oldbean.setDeviceParameter(oldParam);

		dao = DeviceInfoDao.getInstance(context);
		dao.updatePct501Parameter(oldbean);
		dao.closeDatabase();

	}

	/**
	 * PCT503的相关参数更新
	 */
	public void updatePct503Parameter(Pct503ParameterBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoBean oldbean = null;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list == null || list.size() <= 0) {
			return;
		}
		// Lookup by ieee and ep; the first matching stored row is the one that is updated.
		for (DeviceInfoBean info : list) {
			if (bean.getIeee().equals(info.getIeee()) && bean.getEp() == info.getEp()) {
				oldbean = info;
				break;
			}
		}
		if (oldbean == null) {
			return;
		}
		// The report carries every field; the DAO leaves those holding their "not reported" markers.
		oldbean.setDeviceParameter(bean);

		dao = DeviceInfoDao.getInstance(context);
		// The matched row, now carrying the report bean as its parameter, is written through
		// updatePct503Device.
		dao.updatePct503Device(oldbean);
		dao.closeDatabase();

	}

	/**
	 * PCT503的状态更新
	 */
	public void updatePct503Status(Pct503ParameterBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoBean oldbean = null;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list == null || list.size() <= 0) {
			return;
		}
		// Same ieee and ep lookup as in updatePct503Parameter; the first match wins.
		for (DeviceInfoBean info : list) {
			if (bean.getIeee().equals(info.getIeee()) && bean.getEp() == info.getEp()) {
				oldbean = info;
				break;
			}
		}
		if (oldbean == null) {
			return;
		}

		// As in updatePct503Parameter, the reported fields are written, here through updatePct502Device.
		oldbean.setDeviceParameter(bean);

		dao = DeviceInfoDao.getInstance(context);
		// The write goes through updatePct502Device, although the parameter is a
		// Pct503ParameterBean.
		dao.updatePct502Device(oldbean);
		dao.closeDatabase();

	}

	/**
	 * WA201的相关参数更新
	 */
	public void updateWa201Parameter(Wa201ParameterBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();

		if (list == null || list.size() <= 0) {
			return;
		}
		// Unlike the PCT methods, the loop does not stop at the first match, so every stored row
		// with this ieee and ep is merged and written.
		for (DeviceInfoBean oldbean : list) {
			if (!bean.getIeee().equals(oldbean.getIeee()) || bean.getEp() != oldbean.getEp()) {
				continue;
			}

			// A null stored parameter is replaced by a fresh Wa201ParameterBean before the merge.
			Wa201ParameterBean oldParam = (Wa201ParameterBean) oldbean.getDeviceParameter();
			if (oldParam == null)
				oldParam = new Wa201ParameterBean();
			// Temperatures at -1 and strings equal to "default" are treated as not reported and
			// keep their stored values.
			if (bean.getCurrentTemper() != -1.0000) {
				oldParam.setCurrentTemper(bean.getCurrentTemper());
			}
			if (bean.getHeatTemper() != -1.0000) {
				oldParam.setHeatTemper(bean.getHeatTemper());
			}
			if (bean.getCoolTemper() != -1.0000) {
				oldParam.setCoolTemper(bean.getCoolTemper());
			}
			if (!bean.getSystem().equals("default")) {
				oldParam.setSystem(bean.getSystem());
			}

			if (!bean.getSwing().equals("default")) {
				oldParam.setSwing(bean.getSwing());
			}
			if (!bean.getPower().equals("default")) {
				oldParam.setPower(bean.getPower());
			}

			oldbean.setDeviceParameter(oldParam);

			// Each matching row is written through updateWa201State and the database is closed
			// after each write.
			dao = DeviceInfoDao.getInstance(context);
			dao.updateWa201State(oldbean);
			dao.closeDatabase();
		}

	}

	/**
	 * 更新灯、插座、三相插座的switchgear状态
	 */
	public void updateSwitchgear(z_UpdateSwitchgearBean bean, Context context) {
		// Both a false result flag and a switchgear value of "error" cause the report to be
		// dropped without touching the database.
		if (!bean.isResult())
			return;

		if (bean.getSwitchgear().equals("error"))
			return;

		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		// Each stored row is first grouped by type (light, plug or three-phase plug) and only then
		// compared on ieee and ep, so a matching row of any other type is left unchanged.
		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				if (info.getDeviceType() == 256
						|| info.getDeviceType() == 257
						|| info.getDeviceType() == 258
						|| info.getDeviceType() == 544) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						// Lights keep their other stored fields; only the switch state is replaced
						// before saveSmartLight writes the row again.
						z_SmartLightBean oldParam = (z_SmartLightBean) info.getDeviceParameter();
						if (oldParam == null)
							oldParam = new z_SmartLightBean();
						if (bean.getSwitchgear() != null) {
							oldParam.setSwitchgear(bean.getSwitchgear());
						}
						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.saveSmartLight(info);
						dao.closeDatabase();
					}
				} else if ((info.getDeviceType() == 9)) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						z_SmartPlugBean oldParam = (z_SmartPlugBean) info.getDeviceParameter();
						dao = DeviceInfoDao.getInstance(context);
						// The plug's current power is read back from the database before the save
						// so that writing the new switch state keeps the stored power value.
						double power = dao.queryPower2(info.getIeee(), info.getEp());
						dao.closeDatabase();
						if (oldParam == null)
							oldParam = new z_SmartPlugBean();

						if (bean.getSwitchgear() != null) {
							oldParam.setSwitchgear(bean.getSwitchgear());
						}
						oldParam.setPower(power);
						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.savePlug(info);
						dao.closeDatabase();
					}
				} else if ((info.getDeviceType() == 81)) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						// The three-phase parameter is reused so its power readings survive; only
						// the switch state changes.
						z_ThreePhaseSmartPlugBean oldParam = (z_ThreePhaseSmartPlugBean) info.getDeviceParameter();
						if (oldParam == null)
							oldParam = new z_ThreePhaseSmartPlugBean();

						if (bean.getSwitchgear() != null) {
							oldParam.setSwitchgear(bean.getSwitchgear());
						}
						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.saveThreePhaseBean(info);
						dao.closeDatabase();
					}
				}
			}
		} else {
			return;
		}

	}

	/**
	 * 调光灯更新亮度
	 */
	public void updateLightBrightness(z_UpdateLightBrightnessBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				if (info.getDeviceType() == 256
						|| info.getDeviceType() == 257
						|| info.getDeviceType() == 258
						|| info.getDeviceType() == 544) {
					// Only rows of the four light types with a matching ieee and ep are updated.
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						z_SmartLightBean oldParam = (z_SmartLightBean) info.getDeviceParameter();
						if (oldParam == null)
							oldParam = new z_SmartLightBean();

						// The in-memory parameter gets the new brightness, but the database write
						// is the single-field setBrightness call keyed by the report's ieee and
						// ep, not a full saveSmartLight.
						oldParam.setBrightness(bean.getBrightness());
						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.setBrightness(bean.getIeee(), bean.getEp(), bean.getBrightness());
						dao.closeDatabase();
					}
				}
			}
		} else {
			return;
		}

	}

	/**
	 * 调光灯更新色温
	 */
	public void updateLightColorTemp(z_UpdateLightColorTempbean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				if (info.getDeviceType() == 256
						|| info.getDeviceType() == 257
						|| info.getDeviceType() == 258
						|| info.getDeviceType() == 544) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						z_SmartLightBean oldParam = (z_SmartLightBean) info.getDeviceParameter();
						if (oldParam == null)
							oldParam = new z_SmartLightBean();

						// As with brightness, the stored row is changed through setColortemp
						// alone, keyed by ieee and ep.
						oldParam.setColortemp(bean.getColorTemp());
						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.setColortemp(bean.getIeee(), bean.getEp(), bean.getColorTemp());
						dao.closeDatabase();
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * 更新智能插座功率
	 */
	public void updateSmartPlugPower(z_UpdateSmartPlugPowerBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;

		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list != null && list.size() > 0) {
			// Four stored types accept power reports: plug, track plug, CT device and three-phase
			// plug, each with its own bean and save call.
			for (DeviceInfoBean info : list) {
				if (info.getDeviceType() == 9) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						
						dao = DeviceInfoDao.getInstance(context);
						// The plug's parameter is rebuilt from the report rather than merged; the
						// switch state is read back through querySwitchgear2 so it is carried over
						// into the new bean.
						z_SmartPlugBean param = new z_SmartPlugBean();
						param.setPower(bean.getPower(context));
						param.setSumPower(bean.getSumPower(context));
						param.setIeee(bean.getIeee());
						param.setEp(bean.getEp());
						param.setSwitchgear(dao.querySwitchgear2(info.getIeee(), info.getEp()));
						dao.closeDatabase();
						
						info.setDeviceParameter(param);
						dao = DeviceInfoDao.getInstance(context);
						dao.savePlug(info);
						dao.closeDatabase();
					}
				} else if (info.getDeviceType() == 65361) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						dao = DeviceInfoDao.getInstance(context);
						// The track plug is rebuilt the same way, but its switch state is read
						// through querySwitchgear.
						z_TrackPlugBean param = new z_TrackPlugBean();
						param.setPower(bean.getPower(context));
						param.setSumPower(bean.getSumPower(context));
						param.setIeee(bean.getIeee());
						param.setEp(bean.getEp());
						param.setSwitchgear(dao.querySwitchgear(info.getIeee(), info.getEp()));
						dao.closeDatabase();
						
						info.setDeviceParameter(param);
						dao = DeviceInfoDao.getInstance(context);
						dao.saveTrackPlugBean(info);
						dao.closeDatabase();
					}
				} else if (info.getDeviceType() == 13) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						dao = DeviceInfoDao.getInstance(context);
						// The CT device's new bean carries power, sum power, ieee and ep; no
						// switch state is set on it.
						z_SmartPlugBean_CT param = new z_SmartPlugBean_CT();
						param.setPower(bean.getPower(context));
						param.setSumPower(bean.getSumPower(context));
						param.setIeee(bean.getIeee());
						param.setEp(bean.getEp());
						
						dao.closeDatabase();
						
						info.setDeviceParameter(param);
						dao = DeviceInfoDao.getInstance(context);
						dao.saveCtDevice(info);
						dao.closeDatabase();
					}
				} else if (info.getDeviceType() == 81) {
					if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
						dao = DeviceInfoDao.getInstance(context);
						// The three-phase plug merges into its existing parameter: totals, divisor
						// and switch state are set while the per-phase values stay as stored.
						z_ThreePhaseSmartPlugBean oldParam = (z_ThreePhaseSmartPlugBean) info.getDeviceParameter();
						if (oldParam == null)
							oldParam = new z_ThreePhaseSmartPlugBean();
						oldParam.setInspowertotal(bean.getPower(context));
						oldParam.setSumpowertotal(bean.getSumPower(context));
						oldParam.setIeee(bean.getIeee());
						oldParam.setEp(bean.getEp());
						oldParam.setDivisor(bean.getDivisor());
						// The switch state is re-read from the database through getSwitchgear2
						// before the row is saved.
						oldParam.setSwitchgear(dao.getSwitchgear2(info.getIeee(), info.getEp()));
						dao.closeDatabase();

						info.setDeviceParameter(oldParam);
						dao = DeviceInfoDao.getInstance(context);
						dao.saveThreePhaseBean(info);
						dao.closeDatabase();
					}
				}
			}
		} else {
			return;
		}
	}

	   /**
     * 更新三相插座各相的功率
     */
    public void updateThreePhasePower(z_UpdateThreePhasePowerBean bean, Context context) {
        // This method has no result-flag check and reads its candidates from loadDivisorDevices
        // instead of listAllDevices.
        DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
        dao.openDatabase();
        List<DeviceInfoBean> list = dao.loadDivisorDevices();
        dao.closeDatabase();
        if (list != null && list.size() > 0) {
            for (DeviceInfoBean info : list) {
                if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
                    // The stored three-phase parameter is updated in place; only one of its two
                    // groups of per-phase fields changes on each report.
                    z_ThreePhaseSmartPlugBean power = (z_ThreePhaseSmartPlugBean) info.getDeviceParameter();
                    // Report type 0 writes the three instantaneous phase readings; any other type
                    // writes the three accumulated phase readings.
                    if(bean.getType() == 0) {
                        power.setInspowerone(bean.getLine1());
                        power.setInspowertwo(bean.getLine2());
                        power.setInspowerthree(bean.getLine3());
                    } else {
                        power.setSumpowerone(bean.getLine1());
                        power.setSumpowertwo(bean.getLine2());
                        power.setSumpowerthree(bean.getLine3());
                    }
					Log.e("memeda","memeda power=++"+ power.getInspowerone() +" "+ power.getInspowertwo() +" "+ power.getInspowerthree() +" "+ power.getSumpowerone() +" "+ power.getSumpowertwo() +" "+ power.getSumpowerthree());
                    info.setDeviceParameter(power);
                    // The row is saved with the updated parameter; the other group of phase values
                    // keeps what was stored.
                    dao.saveThreePhaseBean(info);
                    dao.closeDatabase();
                }
            }
        }
    }
	

	/**
	 * 更新IAS传感器的状态
	 */
	public void updateSensor(z_UpdateSensorBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();
		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				// Rows are matched on ieee and ep first; only a type 1026 row is then updated.
				if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
					if (info.getDeviceType() == 1026) {
						// The report's zone type picks the sensor bean, not the stored row's IAS
						// zone; a zone type not listed leaves the row unchanged.
						switch (bean.getZoneType()) {
						case 13:
							// Each case replaces the stored parameter with a fresh bean that holds
							// only the reported status.
							z_SensorMotionBean sensorMotionBean = new z_SensorMotionBean();
							sensorMotionBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorMotionBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveMotionDevice(info);
							dao.closeDatabase();
							break;
						case 21:
							z_SensorDoorBean sensorDoorBean = new z_SensorDoorBean();
							sensorDoorBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorDoorBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveSensorDoorBean(info);
							dao.closeDatabase();
							break;
						case 43:
							z_SensorGasBean sensorGasBean = new z_SensorGasBean();
							sensorGasBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorGasBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveGasDevice(info);
							dao.closeDatabase();
							break;
						case 40:
							z_SensorSmokeBean sensorSmokeBean = new z_SensorSmokeBean();
							sensorSmokeBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorSmokeBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveSmokeDevice(info);
							dao.closeDatabase();
							break;
						case 42:
							z_SensorWaterBean sensorWaterBean = new z_SensorWaterBean();
							sensorWaterBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorWaterBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveWaterDevice(info);
							dao.closeDatabase();
							break;
						case 44:
							z_SensorSOSTriggerBean sensorSOSTriggerBean = new z_SensorSOSTriggerBean();
							sensorSOSTriggerBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorSOSTriggerBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveSosTriggerSensor(info);
							dao.closeDatabase();
							break;
						case 45:
							z_SensorVibrationBean sensorVibrationBean = new z_SensorVibrationBean();
							sensorVibrationBean.setStatus(bean.getStatus());
							info.setDeviceParameter(sensorVibrationBean);
							dao = DeviceInfoDao.getInstance(context);
							dao.saveVibrationSensor(info);
							dao.closeDatabase();
							break;
						}
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * 更新温度传感器/温湿度传感器
	 */
	public void updateTempSensor(z_UpdateTempSensorBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;

		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();

		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				// A row must match on ieee and ep and be a temperature or temperature-humidity
				// type.
				if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
					if (info.getDeviceType() == 770
					 || info.getDeviceType() == 37634) {
						// The stored parameter is replaced by a new bean holding only the reported
						// temperature.
						z_SensorTempBean oldParam = new z_SensorTempBean();
						oldParam.setTemp(bean.getTemp());
						info.setDeviceParameter(oldParam);

						dao = DeviceInfoDao.getInstance(context);
						dao.saveTempSensor(info);
						dao.closeDatabase();

						// Returns after the first matching row, so at most one row is written per
						// report.
						return;
					}
				}
			}
		}
	}

	/**
	 * 更新湿度传感器/温湿度传感器
	 */
	public void updateHumSensor(z_UpdateHumSensorBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;

		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();

		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
					// Accepts humidity-only and temperature-humidity types; for the latter only
					// the humidity table is written here.
					if (info.getDeviceType() == 33538
					 || info.getDeviceType() == 37634) {
						z_SensorHumBean oldParam = new z_SensorHumBean();
						oldParam.setHum(bean.getHum());
						info.setDeviceParameter(oldParam);

						dao = DeviceInfoDao.getInstance(context);
						dao.saveHumSensor(info);
						dao.closeDatabase();

						// Stops after the first matching row is saved.
						return;
					}
				}
			}
		}
	}

	/**
	 * 更新光照传感器的光敏值
	 */
	public void updateIllumination(z_SensorIlluminationBean bean, Context context) {
		// Skips reports whose result flag is false.
		if (!bean.isResult())
			return;

		DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
		dao.openDatabase();
		List<DeviceInfoBean> list = dao.listAllDevices();
		dao.closeDatabase();

		if (list != null && list.size() > 0) {
			for (DeviceInfoBean info : list) {
				if (info.getIeee().equals(bean.getIeee()) && info.getEp() == bean.getEp()) {
					if (info.getDeviceType() == 262) {
						// A new bean holding only the reported light level replaces the stored
						// parameter, and the first matching type 262 row is saved.
						z_SensorIlluminationBean oldParam = new z_SensorIlluminationBean();
						oldParam.setIllumination(bean.getIllumination());
						info.setDeviceParameter(oldParam);

						dao = DeviceInfoDao.getInstance(context);
						dao.saveIlluminationSensor(info);
						dao.closeDatabase();

						return;
					}
				}
			}
		}
	}

	/**
	 * Empties the two in-memory lists only; the database and the shared instance are left as they
	 * are.
	 */
	public void clear() {
		devices.clear();
		pendingDevices.clear();
	}

}
