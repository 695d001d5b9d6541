package com.velravik.sdk.device.bean;

/**
 * A preset position (PSP) of a camera: its number and name.
 */
public class Psp_PspInfo {
    int psp_id;
    String psp_name;

    /**
     * A preset without a name is incomplete.
     */
    public boolean checkNull() {
        return psp_name == null;
    }

    @Override
    public String toString() {
        return "Psp_PspInfo{psp_id=" + psp_id + ", psp_name='" + psp_name + "'}";
    }
}
