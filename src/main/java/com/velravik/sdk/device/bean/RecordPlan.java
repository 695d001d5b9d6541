/*
 * Holds one SD record plan as a Serializable bean with package-private fields, plain accessors and
 * no checks; SetRecordPlanRequest carries it to the camera.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.List;

/**
 * One SD-card record plan of a camera: the days it repeats on, its "HH:mm:ss" start and end, and
 * whether it is on.
 */
public class RecordPlan implements Serializable {
    int record_no;
    /**
     * Each Weekday maps to 1 to 7 through getDayValue; this class rejects neither duplicates nor
     * an empty or null list.
     */
    List<Weekday> week;
    /**
     * Stored as the given string; this class neither parses it nor compares it with end_time.
     */
    String start_time;
    String end_time;
    boolean status_open;

    public int getRecord_no() {
        return record_no;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
    }

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }
}
