/*
 * Hides the keyboard first, then writes Global.systemSettings to the settings database.
 * Global.systemSettings must be non-null; otherwise the outer catch swallows the
 * NullPointerException and neither the success dialog nor the delayed runnable appears. The
 * success dialog is stored in the activity's messageDialog field, so the activity can reach it
 * afterwards.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

/**
 * Saves the values held in Global.systemSettings, shows a success message, then posts a delayed
 * runnable one second later.
 */
class SystemSettingSaveClickListener implements View.OnClickListener
{
	/**
	 * Kept so the success dialog can be built on the activity and saved in its messageDialog
	 * field.
	 */
	final SystemSettingActivity activity;

	@Override
	public void onClick(View v)
	{
		SystemSettingActivity.hideKeyboard(Global.currentActivity, v);
		try
		{
			SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.appContext);
			// Writes every field of Global.systemSettings in one call. The argument order must
			// match the parameter order of updateSettings.
			db.updateSettings(Global.systemSettings.ReadSMSBank, Global.systemSettings.ReadBillSMS, Global.systemSettings.MonetaryUnit, Global.systemSettings.ShowNotification, Global.systemSettings.SoundNotification, Global.systemSettings.BackupReminderDays, Global.systemSettings.DefaultOutcomeAccCode, Global.systemSettings.DefaultIncomeAccCode, Global.systemSettings.SpecialNumbers, Global.systemSettings.SpecialBillNumber, Global.systemSettings.SpecialBankAccountNo, Global.systemSettings.DefaultCashAccDetail, Global.systemSettings.UseRemainUntilDate, Global.systemSettings.CheckSMSPasswordKey, Global.systemSettings.DefaultOutcomeForBankExpense, Global.systemSettings.DefaultPriceForBankExpense);
			// The database is closed before any UI work, so trouble showing the dialog cannot keep
			// it open.
			db.close();
			SystemSettingActivity activity = this.activity;
			String message = Global.appContext.getResources().getString(R.string.message_successful);
			// The dialog has its own catch, so a failure showing it still lets the delayed
			// runnable be scheduled.
			try
			{
				activity.messageDialog = new AlertDialog.Builder(activity).create();
				activity.messageDialog.setMessage(message);
				activity.messageDialog.setCancelable(true);
				activity.messageDialog.show();
			} catch (Exception e)
			{
				e.getMessage();
			}
			// The runnable receives this listener, not the activity, and can reach the activity
			// through its activity field.
			Runnable finishRunnable = new SystemSettingSavedFinishRunnable(this);
			// new Handler() binds to the calling thread's Looper; click callbacks run on the main
			// thread, so the runnable runs there 1000 ms later.
			Handler handler = new Handler();
			handler.postDelayed(finishRunnable, 1000);
		} catch (Exception e)
		{
			e.getMessage();
		}
	}

	SystemSettingSaveClickListener(SystemSettingActivity activity)
	{
		this.activity = activity;
	}
}
