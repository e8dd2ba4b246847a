/*
 * Handles a pick from the bank account list dialog of ManageBankSMSActivity. A row with no Id
 * opens CreateBankAccountActivity with the SMS bank name and text. A row with an Id becomes the
 * target account shown in the party field. The shared static fields pendingAccountLoad and
 * toAccount record which case happened.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsBankAccountItemClickListener implements AdapterView.OnItemClickListener
{
    final Dialog dialog;
    final ManageBankSMSActivity activity;

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        dialog.dismiss();
        try
        {
            // The position indexes accountList directly, so the list must still match the one
            // shown in the dialog.
            if(ManageBankSMSActivity.accountList.get(i).Id == null)
            {
                // No stored account yet: open the bank account form filled from the SMS
                ManageBankSMSActivity.pendingAccountLoad = true;
                ManageBankSMSActivity.toAccount = null;
                Intent intent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
                intent.putExtra("BankName", activity.bankSms.bankName);
                intent.putExtra("SMSText", activity.bankSms.smsText);
                Global.currentActivity.startActivity(intent);
                return;
            }
            // Cleared so a flag left from an earlier pick of a row with no Id does not stay set.
            ManageBankSMSActivity.pendingAccountLoad = false;
            ManageBankSMSActivity.toAccount = ManageBankSMSActivity.accountList.get(i);
            activity.accPartyEdit.setText(ManageBankSMSActivity.toAccount.Name);
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    ManageBankSmsBankAccountItemClickListener(ManageBankSMSActivity managebanksmsactivity, Dialog dialog)
    {

        this.activity = managebanksmsactivity;
        this.dialog = dialog;
    }
}
