package com.app.tadbirsoft.personal_accounting.activity;

/**
 * internal class
 * finish current activity after editing or saving
 */
class AddCategoryFinishRunnable implements Runnable {
    private final AddCategorySaveClickListener listener;

    AddCategoryFinishRunnable(AddCategorySaveClickListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        // Finishes the save listener's activity; it is posted two seconds after the success alert.
        listener.activity.finish();
    }
}
