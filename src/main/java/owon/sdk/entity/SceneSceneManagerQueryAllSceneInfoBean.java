/*
 * Holds the scene list of a query as three separate arrays: names, group IDs and scene IDs. Each
 * is null until set, and the class does not check that the three have the same length.
 */
package owon.sdk.entity;

public class SceneSceneManagerQueryAllSceneInfoBean extends BaseBean {

    private  String[] sceneName;
    private  int[] groupID;
    private  int[] sceneID;

    /**
     * Returns the stored array itself, so changes made by a caller show up in this bean.
     */
    public String[] getSceneName() {
        return sceneName;
    }

    public void setSceneName(String []sceneName) {
        this.sceneName = sceneName;
    }

    public int[] getGroupID() {
        return groupID;
    }

    public void setGroupID(int[] groupID) {
        this.groupID = groupID;
    }

    public int[] getSceneID() {
        return sceneID;
    }

    public void setSceneID(int[] sceneID) {
        this.sceneID = sceneID;
    }
}
