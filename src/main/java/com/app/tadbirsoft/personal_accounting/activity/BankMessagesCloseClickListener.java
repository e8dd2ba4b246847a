/*
 * Finishes the bank messages activity on click, closing the screen and returning to whatever is
 * below it on the back stack.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BankMessagesCloseClickListener implements View.OnClickListener {
    final BankMessagesActivity activity;

    BankMessagesCloseClickListener(BankMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
