package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * Checks only the third radio button and hides all three panels passed in; none of them is shown
 * by this click.
 */
class Main2FilterTabClickListener implements View.OnClickListener {
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final RadioButton thirdRadio;
    final RadioButton fourthRadio;
    final ViewGroup firstTabPanel;
    final ViewGroup secondTabPanel;
    final ViewGroup thirdTabPanel;
    
    Main2FilterTabClickListener(Main2Activity main2activity, RadioButton radiobutton, RadioButton radiobutton1, RadioButton radiobutton2, RadioButton radiobutton3, ViewGroup viewgroup, ViewGroup viewgroup1, ViewGroup viewgroup2) {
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
        // All four radios are set on every click, so exactly one stays checked whatever the prior
        // state.
        firstRadio.setChecked(false);
        secondRadio.setChecked(false);
        thirdRadio.setChecked(true);
        fourthRadio.setChecked(false);
        firstTabPanel.setVisibility(View.GONE);
        secondTabPanel.setVisibility(View.GONE);
        thirdTabPanel.setVisibility(View.GONE);
    }
}
