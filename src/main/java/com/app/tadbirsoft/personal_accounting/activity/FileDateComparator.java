/*
 * Compares File objects by their last-modified time; the main activity passed to the constructor
 * is ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator {

    FileDateComparator(final Main2Activity activity) {
    }

    // Newest files first
    @Override
    public int compare(final Object o1, final Object o2) {
        // The raw Comparator casts its arguments, so a non-File element throws ClassCastException;
        // equal times return 0 with no tie-break.
        final File fr1 = (File) o1;
        final File fr2 = (File) o2;
        if (fr1.lastModified() > fr2.lastModified()) {
            return -1;
        }
        if (fr1.lastModified() < fr2.lastModified()) {
            return 1;
        }
        return 0;
    }
}
