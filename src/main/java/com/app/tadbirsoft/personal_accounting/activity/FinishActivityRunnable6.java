package com.app.tadbirsoft.personal_accounting.activity;

class FinishActivityRunnable6 implements Runnable {

    final AddCategorySaveClickListener reportActivity;

    FinishActivityRunnable6(AddCategorySaveClickListener reportActivity2) {
        this.reportActivity = reportActivity2;
    }

    @Override
    public void run() {
        // Finishes the activity held by the screen's activity field.
        this.reportActivity.activity.finish();
    }
}
