/*
 * Applies a category chosen from the filter dialog's grid. The dialog closes, the entry picked
 * from the shared static FilterOperationsActivity.categories list fills the static filter fields
 * and the visible texts, and the operations list is refreshed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;

// Class for applying the account picked from the grid
class FilterOperationsItemClickListener implements AdapterView.OnItemClickListener {
    final FilterOperationsActivity activity;
    final Dialog dialog;
    final String filterPrefix;

    FilterOperationsItemClickListener(FilterOperationsActivity activity, Dialog dialog, String filterPrefix) {
        this.activity = activity;
        this.dialog = dialog;
        this.filterPrefix = filterPrefix;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog is dismissed before the try, so it closes even if applying the choice fails.
        dialog.dismiss();
        try {
            // Position i indexes the static categories list, so that list must still match the
            // grid's adapter.
            FilterOperationsActivity.accountCode = ((AccountInfo) FilterOperationsActivity.categories.get(i)).Name;
            FilterOperationsActivity.accountTitle = ((AccountInfo) FilterOperationsActivity.categories.get(i)).Code;
            activity.categoryEdit.setText(((AccountInfo) FilterOperationsActivity.categories.get(i)).Code);
            activity.titleText.setText(filterPrefix + ((AccountInfo) FilterOperationsActivity.categories.get(i)).Code);
            activity.refresh();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
