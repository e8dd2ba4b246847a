/*
 * Runnable that dismisses the graphing report activity's alertDialog when it runs; that field must
 * be set by then.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class GraphingDismissRunnable implements Runnable {
    final GraphingReportActivity activity;

    GraphingDismissRunnable(final GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.alertDialog.dismiss();
    }
}
