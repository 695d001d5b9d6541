/*
 * Holds one upload record: source url, local name, suffix, size, type, user, target directory,
 * site location and modify time. It also holds the OssHttpClient.Handler for the running upload.
 * The full constructor sets every field except taskHandler, which must be attached separately with
 * setTaskHandler. The static getUploadFileType maps a name to one of the three FILE_ constants,
 * for storing in file_type.
 */
package com.velravik.cloud.domain;

import com.velravik.cloud.utils.FileUtils;
import com.velravik.oss.OssHttpClient;

/**
 * '上传'数据表实体类
 * 
 */
public class UploadEntity {

    private String url;
    /**
     * 本地文件名
     */
    private String file_name;
    /**
     * 扩展名
     */
    private String suffix;
    /**
     * 文件类型
     */
    private int file_type;
    /**
     * 文件是否被选中
     */
    private boolean select;
    /**
     * 文件大小
     */
    private int file_size;
    /**
     * 用户名
     */
    private String user_name;
    private String target_dir_id;
    private String cloud_file_name;
    private String site_url;
    private String site_path;
    
    /**
     * 上传任务句柄
     */
    private OssHttpClient.Handler taskHandler;
    
    /**
     * An int here, while DownEntity keeps its local_id as a long.
     */
    private int local_id;
    private long last_modify_time;

    public static final int FILE_IMAGE = 0;
	public static final int FILE_VIDEO = 1;
	public static final int FILE_UNKNOWN = 2;
    
    /**
     * Tries the image check first, then video, and defaults to FILE_UNKNOWN. A name matching both
     * checks is therefore reported as FILE_IMAGE.
     */
    public static int getUploadFileType(String cloud_file_name) {
		int fileType;
		if (FileUtils.fileIsImageByName(cloud_file_name)) {
			fileType = FILE_IMAGE;
		} else if (FileUtils.fileIsVideoByName(cloud_file_name)) {
			fileType = FILE_VIDEO;
		} else {
			fileType = FILE_UNKNOWN;
		}
		return fileType;
	}

	public UploadEntity() {
		super();
	}

	/**
	 * taskHandler is not among the parameters and stays null after this constructor. file_type is
	 * stored as given rather than computed from cloud_file_name.
	 */
	public UploadEntity(int local_id, String url, String file_name,
			String suffix, int file_type, boolean select, int file_size,
			String user_name, String target_dir_id, String site_url,
			String site_path, String cloud_file_name, long last_modify_time) {
		super();
        this.local_id = local_id;
        this.url = url;
		this.file_name = file_name;
		this.suffix = suffix;
		this.file_type = file_type;
		this.select = select;
		this.file_size = file_size;
		this.user_name = user_name;
		this.target_dir_id = target_dir_id;
		this.site_url = site_url;
		this.site_path = site_path;
		this.cloud_file_name = cloud_file_name;
		this.last_modify_time = last_modify_time;
	}


	public long getLast_modify_time() {
		return last_modify_time;
	}

	public void setLast_modify_time(long last_modify_time) {
		this.last_modify_time = last_modify_time;
	}

	public int getLocal_id() {
        return local_id;
    }

    public void setLocal_id(int id) {
        this.local_id = id;
    }

    public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getFile_type() {
		return file_type;
	}

	public void setFile_type(int file_type) {
		this.file_type = file_type;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getFile_size() {
		return file_size;
	}

	public void setFile_size(int file_size) {
		this.file_size = file_size;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTarget_dir_id() {
		return target_dir_id;
	}

	public void setTarget_dir_id(String target_dir_id) {
		this.target_dir_id = target_dir_id;
	}

	public String getSite_url() {
		return site_url;
	}

	public void setSite_url(String site_url) {
		this.site_url = site_url;
	}

	public String getSite_path() {
		return site_path;
	}

	public void setSite_path(String site_path) {
		this.site_path = site_path;
	}

	public String getCloud_file_name() {
		return cloud_file_name;
	}

	public void setCloud_file_name(String cloud_file_name) {
		this.cloud_file_name = cloud_file_name;
	}

	public void setTaskHandler(OssHttpClient.Handler handler) {
		this.taskHandler = handler;
		
	}
	
	/**
	 * The getter is spelled getTaskHanlder; callers must use that exact name, since getTaskHandler
	 * does not exist on this class.
	 */
	public OssHttpClient.Handler getTaskHanlder(){
		return this.taskHandler;
	}

}
