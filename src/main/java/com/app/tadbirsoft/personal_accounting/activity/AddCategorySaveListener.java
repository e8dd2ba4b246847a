/*
 * On tap, hides the soft keyboard through Global.currentActivity and then finishes
 * AddCategoryActivity, so the keyboard is not left open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AddCategorySaveListener implements View.OnClickListener {
    final AddCategoryActivity activity;

    AddCategorySaveListener(AddCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AddCategoryActivity.hideKeyboard(Global.currentActivity, v);
        this.activity.finish();
    }
}
