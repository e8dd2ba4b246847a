/*
 * Orders File objects by last-modified time, newest first. For example, times 100 and 200 give
 * diff 100, so the older file sorts after the newer one.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import java.io.File;
import java.util.Comparator;

class BackupFilesNewestFirstComparator implements Comparator {
    BackupFilesNewestFirstComparator(Main2Activity activity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be File; any other object throws ClassCastException.
        long diff = ((File) o2).lastModified() - ((File) o1).lastModified();
        if (diff > 0) {
            return 1;
        }
        if (diff == 0) {
            return 0;
        }
        return -1;
    }
}
