package owon.sdk.entity;

/**
 * Holds two boolean flags, study and send, alongside a name and an int id. The flags use
 * is-prefixed getters and default to false.
 */
public class StudyRemoteControllerBean extends BaseBean {
    private boolean study;
    private String name;
    private boolean send;
    /**
     * Stays 0 until setId runs.
     */
    private int id;

    public boolean isStudy() {
        return study;
    }

    public void setStudy(boolean study) {
        this.study = study;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
