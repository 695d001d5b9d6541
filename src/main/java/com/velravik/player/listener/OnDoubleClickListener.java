package com.velravik.player.listener;

import android.view.View;

/** A player window was tapped twice. */
public interface OnDoubleClickListener {
    void onDoubleClick(View v);
}
