/*
 * Sets the attach button icon and the preview image to the attached or not-attached drawable,
 * chosen by whether the activity holds an image path. Afterwards it dismisses the dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * internal
 * set attach icons depending on whether an image is selected
 */
class CashAccountAttachClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CashAccountPartyActivity activity;

    CashAccountAttachClickListener(CashAccountPartyActivity act,Dialog dlg){
        this.dialog = dlg;
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        try {
            Uri myUri1;
            ImageView viewImage;
            // A non-null imagePath selects btn_attached and a null one selects btn_attach. In both
            // cases the same resource goes into attachImage and then into attachViewImage below.
            if (activity.imagePath != null) {
                myUri1 = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                activity.attachImage.setImageURI(myUri1);
                viewImage = activity.attachViewImage;
            }
            else {
                myUri1 = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                activity.attachImage.setImageURI(myUri1);
                viewImage = activity.attachViewImage;
            }
            viewImage.setImageURI(myUri1);
        }
        catch(Exception ex) { ex.getMessage(); }
        // Placed outside the try, so the dialog closes even when setting an icon throws.
        dialog.dismiss();
    }
}
