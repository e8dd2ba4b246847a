package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

/**
 * Dismisses the dialog, then shares the file through Global.sendFile. The activity argument is not kept.
 */
class OpenFileClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final File file;

	OpenFileClickListener(AccountActivity activity, Dialog dialog, File file)
	{
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public void onClick(View v)
	{
		// Dismissed before sharing, so the dialog closes even if sharing throws.
		dialog.dismiss();
		try
		{
			Global.sendFile(file);
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
