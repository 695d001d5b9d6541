/*
 * One linkage as a reply gives it: startTime, endTime and duration as integers, an enable flag, an
 * action string, one actuator device and a list of trigger devices, each device a DeviceInfoBean.
 * Unset int fields read as 0 and unset references as null.
 */
package owon.sdk.entity;

import java.util.List;

public class LinkageScheduleBean extends BaseBean {
    private int startTime;
    private int endTime;
    private boolean enable;
    private String action;
    private DeviceInfoBean actuator;
    /**
     * Null until setTrigger is called. The list is stored as given, so callers sharing it see each
     * other's changes.
     */
    private List<DeviceInfoBean> trigger;
    private int duration;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DeviceInfoBean getActuator() {
        return actuator;
    }

    public void setActuator(DeviceInfoBean actuator) {
        this.actuator = actuator;
    }

    public List<DeviceInfoBean> getTrigger() {
        return trigger;
    }

    public void setTrigger(List<DeviceInfoBean> trigger) {
        this.trigger = trigger;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
