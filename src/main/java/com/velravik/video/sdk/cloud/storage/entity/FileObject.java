/*
 * Plain record of one stored file: creation time, directory id, name, size, type, id, suffix and
 * cloud object name. Every field is public and has a getter. Only the name, directory id and id
 * also have setters, so these three are the values callers change through methods.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.video.sdk.cloud.storage.constant.FileObjectType;

public class FileObject {
    public long createTime;
    public String dirId;
    public String fileName;
    /**
     * Held as a double, so a fractional size is allowed.
     */
    public double fileSize;
    public FileObjectType fileType;
    public String id;
    public String suffix;
    public String cloudObjectName;

    public long getCreateTime() {
        return createTime;
    }

    public String getDirId() {
        return dirId;
    }

    public String getFileName() {
        return fileName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public FileObjectType getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getCloudObjectName() {
        return cloudObjectName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
