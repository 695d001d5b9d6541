/*
 * Holds the alarm sensitivity settings read from a device, one for each detection kind. Each
 * setting is kept as a raw integer and converted to and from AlarmLevel only in the accessors. The
 * PIR setting also has its own has_pir_detection flag, which is set separately from its level.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetAlarmResponse extends BaseCmdResponse {
	/**
	 * Raw integer levels. The getters map them through AlarmLevel.getAlarmLevel, so a field that
	 * was never set reads as whatever level 0 maps to.
	 */
	int motion_detection;
	int opensound_detection;
	int openi2o_detection;
	int smoke_detection;
	int shadow_detection;
	int other_detection;
	
	/**
	 * Stored independently of pir_detection, so setting a PIR level leaves this flag unchanged.
	 */
	boolean has_pir_detection;
	int pir_detection;
	
	public AlarmLevel getMotion_detection() {
		return AlarmLevel.getAlarmLevel(motion_detection);
	}
	public void setMotion_detection(AlarmLevel level) {
		// Stores the level's integer value. A null level throws NullPointerException here, and the
		// same holds for every AlarmLevel setter.
		this.motion_detection = level.getIntVal();
	}
	public AlarmLevel getOpensound_detection() {
		return AlarmLevel.getAlarmLevel(opensound_detection);
	}
	public void setOpensound_detection(AlarmLevel level) {
		this.opensound_detection = level.getIntVal();
	}
	public AlarmLevel getOpeni2o_detection() {
		return AlarmLevel.getAlarmLevel(openi2o_detection);
	}
	public void setOpeni2o_detection(AlarmLevel level) {
		this.openi2o_detection = level.getIntVal();
	}
	public AlarmLevel getSmoke_detection() {
		return AlarmLevel.getAlarmLevel(smoke_detection);
	}
	public void setSmoke_detection(AlarmLevel level) {
		this.smoke_detection = level.getIntVal();
	}
	public AlarmLevel getShadow_detection() {
		return AlarmLevel.getAlarmLevel(shadow_detection);
	}
	public void setShadow_detection(AlarmLevel level) {
		this.shadow_detection = level.getIntVal();
	}
	public AlarmLevel getOther_detection() {
		return AlarmLevel.getAlarmLevel(other_detection);
	}
	public void setOther_detection(AlarmLevel level) {
		this.other_detection = level.getIntVal();
	}
	public void setHas_pir_detection(boolean has_pir_detection)	{
		this.has_pir_detection = has_pir_detection;
	}	
	public boolean isHas_pir_detection() {
		return has_pir_detection;
	}
    public void setPir_detection(AlarmLevel level) {
    	this.pir_detection = level.getIntVal();
    }

    public AlarmLevel getPir_detection()
    {
    	return AlarmLevel.getAlarmLevel(pir_detection);
    }
	
	@Override
	public String toString() {
		// Prints the raw integers, not the AlarmLevel values the getters return.
		return "GetAlarmResponse{" +
				"motion_detection=" + motion_detection +
				", opensound_detection=" + opensound_detection +
				", openi2o_detection=" + openi2o_detection +
				", smoke_detection=" + smoke_detection +
				", shadow_detection=" + shadow_detection +
				", other_detection=" + other_detection +
				", has_pir_detection=" + has_pir_detection +
				", pir_detection=" + pir_detection +
				'}';
	}
}
