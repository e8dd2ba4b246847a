/*
 * On tap, trims the text of the StyledTextView given at construction and passes it to the chart
 * screen's showMonthComparison; exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;

class CounterPartyTextSubmitListener implements View.OnClickListener {
    final ComparativeIncomeOutcomeChartActivity activity;
    final StyledTextView inputField;

    CounterPartyTextSubmitListener(ComparativeIncomeOutcomeChartActivity comparativeIncomeOutcomeChartActivity, StyledTextView monthLabel) {
        activity = comparativeIncomeOutcomeChartActivity;
        inputField = monthLabel;
    }

    public void onClick(View v) {
        try {
            // Because of the trim, a label reading " 5 " arrives as "5".
            activity.showMonthComparison(inputField.getText().toString().trim());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
