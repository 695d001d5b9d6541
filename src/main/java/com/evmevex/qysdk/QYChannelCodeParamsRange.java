/*
 * Stores the allowed encoding ranges for a channel: three resolution strings plus min/max pairs
 * for frame rate, picture quality and I-frame interval. Each setter writes into fixed, final
 * arrays, and each getter returns those same arrays rather than copies.
 */
package com.evmevex.qysdk;

public class QYChannelCodeParamsRange {
    private final String[] resolutionList = new String[3];
    private final int frameRate[] = new int[2];
    private final int picQuality[] = new int[2];
    private final int iFrameInterval[] = new int[2];

    public String[] getResolutionList() {
        return resolutionList;
    }

    public void setResolutionList(String max,String normal,String min){
        // Slot order is max, normal, min, so index 0 holds the largest resolution.
        resolutionList[0] = max;
        resolutionList[1] = normal;
        resolutionList[2] = min;
    }

    public int[] getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int min,int max){
        // Index 0 is the minimum and index 1 the maximum, the same layout the other two pair
        // setters use.
        frameRate[0] = min;
        frameRate[1] = max;
    }

    public int[] getPicQuality() {
        return picQuality;
    }

    public void setPicQuality(int min,int max) {
        picQuality[0] = min;
        picQuality[1] = max;
    }

    public int[] getiFrameInterval() {
        return iFrameInterval;
    }

    public void setiFrameInterval(int min,int max) {
        iFrameInterval[0] = min;
        iFrameInterval[1] = max;
    }
}
