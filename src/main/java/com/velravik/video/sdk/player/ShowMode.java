package com.velravik.video.sdk.player;

/**
 * How a player shows video: plain, or as a fisheye through the Eapil engine or the fisheye
 * renderer.
 */
public enum ShowMode {
    NORMAL, EAPIL_FISHEYE, FISHEYE
}
