package owon.sdk.entity;

/**
 * Holds an int id, a title string and a send flag with plain accessors. The send field is declared
 * after the title accessors but works like the others.
 */
public class TouListBean extends BaseBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean send;

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}
