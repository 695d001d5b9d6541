package owon.sdk.entity;

/**
 * Wraps one content string, stored and returned exactly as given.
 */
public class SimpleBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
