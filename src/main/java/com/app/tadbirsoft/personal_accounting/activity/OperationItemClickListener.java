/*
 * Routes by checking three groups of codes in a fixed order, so the first matching group wins even
 * when a later group would also match.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens the edit screen for an operation tapped in the cash flow details dialog, choosing the
 * activity from the codes in its Account and Source (same routing as FilterOperationItemListener);
 * the dialog is closed first.
 */
class OperationItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;
    final Dialog dialog;

    OperationItemClickListener(CashFlowReportActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The tapped position indexes activity.operations directly, so the adapter must list
            // operations in that same order.
            TransactionDetails o = (TransactionDetails) activity.operations.get(position);
            Intent intent = null;

            // Any pairing of wallet and bank codes on both sides goes to CashAccountPartyActivity.
            if ((o.Account.equals(Global.getCashAccountCode()) || o.Account.equals(Global.getBankAccountCode())) &&
                    (o.Source.equals(Global.getCashAccountCode()) || o.Source.equals(Global.getBankAccountCode()))) {
                intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
                // The operation's Title is what is passed as the OperationId extra on every
                // branch.
                intent.putExtra("OperationId", o.Title);

            } else if (o.Account.substring(0, 1).equals(Global.getIncomePrefix()) ||
                    o.Account.equals(Global.getPropertyAccountCode()) ||
                    o.Source.substring(0, 1).equals(Global.getOutcomePrefix()) ||
                    o.Source.equals(Global.getPropertyAccountCode())) {
                // Reached only when the wallet and bank pairing above did not match; substring(0,
                // 1) throws on an empty Account or Source, and that exception is caught below.
                String title = "";
                intent = new Intent(Global.currentActivity, AccountActivity.class);
                // Type order: an outcome Source gives 1, then an income Account gives 2, then a
                // property Source gives 3, else 4. For example, an outcome Source with a property
                // Account gives 1, because the Source check comes first.
                if (o.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                    // Outcome titles append the Reference and income titles append the Note.
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + o.Reference;
                    intent.putExtra("OperationType", 1);
                } else if (o.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                    title = Global.appContext.getResources().getString(R.string.income) + " " + o.Note;
                    intent.putExtra("OperationType", 2);
                } else if (o.Source.equals(Global.getPropertyAccountCode())) {
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + o.Reference;
                    intent.putExtra("OperationType", 3);
                } else {
                    title = Global.appContext.getResources().getString(R.string.income) + " " + o.Note;
                    intent.putExtra("OperationType", 4);
                }
                intent.putExtra("Title", title);
                intent.putExtra("OperationId", o.Title);

            } else if (o.Account.equals(Global.getReceivablesAccountCode()) ||
                    o.Source.equals(Global.getReceivablesAccountCode())) {
                // A person code in Account means paying the person (type 2); in Source it means
                // taking from them (type 1).
                intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                // The receivables branch is tried only after both earlier branches fail.
                if (o.Account.equals(Global.getReceivablesAccountCode())) {
                    intent.putExtra("Title", Global.appContext.getResources().getString(R.string.pay_to_person));
                    intent.putExtra("OperationType", 2);
                } else {
                    intent.putExtra("Title", Global.appContext.getResources().getString(R.string.take_from_person));
                    intent.putExtra("OperationType", 1);
                }
                intent.putExtra("OperationId", o.Title);
            }

            // An operation matching no group leaves intent null, so nothing opens and the dialog
            // stays open.
            if (intent != null) {
                dialog.dismiss();
                Global.currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as a null Account are swallowed before dismiss, so the dialog stays
            // open.
            e.getMessage();
        }
    }
}
