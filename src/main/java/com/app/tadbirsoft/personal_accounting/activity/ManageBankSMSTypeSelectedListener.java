/*
 * Reacts to the transaction type spinner on the bank SMS screen by setting the static
 * ManageBankSMSActivity.transactionType and reshaping the form. Positions 0 to 3 show the category
 * or person field with matching labels and hints, and position 4 shows the cash account field
 * instead. A previously picked category or person is kept only when it fits the new type, so the
 * static selections and the edit text stay in step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

// Class for handling transaction type selection logic
class ManageBankSMSTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final ManageBankSMSActivity activity;

    ManageBankSMSTypeSelectedListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // When selectionReset is set, one callback is consumed and ignored, and the flag is
        // cleared so the following selection is handled normally.
        if (activity.selectionReset) {
            activity.selectionReset = false;
            return;
        }
        // Position 0 gives type 1, 1 gives 2, 2 gives 5, 3 gives 6, and 4 gives 7 or 8 depending
        // on the SMS's operation type.
        switch (position) {
            case 0:
                activity.accDetailLayout.setVisibility(View.GONE);
                activity.typeLayout.setVisibility(View.VISIBLE);
                ManageBankSMSActivity.transactionType = 1;
                activity.edtType.setHint(Global.appContext.getString(R.string.choose_outcome_type));
                activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.from_account));
                // The kind of category is read from the first character of its Name. For example,
                // a category kept from the income choice fails this outcome prefix test and is
                // cleared.
                if (ManageBankSMSActivity.selectedCategory != null) {
                    // A category of another kind is dropped and the text cleared
                    if (ManageBankSMSActivity.selectedCategory.Name.substring(0, 1).equals(Global.getOutcomePrefix()))
                        activity.edtType.setText(ManageBankSMSActivity.selectedCategory.Code);
                    else {
                        ManageBankSMSActivity.selectedCategory = null;
                        activity.edtType.setText("");
                    }
                } else {
                    ManageBankSMSActivity.selectedCategory = null;
                    activity.edtType.setText("");
                }
                break;
            case 1:
                activity.accDetailLayout.setVisibility(View.GONE);
                activity.typeLayout.setVisibility(View.VISIBLE);
                ManageBankSMSActivity.transactionType = 2;
                activity.edtType.setHint(Global.appContext.getString(R.string.choose_income_type));
                activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.to_account));
                if (ManageBankSMSActivity.selectedCategory != null) {
                    // As at position 0, a category of the wrong kind is dropped and the text
                    // cleared.
                    if (ManageBankSMSActivity.selectedCategory.Name.substring(0, 1).equals(Global.getIncomePrefix()))
                        activity.edtType.setText(ManageBankSMSActivity.selectedCategory.Code);
                    else {
                        ManageBankSMSActivity.selectedCategory = null;
                        activity.edtType.setText("");
                    }
                } else {
                    // selectedCategory is already null here, so only the text needs clearing.
                    activity.edtType.setText("");
                }
                break;
            case 2:
                activity.accDetailLayout.setVisibility(View.GONE);
                activity.typeLayout.setVisibility(View.VISIBLE);
                ManageBankSMSActivity.transactionType = 5;
                activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.from_account));
                activity.edtType.setHint(Global.appContext.getString(R.string.choose_person));
                // A person picked earlier is kept when moving between positions 2 and 3, since
                // both choose a person.
                if (ManageBankSMSActivity.selectedParty != null)
                    activity.edtType.setText(ManageBankSMSActivity.selectedParty.Sender);
                else {
                    ManageBankSMSActivity.selectedParty = null;
                    activity.edtType.setText("");
                }
                break;
            case 3:
                activity.accDetailLayout.setVisibility(View.GONE);
                activity.typeLayout.setVisibility(View.VISIBLE);
                ManageBankSMSActivity.transactionType = 6;
                activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.to_account));
                activity.edtType.setHint(Global.appContext.getString(R.string.choose_person));
                if (ManageBankSMSActivity.selectedParty != null)
                    activity.edtType.setText(ManageBankSMSActivity.selectedParty.Sender);
                else {
                    ManageBankSMSActivity.selectedParty = null;
                    activity.edtType.setText("");
                }
                break;
            case 4:
                // Position 4 swaps the category row for the account detail row and resets its text
                // to the choose-account prompt before any stored account is shown.
                activity.accDetailLayout.setVisibility(View.VISIBLE);
                activity.typeLayout.setVisibility(View.GONE);
                activity.accDetailEdit.setText(Global.appContext.getResources().getString(R.string.choose_cash_account));
                // The direction comes from comparing bankSms.operationType with the outcome string
                // resource. An outcome SMS gives 7, with the party labelled as paying out and the
                // detail account as receiving; anything else gives 8 with the labels reversed.
                if (activity.bankSms.operationType.equals(activity.getResources().getString(R.string.outcome))) {
                    ManageBankSMSActivity.transactionType = 7;
                    activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.outcome_from_account));
                    activity.accDetailLabel.setText(Global.appContext.getResources().getString(R.string.income_to_account));
                } else {
                    ManageBankSMSActivity.transactionType = 8;
                    activity.partyLabel.setText(Global.appContext.getResources().getString(R.string.income_to_account));
                    activity.accDetailLabel.setText(Global.appContext.getResources().getString(R.string.outcome_from_account));
                }
                // A fromAccount that is already chosen replaces the prompt with its Name.
                if (ManageBankSMSActivity.fromAccount != null)
                    activity.accDetailEdit.setText(ManageBankSMSActivity.fromAccount.Name);
                break;
        }
    }

    /**
     * Nothing is done when the selection is cleared.
     */
    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
