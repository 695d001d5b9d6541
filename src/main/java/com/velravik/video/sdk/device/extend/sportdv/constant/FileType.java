/*
 * Converts between the file-type codes 0 to 3 and constants for all files, normal recordings,
 * protected (collision) recordings and photos.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum FileType{
    ALL(0),//所有类型
    NORMAL_RECORD(1),//普通录像
    PROTECTED_RECORD(2),//受保护的录像 碰撞
    PHOTO(3);//照片

    int type;

    FileType(int type){
        this.type = type;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * The lookup is exact; an unknown code such as 4 throws IllegalArgumentException instead of
     * returning null.
     */
    public static FileType getFileType(int typeValue){
        if(ALL.type == typeValue){
            return ALL;
        }
        if(NORMAL_RECORD.type == typeValue){
            return NORMAL_RECORD;
        }
        if(PROTECTED_RECORD.type == typeValue){
            return PROTECTED_RECORD;
        }
        if(PHOTO.type == typeValue){
            return PHOTO;
        }
        throw new IllegalArgumentException("not support type value");
    }
}
