/*
 * Click handler that calls Main2Activity.openBankSms with no checks and no exception handling.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class Main2ActionListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2ActionListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openBankSms();
    }
}
