/*
 * Pairs one DeviceInfoBean with a selection flag and serializes them together. isSelect starts
 * false and deviceInfoBean starts null.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class SceneAddDeviceInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * When non-null, this object is serialized with the bean, so its class must be serializable or
     * writing fails with NotSerializableException.
     */
    private DeviceInfoBean deviceInfoBean;
    private boolean isSelect;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
