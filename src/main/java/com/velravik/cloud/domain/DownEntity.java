/*
 * Holds one download record: file names, sizes, progress numbers, location strings and a selection
 * flag. It also holds the OssHttpClient.Handler that drives the transfer. Instances are built
 * either field by field through the setters after the no-arg constructor, or all at once through
 * the full constructor. The static getFileType classifies a name into one of the three FILE_
 * constants, for callers to store in file_type.
 */
package com.velravik.cloud.domain;

import com.velravik.cloud.utils.FileUtils;
import com.velravik.oss.OssHttpClient;

/**
 * 下载数据表实体类
 *
 */
public class DownEntity {

    private String cloud_file_name;
    private String file_name;
    /**
     * file_size, transfer_size and speed are doubles and are stored exactly as given; no unit
     * conversion or clamping happens here.
     */
    private double file_size;
    private double transfer_size;
    private double speed;
    private String real_id;
    /**
     * Expected to hold one of FILE_IMAGE, FILE_VIDEO or FILE_UNKNOWN, but the setter and
     * constructor accept any int.
     */
    private int file_type;
    public static final int FILE_IMAGE = 0;
    public static final int FILE_VIDEO = 1;
    public static final int FILE_UNKNOWN = 2;
    private String thumbUrl;
    private String site_url;
    private String site_path;
    private String local_path;
    private boolean selected;
    private long local_id;
    private boolean isFolder;
    /**
     * Handle to the running transfer task. It is null until set by the constructor or
     * setTaskHandler.
     */
    private OssHttpClient.Handler taskHandler;

    public OssHttpClient.Handler getTaskHandler() {
        return taskHandler;
    }

    public void setTaskHandler(OssHttpClient.Handler taskHandler) {
        this.taskHandler = taskHandler;
    }

    /**
     * Checks image before video, so a name both FileUtils checks accept is classed as FILE_IMAGE.
     * Anything neither check accepts becomes FILE_UNKNOWN.
     */
    public static int getFileType(String cloud_file_name) {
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

    public double getTransfer_size() {
        return transfer_size;
    }

    public void setTransfer_size(double transfer_size) {
        this.transfer_size = transfer_size;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies every argument into its field. local_id arrives as an int and widens into the long
     * field. file_type is taken as passed and is not derived from cloud_file_name, so callers
     * wanting consistency should pass getFileType(cloud_file_name).
     */
    public DownEntity(int local_id, String real_id, String site_url, String site_path, String local_path, String cloud_file_name, String file_name, double file_size, double transfer_size, double speed, int file_type, String thumbUrl, boolean selected, boolean isFolder, OssHttpClient.Handler taskHandler) {
        super();
        this.local_id = local_id;
        this.real_id = real_id;
        this.site_url = site_url;
        this.site_path = site_path;
        this.local_path = local_path;
        this.cloud_file_name = cloud_file_name;
        this.file_name = file_name;
        this.file_size = file_size;
        this.transfer_size = transfer_size;
        this.speed = speed;
        this.file_type = file_type;
        this.thumbUrl = thumbUrl;
        this.selected = selected;
        this.isFolder = isFolder;
        this.taskHandler = taskHandler;
    }

    public boolean isFolder() {
        return isFolder;
    }

    /**
     * Named setFolder, with isFolder as its getter, following the boolean property pattern for the
     * isFolder field.
     */
    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    /**
     * Leaves every field at its default (null, 0, false), so a record built this way needs its
     * setters called before use.
     */
    public DownEntity() {
        super();
    }


}
