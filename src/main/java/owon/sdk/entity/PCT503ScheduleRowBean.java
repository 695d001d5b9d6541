/*
 * Groups PCT503ScheduleBean entries for one week value with two flags, isSend and isSave, which
 * both start false. The list stays null until setScheduleBeans is called. getScheduleBeans hands
 * back that same list, so changes made through either reference are shared.
 */
package owon.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PCT503ScheduleRowBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int week;
    private boolean isSend = false;
    private boolean isSave = false;
    /**
     * Declared as ArrayList, so setters must receive that concrete type; null means no entries
     * were set.
     */
    private ArrayList<PCT503ScheduleBean> scheduleBeans;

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

    public ArrayList<PCT503ScheduleBean> getScheduleBeans() {
        return scheduleBeans;
    }

    public void setScheduleBeans(ArrayList<PCT503ScheduleBean> scheduleBeans) {
        this.scheduleBeans = scheduleBeans;
    }
}
