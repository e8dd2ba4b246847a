/*
 * Hides the soft keyboard and finishes the add-person activity when clicked. No data is written by
 * this handler itself.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * call finish to close this activity
 */
class AddPersonSaveClickListener implements View.OnClickListener {
    private final AddPersonActivity activity;

    AddPersonSaveClickListener(AddPersonActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before finish so it does not stay open over the screen
        // underneath.
        AddPersonActivity.hideKeyboard(Global.currentActivity, view);
        activity.finish();
    }
}
