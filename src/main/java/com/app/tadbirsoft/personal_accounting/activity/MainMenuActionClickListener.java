/*
 * Click listener whose only action is to call Main2Activity's openBankSms when the view is
 * clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class MainMenuActionClickListener implements View.OnClickListener {
    final Main2Activity activity;

    MainMenuActionClickListener(Main2Activity main2Activity) {
        this.activity = main2Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openBankSms();
    }
}
