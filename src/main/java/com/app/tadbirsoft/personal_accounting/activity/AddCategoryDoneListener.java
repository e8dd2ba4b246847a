/*
 * On click, dismisses the dialog first and then finishes AddCategoryActivity, so the dialog's
 * window is not left attached to an activity that is ending.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddCategoryDoneListener implements View.OnClickListener {
    final AddCategoryActivity activity;
    final Dialog loc_dlg;

    AddCategoryDoneListener(AddCategoryActivity addCategoryActivity, Dialog loc_dlg) {
        activity = addCategoryActivity;
        this.loc_dlg = loc_dlg;
    }

    public void onClick(View view) {
        loc_dlg.dismiss();

        activity.finish();

    }
}
