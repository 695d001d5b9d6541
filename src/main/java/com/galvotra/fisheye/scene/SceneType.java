/*
 * Four scene kinds, each tagged with an integer code from 0 to 3.
 */
package com.galvotra.fisheye.scene;

public enum SceneType {
    DOME1(0),DOME2(1),DOME_HOR_NORMAL(2),DOME_HOR_SPEC(3);

    private int code;

    SceneType(int i) {
        this.code = i;
    }
}
