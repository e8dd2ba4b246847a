/*
 * Opens the bank expense dialog when clicked. If no activity can handle the request, a short toast
 * is shown; other errors end the click with no message.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

/**
 * internal
 * shows file explorer ui for user select or return to user
 */
class ManageBankSmsFilePickListener implements View.OnClickListener {
    private final ManageBankSMSActivity activity;

    ManageBankSmsFilePickListener(ManageBankSMSActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.showBankExpenseDialog();
        }
        catch (ActivityNotFoundException ex) {
            // The specific catch has to come before the general one, which would otherwise take
            // this case too.
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
