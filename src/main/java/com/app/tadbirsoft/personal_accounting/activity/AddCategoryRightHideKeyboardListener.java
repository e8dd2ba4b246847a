/*
 * Click handler that hides the soft keyboard for the clicked view, using whichever activity
 * Global.currentActivity holds at click time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AddCategoryRightHideKeyboardListener implements View.OnClickListener {
    AddCategoryRightHideKeyboardListener(AddCategoryActivity activity) {
    }

    @Override
    public void onClick(View v) {
        AddCategoryActivity.hideKeyboard(Global.currentActivity, v);
    }
}
