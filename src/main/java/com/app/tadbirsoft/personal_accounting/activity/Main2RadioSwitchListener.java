/*
 * Switches Main2Activity's tabbed area to the first radio button's choice. It checks that button,
 * unchecks the other three, hides the first and second containers and shows the third.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class Main2RadioSwitchListener implements View.OnClickListener {
    final RadioButton firstRadioBtn;
    final ViewGroup firstContainer;
    final RadioButton fourthRadioBtn;
    final ViewGroup secondContainer;
    final RadioButton secondRadioBtn;
    final ViewGroup thirdContainer;
    final RadioButton thirdRadioBtn;

    /**
     * The activity argument is not kept; only the four buttons and the three containers are
     * stored.
     */
    Main2RadioSwitchListener(Main2Activity activity, RadioButton firstRadioBtn, RadioButton secondRadioBtn, RadioButton thirdRadioBtn, RadioButton fourthRadioBtn, ViewGroup firstContainer, ViewGroup secondContainer, ViewGroup thirdContainer) {
        this.firstRadioBtn = firstRadioBtn;
        this.secondRadioBtn = secondRadioBtn;
        this.thirdRadioBtn = thirdRadioBtn;
        this.fourthRadioBtn = fourthRadioBtn;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
    }

    public void onClick(View view) {
        this.firstRadioBtn.setChecked(true);
        this.secondRadioBtn.setChecked(false);
        this.thirdRadioBtn.setChecked(false);
        this.fourthRadioBtn.setChecked(false);

        // The pairing is fixed here: the first button being checked goes with the third container
        // being shown, and the other two containers are GONE so they take no space.
        this.firstContainer.setVisibility(View.GONE);
        this.secondContainer.setVisibility(View.GONE);
        this.thirdContainer.setVisibility(View.VISIBLE);
    }
}
