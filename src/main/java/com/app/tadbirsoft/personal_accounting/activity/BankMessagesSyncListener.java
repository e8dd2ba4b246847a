/*
 * Opens the delete-all confirmation of BankMessagesActivity when the sync button is clicked; an
 * exception thrown while showing it is dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BankMessagesSyncListener
    implements android.view.View.OnClickListener
{

    final BankMessagesActivity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.showDeleteAllDialog();
            return;
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    BankMessagesSyncListener(BankMessagesActivity bankmessagesactivity)
    {
        activity = bankmessagesactivity;
    }
}
