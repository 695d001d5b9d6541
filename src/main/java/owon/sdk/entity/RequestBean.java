package owon.sdk.entity;

/**
 * One frame waiting to be sent to the gateway, over TCP or as a UDP broadcast.
 */
public class RequestBean {
    private int sequence;
    private String request;
    private String session;
    private boolean UDP;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isUDP() {
        return UDP;
    }

    public void setUDP(boolean UDP) {
        this.UDP = UDP;
    }
}
