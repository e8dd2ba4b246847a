/*
 * Configures PayBillActivity's account row for the chosen operation type. Position 0 asks for an
 * outcome account, 1 for a person, and any other position hides the row and hints that the
 * operation isn't saved. The static partyAccount and selectedPerson refill the field with a
 * previous choice, and afterwards updateBillFields runs unless the screen came from a
 * notification.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PayBillActivity activity;

    OperationTypeSpinnerListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // isDefaultMode is a one-shot flag: the first selection while it is set is swallowed, and
        // it is cleared so later selections are handled.
        if (this.activity.isDefaultMode) {
            this.activity.isDefaultMode = false;
            return;
        }
        if (position == 0) {
            this.activity.layoutAccount.setVisibility(View.VISIBLE);
            this.activity.lblAccount.setHint(Global.context.getString(R.string.outcome_type));
            this.activity.edtAccount.setHint("");
            // With no stored account the field is emptied; otherwise it shows that account's Code.
            if (PayBillActivity.partyAccount == null) {
                this.activity.edtAccount.setText("");
            } else {
                this.activity.edtAccount.setText(PayBillActivity.partyAccount.Code);
            }
        } else if (position == 1) {
            this.activity.layoutAccount.setVisibility(View.VISIBLE);
            this.activity.lblAccount.setHint(Global.context.getString(R.string.choose_person_));
            this.activity.edtAccount.setHint("");
            // A stored person fills the field with its Sender value.
            if (PayBillActivity.selectedPerson == null) {
                this.activity.edtAccount.setText("");
            } else {
                this.activity.edtAccount.setText(PayBillActivity.selectedPerson.Sender);
            }
        } else {
            // The layout keeps its space.
            this.activity.layoutAccount.setVisibility(View.INVISIBLE);
            this.activity.lblAccount.setHint("");
            // Only hints change here, so any text already in edtAccount stays.
            this.activity.edtAccount.setHint(Global.context.getString(R.string.not_save_the_operation));
        }
        // updateBillFields is skipped for every selection while the static isFromNotification flag
        // is set.
        if (!PayBillActivity.isFromNotification) {
            this.activity.updateBillFields();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
