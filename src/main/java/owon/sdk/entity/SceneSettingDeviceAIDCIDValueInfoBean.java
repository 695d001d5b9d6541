/*
 * Holds an ieee string, an ep value and a list of SceneDeviceAIDCIDValueInfoBean entries. Scene
 * fields groupID, sceneID and groupName are declared further down. Unlike most beans here, it
 * neither extends BaseBean nor implements Serializable.
 */
package owon.sdk.entity;

import java.util.ArrayList;

public class SceneSettingDeviceAIDCIDValueInfoBean {
    private String ieee;
    private int ep;
    /**
     * Null until setList is called; getList returns that same list object, so edits through it are
     * shared.
     */
    private ArrayList<SceneDeviceAIDCIDValueInfoBean> list;

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public ArrayList<SceneDeviceAIDCIDValueInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<SceneDeviceAIDCIDValueInfoBean> list) {
        this.list = list;
    }

    /**
     * 以下为获取场景信息字段
     */
    private int groupID;
    /**
     * groupID and sceneID both start at 0, so a value of 0 cannot tell an unset ID from a real ID
     * of 0.
     */
    private int sceneID;
    private String groupName;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
