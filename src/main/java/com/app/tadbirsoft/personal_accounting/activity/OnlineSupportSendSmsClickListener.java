package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class OnlineSupportSendSmsClickListener implements View.OnClickListener {
    final Main2Activity activity;
    
    OnlineSupportSendSmsClickListener(Main2Activity main2activity) {
        super();
        activity = main2activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Exceptions from sendWhatsAppSms are swallowed, so a failure shows nothing to the user.
            activity.sendWhatsAppSms();
            return;
        }  catch (Exception exception) {
            exception.getMessage();
        }
    }
}
