/*
 * Groups the ScheduleBean entries for one week value, together with send and save flags that both
 * start false. The list is stored and returned by reference, so edits made through
 * getScheduleBeans change this row, and it stays null until setScheduleBeans is called.
 */
package owon.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 场景设置里智能温湿度计中的热舒适度下的,每天的Schedule
 *
 */
public class ScheduleRowBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int week;
    private ArrayList<ScheduleBean> scheduleBeans;
    private boolean isSend=false;
    private boolean isSave=false;


    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public ArrayList<ScheduleBean> getScheduleBeans() {
        return scheduleBeans;
    }

    public void setScheduleBeans(ArrayList<ScheduleBean> scheduleBeans) {
        this.scheduleBeans = scheduleBeans;
    }



}
