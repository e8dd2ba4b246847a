/*
 * Closes the activity referenced by the given AddCategorySaveClickListener when run, reading
 * listener.activity at run time rather than at construction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class AddCategorySaveErrorFinishRunnable implements Runnable {

    final AddCategorySaveClickListener listener;

    AddCategorySaveErrorFinishRunnable(AddCategorySaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.finish();
    }
}
