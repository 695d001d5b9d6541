package com.velravik.player.listener;

/**
 * Where a player's video, audio, talk or recording stands.
 */
public enum MediaState {
    IDLE, STARTING, STARTED, RUNNING, PAUSE, STOPPING, STOPPED, START_FAIL, STOP_FAIL, TIME_OUT, DIS_CONNECTED, END, OTHER_ERROR
}
