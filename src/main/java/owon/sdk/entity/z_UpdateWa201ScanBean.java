/*
 * Holds the status int of an unsequenced wa201Scan report, delivered as 50002.
 */
package owon.sdk.entity;

public class z_UpdateWa201ScanBean extends BaseBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
