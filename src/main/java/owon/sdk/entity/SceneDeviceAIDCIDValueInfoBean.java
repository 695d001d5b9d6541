/*
 * Groups three ints, aid, cid and value, with plain accessors. All three default to 0 until set,
 * so a zero read back may mean the field was never assigned.
 */
package owon.sdk.entity;

public class SceneDeviceAIDCIDValueInfoBean extends BaseBean {
    private int aid;
    private int cid;
    private int value;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
