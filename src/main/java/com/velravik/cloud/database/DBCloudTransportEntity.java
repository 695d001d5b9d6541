/*
 * Holds one transfer as a read-only record: the constructor sets every value and only getters
 * follow. Recording new progress or a new state therefore means building a new instance.
 */
package com.velravik.cloud.database;

/**
 * One row of file_transport: an upload or download of a cloud file and how far it got.
 */
public class DBCloudTransportEntity {
	private String site_url;
	private String site_path;
	private String cloud_file_name;
	private String local_path;
	/**
	 * Kept as a double, like DBCloudFileEntity's file_size.
	 */
	private double transfer_size;
	private long local_id;
	private int transport_type;
	private int transport_state;
	private long transport_time;

	/**
	 * Parameters follow the field order; several neighbours share a type (four Strings, two longs,
	 * two ints), so a swapped argument still compiles.
	 */
	public DBCloudTransportEntity(String site_url, String site_path, String cloud_file_name, String local_path, double transfer_size, long local_id, int transport_type, int transport_state, long transport_time) {
		this.site_url = site_url;
		this.site_path = site_path;
		this.cloud_file_name = cloud_file_name;
		this.local_path = local_path;
		this.transfer_size = transfer_size;
		this.local_id = local_id;
		this.transport_type = transport_type;
		this.transport_state = transport_state;
		this.transport_time = transport_time;
	}

	public String getSite_url() {
		return site_url;
	}

	public String getSite_path() {
		return site_path;
	}

	public String getCloud_file_name() {
		return cloud_file_name;
	}

	public String getLocal_path() {
		return local_path;
	}

	public double getTransfer_size() {
		return transfer_size;
	}

	public long getLocal_id() {
		return local_id;
	}

	public int getTransport_type() {
		return transport_type;
	}

	public int getTransport_state() {
		return transport_state;
	}

	public long getTransport_time() {
		return transport_time;
	}
}
