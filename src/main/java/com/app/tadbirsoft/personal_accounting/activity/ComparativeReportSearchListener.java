/*
 * Reads its StyledTextView's text at click time rather than at construction and passes it to
 * ComparativeReportActivity.showMonthDetail. Any exception is caught, and no message is shown to
 * the user.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;

class ComparativeReportSearchListener implements View.OnClickListener {
    final  ComparativeReportActivity activity;
    final StyledTextView input;

    ComparativeReportSearchListener(ComparativeReportActivity comparativeReportActivity, StyledTextView styledTextView) {
        activity = comparativeReportActivity;
        input = styledTextView;
    }

    public void onClick(View view) {
        try {
            activity.showMonthDetail(input.getText().toString());
        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
        }
    }
}
