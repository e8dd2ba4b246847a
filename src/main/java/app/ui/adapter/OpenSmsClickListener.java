package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens the bank SMS management screen for one message.
 */
class OpenSmsClickListener implements View.OnClickListener {

    final int index;
    final BankMessage sms;

    OpenSmsClickListener(MessageViewHolder holder, final int i, final BankMessage sms) {
        this.index = i;
        this.sms = sms;
    }

    @Override
    public void onClick(View v) {
        try {
            // The row index is stored globally before the activity starts. The message itself
            // travels only as its id under the "BankSMSID" extra.
            Global.selectedPosition = index;
            Intent i = new Intent(Global.currentActivity, ManageBankSMSActivity.class);
            i.putExtra("BankSMSID", sms.id);
            Global.currentActivity.startActivity(i);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
