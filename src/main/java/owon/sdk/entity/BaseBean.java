package owon.sdk.entity;

import java.io.Serializable;

/**
 * The part every gateway reply shares: whether it succeeded, its text and its sequence.
 */
public class BaseBean implements Serializable {
    private boolean result;
    private String description;
    private int sequence;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
