package com.velravik.player.listener;

import android.view.View;

/** A player window was tapped once. */
public interface OnSingleClickListener {
    void onSingleClick(View v);
}
