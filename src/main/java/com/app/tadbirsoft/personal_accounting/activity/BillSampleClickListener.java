/*
 * Opens a right-to-left dialog showing the bundled bill_sample image on tap, with its close area
 * wired to a BillSMSPatternDismissListener built from the activity and this dialog; if any step
 * fails, the exception is swallowed and the dialog may not appear.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

class BillSampleClickListener implements View.OnClickListener {
    final BillSMSPatternActivity activity;

    BillSampleClickListener(BillSMSPatternActivity billSMSPatternActivity) {
        activity = billSMSPatternActivity;
    }

    // Shows the sample bill image in a dialog
    public void onClick(View v) {
        try {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Setting the direction on the decor view lets the content set next inherit the
            // right-to-left layout.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_img);
            ((ViewGroup) dialog.findViewById(R.id.layoutClose)).setOnClickListener(new BillSMSPatternDismissListener(activity, dialog));
            ((ImageView) dialog.findViewById(R.id.img))
                    .setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/bill_sample"));
            ((TextView) dialog.findViewById(R.id.txtMessageTitle)).setTypeface(Typeface.MONOSPACE);
            dialog.show();
        } catch (Exception ex) {
            // If a view id is absent from dialog_img, findViewById returns null and the resulting
            // exception lands here before show is reached.
            ex.getMessage();
        }
    }
}
