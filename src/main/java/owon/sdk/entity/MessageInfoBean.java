/*
 * One message: numeric id, content text, a long time value and an isNew flag, over BaseBean's
 * reply fields.
 */
package owon.sdk.entity;

public class MessageInfoBean extends BaseBean {
    /**
     * The accessors are isNew and setNew, so bean-style tools see the property as new, not isNew.
     */
    private boolean isNew;
    private long time;
    private String content;
    private int id;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
