package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.classes.BankListWrapper;
import com.app.tadbirsoft.personal_accounting.global.TextListener;

/**
 * Handles the bank list response. It closes the progress dialog, then replaces the bank data when
 * the response is non-empty.
 */
class BankMessagesResponseCallback
    implements TextListener
{

    final BankMessagesActivity bankMessagesActivity;

    BankMessagesResponseCallback(BankMessagesActivity bankmessagesactivity)
    {

        bankMessagesActivity = bankmessagesactivity;
    }

    @Override
    public void onTextReceived(String s)
    {
        try
        {
            if(bankMessagesActivity.progressDialog != null)
            {
                bankMessagesActivity.progressDialog.dismiss();
            }
            String s1 = s;
            // A null response is treated like an empty one: nothing is stored.
            if(s == null)
            {
                s1 = "";
            }
            if(!s1.equals(""))
            {
                // The response arrives wrapped in quotes; parse the JSON inside them
                BankListWrapper wrapper = (new com.google.gson.Gson()).fromJson(s1.substring(1, s1.length() - 1), BankListWrapper.class);
                // An empty bank list leaves the existing bank data untouched.
                if(wrapper != null && wrapper.Banks.size() > 0)
                {
                    bankMessagesActivity.resetBankDatabase(wrapper);
                    return;
                }
            }
        }
        catch(Exception exception)
        {
            exception.getMessage();
            if(bankMessagesActivity.progressDialog != null)
            {
                bankMessagesActivity.progressDialog.dismiss();
                return;
            }
        }
    }
}
