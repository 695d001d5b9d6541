/*
 * Holds one camera media frame for the video and audio callbacks and for SendMediaDataRequest, as
 * plain fields with getters and setters and no checks. setData keeps the caller's array rather
 * than a copy, so reusing that buffer changes the frame.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;

/**
 * One frame of camera media: its kind, coding, channel, key-frame flag (1 for a key frame),
 * time stamp (ms) and bytes.
 */
public class AvData {
    private DataType data_type;
    private DataCode data_code;
    private int ch_no;
    private int key_frame;
    private long time_stamp;
    private byte[] data;
    /**
     * Stored apart from data; nothing here ties it to data.length, so whoever fills the frame sets
     * both.
     */
    private int size;

    public DataType getData_type() {
        return data_type;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    public DataCode getData_code() {
        return data_code;
    }

    public void setData_code(DataCode data_code) {
        this.data_code = data_code;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getKey_frame() {
        return key_frame;
    }

    public void setKey_frame(int key_frame) {
        this.key_frame = key_frame;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
