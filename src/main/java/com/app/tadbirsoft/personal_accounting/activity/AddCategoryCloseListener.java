/*
 * Closes the category editor by finishing its activity on click, with nothing saved or checked
 * first.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Finishes category editor screen.
 */
class AddCategoryCloseListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    AddCategoryCloseListener(AddCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
