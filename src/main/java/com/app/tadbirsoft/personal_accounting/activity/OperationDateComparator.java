/*
 * Orders operations by the natural order of their Date field, earliest first.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import java.util.Comparator;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

class OperationDateComparator implements Comparator {

    OperationDateComparator(Main2BackupImportListener host) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        TransactionDetails p1 = ((TransactionDetails) o1);
        TransactionDetails p2 = ((TransactionDetails) o2);

        // Both arguments are cast to TransactionDetails, so any other type throws
        // ClassCastException. A null Date in the first argument also throws.
        return p1.Date.compareTo(p2.Date);
    }
}
