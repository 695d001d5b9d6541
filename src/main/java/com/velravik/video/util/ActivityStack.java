/*
 * Tracks activities in one static list in the order they were added; add and remove lock on the
 * class, so calls from different threads run one at a time.
 */
package com.velravik.video.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * The camera screens that are open, oldest first.
 */
public class ActivityStack {
    private static final LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }
}
