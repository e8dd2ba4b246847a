/*
 * Sets Main2Activity.selectedOption to 6 when its button becomes checked; another listener on the
 * same activity stores 5 instead, so each checked option writes its own number.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

/**
 * Acts only when checked. Unchecking leaves selectedOption at its current value.
 */
class Main2MonthCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final Main2Activity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            activity.selectedOption = 6;
        }
    }

    Main2MonthCheckedListener(Main2Activity main2activity)
    {
        activity = main2activity;
    }
}
