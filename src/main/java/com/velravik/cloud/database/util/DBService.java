package com.velravik.cloud.database.util;

import android.content.Context;

import com.velravik.cloud.database.SqlHelper;
import com.velravik.video.sdk.cloud.storage.constant.FileObjectType;

/**
 * Opens the cloud database once for the process and converts values for its columns.
 */
public class DBService {
    private static SqlHelper mSqlHelper;

    public static synchronized void init(Context context) {
        if (mSqlHelper == null) {
            mSqlHelper = new SqlHelper(context.getApplicationContext());
            mSqlHelper.init();
        }
    }

    public static SqlHelper getSqlHelper() {
        return mSqlHelper;
    }

    /** The file_type column: 0 user upload file, 1 normal dir, 2 any other type. */
    public static int castFileType(FileObjectType type) {
        if (type == FileObjectType.USER_UPLOAD_FILE) return 0;
        if (type == FileObjectType.NORMAL_DIR) return 1;
        return 2;
    }
}
