package com.velravik.push.listener;

/**
 * A receiver that hands what it gets to a watcher.
 */
public interface IWatcher {
    void attachWatcher(PushWatcher watcher);
}
