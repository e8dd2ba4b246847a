/*
 * Sends a tap on a list row to the screen that edits that transaction, choosing the target from
 * the record's Account and Source codes. Opening balances of bank or cash go to the account or
 * wallet setup screens. Cash/bank pairs go back to OperationAdapter.listener as an Edit action.
 * Income, outcome and property records open AccountActivity, and receivables open either person
 * setup or CounterPartyActivity. Global.selectedPosition is written before any routing, so the
 * tapped row's position is shared.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateBankAccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationItemClickListener implements View.OnClickListener {

    final int position;
    final TransactionDetails operation;

    OperationItemClickListener(OperationViewHolder viewManager, int position, TransactionDetails operation
    ) {
        this.position = position;
        this.operation = operation;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        String caption = "";
        try {
            // Written before any check can fail, so the tapped position is recorded even when
            // nothing is started.
            Global.selectedPosition = position;
            // Opening entries are handled here unless their source is receivables; an opening
            // entry whose source is neither the bank code nor the cash code starts nothing.
            if (operation.Account.equals(Global.getOpeningAccountCode()) && !operation.Source.equals(Global.getReceivablesAccountCode())) {
                if (operation.Source.equals(Global.getBankAccountCode())) {
                    intent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
                    intent.putExtra("DetailCode", operation.Extra);
                    Global.currentActivity.startActivity(intent);
                } else if (operation.Source.equals(Global.getCashAccountCode())) {
                    intent = new Intent(Global.currentActivity, CreateWalletActivity.class);
                    intent.putExtra("DetailCode", operation.Extra);
                    Global.currentActivity.startActivity(intent);
                }
            } else if (operation.Account.equals(Global.getCashAccountCode()) && operation.Source.equals(Global.getBankAccountCode()) || operation.Source.equals(Global.getCashAccountCode()) && operation.Account.equals(Global.getBankAccountCode()) || operation.Source.equals(Global.getCashAccountCode()) && operation.Account.equals(Global.getCashAccountCode()) || operation.Source.equals(Global.getBankAccountCode()) && operation.Account.equals(Global.getBankAccountCode())) {
                OperationAdapter.listener.onItemAction(operation.Title, "Edit", position);
            } else {
                // substring(0, 1) compares only the first character of the code with the prefix.
                // An empty Source or Account throws here, and the catch ends the tap without
                // opening anything.
                if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix()) || operation.Account.substring(0, 1).equals(Global.getIncomePrefix()) || operation.Account.equals(Global.getPropertyAccountCode()) || operation.Source.equals(Global.getPropertyAccountCode())) {
                    intent = new Intent(Global.currentActivity, AccountActivity.class);
                    // The checks run in the same order as the outer test, so the first match wins.
                    // For example, a source with the outcome prefix and a property account gets
                    // OperationType 1, not 4.
                    if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                        caption = Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                        intent.putExtra("OperationType", 1);
                    } else if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                        caption = Global.context.getResources().getString(R.string.income) + " " +operation.Note;
                        intent = new Intent(Global.currentActivity, AccountActivity.class);
                        intent.putExtra("OperationType", 2);
                    } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                        caption = Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                        intent.putExtra("OperationType", 3);
                    } else if (operation.Account.equals(Global.getPropertyAccountCode())) {
                        caption = Global.context.getResources().getString(R.string.income) + " " + operation.Note;
                        intent.putExtra("OperationType", 4);
                    }
                    // All four types send the caption as Title and the record's Title as
                    // OperationId.
                    intent.putExtra("Title", caption);
                    intent.putExtra("OperationId", operation.Title);
                    Global.currentActivity.startActivity(intent);

                } else if (operation.Account.equals(Global.getReceivablesAccountCode()) || operation.Source.equals(Global.getReceivablesAccountCode())) {
                    // CounterPartyActivity is the default target; the two opening cases below
                    // replace it with AddPersonActivity.
                    intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                    // An opening account with a receivables source passes Extra as DetailCode,
                    // while an opening source passes Owner instead.
                    if (operation.Account.equals(Global.getOpeningAccountCode())) {
                        intent = new Intent(Global.currentActivity, AddPersonActivity.class);
                        intent.putExtra("DetailCode", operation.Extra);
                        Global.currentActivity.startActivity(intent);
                    } else if (operation.Source.equals(Global.getOpeningAccountCode())) {
                        intent = new Intent(Global.currentActivity, AddPersonActivity.class);
                        intent.putExtra("DetailCode", operation.Owner);
                        Global.currentActivity.startActivity(intent);
                    } else {
                        // Account equal to receivables gives R.string.pay_to_person and
                        // OperationType 2; Source equal to receivables gives
                        // R.string.take_from_person and OperationType 1.
                        if (operation.Account.equals(Global.getReceivablesAccountCode())) {
                            caption = Global.context.getResources().getString(R.string.pay_to_person) ;
                            intent.putExtra("OperationType", 2);
                        } else if (operation.Source.equals(Global.getReceivablesAccountCode())) {
                            caption = Global.context.getResources().getString(R.string.take_from_person);
                            intent.putExtra("OperationType", 1);
                        }
                        intent.putExtra("Title", caption);
                        intent.putExtra("OperationId", operation.Title);
                        Global.currentActivity.startActivity(intent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
