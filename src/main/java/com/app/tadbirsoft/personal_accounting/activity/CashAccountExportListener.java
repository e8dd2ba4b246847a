package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;

/**
 * Opens the exported spreadsheet in another app once the user confirms.
 */
class CashAccountExportListener
    implements android.view.View.OnClickListener
{

    final CashAccountPartyActivity activity;
    final Dialog dialog;
    final File file;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        try
        {
            // Open the exported Excel file in an external viewer
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Global.getFileUri(file), "application/vnd.ms-excel");
            // The flag lets the viewer read the file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no viewer app exists, startActivity throws
            // and the catch ends the click.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        catch(Exception exception)
        {
            exception.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }

    CashAccountExportListener(CashAccountPartyActivity cashaccountpartyactivity, Dialog dialog, File file)
    {

        activity = cashaccountpartyactivity;
        this.dialog = dialog;
        this.file = file;
    }
}
