package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens the bank SMS management screen for the tapped message.
 */
class OpenSmsTapListener implements View.OnClickListener {
    final int index;
    final BankMessage sms;

    OpenSmsTapListener(MessageViewHolder holder, final int i, final BankMessage message) {
        this.index = i;
        this.sms = message;
    }

    @Override
    public void onClick(View v) {
        try {
            // The global selected index is set before launching. The message is identified to the
            // screen only by its id under "BankSMSID".
            Global.selectedPosition = index;
            Intent i = new Intent(Global.currentActivity, ManageBankSMSActivity.class);
            i.putExtra("BankSMSID", sms.id);
            Global.currentActivity.startActivity(i);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
