/*
 * Opens the screen that edits a tapped search result. It chooses the screen from the Account and
 * Source codes of the TransactionDetails at that position. The tests run in a fixed order: first
 * opening balances of banks or wallets, then transfers between bank and cash, then outcome, income
 * and asset entries, and last receivables. The first match wins, and an entry matching no test
 * opens nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchOperationsActivity activity;

    SearchResultClickListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        try {
            // The position is recorded before anything else, even if nothing opens or an exception
            // follows.
            Global.selectedPosition = position;
            // The position indexes activity.operations directly, so that list must be in the same
            // order as the shown items.
            TransactionDetails details = (TransactionDetails) this.activity.operations.get(position);
            Intent intent;
            // An opening-balance entry of a bank or wallet opens that bank's or wallet's screen by
            // Extra. Any other source opens nothing.
            if (details.Account.equals(Global.getOpeningAccountCode()) && !details.Source.equals(Global.getReceivablesAccountCode())) {
                if (details.Source.equals(Global.getBankAccountCode())) {
                    intent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
                    intent.putExtra("DetailCode", details.Extra);
                    Global.currentActivity.startActivity(intent);
                } else if (details.Source.equals(Global.getCashAccountCode())) {
                    intent = new Intent(Global.currentActivity, CreateWalletActivity.class);
                    intent.putExtra("DetailCode", details.Extra);
                    Global.currentActivity.startActivity(intent);
                }
            } else if ((details.Account.equals(Global.getCashAccountCode()) && details.Source.equals(Global.getBankAccountCode())) || ((details.Source.equals(Global.getCashAccountCode()) && details.Account.equals(Global.getBankAccountCode())) || ((details.Source.equals(Global.getCashAccountCode()) && details.Account.equals(Global.getCashAccountCode())) || (details.Source.equals(Global.getBankAccountCode()) && details.Account.equals(Global.getBankAccountCode()))))) {
                // Every pairing of the cash and bank codes, in either order and including
                // cash-to-cash and bank-to-bank, opens the transfer screen keyed by Title.
                intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
                intent.putExtra("OperationId", details.Title);
                Global.currentActivity.startActivity(intent);
            } else {
                // Prefix tests read the first character, so an empty Source or Account throws
                // here. The catch tells the user, and nothing opens.
                if (details.Source.substring(0, 1).equals(Global.getOutcomePrefix()) || details.Account.substring(0, 1).equals(Global.getIncomePrefix()) || details.Source.equals(Global.getPropertyAccountCode()) || details.Account.equals(Global.getPropertyAccountCode())) {
                    intent = new Intent(Global.currentActivity, AccountActivity.class);
                    // The title stays empty only if none of the four tests below match, which the
                    // enclosing condition rules out.
                    String title = "";
                    // Branch order decides the type: 1 for the outcome prefix, 2 for the income
                    // prefix, 3 for the asset source, 4 for the asset account.
                    if (details.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                        // Outcome titles append Reference and income titles append Note.
                        title = Global.context.getResources().getString(R.string.outcome) + " " + details.Reference;
                        intent.putExtra("OperationType", 1);
                    } else if (details.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                        title = Global.context.getResources().getString(R.string.income) + " " + details.Note;
                        intent.putExtra("OperationType", 2);
                    } else if (details.Source.equals(Global.getPropertyAccountCode())) {
                        title = Global.context.getResources().getString(R.string.outcome) + " " + details.Reference;
                        intent.putExtra("OperationType", 3);
                    } else if (details.Account.equals(Global.getPropertyAccountCode())) {
                        title = Global.context.getResources().getString(R.string.income) + " " + details.Note;
                        intent.putExtra("OperationType", 4);
                    }
                    // Title carries the display text, while OperationId again carries the entry's
                    // Title field.
                    intent.putExtra("Title", title);
                    intent.putExtra("OperationId", details.Title);
                    Global.currentActivity.startActivity(intent);
                } else if (details.Account.equals(Global.getReceivablesAccountCode()) || details.Source.equals(Global.getReceivablesAccountCode())) {
                    // An opening-balance entry whose Source is the receivables code skipped the
                    // first branch. If no prefix test matched, it lands here and opens the person
                    // screen keyed by Extra.
                    intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                    // An opening-balance party entry opens the person screen instead, keyed by Extra
                    // when Account is the opening-balance code and by Owner when Source is.
                    if (details.Account.equals(Global.getOpeningAccountCode())) {
                        Intent detailIntent = new Intent(Global.currentActivity, AddPersonActivity.class);
                        detailIntent.putExtra("DetailCode", details.Extra);
                        Global.currentActivity.startActivity(detailIntent);
                    } else if (details.Source.equals(Global.getOpeningAccountCode())) {
                        Intent detailIntent2 = new Intent(Global.currentActivity, AddPersonActivity.class);
                        detailIntent2.putExtra("DetailCode", details.Owner);
                        Global.currentActivity.startActivity(detailIntent2);
                    } else {
                        String title2 = "";
                        // Account is tested first, so an entry with receivables on both sides gets
                        // type 2.
                        if (details.Account.equals(Global.getReceivablesAccountCode())) {
                            title2 = Global.context.getResources().getString(R.string.pay_to_person);
                            intent.putExtra("OperationType", 2);
                        } else if (details.Source.equals(Global.getReceivablesAccountCode())) {
                            title2 = Global.context.getResources().getString(R.string.take_from_person);
                            intent.putExtra("OperationType", 1);
                        }
                        intent.putExtra("Title", title2);
                        intent.putExtra("OperationId", details.Title);
                        Global.currentActivity.startActivity(intent);
                    }
                }
            }
        } catch (Exception x) {
            // Any exception shows the generic error toast, including a null code field or a
            // position outside the list.
            Toast.makeText(Global.currentActivity, R.string.error_global, Toast.LENGTH_SHORT).show();
        }
    }
}
