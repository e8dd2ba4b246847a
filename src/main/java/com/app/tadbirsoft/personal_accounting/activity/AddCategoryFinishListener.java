/*
 * On click, asks the add-category activity to show its delete confirmation and discards any
 * exception the call throws.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AddCategoryFinishListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    AddCategoryFinishListener(final AddCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            this.activity.showDeleteConfirm();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
