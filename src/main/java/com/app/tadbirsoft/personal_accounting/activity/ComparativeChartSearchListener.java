/*
 * On a click, asks the comparative chart activity to show a month comparison for the text typed in
 * searchField.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;

class ComparativeChartSearchListener implements View.OnClickListener {
    final ComparativeIncomeOutcomeChartActivity activity;
    final StyledTextView searchField;

    ComparativeChartSearchListener(ComparativeIncomeOutcomeChartActivity activity, StyledTextView searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public void onClick(View v) {
        try {
            // Spaces around the typed text are trimmed first. Any exception is caught and the
            // chart stays as it was.
            activity.showMonthComparison(searchField.getText().toString().trim());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
