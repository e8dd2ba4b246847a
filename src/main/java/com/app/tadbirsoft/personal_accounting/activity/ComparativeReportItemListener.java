/*
 * Handles a pick from the category list of the comparative report, taking each entry from the
 * static ComparativeReportActivity.categories by position. The entry without an Id opens
 * AddCategoryActivity. Any other entry becomes the report's category and triggers
 * loadMonthlyValues.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ComparativeReportItemListener implements AdapterView.OnItemClickListener {
    final ComparativeReportActivity activity;
    final Dialog dialog;

    ComparativeReportItemListener(ComparativeReportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item without an id opens the screen for adding a new category
        if (((AccountInfo) ComparativeReportActivity.categories.get(position)).Id == null) {
            // reloadPending is a static flag on ComparativeReportActivity, so it stays set after
            // this dialog is gone and the new screen has opened.
            ComparativeReportActivity.reloadPending = true;
            dialog.dismiss();

            Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
            intent.putExtra("PreAccCode", Global.getOutcomePrefix());
            Global.currentActivity.startActivity(intent);
            return;
        }
        // The item's Code fills the edit box, while its Name becomes selectedCategory, which is what
        // loadMonthlyValues receives.
        activity.categoryEdit.setText(((AccountInfo) ComparativeReportActivity.categories.get(position)).Code);
        ComparativeReportActivity.selectedCategory = ((AccountInfo) ComparativeReportActivity.categories.get(position)).Name;

        // The report is reloaded while the dialog is still showing, and the dialog is dismissed
        // only after loadMonthlyValues returns.
        activity.loadMonthlyValues(ComparativeReportActivity.selectedCategory);
        dialog.dismiss();
    }
}
