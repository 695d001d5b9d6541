/*
 * Orders cloud file entries for listing so that directories come first, and within each group the
 * newest modify time comes first.
 */
package com.velravik.cloud.comparator;

import com.velravik.cloud.database.DBCloudFileEntity;

import java.util.Comparator;

/**
 * Directories (file_type 1) before files, newer before older.
 */
public class SortBySys implements Comparator<DBCloudFileEntity> {
    @Override
    public int compare(DBCloudFileEntity a, DBCloudFileEntity b) {
        // Type decides only when exactly one of the two is a directory; two directories or two
        // non-directories fall through to the time comparison.
        if ((a.getFile_type() == 1) != (b.getFile_type() == 1)) {
            return a.getFile_type() == 1 ? -1 : 1;
        }
        // Passing b before a makes the order descending, so times 200 and 100 put the 200 entry
        // first.
        return Long.compare(b.getLast_modify_time(), a.getLast_modify_time());
    }
}
