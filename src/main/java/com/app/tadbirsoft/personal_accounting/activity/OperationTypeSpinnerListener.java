package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Adjusts the detail field to the chosen type: 0 shows the bill category, 1 the chosen person, and
 * any other type hides the field.
 */
class OperationTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PayBillActivity activity;

    OperationTypeSpinnerListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The flag skips exactly one selection event and is then cleared.
        if (this.activity.ignoreNextSelection) {
            this.activity.ignoreNextSelection = false;
            return;
        }
        if (position == 0) {
            // 0 is View.VISIBLE.
            this.activity.detailLayout.setVisibility(0);
            this.activity.detailHint.setHint(Global.context.getString(R.string.outcome_type));
            this.activity.detailEdit.setHint("");
            if (PayBillActivity.billCategory == null) {
                this.activity.detailEdit.setText("");
            } else {
                this.activity.detailEdit.setText(PayBillActivity.billCategory.title);
            }
        } else if (position == 1) {
            this.activity.detailLayout.setVisibility(0);
            this.activity.detailHint.setHint(Global.context.getString(R.string.choose_person_));
            this.activity.detailEdit.setHint("");
            if (PayBillActivity.selectedAccountDetail == null) {
                this.activity.detailEdit.setText("");
            } else {
                this.activity.detailEdit.setText(PayBillActivity.selectedAccountDetail.name);
            }
        } else {
            // 4 is View.INVISIBLE, so the layout keeps its space.
            this.activity.detailLayout.setVisibility(4);
            this.activity.detailHint.setHint("");
            this.activity.detailEdit.setHint(Global.context.getString(R.string.not_save_the_operation));
        }
        // Details are not reloaded when the screen was opened from a notification.
        if (!PayBillActivity.fromNotification) {
            this.activity.reloadDetails();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
