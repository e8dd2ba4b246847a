package com.app.tadbirsoft.personal_accounting.activity;

class AddCategorySaveErrorFinishRunnable implements Runnable {

    final AddCategorySaveClickListener reportActivity;

    AddCategorySaveErrorFinishRunnable(AddCategorySaveClickListener reportActivity2) {
        this.reportActivity = reportActivity2;
    }

    @Override
    public void run() {
        // Finishes the activity held by the screen's activity field.
        this.reportActivity.activity.finish();
    }
}
