/*
 * Request carrying a channel number and a Psp_PspInfo, and it forwards the null check to that
 * object.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetPSPRequest extends BaseCmdRequest {
    int ch_no;

    Psp_PspInfo psp;

    /**
     * Reports true at once when psp is missing; otherwise the answer comes from psp.checkNull().
     */
    @Override
    public boolean checkNull() {
        //noinspection SimplifiableIfStatement
        if (psp == null) return true;

        return psp.checkNull();
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public Psp_PspInfo getPsp() {
        return psp;
    }

    public void setPsp(Psp_PspInfo psp) {
        this.psp = psp;
    }

    @Override
    public String toString() {
        return "SetPSPRequest{" +
                "ch_no=" + ch_no +
                ", psp=" + psp +
                '}';
    }
}
