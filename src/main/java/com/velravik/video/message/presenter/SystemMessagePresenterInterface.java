/*
 * Loads a page of system messages, given a start time and a count.
 */
package com.velravik.video.message.presenter;

public interface SystemMessagePresenterInterface {

    void loadSystemMessage(long start, int count);
}
