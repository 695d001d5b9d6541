/*
 * Groups a channel's encoding state: a module count, ten fixed module slots, a range object and a
 * current-status object. The four final members are created once, and the setters copy field
 * values into them instead of replacing the references. Getters therefore keep returning the same
 * instances, and a setter's argument stays independent of this object afterwards.
 */
package com.evmevex.qysdk;

public class QYChannelCodeSta {
    private int modulescnt;
    /**
     * Always ten slots. modulescnt is stored separately and is not checked against this size.
     */
    private final QYChannelCodeModule modulesls[] = new QYChannelCodeModule[10];
    private final QYChannelCodeParamsRange paramsrange = new QYChannelCodeParamsRange();
    private final QYChannelCodeCurentSta curentsta = new QYChannelCodeCurentSta();

    public QYChannelCodeSta() {
        for (int i = 0;i < 10;i++){//初始化
            modulesls[i] = new QYChannelCodeModule();
        }
    }

    public int getModulescnt() {
        return modulescnt;
    }

    public void setModulescnt(int modulescnt) {
        this.modulescnt = modulescnt;
    }

    public QYChannelCodeModule[] getModulesls() {
        return modulesls;
    }

    public void setModulesls(QYChannelCodeModule[] modulesls) {
        // Copies four fields into each existing slot. If the input is null or shorter than ten,
        // the remaining slots are reset to 0 and an empty resolution; input beyond ten entries is
        // ignored. For example, 3 modules fill slots 0 to 2 and clear slots 3 to 9. A null element
        // inside the input throws NullPointerException.
        for (int i = 0;i < 10;i++){
            if ((modulesls != null) && (i < modulesls.length)){
                this.modulesls[i].setFramerate(modulesls[i].getFramerate());
                this.modulesls[i].setModule(modulesls[i].getModule());
                this.modulesls[i].setPicQuality(modulesls[i].getPicQuality());
                this.modulesls[i].setResolution(modulesls[i].getResolution());
            }else{
                this.modulesls[i].setFramerate(0);
                this.modulesls[i].setModule(0);
                this.modulesls[i].setPicQuality(0);
                this.modulesls[i].setResolution("");
            }
        }
    }

    public QYChannelCodeParamsRange getParamsrange() {
        return paramsrange;
    }

    public void setParamsrange(QYChannelCodeParamsRange paramsrange) {
        // Copies each min/max pair and the three resolutions by value. The argument must not be
        // null, and the arrays it returns must have at least two or three elements.
        int tempInt[] = paramsrange.getFrameRate();
        this.paramsrange.setFrameRate(tempInt[0],tempInt[1]);
        tempInt = paramsrange.getiFrameInterval();
        this.paramsrange.setiFrameInterval(tempInt[0],tempInt[1]);
        tempInt = paramsrange.getPicQuality();
        this.paramsrange.setPicQuality(tempInt[0],tempInt[1]);
        String tempString[] = paramsrange.getResolutionList();
        this.paramsrange.setResolutionList(tempString[0],tempString[1],tempString[2]);
    }

    public QYChannelCodeCurentSta getCurentsta() {
        return curentsta;
    }

    public void setCurentsta(QYChannelCodeCurentSta curentsta) {
        // Copies all seven status fields one by one, so the held instance keeps its identity.
        this.curentsta.setBitRateType(curentsta.getBitRateType());
        this.curentsta.setEncondeMode(curentsta.getEncondeMode());
        this.curentsta.setFrameRate(curentsta.getFrameRate());
        this.curentsta.setiFrameInterval(curentsta.getiFrameInterval());
        this.curentsta.setModule(curentsta.getModule());
        this.curentsta.setPicQuality(curentsta.getPicQuality());
        this.curentsta.setResolution(curentsta.getResolution());
    }
}
