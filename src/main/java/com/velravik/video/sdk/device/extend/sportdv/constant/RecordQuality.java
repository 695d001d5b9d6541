/*
 * Pairs each video-recording quality code from 0x01 to 0x09 with a display label giving resolution
 * and frame rate, and converts a code back to its constant.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum RecordQuality {
    VGA(0x01,"VGA"),
    Q_720_30(0x02,"720*30"),
    Q_720_60(0x03,"720*60"),
    Q_1080_30(0x04,"1080*30"),
    Q_1080_60(0x05,"1080*60"),
    Q_2000_30(0x06,"2K*30"),
    Q_2000_60(0x07,"2K*60"),
    Q_4000_30(0x08,"4K*30"),
    Q_4000_60(0x09,"4K*60");

    /**
     * This is the numeric code that getRecordQuality matches on; the codes rise by one per
     * constant, from 0x01 for VGA to 0x09 for 4K at 60.
     */
    int quality;
    String description;

    RecordQuality(int quality,String description){
        this.quality = quality;
        this.description = description;
    }

    public int getQuality() {
        return quality;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Tests each constant in turn; an unknown code, such as 0 or 0x0A, returns null rather than
     * throwing.
     */
    public static RecordQuality getRecordQuality(int quality){
        if(VGA.quality == quality){
            return VGA;
        }
        if(Q_720_30.quality == quality){
            return Q_720_30;
        }
        if(Q_720_60.quality == quality){
            return Q_720_60;
        }
        if(Q_1080_30.quality == quality){
            return Q_1080_30;
        }
        if(Q_1080_60.quality == quality){
            return Q_1080_60;
        }
        if(Q_2000_30.quality == quality){
            return Q_2000_30;
        }
        if(Q_2000_60.quality == quality){
            return Q_2000_60;
        }
        if(Q_4000_30.quality == quality){
            return Q_4000_30;
        }
        if(Q_4000_60.quality == quality){
            return Q_4000_60;
        }
        return null;
    }
}
