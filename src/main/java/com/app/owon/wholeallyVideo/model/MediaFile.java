/*
 * A plain mutable holder for one media file's details, where each field is set and read through
 * its own getter and setter with no checks. Numeric fields start at zero and strings at null until
 * set. The class keeps Object's equals, so two holders with the same values are still unequal.
 */
package com.app.owon.wholeallyVideo.model;

/**
 * A camera of the second brand as kept in ipcInfo (the fields carry its number, serial, type name,
 * nick name, position, type, status, channel and place in the list), or a photo or recording file.
 */
public class MediaFile {
	private long startTime;
	private String fileName;
	private String filePath;
	private String thumbnail;
	/**
	 * A long, so sizes past the int range fit.
	 */
	private long fileSize;
	private int duration;
	private int channelNo;
	/**
	 * fileType and status are bare ints, and no values for them are defined here.
	 */
	private int fileType;
	private int status;
	private String description;
	/**
	 * width and height start at zero, so a holder whose frame size was never set reports 0 by 0.
	 */
	private int width;
	private int height;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
