package owon.sdk.entity;

import java.io.Serializable;

/**
 * One frame received from the gateway: its sequence (or an error code), the frame and the sender.
 */
public class ResponseBean implements Serializable {
    private int sequence;
    private String content;
    private String from;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
