/*
 * Maps pan-tilt-zoom commands to fixed integer codes from 100 to 129, read with intVal() and
 * turned back into a constant with getPTZ().
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum PTZ {
    
    STOP(100),
    
    MOVE_UP(101),
    
    MOVE_DOWN(102),
    
    MOVE_LEFT(103),
    
    MOVE_RIGHT(104),
    
    MOVE_UPLEFT(105),
    
    MOVE_DOWNLEFT(106),
    
    MOVE_UPRIGHT(107),
    
    MOVE_DOWNRIGHT(108),
    
    IRIS_IN(109),
    
    IRIS_OUT(110),
    
    FOCUS_ON(111),
    
    FOCUS_OUT(112),
    
    ZOOM_IN(113),
    
    ZOOM_OUT(114),
    
    SET_PSP(115),
    
    CALL_PSP(116),
    
    DELETE_PSP(117),
    
    BEGIN_CRUISE_SET(118),
    
    SET_CRUISE(119),
    
    END_CRUISE_SET(120),
    
    CALL_CRUISE(121),
    
    DELETE_CRUISE(122),
    
    STOP_CRUISE(123),
    
    AUTO_SCAN(124),
    
    RAINBRUSH_START(125),
    
    RAINBRUSH_STOP(126),
    
    LIGHT_ON(127),
    
    LIGHT_OFF(128),
    
    MAX(129);
    
    private final int num;
    
    PTZ(int num) {
        this.num = num;
    }
    
    public int intVal() {
        return this.num;
    }
    
    /**
     * Scans the public fields by reflection, keeps only PTZ enum constants, and returns the first
     * one whose code equals ptz, e.g. 113 gives ZOOM_IN. A code outside 100..129, or a field
     * access failure, gives null.
     */
    public static PTZ getPTZ(int ptz) {
        for (Field field : PTZ.class.getFields()) {
            if (field.getDeclaringClass() == PTZ.class && field.isEnumConstant()) {
                PTZ item;
                int num;
                try {
                    item = (PTZ) field.get(null);
                    num = item.intVal();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
                if (num == ptz)
                    return item;
            }
        }
        return null;
    }
}
