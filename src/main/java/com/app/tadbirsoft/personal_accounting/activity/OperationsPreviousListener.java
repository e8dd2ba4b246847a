package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationsPreviousListener implements View.OnClickListener {
    final OperationsActivity activity;

    OperationsPreviousListener(final OperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The offset moves back by one (0 becomes -1) before the try, so it stays changed even if
        // loading fails.
        Global.dayOffset--;
        try {
            Global.operationsDate = Global.getDateAfterDays(Global.dayOffset);
            this.activity.dateLabel.setText(Global.operationsDate);
            this.activity.loadOperations();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
