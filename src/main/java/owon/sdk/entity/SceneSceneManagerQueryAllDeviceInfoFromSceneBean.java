/*
 * Describes one scene with scalar groupName, groupID and sceneID, plus five arrays (ieee, ep, aid,
 * cid and value) that hold per-entry data. Scalars and arrays are set separately, and the setters
 * store the caller's arrays directly rather than copies.
 */
package owon.sdk.entity;

public class SceneSceneManagerQueryAllDeviceInfoFromSceneBean extends BaseBean {
    private String groupName;
    /**
     * These five arrays are independent fields; their lengths are whatever each caller supplied.
     */
    private String[] ieee;
    private int[] ep;
    /**
     * Both ids default to 0 until set.
     */
    private int groupID;
    private int sceneID;
    private int[] aid;
    private int[] cid;
    private int[] value;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String[] getIeee() {
        return ieee;
    }

    public void setIeee(String[] ieee) {
        this.ieee = ieee;
    }

    public int[] getEp() {
        return ep;
    }

    public void setEp(int[] ep) {
        this.ep = ep;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public int[] getAid() {
        return aid;
    }

    public void setAid(int[] aid) {
        this.aid = aid;
    }

    public int[] getCid() {
        return cid;
    }

    public void setCid(int[] cid) {
        this.cid = cid;
    }

    public int[] getValue() {
        return value;
    }

    public void setValue(int[] value) {
        this.value = value;
    }
}
