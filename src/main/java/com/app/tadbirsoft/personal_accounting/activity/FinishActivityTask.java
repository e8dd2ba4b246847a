/*
 * Runnable posted by DeleteBankSmsListener; when it runs it finishes that listener's activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class FinishActivityTask implements Runnable {
    final DeleteBankSmsListener deleteListener;

    FinishActivityTask(DeleteBankSmsListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void run() {
        deleteListener.activity.finish();
    }
}
