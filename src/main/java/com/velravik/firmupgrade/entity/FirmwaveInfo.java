/*
 * Serializable holder for one firmware release: version, changelog, checksum, download url, type
 * code and local file path, each reachable both as a public field and through a getter and setter.
 */
package com.velravik.firmupgrade.entity;

import java.io.Serializable;

public class FirmwaveInfo implements Serializable{
	public String romChangeLog;
	public String romVersion;
	public String  romMd5;
	public String  romUrl;
	/**
	 * Type code; IotFirmwaveUpgrader treats 0 as app firmware and 1 as wifi firmware.
	 */
	public int  fwType;
	public String filePath;

	public String getRomChangeLog() {
		return romChangeLog;
	}

	public void setRomChangeLog(String romChangeLog) {
		this.romChangeLog = romChangeLog;
	}

	public String getRomVersion() {
		return romVersion;
	}

	public void setRomVersion(String romVersion) {
		this.romVersion = romVersion;
	}

	public String getRomMd5() {
		return romMd5;
	}

	public void setRomMd5(String romMd5) {
		this.romMd5 = romMd5;
	}

	public String getRomUrl() {
		return romUrl;
	}

	public void setRomUrl(String romUrl) {
		this.romUrl = romUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getFwType() {
		return fwType;
	}

	public void setFwType(int fwType) {
		this.fwType = fwType;
	}
}
