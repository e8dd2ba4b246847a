package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * Checks only the second radio button and shows only the second panel; the activity argument is
 * accepted but not stored.
 */
class Main2TabSwitchClickListener implements View.OnClickListener {
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final RadioButton thirdRadio;
    final RadioButton fourthRadio;
    final ViewGroup firstTabPanel;
    final ViewGroup secondTabPanel;
    final ViewGroup thirdTabPanel;
    
    Main2TabSwitchClickListener(Main2Activity main2activity, RadioButton radiobutton, RadioButton radiobutton1, RadioButton radiobutton2, RadioButton radiobutton3, ViewGroup viewgroup, ViewGroup viewgroup1, ViewGroup viewgroup2) {
        super();
        firstRadio = radiobutton;
        secondRadio = radiobutton1;
        thirdRadio = radiobutton2;
        fourthRadio = radiobutton3;
        firstTabPanel = viewgroup;
        secondTabPanel = viewgroup1;
        thirdTabPanel = viewgroup2;
    }

    @Override
    public void onClick(View view) {
        // All four radios and all three panels are set on every click, so exactly one of each is
        // active whatever the prior state.
        firstRadio.setChecked(false);
        secondRadio.setChecked(true);
        thirdRadio.setChecked(false);
        fourthRadio.setChecked(false);
        firstTabPanel.setVisibility(View.GONE);
        secondTabPanel.setVisibility(View.VISIBLE);
        thirdTabPanel.setVisibility(View.GONE);
    }
}
