/*
 * Closes Main2Activity's static export dialog, hides the keyboard from the current activity and
 * dismisses the static progress dialog when one exists; the null check lets it run when no
 * progress is shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2ShareListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Main2Activity.exportDialog.dismiss();
        Main2Activity.hideKeyboard(Global.currentActivity, view);
        if(Main2Activity.progressDialog != null)
        {
            Main2Activity.progressDialog.dismiss();
        }
    }

    Main2ShareListener(Main2Activity main2activity)
    {
    }
}
