package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

/**
 * Saves the values held in Global.systemSetting, shows a success message, then posts a delayed
 * runnable one second later.
 */
class SystemSettingSaveClickListener implements View.OnClickListener
{
	final SystemSettingActivity activity;

	@Override
	public void onClick(View v)
	{
		SystemSettingActivity.hideKeyboard(Global.currentActivity, v);
		try
		{
			SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.appContext);
			// Writes every field of Global.systemSetting in one call. The argument order must
			// match the parameter order of updateSettings.
			db.updateSettings(Global.systemSetting.ReadSMSBank, Global.systemSetting.ReadBillSMS, Global.systemSetting.MonetaryUnit, Global.systemSetting.ShowNotification, Global.systemSetting.SoundNotification, Global.systemSetting.BackupReminderDays, Global.systemSetting.DefaultOutcomeAccCode, Global.systemSetting.DefaultIncomeAccCode, Global.systemSetting.SpecialNumbers, Global.systemSetting.SpecialBillNumber, Global.systemSetting.SpecialBankAccountNo, Global.systemSetting.DefaultCashAccDetail, Global.systemSetting.UseRemainUntilDate, Global.systemSetting.CheckSMSPasswordKey, Global.systemSetting.DefaultOutcomeForBankExpense, Global.systemSetting.DefaultPriceForBankExpense);
			db.close();
			SystemSettingActivity activity = this.activity;
			String message = Global.appContext.getResources().getString(R.string.message_successful);
			// A failing dialog is caught separately, so the delayed runnable below is still
			// posted.
			try
			{
				activity.alertDialog = new AlertDialog.Builder(activity).create();
				activity.alertDialog.setMessage(message);
				activity.alertDialog.setCancelable(true);
				activity.alertDialog.show();
			} catch (Exception e)
			{
				e.getMessage();
			}
			Runnable delayedDismiss = new DelayedFinishRunnable2(this);
			Handler handler = new Handler();
			// Delay is in milliseconds: 1000 means one second.
			handler.postDelayed(delayedDismiss, 1000);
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
