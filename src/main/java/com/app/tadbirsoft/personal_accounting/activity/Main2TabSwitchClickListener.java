/*
 * Click handler on the main screen that selects the second of four radio buttons and shows only
 * the second of three tab panels. The other radios are unchecked and the other panels are hidden.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class Main2TabSwitchClickListener implements View.OnClickListener {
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
    Main2TabSwitchClickListener(Main2Activity main2activity, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, ViewGroup firstTabPanel, ViewGroup secondTabPanel, ViewGroup thirdTabPanel) {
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
        // Every radio is set explicitly, so only the second stays checked whatever the earlier
        // state was.
        firstRadio.setChecked(false);
        secondRadio.setChecked(true);
        thirdRadio.setChecked(false);
        fourthRadio.setChecked(false);
        firstTabPanel.setVisibility(View.GONE);
        // The other two panels are set to GONE so that only the second takes up space.
        secondTabPanel.setVisibility(View.VISIBLE);
        thirdTabPanel.setVisibility(View.GONE);
    }
}
