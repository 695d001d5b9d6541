/*
 * Holds the status and group ints of an unsequenced wa201Learn report, which DeviceManager2
 * delivers as 50003.
 */
package owon.sdk.entity;

public class z_UpdateWa201LearnBean extends BaseBean {
    private int status;
    private int group;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
