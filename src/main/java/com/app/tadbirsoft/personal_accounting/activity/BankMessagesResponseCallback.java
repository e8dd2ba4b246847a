/*
 * Receives the text reply of a bank list request for BankMessagesActivity. It hides the activity's
 * progress dialog, parses the reply as a BankListWrapper with Gson and, when at least one bank is
 * present, hands it to resetBankDatabase. Null or empty replies, and replies with no banks, end
 * without changing the database.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.classes.BankListWrapper;
import com.app.tadbirsoft.personal_accounting.global.TextListener;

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
            String response = s;
            // Null is treated like an empty reply, so the equals check below cannot throw.
            if(s == null)
            {
                response = "";
            }
            if(!response.equals(""))
            {
                // The response arrives wrapped in quotes; parse the JSON inside them
                BankListWrapper wrapper = (new com.google.gson.Gson()).fromJson(response.substring(1, response.length() - 1), BankListWrapper.class);
                if(wrapper != null && wrapper.Banks.size() > 0)
                {
                    bankMessagesActivity.resetBankDatabase(wrapper);
                    return;
                }
            }
        }
        catch(Exception exception)
        {
            // A reply too short to strip its first and last characters, or one that is not valid
            // JSON, ends here; the dialog was already dismissed above.
            exception.getMessage();
            if(bankMessagesActivity.progressDialog != null)
            {
                bankMessagesActivity.progressDialog.dismiss();
                return;
            }
        }
    }
}
