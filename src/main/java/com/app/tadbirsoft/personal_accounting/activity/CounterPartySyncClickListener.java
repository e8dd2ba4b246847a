/*
 * Exports the selected counterparty's operations when clicked. It hides the keyboard, then either
 * asks for storage permissions or shows a progress dialog and calls exportExcel with the Global
 * date range and the selected person's Title and Sender. Any exception closes an open progress
 * dialog and shows a generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class CounterPartySyncClickListener implements View.OnClickListener
{
	final CounterPartyActivity activity;

	CounterPartySyncClickListener(final CounterPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			CounterPartyActivity.hideKeyboard(Global.currentActivity, v);
			// Without write permission only the request is made; nothing is exported on this
			// click. Request code 1 identifies this request in the activity's permission result
			// callback.
			if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(this.activity, new String[]
					{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			} else
			{
				this.activity.showProgress(Global.appContext.getResources().getString(R.string.message_processing));
				this.activity.exportExcel(Global.fromDate, Global.toDate, this.activity.selectedPerson.Title, this.activity.selectedPerson.Sender);
			}
		} catch (Exception e)
		{
			e.getMessage();
			// progressDialog is static and stays null if showProgress was never reached, hence the
			// check.
			if (CounterPartyActivity.progressDialog != null)
				CounterPartyActivity.progressDialog.dismiss();
			Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
		}
	}
}
