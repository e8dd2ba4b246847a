/*
 * When run, finishes the AddPersonActivity it was built with. It holds only that reference.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class AddPersonExitRunnable implements Runnable {

    final AddPersonActivity activity;

    AddPersonExitRunnable(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
