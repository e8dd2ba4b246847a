/*
 * Each time run is called, ends the AddPersonActivity passed to its constructor. It keeps no other
 * state.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class AddPersonFinishRunnable implements Runnable {
    final AddPersonActivity activity;

    AddPersonFinishRunnable(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
