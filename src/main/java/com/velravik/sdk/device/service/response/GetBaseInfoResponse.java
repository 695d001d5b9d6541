/*
 * Carries a device's basic identity and storage data: identifiers, versions, device type, channel
 * count and SD card capacity. It keeps them as plain fields with getters and setters and adds no
 * logic beyond toString. Any field that is never set stays null, false or zero.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetBaseInfoResponse extends BaseCmdResponse {
	String dana_id;
	String api_ver;
	String sn;
	String device_name;
	String rom_ver;
	DeviceType device_type;
	
	/**
	 * Set independently of ch_num, which stays 0 when no count is stored.
	 */
	boolean has_ch_num;
	int ch_num;
	
	/**
	 * Both SD card figures are held as longs and set independently of each other. No relation
	 * between them is enforced here.
	 */
	long sdc_size;
	long sdc_free;
	
    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null prints as 'null' and an empty value
        // prints as '' and stays visible.
        return "GetBaseInfoResponse{" +
                "dana_id='" + dana_id + '\'' +
                ", api_ver='" + api_ver + '\'' +
                ", sn='" + sn + '\'' +
                ", device_name='" + device_name + '\'' +
                ", rom_ver='" + rom_ver + '\'' +
                ", device_type=" + device_type +
                ", has_ch_num=" + has_ch_num +
                ", ch_num=" + ch_num +
                ", sdc_size=" + sdc_size +
                ", sdc_free=" + sdc_free +
                '}';
    }
    
   
	public String getDana_id() {
		return dana_id;
	}
	public void setDana_id(String dana_id) {
		this.dana_id = dana_id;
	}
	public String getApi_ver() {
		return api_ver;
	}
	public void setApi_ver(String api_ver) {
		this.api_ver = api_ver;
	}
	public String getSn(){
		return sn;
	}
	public void setSn(String sn){
		this.sn = sn;
	}

    public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

    public String getRom_ver() {
		return rom_ver;
	}
	public void setRom_ver(String rom_ver) {
		this.rom_ver = rom_ver;
	}

	public DeviceType getDevice_type() {
		return device_type;
	}
	public void setDevice_type(DeviceType device_type) {
		this.device_type = device_type;
	}

	public boolean isHas_ch_num() {
		return has_ch_num;
	}
	public void setHas_ch_num(boolean has_ch_num) {
		this.has_ch_num = has_ch_num;
	}
	public int getCh_num(){
		return ch_num;
	}
	public void setCh_num(int ch_num) {
		this.ch_num = ch_num;
	}
	

	/**
	 * @return SD卡总容量
	 */
	public long getSdc_size() {
		return sdc_size;
	}
	public void setSdc_size(long sdc_size) {
		this.sdc_size = sdc_size;
	}

	public long getSdc_free() {
		return sdc_free;
	}
	public void setSdc_free(long sdc_free) {
		this.sdc_free = sdc_free;
	}
	
}
