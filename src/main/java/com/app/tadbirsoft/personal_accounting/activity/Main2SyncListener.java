/*
 * On click, lowers Main2Activity's message count and then shows the messages through Global; if
 * the decrease throws, the messages are not shown and the exception is dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2SyncListener
    implements android.view.View.OnClickListener
{

    final Main2Activity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.decreaseMessageCount();
            Global.showMessages();
            return;
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    Main2SyncListener(Main2Activity main2activity)
    {
        activity = main2activity;
    }
}
