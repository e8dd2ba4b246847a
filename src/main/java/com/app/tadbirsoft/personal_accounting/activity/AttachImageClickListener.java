/*
 * Sets both attach views of CounterPartyActivity to the attached or not-attached icon, depending
 * on whether imagePath is set, and then dismisses the image-source dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class AttachImageClickListener implements View.OnClickListener {
	final CounterPartyActivity activity;
	final Dialog imageSourceDialog;

	AttachImageClickListener(CounterPartyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.imageSourceDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		try {
			// A non-null imagePath shows btn_attached on both views, and null shows btn_attach.
			if(this.activity.imagePath != null) {
				Uri attachedUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
				this.activity.attachImage.setImageURI(attachedUri);
				this.activity.attachViewImage.setImageURI(attachedUri);
			} else {
				Uri attachUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
				this.activity.attachImage.setImageURI(attachUri);
				this.activity.attachViewImage.setImageURI(attachUri);
			}
		} catch (Exception e) {
			e.getMessage();
		}

		// This sits outside the try, so the dialog closes even when setting an icon throws.
		this.imageSourceDialog.dismiss();
	}
}
