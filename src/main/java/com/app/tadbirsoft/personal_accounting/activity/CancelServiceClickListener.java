/*
 * Shows a modal one-button message dialog when the bound view is clicked. The dialog uses the
 * device-default light theme without an action bar, lays its content out right to left, and fills
 * the dialog_message layout with a title and a message read from Global.context resources. The
 * close area and the visible button each get a listener built from the activity and this same
 * dialog, so either one can end it, and the second button is hidden. Any exception while the
 * dialog is built is caught, and the click then shows nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CancelServiceClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    CancelServiceClickListener(PayBillActivity receiver) {
        activity = receiver;
    }

    @Override
    public void onClick(View deleteService) {
        try {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Mirrors the whole dialog content from right to left.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ((ViewGroup) dialog.findViewById(R.id.layoutClose)).setOnClickListener(new DismissPayBillDialogClickListener(activity, dialog));
            TextView titleText = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            titleText.setTypeface(Typeface.MONOSPACE);
            titleText.setText(Global.context.getResources().getString(R.string.system_message));
            TextView messageText = (TextView) dialog.findViewById(R.id.txtMessage);
            messageText.setTypeface(Typeface.MONOSPACE);
            messageText.setText(Global.context.getResources().getString(R.string.term_of_service_cancel));
            Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
            yesButton.setText(Global.context.getResources().getString(R.string.close_));
            yesButton.setTypeface(Typeface.MONOSPACE);
            yesButton.setOnClickListener(new PayBillMessageDialogCloseListener(activity, dialog));
            ((Button) dialog.findViewById(R.id.btnNo)).setVisibility(View.GONE);
            dialog.show();
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }
}
