/*
 * Handles a pick from the account list dialog. An entry without an Id starts
 * CreateBankAccountActivity with the bank name and SMS text and marks a pending account load. Any
 * other entry becomes the static fromAccount, and its Name fills the account field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * select an account as source account or go to create a new bank account
 */
class ManageBankSmsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final Dialog dialog;
    private final ManageBankSMSActivity m_activity;

    ManageBankSmsItemClickListener(ManageBankSMSActivity act, Dialog d) {
        this.m_activity = act;
        this.dialog = d;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
        // Dismissed before the list is read, so the dialog closes even when pos is out of range.
        this.dialog.dismiss();
        try {
            // an item without id means creating a new bank account
            if (ManageBankSMSActivity.accountList.get(pos).Id == null) {
                // pendingAccountLoad and fromAccount are static, so they stay set across activity
                // instances until the next pick. fromAccount is cleared here so no earlier choice
                // remains.
                ManageBankSMSActivity.pendingAccountLoad = true;
                ManageBankSMSActivity.fromAccount = null;
                Intent intent = new Intent(Global.context, CreateBankAccountActivity.class);
                intent.putExtra("BankName", m_activity.bankSms.bankName);
                intent.putExtra("SMSText", m_activity.bankSms.smsText);
                Global.currentActivity.startActivity(intent);
            }
            else {
                ManageBankSMSActivity.pendingAccountLoad = false;
                ManageBankSMSActivity.fromAccount = ManageBankSMSActivity.accountList.get(pos);
                // bind account
                m_activity.accDetailEdit.setText(ManageBankSMSActivity.fromAccount.Name);
            }
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
