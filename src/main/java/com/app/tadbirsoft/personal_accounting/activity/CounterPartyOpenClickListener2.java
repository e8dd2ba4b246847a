package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyOpenClickListener2 implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyOpenClickListener2(CounterPartyActivity counterPartyActivity) {
        activity = counterPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Opens the SMS dialog only for non-null, non-empty text; otherwise the click does
            // nothing.
            if (activity.operation.smsText != null && !activity.operation.smsText.equals("")) {
                activity.showSmsDialog(activity.operation.smsText);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
