/*
 * Opens the edit screen for a tapped row in the filtered operations list, chosen from the row's
 * Account and Source codes. Cash and bank transfers go to CashAccountPartyActivity. Income,
 * expense and property rows go to AccountActivity. Receivables rows go to CounterPartyActivity.
 * The first matching group wins, and a row that matches none opens nothing. Each intent carries
 * the row's Title as OperationId, and the last two screens also get an OperationType and a Title.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterOperationItemListener implements AdapterView.OnItemClickListener {
    final FilterOperationsActivity activity;

    FilterOperationItemListener(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // This is stored before any check, so Global.selectedPosition holds the tapped row
            // even when no screen opens.
            Global.selectedPosition = position;
            TransactionDetails o = (TransactionDetails) activity.operations.get(position);

            // Covers all four pairings of the cash and bank codes as Account and Source, for
            // example Account cash with Source bank, and treats each as a cash/bank transfer.
            if ((o.Account.equals(Global.getCashAccountCode()) && o.Source.equals(Global.getCashAccountCode())) ||
                    (o.Account.equals(Global.getBankAccountCode()) && o.Source.equals(Global.getCashAccountCode())) ||
                    (o.Account.equals(Global.getCashAccountCode()) && o.Source.equals(Global.getBankAccountCode())) ||
                    (o.Account.equals(Global.getBankAccountCode()) && o.Source.equals(Global.getBankAccountCode()))) {
                Intent intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
                intent.putExtra("OperationId", o.Title);
                Global.currentActivity.startActivity(intent);


            } else if (o.Account.substring(0, 1).equals(Global.getIncomePrefix()) ||
                    o.Account.equals(Global.getPropertyAccountCode()) ||
                    o.Source.substring(0, 1).equals(Global.getOutcomePrefix()) ||
                    o.Source.equals(Global.getPropertyAccountCode())) {
                String title = "";

                // The inner branches are tried in order, so a row whose Source has the outcome
                // prefix gets OperationType 1 even if its Account also has the income prefix.
                // Property rows reach type 3 or 4 only when neither prefix matches.
                Intent intent = new Intent(Global.currentActivity, AccountActivity.class);
                if (o.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                    // Expense titles append the row's Reference, while the income titles for types
                    // 2 and 4 append its Note.
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + o.Reference;
                    intent.putExtra("OperationType", 1);
                } else if (o.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                    title = Global.appContext.getResources().getString(R.string.income) + " " + o.Note;
                    intent = new Intent(Global.currentActivity, AccountActivity.class);
                    intent.putExtra("OperationType", 2);
                } else if (o.Source.equals(Global.getPropertyAccountCode())) {
                    title = Global.appContext.getResources().getString(R.string.outcome) + " " + o.Reference;
                    intent.putExtra("OperationType", 3);
                } else if (o.Account.equals(Global.getPropertyAccountCode())) {
                    title = Global.appContext.getResources().getString(R.string.income) + " " + o.Note;
                    intent.putExtra("OperationType", 4);
                }
                intent.putExtra("Title", title);
                intent.putExtra("OperationId", o.Title);
                Global.currentActivity.startActivity(intent);


            } else if (o.Account.equals(Global.getReceivablesAccountCode()) ||
                    o.Source.equals(Global.getReceivablesAccountCode())) {

                Intent intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                String title = "";
                // An Account equal to the receivables code gives type 2 with the pay_to_person
                // title. Otherwise the Source is the receivables code, which gives type 1 with
                // take_from_person.
                if (o.Account.equals(Global.getReceivablesAccountCode())) {
                    title = Global.appContext.getResources().getString(R.string.pay_to_person);
                    intent.putExtra("OperationType", 2);
                } else if (o.Source.equals(Global.getReceivablesAccountCode())) {
                    title = Global.appContext.getResources().getString(R.string.take_from_person);
                    intent.putExtra("OperationType", 1);
                }
                intent.putExtra("Title", title);
                intent.putExtra("OperationId", o.Title);
                Global.currentActivity.startActivity(intent);


            }

        } catch (Exception e) {
            // substring(0, 1) on an empty Account or Source throws
            // StringIndexOutOfBoundsException; like any other failure here, it ends the tap with
            // no screen opened.
            e.getMessage();
        }
    }
}
