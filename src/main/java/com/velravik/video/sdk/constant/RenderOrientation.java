/*
 * Where a channel draws: the whole view, or one of its quarters.
 */
package com.velravik.video.sdk.constant;

public enum RenderOrientation {
    FULL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;
}
