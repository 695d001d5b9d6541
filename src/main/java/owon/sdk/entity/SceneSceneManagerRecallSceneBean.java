package owon.sdk.entity;

/**
 * Carries a single int status, 0 until setStatus assigns it.
 */
public class SceneSceneManagerRecallSceneBean extends BaseBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
