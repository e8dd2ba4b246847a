/*
 * Click listener that only hides the soft keyboard for the clicked view. The constructor keeps
 * nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class OpenColorPickerClickListener implements View.OnClickListener {
    OpenColorPickerClickListener(AddCategoryActivity addCategoryActivity) {
    }

    @Override
    public void onClick(View view) {
        AddCategoryActivity.hideKeyboard(Global.currentActivity, view);
    }
}
