/*
 * Carries a network mode plus three integer edit values, one each for direct link, cloud and WLAN.
 * All four start at 0, and the setters store any int without checking it.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class NetworkQueryStatusAndEditBean extends BaseBean implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int mode;
    private int directLinkEdit;
    private int cloudEdit;
    private int wlanEdit;

    public int getDirectLinkEdit() {
        return directLinkEdit;
    }

    public void setDirectLinkEdit(int directLinkEdit) {
        this.directLinkEdit = directLinkEdit;
    }

    public int getCloudEdit() {
        return cloudEdit;
    }

    public void setCloudEdit(int cloudEdit) {
        this.cloudEdit = cloudEdit;
    }

    public int getWlanEdit() {
        return wlanEdit;
    }

    public void setWlanEdit(int wlanEdit) {
        this.wlanEdit = wlanEdit;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
