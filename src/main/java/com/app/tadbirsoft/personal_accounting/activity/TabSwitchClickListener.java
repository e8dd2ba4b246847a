/*
 * Click handler for the tab bar that checks the fourth tab button and unchecks the other three,
 * then shows the first panel and hides the second and third.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class TabSwitchClickListener implements View.OnClickListener {
    final RadioButton firstTabButton;
    final RadioButton secondTabButton;
    final RadioButton thirdTabButton;
    final RadioButton fourthTabButton;
    final ViewGroup firstPanel;
    final ViewGroup secondPanel;
    final ViewGroup thirdPanel;

    TabSwitchClickListener(Main2Activity main2Activity, RadioButton firstTabButton1, RadioButton secondTabButton1, RadioButton thirdTabButton1, RadioButton fourthTabButton1, ViewGroup firstPanel1, ViewGroup secondPanel1, ViewGroup thirdPanel1) {
        firstTabButton = firstTabButton1;
        secondTabButton = secondTabButton1;
        thirdTabButton = thirdTabButton1;
        fourthTabButton = fourthTabButton1;
        firstPanel = firstPanel1;
        secondPanel = secondPanel1;
        thirdPanel = thirdPanel1;
    }

    /**
     * All four buttons are set explicitly, so only the fourth stays checked whatever their state
     * was before the click.
     */
    @Override
    public void onClick(View v) {
        // اجرای عملیات مربوطه
        firstTabButton.setChecked(false);
        secondTabButton.setChecked(false);
        thirdTabButton.setChecked(false);
        fourthTabButton.setChecked(true);
        // The three panels are set explicitly as well, which leaves the first panel as the only
        // one visible.
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.GONE);
    }
}
