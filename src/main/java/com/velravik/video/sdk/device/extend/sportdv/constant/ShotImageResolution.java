/*
 * Pairs each snapshot-resolution code from 1 to 9 with a width*height label, and converts a code
 * back to its constant.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum ShotImageResolution {
    /**
     * Codes 01 to 07 are octal literals in Java, but since each is below 8 they equal the decimal
     * values 1 to 7.
     */
    SIZE_1024_768(01, "1024*768"),
    SIZE_1280_800(02, "1280*800"),
    SIZE_1280_1024(03, "1280*1024"),
    SIZE_1366_768(04, "1366*768"),
    SIZE_1440_900(05, "1440*900"),
    SIZE_1600_900(06, "1600*900"),
    SIZE_1680_1050(07, "1680*1050"),
    /**
     * Written without a leading zero because 08 and 09 are not valid octal literals in Java.
     */
    SIZE_1920_1200(8, "1920*1200"),
    SIZE_2560_1600(9, "2560*1600");

    int resolution;
    String description;

    ShotImageResolution(int resolution, String description) {
        this.resolution = resolution;
        this.description = description;
    }

    public int getResolution() {
        return resolution;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Checks the constants in order; a code outside 1 to 9 returns null, so callers must test for
     * it.
     */
    public static ShotImageResolution getShotImageResolution(int resolution){
        if(SIZE_1024_768.resolution == resolution){
            return SIZE_1024_768;
        }
        if(SIZE_1280_800.resolution == resolution){
            return SIZE_1280_800;
        }
        if(SIZE_1280_1024.resolution == resolution){
            return SIZE_1280_1024;
        }
        if(SIZE_1366_768.resolution == resolution){
            return SIZE_1366_768;
        }
        if(SIZE_1440_900.resolution == resolution){
            return SIZE_1440_900;
        }
        if(SIZE_1600_900.resolution == resolution){
            return SIZE_1600_900;
        }
        if(SIZE_1680_1050.resolution == resolution){
            return SIZE_1680_1050;
        }
        if(SIZE_1920_1200.resolution == resolution){
            return SIZE_1920_1200;
        }
        if(SIZE_2560_1600.resolution == resolution){
            return SIZE_2560_1600;
        }
        return null;
    }
}
