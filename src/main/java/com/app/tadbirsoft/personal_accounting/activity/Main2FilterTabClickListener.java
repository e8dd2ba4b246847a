/*
 * Click handler on the main screen that checks only the third of four radio buttons and hides all
 * three tab panels. No panel becomes visible as a result.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class Main2FilterTabClickListener implements View.OnClickListener {
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final RadioButton thirdRadio;
    final RadioButton fourthRadio;
    final ViewGroup firstTabPanel;
    final ViewGroup secondTabPanel;
    final ViewGroup thirdTabPanel;
    
    /**
     * The radios and panels are captured when the listener is built; the activity argument is not
     * kept.
     */
    Main2FilterTabClickListener(Main2Activity main2activity, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, ViewGroup firstTabPanel, ViewGroup secondTabPanel, ViewGroup thirdTabPanel) {
        super();
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.firstTabPanel = firstTabPanel;
        this.secondTabPanel = secondTabPanel;
        this.thirdTabPanel = thirdTabPanel;
    }

    @Override
    public void onClick(View view) {
        // Each radio is set explicitly, so exactly one stays checked whatever the earlier state
        // was.
        firstRadio.setChecked(false);
        secondRadio.setChecked(false);
        thirdRadio.setChecked(true);
        fourthRadio.setChecked(false);
        // All three panels are set to GONE, which also frees their layout space.
        firstTabPanel.setVisibility(View.GONE);
        secondTabPanel.setVisibility(View.GONE);
        thirdTabPanel.setVisibility(View.GONE);
    }
}
