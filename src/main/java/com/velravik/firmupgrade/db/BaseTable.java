package com.velravik.firmupgrade.db;

import android.content.Context;

/**
 * A table of the firmware database: how to create it and how a row saves itself.
 */
public interface BaseTable {
    long save(Context context);

    String getSQLCreateTable();
}
