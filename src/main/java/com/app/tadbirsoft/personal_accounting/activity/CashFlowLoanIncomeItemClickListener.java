/*
 * Opens the account screen for the clicked loan-income row. It passes operation type 2, a title
 * made from the income and loan strings, and the row's Name as the operation id.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal class
 * go to loan report
 */
class CashFlowLoanIncomeItemClickListener implements AdapterView.OnItemClickListener {
    private final CashFlowReportActivity activity;

    CashFlowLoanIncomeItemClickListener(CashFlowReportActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // goto account-> loan report
        try {
            Intent myIntent = new Intent(Global.context, AccountActivity.class);
            String title = Global.appContext.getResources().getString(R.string.income)
                    + " " + Global.appContext.getResources().getString(R.string.loan);
            myIntent.putExtra("OperationType", 2); // income
            myIntent.putExtra("Title", title);
            // Position i indexes loanIncomes directly, so that list has to be in the same order as
            // the adapter's rows. An out-of-range index is caught, and nothing opens.
            myIntent.putExtra("OperationId", activity.loanIncomes.get(i).Name);
            // NEW_TASK lets startActivity run from Global.context even when that context is not an
            // activity.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.context.startActivity(myIntent);
        } catch (Exception ex) { ex.getMessage(); }
    }
}
