/*
 * Holds a message list as four separate arrays of ids, unread flags, times and text, each read and
 * written whole through its getter and setter.
 */
package owon.sdk.entity;

public class MessageListInfoBean extends BaseBean {
    /**
     * Each setter keeps the caller's array itself, so later edits to that array show through the
     * getter.
     */
    private int[] id;
    private boolean[] unread;
    private long[] time;
    private String[] content;

    public int[] getId() {
        return id;
    }

    public void setId(int[] id) {
        this.id = id;
    }

    public boolean[] getUnread() {
        return unread;
    }

    public void setUnread(boolean[] unread) {
        this.unread = unread;
    }

    public long[] getTime() {
        return time;
    }

    public void setTime(long[] time) {
        this.time = time;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }
}
