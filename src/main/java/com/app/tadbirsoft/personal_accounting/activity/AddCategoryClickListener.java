/*
 * Hides the soft keyboard for the clicked view on AddCategoryActivity; the activity passed to the
 * constructor is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AddCategoryClickListener implements View.OnClickListener {
    AddCategoryClickListener(AddCategoryActivity addCategoryActivity) {
    }

    @Override
    public void onClick(View v) {
        AddCategoryActivity.hideKeyboard(Global.currentActivity, v);
    }
}
