package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Remove action for one message row.
 */
class RemoveSmsClickListener implements View.OnClickListener {
    final int index;
    final BankMessage sms;

    RemoveSmsClickListener(MessageViewHolder holder, final int i, final BankMessage message) {
        this.index = i;
        this.sms = message;
    }


    @Override
    public void onClick(View v) {
        Global.selectedPosition = index;
        // Passes the message's id to the shared static callback, after recording
        // the row index.
        MessageAdapter.callback.onItemAction(String.valueOf(sms.id));
    }
}
