/*
 * Orders Files by last-modified time, newest first. compare returns -1 when the first file is
 * newer, 1 when it is older, and 0 on equal times.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import java.io.File;
import java.util.Comparator;

class FileLastModifiedComparator implements Comparator {
    FileLastModifiedComparator(Main2Activity main2Activity) {
    }

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        long lastModified2 = ((File) o2).lastModified();
        long lastModified1 = file1.lastModified();
        if (lastModified2 < lastModified1) {
            return -1;
        }
        return lastModified2 == lastModified1 ? 0 : 1;
    }
}
