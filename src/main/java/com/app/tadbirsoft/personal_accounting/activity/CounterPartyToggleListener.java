/*
 * Click handler that starts a new pay-off operation on the counter party screen for the whole
 * balance.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyToggleListener implements View.OnClickListener {
    private final CounterPartyActivity activity;

    CounterPartyToggleListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing unless the pay-off label is visible.
        if(activity.payOffLabel.getVisibility() == View.VISIBLE){
            // No minus sign in the balance string selects pay mode, a minus sign selects take
            // mode; both reset operation and editing first.
            if(activity.totalBalance.indexOf("-") == -1){
                activity.operation = new TransactionDetails();
                activity.isEditing = false;
                activity.showPayMode();
            }else {
                activity.operation = new TransactionDetails();
                activity.isEditing = false;
                activity.showTakeMode();
            }

            activity.initNewOperation();
            // A balance of "-500" fills the price from "500".
            activity. priceEdit.setText(Global.formatPrice(activity.totalBalance.replace("-","")));
            activity.descriptionEdit.setText(Global.context.getResources().getString(R.string.pay_off));
        }
    }
}
