/*
 * Outcomes of checking an account (yourself, already a sharer, unknown, new) and of sharing a
 * device with it.
 */
package com.velravik.video.share.view;

public interface AddSharerViewInterface {

    void onShowUserIsYourself(String userName);

    void onUserIsYourSharer(String userName);

    void onShowUserNotExisted(String userName);

    void onUserIsNewSharer(String userName);

    void onShareDevSuccess(String userName);

    void onShareDevFailed(String message);
}
