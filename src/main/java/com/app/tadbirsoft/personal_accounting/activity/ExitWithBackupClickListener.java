/*
 * Handles the exit-with-backup button of Main2Activity. It either requests storage permissions, or
 * saves the current filter period to system settings and writes a backup file named from today's
 * Persian date. Exceptions are swallowed, so a failed backup gives no feedback here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import app.database.SystemSettingsDbHelper;

class ExitWithBackupClickListener implements View.OnClickListener
{
	final Main2Activity activity;

	ExitWithBackupClickListener(final Main2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Request code 9 tags this permission request; without permission nothing is saved or
			// exported on this click.
			if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(activity, new String[]
					{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
			} else
			{
				SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
				try
				{
					// An empty Global.periodType resets the period from Global.fromDate; otherwise the
					// named period is stored. Failures here do not block the backup.
					if (Global.periodType.equals(""))
						systemSettingsDbHelper.resetPeriod(Global.fromDate);
					else
						systemSettingsDbHelper.setSelectedPeriod(Global.periodType);
				} catch (Exception ex)
				{
					ex.getMessage();
				}
				// The helper is closed even when saving the period failed, because the inner catch
				// keeps control flowing here.
				systemSettingsDbHelper.close();
				// Slashes are stripped from the date, so the name is "Backup_", then the date
				// digits only, then ".xls".
				String fileName = "Backup_" + PersianDateUtils.currentDate().replace("/", "") + ".xls";
				Global.exportBackup(fileName, false, true);
			}
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
