/*
 * Binds a transaction record to a two-sided row, with a debtor half and a creditor half that each
 * show the amount and a description, and sends taps on either half to the screen that edits the
 * record. bind fills the labels and attaches DebtorClickListener and CreditorClickListener, and
 * both call openOperation with the same record and position. openOperation writes
 * Global.selectedPosition and then picks a target from the Account and Source codes. It starts
 * activities from Global.currentActivity or passes cash/bank pairs to
 * OperationDoubleAdapter.controller.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateBankAccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class TransactionViewHolder {
    public ViewGroup layoutDebtor;
    public ViewGroup layoutCreditor;
    public TextView debtorDescLabel;
    public TextView creditorDescLabel;
    public TextView debtorPriceLabel;
    public TextView creditorPriceLabel;

    public TransactionViewHolder(View view) {

        layoutDebtor = (ViewGroup) view.findViewById(R.id.layoutDebtor);
        debtorDescLabel = (TextView) view.findViewById(R.id.lblDebtorDesc);
        debtorPriceLabel = (TextView) view.findViewById(R.id.lblDebtorPrice);
        layoutCreditor = (ViewGroup) view.findViewById(R.id.layoutCreditor);
        creditorDescLabel = (TextView) view.findViewById(R.id.lblCreditorDesc);
        creditorPriceLabel = (TextView) view.findViewById(R.id.lblCreditorPrice);

    }

    /**
     * Shared by both halves, so tapping the debtor or the creditor side leads to the same place;
     * any exception is caught and the tap ends there.
     */
    void openOperation(TransactionDetails operation, int position) {
        Intent intent;
        String caption = "";
        try {

            // Written first, so the tapped position is recorded even when no branch below starts
            // anything.
            Global.selectedPosition = position;
            // Opening entries go to bank or wallet setup according to Source, passing Extra as
            // DetailCode. An opening entry with a receivables source skips this branch and reaches
            // the person case below, and one with any other source starts nothing.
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
                OperationDoubleAdapter.controller.onItemAction(operation.Title, "Edit", position);
            } else {
                // Only the first character of Source or Account is compared with the prefix; an
                // empty code throws StringIndexOutOfBoundsException and the tap ends in the catch.
                if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix()) || operation.Account.substring(0, 1).equals(Global.getIncomePrefix()) || operation.Account.equals(Global.getPropertyAccountCode()) || operation.Source.equals(Global.getPropertyAccountCode())) {
                    intent = new Intent(Global.currentActivity, AccountActivity.class);
                    // The first match wins in this order. For example, a source with the outcome
                    // prefix and an Account equal to the property code gives OperationType 1 and
                    // an outcome caption built from Reference.
                    if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                        caption = Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                        intent.putExtra("OperationType", 1);
                    } else if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                        caption = Global.context.getResources().getString(R.string.income) + " " + operation.Note;
                        intent = new Intent(Global.currentActivity, AccountActivity.class);
                        intent.putExtra("OperationType", 2);
                    } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                        caption = Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference;
                        intent.putExtra("OperationType", 3);
                    } else if (operation.Account.equals(Global.getPropertyAccountCode())) {
                        caption = Global.context.getResources().getString(R.string.income) + " " + operation.Note;
                        intent.putExtra("OperationType", 4);
                    }
                    // Every type sends the caption as Title and the record's Title as OperationId.
                    intent.putExtra("Title", caption);
                    intent.putExtra("OperationId", operation.Title);
                    Global.currentActivity.startActivity(intent);
                } else if (operation.Account.equals(Global.getReceivablesAccountCode()) || operation.Source.equals(Global.getReceivablesAccountCode())) {
                    // CounterPartyActivity is the default and is kept only when neither side is
                    // the opening code.
                    intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
                    if (operation.Account.equals(Global.getOpeningAccountCode())) {
                        intent = new Intent(Global.currentActivity, AddPersonActivity.class);
                        intent.putExtra("DetailCode", operation.Extra);
                        Global.currentActivity.startActivity(intent);
                    } else if (operation.Source.equals(Global.getOpeningAccountCode())) {
                        intent = new Intent(Global.currentActivity, AddPersonActivity.class);
                        intent.putExtra("DetailCode", operation.Owner);
                        Global.currentActivity.startActivity(intent);
                    } else {
                        // Account equal to receivables sends R.string.pay_to_person with
                        // OperationType 2; Source equal to receivables sends
                        // R.string.take_from_person with OperationType 1.
                        if (operation.Account.equals(Global.getReceivablesAccountCode())) {
                            caption = Global.context.getResources().getString(R.string.pay_to_person);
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

    /**
     * Both sides show the same amount. Listeners are reattached first, so recycled rows act on the
     * current operation even when a label below fails.
     */
    public void bind(TransactionDetails operation, int position) {
        try {
            layoutDebtor.setOnClickListener(new DebtorClickListener(this, operation, position));
            layoutCreditor.setOnClickListener(new CreditorClickListener(this, operation, position));
            creditorPriceLabel.setText(Global.formatPrice(operation.Amount.toString()));
            debtorPriceLabel.setText(Global.formatPrice(operation.Amount.toString()));
            creditorPriceLabel.setTypeface(Typeface.SANS_SERIF);
            debtorPriceLabel.setTypeface(Typeface.SANS_SERIF);
            creditorDescLabel.setTypeface(Typeface.MONOSPACE);
            debtorDescLabel.setTypeface(Typeface.MONOSPACE);
            // The property code on either side is checked before the prefixes, and the first match
            // decides both halves: a fixed caption goes on one half and a record field on the
            // other.
            if (operation.Account.equals(Global.getPropertyAccountCode())) {
                creditorDescLabel.setText(Global.context.getResources().getString(R.string.sales_of_assets));
                // Only nullness is tested: any non-null Extra, even an empty one, picks
                // Destination for the debtor half, otherwise Reference is used.
                if (operation.Extra != null)
                    debtorDescLabel.setText(operation.Destination);
                else debtorDescLabel.setText(operation.Reference);
            } else if (operation.Source.equals(Global.getPropertyAccountCode())) {
                debtorDescLabel.setText(Global.context.getResources().getString(R.string.buy_assets));
                // A non-null Owner picks Tag for the creditor half, otherwise Note is used.
                if (operation.Owner != null)
                    creditorDescLabel.setText(operation.Tag);
                else
                    creditorDescLabel.setText(operation.Note);
            } else if (operation.Source.substring(0, 1).equals(Global.getOutcomePrefix())) {
                debtorDescLabel.setText(Global.context.getResources().getString(R.string.outcome) + " " + operation.Reference);
                if (operation.Owner != null)
                    creditorDescLabel.setText(operation.Tag);
                else
                    creditorDescLabel.setText(operation.Note);
            } else if (operation.Account.substring(0, 1).equals(Global.getIncomePrefix())) {
                creditorDescLabel.setText(Global.context.getResources().getString(R.string.income) + " " + operation.Note);
                if (operation.Extra != null)
                    debtorDescLabel.setText(operation.Destination);
                else debtorDescLabel.setText(operation.Reference);
            } else if (operation.Account.equals(Global.getOpeningAccountCode())) {
                creditorDescLabel.setText(operation.Note);
                debtorDescLabel.setText(operation.Destination);
            } else {
                debtorDescLabel.setText(operation.Destination);
                creditorDescLabel.setText(operation.Tag);
            }

            // Category is appended to each side after a dash, and the whole text is cut, not only
            // the category. For example, a 20-character label and a 15-character category make 38
            // characters, which are cut to the first 28 plus "...", 31 in all.
            if (operation.Category.length() > 0) {
                String desc = debtorDescLabel.getText().toString() + " - " + operation.Category;
                if (desc.length() > 32) desc = desc.substring(0, 28) + "...";
                debtorDescLabel.setText(desc);
                desc = creditorDescLabel.getText().toString() + " - " + operation.Category;
                if (desc.length() > 32) desc = desc.substring(0, 28) + "...";
                creditorDescLabel.setText(desc);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
