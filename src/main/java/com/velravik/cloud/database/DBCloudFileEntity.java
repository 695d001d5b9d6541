/*
 * Holds one cloud file or directory row in memory. The constructor fills every column except
 * in_transport, which starts at 0 until setIn_transport is called. dir_id and check_flag have no
 * setters, so they only change by building a new entity.
 */
package com.velravik.cloud.database;

/**
 * One row of file_info: a cloud file or directory as kept on the phone.
 */
public class DBCloudFileEntity {
	private long local_id;
	private String real_id;
	private String user_name;
	private String dir_id;
	/**
	 * SortBySys orders entries by this value, largest (newest) first.
	 */
	private long last_modify_time;
	private String file_name;
	private double file_size;
	/**
	 * Uses the coding of DBService.castFileType: 0 is a user-uploaded file, 1 is a normal
	 * directory, 2 is any other type; SortBySys puts value 1 first.
	 */
	private int file_type;
	private String suffix;
	private int check_flag;
	private String cloud_file_name;
	private int in_transport;

	/**
	 * Parameters follow the field order. in_transport is not among them, so a fresh entity reports
	 * 0 for it.
	 */
	public DBCloudFileEntity(long local_id, String real_id, String user_name, String dir_id, long last_modify_time, String file_name, double file_size, int file_type, String suffix, int check_flag, String cloud_file_name) {
		this.local_id = local_id;
		this.real_id = real_id;
		this.user_name = user_name;
		this.dir_id = dir_id;
		this.last_modify_time = last_modify_time;
		this.file_name = file_name;
		this.file_size = file_size;
		this.file_type = file_type;
		this.suffix = suffix;
		this.check_flag = check_flag;
		this.cloud_file_name = cloud_file_name;
	}

	public long getLocal_id() {
		return local_id;
	}

	public void setLocal_id(long local_id) {
		this.local_id = local_id;
	}

	public String getReal_id() {
		return real_id;
	}

	public void setReal_id(String real_id) {
		this.real_id = real_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getDir_id() {
		return dir_id;
	}

	public long getLast_modify_time() {
		return last_modify_time;
	}

	public void setLast_modify_time(long last_modify_time) {
		this.last_modify_time = last_modify_time;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public double getFile_size() {
		return file_size;
	}

	public void setFile_size(double file_size) {
		this.file_size = file_size;
	}

	public int getFile_type() {
		return file_type;
	}

	public void setFile_type(int file_type) {
		this.file_type = file_type;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getCheck_flag() {
		return check_flag;
	}

	public String getCloud_file_name() {
		return cloud_file_name;
	}

	public void setCloud_file_name(String cloud_file_name) {
		this.cloud_file_name = cloud_file_name;
	}

	public int getIn_transport() {
		return in_transport;
	}

	public void setIn_transport(int in_transport) {
		this.in_transport = in_transport;
	}
}
